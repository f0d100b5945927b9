/*
 * Carries the newest version name, a download location and release text, nested under result.
 */
package com.taldedor.company.nofire.resultbean;

/**
 * 版本更新信息
 */
public class SoftwareUpgradeBean extends BaseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public static class Result {

        //最新版本号
        private String versionName;
        //安装包下载地址
        private String AppAPIUrl;
        //更新内容
        private String content;

        /**
         * This is a version name string. Comparing it with another version as text puts "1.10"
         * before "1.9", so numeric parts have to be compared one by one.
         */
        public String getVersionName() {
            return versionName;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }

        public String getAppAPIUrl() {
            return AppAPIUrl;
        }

        /**
         * The parameter is lowercase and the field uppercase, so the assignment needs no this
         * prefix to tell them apart.
         */
        public void setAppAPIUrl(String appAPIUrl) {
            AppAPIUrl = appAPIUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
