/*
 * Wraps a flat list of linkage entries, each with an id, a name and an enabled flag.
 */
package com.taldedor.company.nofire.resultbean;

import java.util.List;

/**
 * 联动列表
 */
public class LinkageListBean extends BaseBean {

    private List<Result> result;

    public List<Result> getResult() {
        return result;
    }

    public void setResult(List<Result> result) {
        this.result = result;
    }

    public static class Result {

        //联动id
        private String id;
        //联动名称
        private String name;
        //1 启用 0 停用
        private int isValid;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Compare this with 1 for enabled. A value that was never set stays 0 and so reads as
         * stopped.
         */
        public int getIsValid() {
            return isValid;
        }

        public void setIsValid(int isValid) {
            this.isValid = isValid;
        }
    }
}
