/*
 * Carries the stored settings of one line as a single Values object. Values mixes int fields,
 * which read 0 when never set, with String fields, which read null. Every getter returns its field
 * unchanged, and nothing checks ranges or ties related values together. Field declarations and
 * accessors are interleaved, which has no effect in Java; what matters is which field each getter
 * and setter pair touches.
 */
package com.taldedor.company.nofire.resultbean;

import java.io.Serializable;

public class DeviceRoadSetValueBean extends BaseBean {

    /**
     * Holds one Values, not a list as in DeviceLiveStatusBean. It stays null until setResult is
     * called, so check it before reading.
     */
    private Values result;

    public Values getResult() {
        return result;
    }

    public void setResult(Values result) {
        this.result = result;
    }

    public static class Values implements Serializable {
        /**
         * Some fields repeat data from other beans with a different type. nno and connecttype are
         * int here but String in DeviceLiveStatusBean.RoadInfo, and producttypeid is a String here
         * but the int productTypeId in DeviceRoadDianListBean, so copying between them needs
         * conversion.
         */
        private int seqnum;
        private String lineid;
        private String devid;
        private String linename;
        private int connecttype;
        private String createtime;
        private int linestate;
        private String producttypeid;
        private int remotestate;
        private int nno;
        /**
         * The ints from volh down to tmphw are stored independently. Each setter accepts any int,
         * including negatives, and no check ties one of these values to another.
         */
        private int volh;
        private int voll;
        private int volhw;
        private int vollw;
        private int curh;
        private int curhw;
        private int pwrh;
        private int pwrhw;
        private int lkih;

        /**
         * lineTypename is the only camel-cased name in Values, and its accessors follow it as
         * getLineTypename and setLineTypename.
         */
        private String lineTypename;

        public String getLineTypename() {
            return lineTypename;
        }

        public void setLineTypename(String lineTypename) {
            this.lineTypename = lineTypename;
        }

        private int lkihw;
        private int tmph;
        private int tmphw;
        /**
         * lkdt and lkdi are Strings while the neighbouring values are ints, so they read null
         * rather than 0 when never set.
         */
        private String lkdt;

        private String lkdi;

        public String getFun() {
            return fun;
        }

        public void setFun(String fun) {
            this.fun = fun;
        }

        /**
         * fun is declared after its accessors. Java lets methods use a field declared later in the
         * class, so the order changes nothing.
         */
        private String fun;
        private String cutoff;
        private int warinstate;

        public int getPtype() {
            return ptype;
        }

        public void setPtype(int ptype) {
            this.ptype = ptype;
        }

        /**
         * Like fun, ptype is declared after getPtype and setPtype, and it reads 0 until set.
         */
        private int ptype;

        public int getSeqnum() {
            return seqnum;
        }

        public void setSeqnum(int seqnum) {
            this.seqnum = seqnum;
        }

        public String getLineid() {
            return lineid;
        }

        public void setLineid(String lineid) {
            this.lineid = lineid;
        }

        public String getDevid() {
            return devid;
        }

        public void setDevid(String devid) {
            this.devid = devid;
        }

        public String getLinename() {
            return linename;
        }

        public void setLinename(String linename) {
            this.linename = linename;
        }

        public int getConnecttype() {
            return connecttype;
        }

        public void setConnecttype(int connecttype) {
            this.connecttype = connecttype;
        }

        public String getCreatetime() {
            return createtime;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public int getLinestate() {
            return linestate;
        }

        public void setLinestate(int linestate) {
            this.linestate = linestate;
        }

        public String getProducttypeid() {
            return producttypeid;
        }

        public void setProducttypeid(String producttypeid) {
            this.producttypeid = producttypeid;
        }

        public int getRemotestate() {
            return remotestate;
        }

        public void setRemotestate(int remotestate) {
            this.remotestate = remotestate;
        }

        public int getNno() {
            return nno;
        }

        public void setNno(int nno) {
            this.nno = nno;
        }

        public int getVolh() {
            return volh;
        }

        public void setVolh(int volh) {
            this.volh = volh;
        }

        public int getVoll() {
            return voll;
        }

        public void setVoll(int voll) {
            this.voll = voll;
        }

        public int getVolhw() {
            return volhw;
        }

        public void setVolhw(int volhw) {
            this.volhw = volhw;
        }

        public int getVollw() {
            return vollw;
        }

        public void setVollw(int vollw) {
            this.vollw = vollw;
        }

        public int getCurh() {
            return curh;
        }

        public void setCurh(int curh) {
            this.curh = curh;
        }

        public int getCurhw() {
            return curhw;
        }

        public void setCurhw(int curhw) {
            this.curhw = curhw;
        }

        public int getPwrh() {
            return pwrh;
        }

        public void setPwrh(int pwrh) {
            this.pwrh = pwrh;
        }

        public int getPwrhw() {
            return pwrhw;
        }

        public void setPwrhw(int pwrhw) {
            this.pwrhw = pwrhw;
        }

        public int getLkih() {
            return lkih;
        }

        public void setLkih(int lkih) {
            this.lkih = lkih;
        }

        public int getLkihw() {
            return lkihw;
        }

        public void setLkihw(int lkihw) {
            this.lkihw = lkihw;
        }

        public int getTmph() {
            return tmph;
        }

        public void setTmph(int tmph) {
            this.tmph = tmph;
        }

        public int getTmphw() {
            return tmphw;
        }

        public void setTmphw(int tmphw) {
            this.tmphw = tmphw;
        }

        public String getLkdt() {
            return lkdt;
        }

        public void setLkdt(String lkdt) {
            this.lkdt = lkdt;
        }

        public String getLkdi() {
            return lkdi;
        }

        public void setLkdi(String lkdi) {
            this.lkdi = lkdi;
        }

        public String getCutoff() {
            return cutoff;
        }

        public void setCutoff(String cutoff) {
            this.cutoff = cutoff;
        }

        public int getWarinstate() {
            return warinstate;
        }

        public void setWarinstate(int warinstate) {
            this.warinstate = warinstate;
        }
    }

}
