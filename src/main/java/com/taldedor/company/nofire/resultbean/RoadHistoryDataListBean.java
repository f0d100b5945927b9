/*
 * Wraps a list of history records under result, where each RoadHistoryDataInfo is a flat record of
 * readings, alarm details and switch details for one entry. Every value is kept as a String,
 * numeric ones included, so callers must parse values themselves and a missing field stays null.
 */
package com.taldedor.company.nofire.resultbean;

import java.util.List;

/**
 *
 *  监测预警历史数据
 */
public class RoadHistoryDataListBean extends BaseBean {

	/**
	 * Stays null until setResult is called. A null list and an empty list are different states,
	 * and callers must handle both.
	 */
	private List<RoadHistoryDataInfo> result;

	public List<RoadHistoryDataInfo> getResult() {
		return result;
	}

	public void setResult(List<RoadHistoryDataInfo> result) {
		this.result = result;
	}

	public static class RoadHistoryDataInfo {


		private String nno;
		private String louDian;

		/**
		 * Readings such as wenDu, dianYa and dianLiu are text, so a value like "25.3" has to be
		 * parsed by the reader, and parsing fails if the text is not numeric.
		 */
		private String  wenDu;
		private String dianYa;
		private String dianLiu;

		private String  time;
		private String type;

		private String alarmContent;
		/**
		 * Holds the code whose meanings are listed on jieSuoTypeName below. The two are separate
		 * fields, and nothing here keeps them in step.
		 */
		private String jieSuoType;
		private String nXiangWenDu;

		//消防	防盗

		private String typeName;


		//用电量
		private String leiJiDianLiang;

		//开关事件类型0，遥控1，按键
		private String eventType;
		//报警
		private String alarm;
		/**
		 * 功率
		 */
		private String gongLv;

		/**
		 * 用电量简表使用的开关类型 0 手动 100议程 1-99 时间段方案号
		 */
		private String kaiGuanType;

		/**
		 * 用电量简表使用的开关类型 0 手动 100议程 方案号名字
		 */
		private String kaiGuanTypeName;

		/**
		 *  0 常规 1 出右下角事件 2 出右下角报警 3 主页图标闪烁事件4 主页图标闪烁火警 5 主页图标闪烁手动报警
		 */
		private String canKaoShuoMing;

		/**
		 * 0恢复常态，锁自动复位 1消除进○型为报警，锁常态复位 2消除进▲型为事件，锁自动复位 3消除进◆型为事件，锁常态复位
		 */
		private String jieSuoTypeName;

		public String getNno() {
			return nno;
		}

		public void setNno(String nno) {
			this.nno = nno;
		}

		public String getLouDian() {
			return louDian;
		}

		public void setLouDian(String louDian) {
			this.louDian = louDian;
		}

		public String getWenDu() {
			return wenDu;
		}

		public void setWenDu(String wenDu) {
			this.wenDu = wenDu;
		}

		public String getDianYa() {
			return dianYa;
		}

		public void setDianYa(String dianYa) {
			this.dianYa = dianYa;
		}

		public String getDianLiu() {
			return dianLiu;
		}

		public void setDianLiu(String dianLiu) {
			this.dianLiu = dianLiu;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

		public String getAlarmContent() {
			return alarmContent;
		}

		public void setAlarmContent(String alarmContent) {
			this.alarmContent = alarmContent;
		}

		public String getJieSuoType() {
			return jieSuoType;
		}

		public void setJieSuoType(String jieSuoType) {
			this.jieSuoType = jieSuoType;
		}

		/**
		 * The accessors getnXiangWenDu and setnXiangWenDu keep the field's lowercase n right after
		 * get and set. Renaming them changes the property name seen by any code that maps fields
		 * through accessors.
		 */
		public String getnXiangWenDu() {
			return nXiangWenDu;
		}

		public void setnXiangWenDu(String nXiangWenDu) {
			this.nXiangWenDu = nXiangWenDu;
		}

		public String getTypeName() {
			return typeName;
		}

		public void setTypeName(String typeName) {
			this.typeName = typeName;
		}

		public String getLeiJiDianLiang() {
			return leiJiDianLiang;
		}

		public void setLeiJiDianLiang(String leiJiDianLiang) {
			this.leiJiDianLiang = leiJiDianLiang;
		}

		/**
		 * Kept as text, so a code of 1 arrives as the string "1" and must be compared as a string.
		 */
		public String getEventType() {
			return eventType;
		}

		public void setEventType(String eventType) {
			this.eventType = eventType;
		}

		public String getKaiGuanType() {
			return kaiGuanType;
		}

		public void setKaiGuanType(String kaiGuanType) {
			this.kaiGuanType = kaiGuanType;
		}

		public String getAlarm() {
			return alarm;
		}

		public void setAlarm(String alarm) {
			this.alarm = alarm;
		}

		public String getGongLv() {
			return gongLv;
		}

		public void setGongLv(String gongLv) {
			this.gongLv = gongLv;
		}

		public String getKaiGuanTypeName() {
			return kaiGuanTypeName;
		}

		public void setKaiGuanTypeName(String kaiGuanTypeName) {
			this.kaiGuanTypeName = kaiGuanTypeName;
		}

		public String getCanKaoShuoMing() {
			return canKaoShuoMing;
		}

		public void setCanKaoShuoMing(String canKaoShuoMing) {
			this.canKaoShuoMing = canKaoShuoMing;
		}

		/**
		 * Returns whatever text was set; it is not derived from jieSuoType.
		 */
		public String getJieSuoTypeName() {
			return jieSuoTypeName;
		}

		public void setJieSuoTypeName(String jieSuoTypeName) {
			this.jieSuoTypeName = jieSuoTypeName;
		}
	}
}
