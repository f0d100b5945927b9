/*
 * Mutable request payload carrying one int per setting, alongside a deviceNumber string and the
 * int values nno and type. Every field except deviceNumber is a primitive int, so any setting left
 * unset goes out as 0 rather than being absent, and a receiver cannot tell an unset value from a
 * deliberate 0. No ranges are checked anywhere in the class; each getter returns its field and
 * each setter overwrites it directly with no transformation.
 */
package com.taldedor.company.nofire.requestbean;

public class ShinengAlterRequestBean {


    /**
     * First group of settings; as primitives they all start at 0, so a caller filling in only a
     * few still sends a value for every one.
     */
    private int duanlubaojing;
    private int langyongbaojing;
    private int guozaibaojing;
    private int wenduyujing;
    private int loudianbaojing;
    private int guoliubaojing;
    private int guoyabaojing;
    private int quexiangbaojing;
    private int dianhubaojing;

    /**
     * Second group of settings, with the same default of 0 as the first.
     */
    private int qianyabaojing;
    private int guoyayujing;
    private int qianyayujing;
    private int loudianyujing;
    private int dianliuyujing;


    /**
     * deviceNumber is the only reference-typed field, so it is the only one that can be null, and
     * it stays null until setDeviceNumber runs.
     */
    private String deviceNumber;
    /**
     * nno and type default to 0 like the settings; nothing here ties them to deviceNumber or
     * checks them.
     */
    private int nno;
    private int type;
    /**
     * Further settings declared after the identifiers; their getters and setters appear at the end
     * of the class in this same order.
     */
    private int bendijianxiu;
    private int exingfuzai;
    private int yuanchengsuoding;
    private int wendubaojing;
    private int bupinghengbaojing;
    private int cuoxiangbaojing;


    /**
     * Accessors for the three identifying values come first, ahead of the settings in declaration
     * order.
     */
    public String getDeviceNumber() {
        return deviceNumber;
    }

    public void setDeviceNumber(String deviceNumber) {
        this.deviceNumber = deviceNumber;
    }

    public int getNno() {
        return nno;
    }

    public void setNno(int nno) {
        this.nno = nno;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * From here on each setting has a getter and setter pair with no side effects, so changing one
     * field never touches another.
     */
    public int getDuanlubaojing() {
        return duanlubaojing;
    }

    public void setDuanlubaojing(int duanlubaojing) {
        this.duanlubaojing = duanlubaojing;
    }

    public int getLangyongbaojing() {
        return langyongbaojing;
    }

    public void setLangyongbaojing(int langyongbaojing) {
        this.langyongbaojing = langyongbaojing;
    }

    public int getGuozaibaojing() {
        return guozaibaojing;
    }

    public void setGuozaibaojing(int guozaibaojing) {
        this.guozaibaojing = guozaibaojing;
    }

    public int getWenduyujing() {
        return wenduyujing;
    }

    public void setWenduyujing(int wenduyujing) {
        this.wenduyujing = wenduyujing;
    }

    public int getLoudianbaojing() {
        return loudianbaojing;
    }

    public void setLoudianbaojing(int loudianbaojing) {
        this.loudianbaojing = loudianbaojing;
    }

    public int getGuoliubaojing() {
        return guoliubaojing;
    }

    public void setGuoliubaojing(int guoliubaojing) {
        this.guoliubaojing = guoliubaojing;
    }

    public int getGuoyabaojing() {
        return guoyabaojing;
    }

    public void setGuoyabaojing(int guoyabaojing) {
        this.guoyabaojing = guoyabaojing;
    }

    public int getQuexiangbaojing() {
        return quexiangbaojing;
    }

    public void setQuexiangbaojing(int quexiangbaojing) {
        this.quexiangbaojing = quexiangbaojing;
    }

    public int getDianhubaojing() {
        return dianhubaojing;
    }

    public void setDianhubaojing(int dianhubaojing) {
        this.dianhubaojing = dianhubaojing;
    }

    public int getQianyabaojing() {
        return qianyabaojing;
    }

    public void setQianyabaojing(int qianyabaojing) {
        this.qianyabaojing = qianyabaojing;
    }

    public int getGuoyayujing() {
        return guoyayujing;
    }

    public void setGuoyayujing(int guoyayujing) {
        this.guoyayujing = guoyayujing;
    }

    public int getQianyayujing() {
        return qianyayujing;
    }

    public void setQianyayujing(int qianyayujing) {
        this.qianyayujing = qianyayujing;
    }

    public int getLoudianyujing() {
        return loudianyujing;
    }

    public void setLoudianyujing(int loudianyujing) {
        this.loudianyujing = loudianyujing;
    }

    public int getDianliuyujing() {
        return dianliuyujing;
    }

    public void setDianliuyujing(int dianliuyujing) {
        this.dianliuyujing = dianliuyujing;
    }

    /**
     * These last six pairs match the fields declared after type.
     */
    public int getBendijianxiu() {
        return bendijianxiu;
    }

    public void setBendijianxiu(int bendijianxiu) {
        this.bendijianxiu = bendijianxiu;
    }

    public int getExingfuzai() {
        return exingfuzai;
    }

    public void setExingfuzai(int exingfuzai) {
        this.exingfuzai = exingfuzai;
    }

    public int getYuanchengsuoding() {
        return yuanchengsuoding;
    }

    public void setYuanchengsuoding(int yuanchengsuoding) {
        this.yuanchengsuoding = yuanchengsuoding;
    }

    public int getWendubaojing() {
        return wendubaojing;
    }

    public void setWendubaojing(int wendubaojing) {
        this.wendubaojing = wendubaojing;
    }

    public int getBupinghengbaojing() {
        return bupinghengbaojing;
    }

    public void setBupinghengbaojing(int bupinghengbaojing) {
        this.bupinghengbaojing = bupinghengbaojing;
    }

    public int getCuoxiangbaojing() {
        return cuoxiangbaojing;
    }

    public void setCuoxiangbaojing(int cuoxiangbaojing) {
        this.cuoxiangbaojing = cuoxiangbaojing;
    }
}
