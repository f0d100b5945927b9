/*
 * Request payload for adding a scene: a project id, a scene name, chosen lines as SelectRoadModle
 * entries and schedule entries of type DingshiListBean.DingshiInfo. It is a plain mutable holder
 * with no validation; each field is null until its setter runs.
 */
package com.taldedor.company.nofire.requestbean;

import com.taldedor.company.nofire.resultbean.DingshiListBean;
import com.taldedor.company.nofire.resultbean.SelectRoadModle;

import java.util.List;

public class AddSceneRequestBean {


    private String projectId;
    private String sceneName;


    /**
     * Both lists are stored and returned by reference, so edits the caller makes after setting
     * them show up in this request.
     */
    private List<SelectRoadModle> kkLineList;
    private List<DingshiListBean.DingshiInfo> scheduleList;

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public List<SelectRoadModle> getKkLineList() {
        return kkLineList;
    }

    public void setKkLineList(List<SelectRoadModle> kkLineList) {
        this.kkLineList = kkLineList;
    }

    public List<DingshiListBean.DingshiInfo> getScheduleList() {
        return scheduleList;
    }

    public void setScheduleList(List<DingshiListBean.DingshiInfo> scheduleList) {
        this.scheduleList = scheduleList;
    }
}
