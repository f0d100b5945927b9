/*
 * Pairs a scene id with the new name for that scene.
 */
package com.taldedor.company.nofire.requestbean;

/**
 * 修改场景名称
 */
public class AlterSceneNameRequestBean {

    //场景id
    private String sceneId;
    //新名称
    private String sceneName;

    /**
     * This is the only constructor, so both values must be supplied when the bean is created; the
     * setters can still change either of them later.
     */
    public AlterSceneNameRequestBean(String sceneId, String sceneName) {
        this.sceneId = sceneId;
        this.sceneName = sceneName;
    }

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
