/*
 * Holds maintenance history as result, a Result that wraps a list of Records, so callers reach
 * entries through getResult().getRecords() and must handle null at either level. Each Records
 * entry is Serializable and carries text fields for the maintenance work, the device, the user and
 * the project, plus an int status.
 */
package com.taldedor.company.nofire.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 *
 *  维保历史
 */
public class WeibaoListBean extends BaseBean {

	private Result result;

	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}

	public static class Result{

		/**
		 * Can be null or empty even when result itself is set, so a caller should check both
		 * before iterating.
		 */
		private List<Records> records;

		public List<Records> getRecords() {
			return records;
		}

		public void setRecords(List<Records> records) {
			this.records = records;
		}
	}



	/**
	 * Implements Serializable, so a single entry can be passed as a serializable extra; the outer
	 * bean and Result do not implement it. No serialVersionUID is declared, so the default one is
	 * computed from the class shape, and adding or removing fields changes it for copies that were
	 * already serialized.
	 */
	public static class Records implements Serializable {

		/**
		 * seqnum and maintenanceid are both strings, and nothing here ties one to the other.
		 */
		private String seqnum;

		

		private String maintenanceid;
		//设备id
		private String devid;

		//维保 日期
		private String maintenancedate;

		//维保 内容
		private String maintenancecontext;

		//故障 内容
		private String faultcontext;

		//解决结果
		private String solveresult;

		//意见
		private String opinion;

		/**
		 * maintenancebefore and maintenanceafter are stored as plain text, with no format set
		 * here.
		 */
		private String maintenancebefore;

		private String maintenanceafter;

		//用户名称
		private String prouserName;

		//用户id
		private String prouserid;

		//用户电话
		private String prouserphone;

		//创建时间
		private String createtime;

		//项目名称
		private String projectName;

		//设备编号
		private String devNum;

		//地址
		private String address;
		
		/**
		 * The only numeric field in Records. An entry whose status was never set reads as 0, which
		 * cannot be told apart from an explicit 0.
		 */
		private int status;

		public String getSeqnum() {
			return seqnum;
		}

		public void setSeqnum(String seqnum) {
			this.seqnum = seqnum;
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

		public String getCreatetime() {
			return createtime;
		}

		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}

		public String getProuserName() {
			return prouserName;
		}

		public void setProuserName(String prouserName) {
			this.prouserName = prouserName;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		/**
		 * Returns the primitive, so no null check is needed, unlike the String fields of Records.
		 */
		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public String getProjectName() {
			return projectName;
		}

		public void setProjectName(String projectName) {
			this.projectName = projectName;
		}

		public String getDevNum() {
			return devNum;
		}

		public void setDevNum(String devNum) {
			this.devNum = devNum;
		}
	}
}
