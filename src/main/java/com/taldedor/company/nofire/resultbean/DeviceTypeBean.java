/*
 * Carries a list of DeviceTypeInfo entries, each a serializable record of one device type's
 * descriptive strings, ids and a few int values. The getters return stored values unchanged. Ints
 * such as deleted, seqnum or officialamount read 0 when never set, and Strings read null. Accessor
 * names do not always match field spellings, so check which field a method touches before renaming
 * either.
 */
package com.taldedor.company.nofire.resultbean;

import java.io.Serializable;
import java.util.List;

public class DeviceTypeBean extends BaseBean {

    private List<DeviceTypeInfo> result;

    public List<DeviceTypeInfo> getResult() {
        return result;
    }

    public void setResult(List<DeviceTypeInfo> result) {
        this.result = result;
    }

    /**
     * Static nested and Serializable, so entries can be serialized on their own. Serializing
     * result as a whole also depends on the runtime List class being serializable.
     */
    public static class DeviceTypeInfo implements Serializable {

        private String path;
        private String name;
        private String docid;
        private String devicecontent;
        private String typedoes;
        private String createtime;
        private String createdby;
        private String shopconnect;
        private String iconid;
        private String typename;
        /**
         * deleted is a plain int and nothing here filters entries by it, so result keeps every
         * entry it was given, whatever this value is.
         */
        private int deleted;
        private String typeid;
        private int seqnum;
        /**
         * typeNum is camel-cased, but its accessors are getTypenum and setTypenum. JavaBeans
         * introspection therefore reports the property as typenum, while access by field name sees
         * typeNum.
         */
        private String typeNum;
        private int ifgroom;
        private int officialamount;
        /**
         * renewcontractmoney and officialamount are ints, so they hold whole numbers only and read
         * 0 when unset.
         */
        private int renewcontractmoney;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }


        public int getSeqnum() {
            return seqnum;
        }

        public void setSeqnum(int seqnum) {
            this.seqnum = seqnum;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getTypenum() {
            return typeNum;
        }

        public void setTypenum(String typenum) {
            this.typeNum = typenum;
        }

        public String getTypedoes() {
            return typedoes;
        }

        public void setTypedoes(String typedoes) {
            this.typedoes = typedoes;
        }

        public String getTypeprpo() {
            return typeprpo;
        }

        public void setTypeprpo(String typeprpo) {
            this.typeprpo = typeprpo;
        }

        /**
         * typeprpo is declared after its accessors, which does not matter in Java, and it reads
         * null until setTypeprpo is called.
         */
        private String typeprpo;

        public String getDocid() {
            return docid;
        }

        public void setDocid(String docid) {
            this.docid = docid;
        }

        public String getShopconnect() {
            return shopconnect;
        }

        public void setShopconnect(String shopconnect) {
            this.shopconnect = shopconnect;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public String getCreatedby() {
            return createdby;
        }

        public void setCreatedby(String createdby) {
            this.createdby = createdby;
        }

        public int getDeleted() {
            return deleted;
        }

        public void setDeleted(int deleted) {
            this.deleted = deleted;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public int getIfgroom() {
            return ifgroom;
        }

        public void setIfgroom(int ifgroom) {
            this.ifgroom = ifgroom;
        }

        public String getIconid() {
            return iconid;
        }

        public void setIconid(String iconid) {
            this.iconid = iconid;
        }

        public int getRenewcontractmoney() {
            return renewcontractmoney;
        }

        public void setRenewcontractmoney(int renewcontractmoney) {
            this.renewcontractmoney = renewcontractmoney;
        }

        public String getDevicecontent() {
            return devicecontent;
        }

        public void setDevicecontent(String devicecontent) {
            this.devicecontent = devicecontent;
        }

        public int getOfficialamount() {
            return officialamount;
        }

        public void setOfficialamount(int officialamount) {
            this.officialamount = officialamount;
        }
    }
}
