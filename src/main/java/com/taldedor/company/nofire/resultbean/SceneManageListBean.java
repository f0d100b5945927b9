/*
 * Wraps a page of scenes as result, then records. Each scene has only an id and a name, and no
 * other scene fields are modelled.
 */
package com.taldedor.company.nofire.resultbean;

import java.io.Serializable;
import java.util.List;

/**
 * 场景列表：result 是一页，records 里每项是一个场景
 */
public class SceneManageListBean extends BaseBean {

    /**
     * This is null until set, so reading records needs a null check on result first.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    /**
     * Unlike Record, this is not Serializable, so only single records, not the page, can be put
     * into an Intent as Serializable.
     */
    public static class Result {

        private List<Record> records;

        public List<Record> getRecords() {
            return records;
        }

        public void setRecords(List<Record> records) {
            this.records = records;
        }
    }

    /**
     * One scene; Serializable because it is passed whole through Intents ("scene").
     */
    public static class Record implements Serializable {

        //场景id
        private String sceneId;
        //场景名称
        private String sceneName;

        public String getSceneId() {
            return sceneId;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }
    }
}
