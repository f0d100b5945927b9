/*
 * Carries a device list response: result holds one Records object, which holds three int counters
 * and a list of DeviceListInfo rows. Nothing here computes or checks values, and every getter
 * returns exactly what its setter stored. An int that was never set reads 0, while a String or
 * list reads null, so callers must check the list for null before iterating. Each row also has a
 * selection flag that is kept apart from its other data.
 */
package com.taldedor.company.nofire.resultbean;

import java.io.Serializable;
import java.util.List;

public class DeviceListBean extends BaseBean {

    private Records result;

    public Records getResult() {
        return result;
    }

    public void setResult(Records result) {
        this.result = result;
    }


    /**
     * Static nested, so serializing a Records does not pull in an outer DeviceListBean.
     * Serializing records also needs the runtime List class and every DeviceListInfo to be
     * serializable.
     */
    public static class Records implements Serializable {

        /**
         * total, size and current are stored independently of records, and nothing here keeps them
         * consistent with records.size().
         */
        private int total;
        private int size;
        private int current;
        private List<DeviceListInfo> records;

        public List<DeviceListInfo> getRecords() {
            return records;
        }

        public void setRecords(List<DeviceListInfo> records) {
            this.records = records;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }


    }

    public static class DeviceListInfo implements Serializable {

        /**
         * The field names keep their capitalisation, including the leading and trailing
         * underscores here, and the accessor names follow it, as in get__row_number__.
         */
        private int __row_number__;
        private String DevID;
        private String ProjectID;
        private int DeviceState;
        private String DevName;
        private String SimulationIcon;
        private String DevNum;
        private String TypeNum;
        private String Address;
        private String ProjectName;

        public String getProjectName() {
            return ProjectName;
        }

        public void setProjectName(String projectName) {
            // Java is case-sensitive, so the parameter projectName does not shadow the field
            // ProjectName and the assignment needs no this. The same holds for the other
            // capitalised setters in this class.
            ProjectName = projectName;
        }

        public String getAddress() {
            return Address;
        }

        public void setAddress(String address) {
            Address = address;
        }

        public int getDeviceState() {
            return DeviceState;
        }

        public void setDeviceState(int deviceState) {
            DeviceState = deviceState;
        }

        public int get__row_number__() {
            return __row_number__;
        }

        public void set__row_number__(int __row_number__) {
            this.__row_number__ = __row_number__;
        }

        public String getDevName() {
            return DevName;
        }

        public void setDevName(String devName) {
            DevName = devName;
        }

        public String getProjectID() {
            return ProjectID;
        }

        public void setProjectID(String projectID) {
            ProjectID = projectID;
        }

        public String getDevID() {
            return DevID;
        }

        public void setDevID(String devID) {
            DevID = devID;
        }

        public String getDevNum() {
            return DevNum;
        }

        public void setDevNum(String devNum) {
            DevNum = devNum;
        }

        public String getSimulationIcon() {
            return SimulationIcon;
        }

        public void setSimulationIcon(String simulationIcon) {
            SimulationIcon = simulationIcon;
        }

        public String getTypeNum() {
            return TypeNum;
        }

        public void setTypeNum(String typeNum) {
            TypeNum = typeNum;
        }


        /**
         * Starts false for every new row and changes only through setSelect. Setting any other
         * field does not reset it.
         */
        private boolean isSelect = false;

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }
    }
}
