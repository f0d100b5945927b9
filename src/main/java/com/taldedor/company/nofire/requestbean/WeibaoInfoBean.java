/*
 * Mutable holder for one record keyed by devid, filled through a ten-argument constructor that
 * covers every field except maintenanceid and status. So maintenanceid stays null and status stays
 * 0 until their setters run. Every text field, maintenancedate included, is a plain string with no
 * parsing or checks.
 */
package com.taldedor.company.nofire.requestbean;

public class WeibaoInfoBean {


    /**
     * Not a constructor argument; only setMaintenanceid assigns it.
     */
    private String maintenanceid;
    /**
     * The explicit 0 equals the int default, and the constructor never changes it, so each new
     * record starts with status 0.
     */
    private int status=0;
    private String devid;
    private String maintenancedate;
    private String maintenancecontext;
    private String faultcontext;
    private String solveresult;
    private String opinion;
    private String maintenancebefore;
    private String maintenanceafter;
    private String prouserid;
    private String prouserphone;


    /**
     * All ten parameters are Strings, so the compiler cannot catch a swapped pair such as
     * faultcontext passed where maintenancecontext belongs; callers must follow this exact order.
     */
    public WeibaoInfoBean( String devid, String maintenancedate, String maintenancecontext, String faultcontext, String solveresult, String opinion, String maintenancebefore, String maintenanceafter,  String prouserid,  String prouserphone) {
        this.devid = devid;
        this.maintenancedate = maintenancedate;
        this.maintenancecontext = maintenancecontext;
        this.faultcontext = faultcontext;
        this.solveresult = solveresult;
        this.opinion = opinion;
        this.maintenancebefore = maintenancebefore;
        this.maintenanceafter = maintenanceafter;
        this.prouserid = prouserid;
        this.prouserphone = prouserphone;
    }

    public String getMaintenanceid() {
        return maintenanceid;
    }

    public void setMaintenanceid(String maintenanceid) {
        this.maintenanceid = maintenanceid;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public String getMaintenancedate() {
        return maintenancedate;
    }

    public void setMaintenancedate(String maintenancedate) {
        this.maintenancedate = maintenancedate;
    }

    public String getMaintenancecontext() {
        return maintenancecontext;
    }

    public void setMaintenancecontext(String maintenancecontext) {
        this.maintenancecontext = maintenancecontext;
    }

    public String getFaultcontext() {
        return faultcontext;
    }

    public void setFaultcontext(String faultcontext) {
        this.faultcontext = faultcontext;
    }

    public String getSolveresult() {
        return solveresult;
    }

    public void setSolveresult(String solveresult) {
        this.solveresult = solveresult;
    }

    public String getOpinion() {
        return opinion;
    }

    public void setOpinion(String opinion) {
        this.opinion = opinion;
    }

    public String getMaintenancebefore() {
        return maintenancebefore;
    }

    public void setMaintenancebefore(String maintenancebefore) {
        this.maintenancebefore = maintenancebefore;
    }

    public String getMaintenanceafter() {
        return maintenanceafter;
    }

    public void setMaintenanceafter(String maintenanceafter) {
        this.maintenanceafter = maintenanceafter;
    }

    public String getProuserid() {
        return prouserid;
    }

    public void setProuserid(String prouserid) {
        this.prouserid = prouserid;
    }

    public String getProuserphone() {
        return prouserphone;
    }

    public void setProuserphone(String prouserphone) {
        this.prouserphone = prouserphone;
    }

    /**
     * The status accessors sit at the end, though the field is declared second; setStatus is the
     * only way to move it off 0.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
