/*
 * Wraps a list of live readings under result, with one Result per line entry holding identity,
 * state codes and measured values. All values are Strings, so callers must compare the 0/1 state
 * codes and parse the readings as text.
 */
package com.taldedor.company.nofire.resultbean;

import java.util.List;

/**
 *
 *  监测预警实时数据
 */
public class RoadLiveDataBean extends BaseBean {

	/**
	 * Stays null until setResult is called. The list passed in is stored by reference, so later
	 * changes to that list show through getResult.
	 */
	private List<Result> result;

	public List<Result> getResult() {
		return result;
	}

	public void setResult(List<Result> result) {
		this.result = result;
	}

	public static class Result {


		/**
		 * lineId, nno and lineName together name one line; nothing here checks that any of them is
		 * present.
		 */
		private String lineId;

		private String nno;

		private String lineName;



		//通讯类型
		//0对讲机，1GPRS
		private String connectType;

		//回路状态
		// 0关闭 1打开
		private String lineState;

		//远程 0 自动  1  手动
		private String remoteState;
		//报警状态  0未报警 1报警
		private String warinState;


		//数据剩余电流
		private String currentLoseNum;

		public String getLineId() {
			return lineId;
		}

		public void setLineId(String lineId) {
			this.lineId = lineId;
		}

		public String getNno() {
			return nno;
		}

		public void setNno(String nno) {
			this.nno = nno;
		}

		public String getLineName() {
			return lineName;
		}

		public void setLineName(String lineName) {
			this.lineName = lineName;
		}

		public String getConnectType() {
			return connectType;
		}

		public void setConnectType(String connectType) {
			this.connectType = connectType;
		}

		public String getLineState() {
			return lineState;
		}

		public void setLineState(String lineState) {
			this.lineState = lineState;
		}

		public String getRemoteState() {
			return remoteState;
		}

		public void setRemoteState(String remoteState) {
			this.remoteState = remoteState;
		}

		/**
		 * The misspelling warinState is kept in both the field and its accessor names, so any code
		 * that maps by name must use warinState.
		 */
		public String getWarinState() {
			return warinState;
		}

		public void setWarinState(String warinState) {
			this.warinState = warinState;
		}

		public String getCurrentLoseNum() {
			return currentLoseNum;
		}

		public void setCurrentLoseNum(String currentLoseNum) {
			this.currentLoseNum = currentLoseNum;
		}

		/**
		 * The accessors from here down read fields that are declared further below; field order
		 * has no effect in Java.
		 */
		public String getTemperNum() {
			return temperNum;
		}

		public void setTemperNum(String temperNum) {
			this.temperNum = temperNum;
		}

		public String getCurrentNum() {
			return currentNum;
		}

		public void setCurrentNum(String currentNum) {
			this.currentNum = currentNum;
		}

		public String getVoltageNum() {
			return voltageNum;
		}

		public void setVoltageNum(String voltageNum) {
			this.voltageNum = voltageNum;
		}

		public String getKwhNum() {
			return kwhNum;
		}

		public void setKwhNum(String kwhNum) {
			this.kwhNum = kwhNum;
		}

		public String getAccumulatedElectricity() {
			return accumulatedElectricity;
		}

		public void setAccumulatedElectricity(String accumulatedElectricity) {
			this.accumulatedElectricity = accumulatedElectricity;
		}

		/**
		 * Returned as the raw string; no date format is parsed or checked here.
		 */
		public String getUpdateTime() {
			return updateTime;
		}

		public void setUpdateTime(String updateTime) {
			this.updateTime = updateTime;
		}

		public String getTypeName() {
			return typeName;
		}

		public void setTypeName(String typeName) {
			this.typeName = typeName;
		}

		//温度
		private String temperNum;

		//实时电流
		private  String currentNum;

		//电压
		private String voltageNum;

		//当前功率
		private String kwhNum;
		//累计电量
		private String accumulatedElectricity;

		//更新时间
		private  String updateTime;
		//线路类型
		private String typeName;
	}
}
