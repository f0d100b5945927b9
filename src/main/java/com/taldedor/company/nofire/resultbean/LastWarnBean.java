/*
 * Carries one Result with the latest alarm as text, several int counts and a float rate, each set
 * and read independently. The ints read 0 and lastPolice reads null until they are set.
 */
package com.taldedor.company.nofire.resultbean;

public class LastWarnBean extends BaseBean{

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        private String lastPolice;
        /**
         * getPoliceNum and setPoliceNum read and write this capitalised PoliceNum field.
         */
        private int PoliceNum;
        private int policeNum;
        private int processedNum;
        private int untreatedNum;
        /**
         * percentage is stored as given, not computed from processedNum and untreatedNum. For
         * example, setting processedNum to 3 leaves percentage unchanged.
         */
        private float percentage;//处警率

        public String getLastPolice() {
            return lastPolice;
        }

        public void setLastPolice(String lastPolice) {
            this.lastPolice = lastPolice;
        }

        public int getPoliceNum() {
            return PoliceNum;
        }

        public void setPoliceNum(int policeNum) {
            PoliceNum = policeNum;
        }

        public int getProcessedNum() {
            return processedNum;
        }

        public void setProcessedNum(int processedNum) {
            this.processedNum = processedNum;
        }

        public int getUntreatedNum() {
            return untreatedNum;
        }

        public void setUntreatedNum(int untreatedNum) {
            this.untreatedNum = untreatedNum;
        }

        public float getPercentage() {
            return percentage;
        }

        public void setPercentage(float percentage) {
            this.percentage = percentage;
        }
    }
}
