/*
 * Holds a result object with three float kWh totals for this month, last month and this year,
 * reached through getResult. An unset total reads as 0.
 */
package com.taldedor.company.nofire.resultbean;

/**
 * 当月 上月 当年分电量
 */
public class MonthYearDianBean extends BaseBean {

	private Result result;


	public Result getResult() {
		return result;
	}

	public void setResult(Result result) {
		this.result = result;
	}


	public static class Result{
		private float thisMonthKwh;

		public float getThisMonthKwh() {
			return thisMonthKwh;
		}

		public void setThisMonthKwh(float thisMonthKwh) {
			this.thisMonthKwh = thisMonthKwh;
		}

		public float getLastMonthKwh() {
			return lastMonthKwh;
		}

		public void setLastMonthKwh(float lastMonthKwh) {
			this.lastMonthKwh = lastMonthKwh;
		}

		public float getThisYearKwh() {
			return thisYearKwh;
		}

		public void setThisYearKwh(float thisYearKwh) {
			this.thisYearKwh = thisYearKwh;
		}

		/**
		 * Declared after the accessors that use it, which Java allows.
		 */
		private float lastMonthKwh;

		private float thisYearKwh;

	}
}
