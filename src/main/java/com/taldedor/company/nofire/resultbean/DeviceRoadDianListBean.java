/*
 * Carries a list of Result entries, each pairing a lineName with a kwh value kept as a String and
 * an int productTypeId that reads 0 when never set.
 */
package com.taldedor.company.nofire.resultbean;

import java.util.List;

public class DeviceRoadDianListBean extends BaseBean{

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    /**
     * Result does not implement Serializable, unlike the nested classes in DeviceListBean and
     * DeviceLiveStatusBean.
     */
    public static class Result {

        private String lineName;
        /**
         * kwh stays as text, so a caller that sums values must parse each one.
         */
        private String kwh;
        private int productTypeId;

        public String getLineName() {
            return lineName;
        }

        public void setLineName(String lineName) {
            this.lineName = lineName;
        }

        public String getKwh() {
            return kwh;
        }

        public void setKwh(String kwh) {
            this.kwh = kwh;
        }

        public int getProductTypeId() {
            return productTypeId;
        }

        public void setProductTypeId(int productTypeId) {
            this.productTypeId = productTypeId;
        }
    }
}
