/*
 * Declares the app's server endpoints as a Retrofit interface. Retrofit generates the
 * implementation, and each call builds one HTTP request from the method's annotations. Paths have
 * no leading slash, so they resolve beneath the path of the base URL used to build the instance
 * that Http.getHttpService() returns. Every method but one returns an RxJava 1 Observable, which
 * sends its request only when subscribed. Callers choose their own threads, as
 * InitDevicePermission does by subscribing on io and observing on the main thread. JSON bodies
 * come from the converter registered on that instance, form fields are URL-encoded, and the upload
 * is sent as multipart parts.
 */
package com.taldedor.company.nofire.http;

import com.taldedor.company.nofire.requestbean.AddJIngweiTimingBean;
import com.taldedor.company.nofire.requestbean.AddLinkageRequestBean;
import com.taldedor.company.nofire.requestbean.AddRoadRequestBean;
import com.taldedor.company.nofire.requestbean.AddSceneRequestBean;
import com.taldedor.company.nofire.requestbean.AlterDeviceSubBean;
import com.taldedor.company.nofire.requestbean.AlterPassRequestBean;
import com.taldedor.company.nofire.requestbean.AlterSceneNameRequestBean;
import com.taldedor.company.nofire.requestbean.DeleteRoadRequestBean;
import com.taldedor.company.nofire.requestbean.DianqiChartRequestBean;
import com.taldedor.company.nofire.requestbean.DianqiWarnRequestBean;
import com.taldedor.company.nofire.requestbean.GetRoadHistoryDataRequestBean;
import com.taldedor.company.nofire.requestbean.LoginRequestBean;
import com.taldedor.company.nofire.requestbean.ProjectListRequestBean;
import com.taldedor.company.nofire.requestbean.QiedianDeleteWarnRequestBean;
import com.taldedor.company.nofire.requestbean.ShinengAlterRequestBean;
import com.taldedor.company.nofire.requestbean.WarnListRequestBean;
import com.taldedor.company.nofire.requestbean.WeibaoInfoBean;
import com.taldedor.company.nofire.requestbean.WeibaoListRequestBean;
import com.taldedor.company.nofire.resultbean.BaseBean;
import com.taldedor.company.nofire.resultbean.DeviceDetailBean;
import com.taldedor.company.nofire.resultbean.DeviceDianListBean;
import com.taldedor.company.nofire.resultbean.DeviceListBean;
import com.taldedor.company.nofire.resultbean.DeviceLiveStatusBean;
import com.taldedor.company.nofire.resultbean.DevicePermissionBean;
import com.taldedor.company.nofire.resultbean.DeviceProjectBindBean;
import com.taldedor.company.nofire.resultbean.DeviceRoadDianListBean;
import com.taldedor.company.nofire.resultbean.DeviceRoadSetValueBean;
import com.taldedor.company.nofire.resultbean.DeviceTypeBean;
import com.taldedor.company.nofire.resultbean.DianqiChartListBean;
import com.taldedor.company.nofire.resultbean.DianqiSafeTitleBean;
import com.taldedor.company.nofire.resultbean.DianqiWenduListBean;
import com.taldedor.company.nofire.resultbean.DingshiListBean;
import com.taldedor.company.nofire.resultbean.FuzaiListBean;
import com.taldedor.company.nofire.resultbean.HomeFirstPageRateBean;
import com.taldedor.company.nofire.resultbean.HomeFiveSumBean;
import com.taldedor.company.nofire.resultbean.HomeFourPageBean;
import com.taldedor.company.nofire.resultbean.HomeSecondPageBean;
import com.taldedor.company.nofire.resultbean.ImageUrlBean;
import com.taldedor.company.nofire.resultbean.JingweiTimingBean;
import com.taldedor.company.nofire.resultbean.LastTwoYearDianBean;
import com.taldedor.company.nofire.resultbean.LastWarnBean;
import com.taldedor.company.nofire.resultbean.LinkageListBean;
import com.taldedor.company.nofire.resultbean.LoginBean;
import com.taldedor.company.nofire.resultbean.MonthYearDianBean;
import com.taldedor.company.nofire.resultbean.ProjectListBean;
import com.taldedor.company.nofire.resultbean.QiedianListBean;
import com.taldedor.company.nofire.resultbean.RegionListBean;
import com.taldedor.company.nofire.resultbean.RoadHistoryDataListBean;
import com.taldedor.company.nofire.resultbean.RoadLiveDataBean;
import com.taldedor.company.nofire.resultbean.ScanDeviceResultBean;
import com.taldedor.company.nofire.resultbean.SceneManageListBean;
import com.taldedor.company.nofire.resultbean.ShinengListBean;
import com.taldedor.company.nofire.resultbean.SoftwareUpgradeBean;
import com.taldedor.company.nofire.resultbean.StringBean;
import com.taldedor.company.nofire.resultbean.WarnListBean;
import com.taldedor.company.nofire.resultbean.WarnTypeListBean;
import com.taldedor.company.nofire.resultbean.WeibaoListBean;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

/**
 * A method that returns an Observable of a bean needs an RxJava 1 call adapter and a response
 * converter on the Retrofit instance. The Observable either emits one parsed bean and completes,
 * or errors on a transport failure or a non-2xx HTTP status. A failure the server reports inside a
 * 2xx reply still arrives through onNext, so callers must check the bean's own fields, as
 * InitDevicePermission does.
 */
public interface HttpService {

    /**
     * The login bean is serialized to JSON as the request body, and the explicit header declares
     * that media type. Any refusal the server reports inside a successful HTTP reply still arrives
     * as a LoginBean through onNext.
     */
    @Headers({"Content-Type: application/json"})
    @POST("sys/mLogin")
    Observable<LoginBean> login(@Body LoginRequestBean loginRequestBean);

    /**
     * Plain GET with no parameters or body. The reply parses into BaseBean, the same generic
     * result type that many write calls below use.
     */
    @GET("sys/logout")
    Observable<BaseBean> exitApp();

    /**
     * Uses PUT rather than POST. The converter serializes the bean to JSON, and the header only
     * sets the declared media type.
     */
    @Headers({"Content-Type: application/json"})
    @PUT("sys/user/changePassword")
    Observable<BaseBean> alterPass(@Body AlterPassRequestBean requestBean);

//------------------首页---------------------------------------

    /**
     * 首页第一部分：获取某地各类故障占比
     *
     * @param alertType 报警类型
     * @param type      范围类型
     * @param projectId 项目id
     */
    @GET("dgj/firecontrolWarninspush/getWarningGroup")
    Observable<HomeFirstPageRateBean> getHomeFirstPageRate(@Query("alertType") String alertType,
                                                           @Query("type") int type,
                                                           @Query("projectId") String projectId);

    /**
     * 首页第二部分：根据个人项目权限获取故障统计数
     *
     * @param type      时间范围类型
     * @param projectId 项目id
     */
    @GET("dgj/firecontrolWarninspush/getWarningGroupAnalyse")
    Observable<HomeSecondPageBean> getHomeSecondPage(@Query("type") int type,
                                                     @Query("projectId") String projectId);

    /**
     * 首页第三部分：获取个人火警，故障情况
     */
    @GET("dgj/firecontrolWarninspush/getLastWarning")
    Observable<LastWarnBean> getHomeLastWarn(@Query("userid") String userid);

    /**
     * 首页第四部分：获取首页第四个部分
     */
    @GET("dgj/firecontrolWarninspush/getWarningGroupWeeks")
    Observable<HomeFourPageBean> getHomeFourPage(@Query("projectId") String projectId);

    /**
     * 首页-获取指定条件各类标题总数
     */
    @GET("dgj/firecontrolAiproject/getHomePageSummary")
    Observable<HomeFiveSumBean> getHomeFiveSum(@Query("userid") String userid);

    /**
     * The project list is fetched with POST so that the filter bean travels as a JSON body rather
     * than as query parameters.
     */
    @Headers({"Content-Type: application/json"})
    @POST("dgj/firecontrolAiproject/getProjectList")
    Observable<ProjectListBean> getProjectList(@Body ProjectListRequestBean requestBean);

    /**
     * 获取设备类型，公用
     */
    @GET("dgj/firecontrolDevicetype/list")
    Observable<DeviceTypeBean> getHomeDeviceTypeList();

//-------------------故障中心------------------------

    /**
     * 历史故障列表查询
     */
    @Headers({"Content-Type: application/json"})
    @POST("dgj/firecontrolWarninspush/getWarninsListPage")
    Observable<WarnListBean> getWarnList(@Body WarnListRequestBean requestBean);


    /**
     * 故障类型，公用
     */
    @GET("dgj/linkage/alarm")
    Observable<WarnTypeListBean> getWarnTypeList();

    /**
     * 故障处理
     */
    @GET("dgj/firecontrolWarninspush/solve")
    Observable<BaseBean> handleWarn(@Query("titleID") String titleID);

    //-----------工程设置---------------------------------
    @GET("dgj/region/getRegion")
    Observable<RegionListBean> getRegion(@Query("regionId") int regionId);


    //---------------电气安防主界面及维保---------------------------------------
    @GET("dgj/firecontrolAlkkstatisticsdata/getTitleList")
    Observable<DianqiSafeTitleBean> getDianqiTypeList();

    /**
     * Takes the same request bean type as getDianqiWenduData below, so one filled bean can query
     * both endpoints. Only the path and the parsed result type differ.
     */
    @Headers({"Content-Type: application/json"})
    @POST("dgj/firecontrolAlkkstatisticsdata/getAlkkstatisticsdata")
    Observable<DianqiChartListBean> getDianqiChartData(@Body DianqiChartRequestBean requestBean);

    /**
     * Same body type as the chart query above, but the reply parses into DianqiWenduListBean.
     * Changing the fields of that bean type affects both calls.
     */
    @Headers({"Content-Type: application/json"})
    @POST("dgj/firecontrolAlkkstatisticsdata/getKklinedataList")
    Observable<DianqiWenduListBean> getDianqiWenduData(@Body DianqiChartRequestBean requestBean);

    /**
     * Parses into WarnListBean, the same result type as getWarnList, so the same list parsing
     * applies here even though the request bean type differs.
     */
    @Headers({"Content-Type: application/json"})
    @POST("dgj/firecontrolWarninspush/getWarninsListPageBydqaqjg")
    Observable<WarnListBean> getDianqiWarnData(@Body DianqiWarnRequestBean requestBean);

    /**
     * The maintenance list query is sent as a JSON body. Its paging and filter fields live in
     * WeibaoListRequestBean rather than in query parameters.
     */
    @Headers({"Content-Type: application/json"})
    @POST("dgj/firecontrolMaintenanceInfo/getMaintenanceListPage")
    Observable<WeibaoListBean> getWeibaoList(@Body WeibaoListRequestBean requestBean);

    /**
     * Edits a maintenance record. The body type is the same as for addWeibao, so the path, not the
     * bean, selects the operation on the server.
     */
    @Headers({"Content-Type: application/json"})
    @POST("dgj/firecontrolMaintenanceInfo/UpdateMaintenance")
    Observable<BaseBean> updateWeibao(@Body WeibaoInfoBean requestBean);

    /**
     * Creates a maintenance record from the same bean type used for updates. The reply is parsed
     * only as BaseBean, so nothing beyond that bean's fields comes back through this signature.
     */
    @Headers({"Content-Type: application/json"})
    @POST("dgj/firecontrolMaintenanceInfo/addMaintenance")
    Observable<BaseBean> addWeibao(@Body WeibaoInfoBean requestBean);

    /**
     * 扫描二维码获取接口
     *
     * @param devNum 设备二维码编号
     */
    @GET("dgj/firecontrolMaintenanceInfo/scan")
    Observable<ScanDeviceResultBean> scanDeviceProject(@Query("devNum") String devNum);

    /**
     * 上传文件
     */
    @Multipart
    @POST("ch-file/attachment/upload")
    Observable<ImageUrlBean> uploadFile(@Part("bizId") RequestBody bizId,
                                        @Part("bizType") RequestBody bizType,
                                        @Part MultipartBody.Part file);

    //--------------项目管理------------------------------------
    /**
     * 检查该项目够不够扣减设备
     */
    @GET("dgj/firecontrolAiprojectdevice/getProjectDeviceByDevNum")
    Observable<DeviceProjectBindBean> getDeviceByProject(@Query("devNum") String devNum,
                                                         @Query("projectId") String projectId);


    /**
     * 扣减设备
     */
    @PUT("dgj/firecontrolAiprojectdevice/bindDevice")
    @Headers({"Content-Type: application/json"})
    Observable<BaseBean> alterDevice(@Body AlterDeviceSubBean requestBean);

    /**
     * 个人中心上报
     */
    @PUT("api/eoms/appPersonalCenter")
    @Headers({"Content-Type: application/json"})
    Observable<BaseBean> alterPeople(@Body BaseBean requestBean);

    /**
     * 告知接受任务
     */
    @POST("api/eoms/install/message/confirm")
    @Headers({"Content-Type: application/json"})
    Observable<BaseBean> subTaskPeople();

    /**
     * 根据项目id获取设备信息
     */
    @GET("dgj/device/getDeviceList")
    Observable<DeviceListBean> getDeviceList(@Query("projectId") String projectId,
                                             @Query("typeNum") String typeNum,
                                             @Query("deviceNum") String deviceNum,
                                             @Query("deviceState") String deviceState,
                                             @Query("userId") String userId,
                                             @Query("pageIndex") int pageIndex,
                                             @Query("pageSize") int pageSize);

    //-------------------设备详情获取---------------------------------

    /**
     * 获取设备详情
     */
    @GET("dgj/device/getDeviceDetail")
    Observable<DeviceDetailBean> getDeviceDetail(@Query("deviceId") String deviceId);

    /**
     * 获取所有路
     */
    @GET("dgj/Kkline/getDeviceLine")
    Observable<DeviceLiveStatusBean> getLiveStatus(@Query("deviceId") String deviceId);

    /**
     * 获取单路实时数据
     */
    @GET("dgj/Kkline/getDeviceLineData")
    Observable<RoadLiveDataBean> getDeviceRoadDetail(@Query("deviceId") String deviceId,
                                                     @Query("nno") String nno);

    /**
     * 按年月获取设备用电量
     */
    @GET("dgj/dianliang/kwhYearMonthData")
    Observable<DeviceDianListBean> getDeviceDian(@Query("projectId") String projectId,
                                                 @Query("yearMonth") String yearMonth);

    /**
     * 按日或月获取设备各路用电量
     *
     * @param dateType "1" 日（date 为 yyyy-MM-dd），"2" 月（date 为 yyyy-MM）
     */
    @GET("dgj/dianliang/lineKwhData")
    Observable<DeviceRoadDianListBean> getDeviceRoadDian(@Query("devId") String devId,
                                                         @Query("dateType") String dateType,
                                                         @Query("date") String date);

    /**
     * 设备，路修改名称
     */
    @FormUrlEncoded
    @POST("dgj/Kkline/updateLineName")
    Observable<StringBean> alterRoadName(@Field("lineId") String lineId,
                                         @Field("LineName") String name);

    /**
     * 获取修改设备路参数设置
     */
    @GET("dgj/Kkline/getDeviceLineConfig")
    Observable<DeviceRoadSetValueBean> getDeviceRoadSetValue(@Query("lineId") String lineId);

    /**
     * 修改设备路参数
     */
    @FormUrlEncoded
    @POST("dgj/Kkline/deviceOperation")
    Observable<StringBean> alterDevcieSub(@Field("deviceId") String deviceId,
                                          @Field("operationType") String operationType,
                                          @Field("registerVal") String registerVal);

    /**
     * 获取单路历史数据十分钟一个的
     */
    @Headers({"Content-Type: application/json"})
    @POST("dgj/switch/data10Minute")
    Observable<RoadHistoryDataListBean> getRoadHistoryDataList(@Body GetRoadHistoryDataRequestBean requestBean);

    /**
     * 获当月，和年用电量
     */
    @GET("dgj/dianliang/kwhStatistics")
    Observable<MonthYearDianBean> getMonthAndYearDian(@Query("projectId") String projectId);


    /**
     * 获取设备用电量一年一个的
     */
    @GET("dgj/dianliang/deviceTwoYearsKwhData")
    Observable<LastTwoYearDianBean> getLastTwoYearDian(@Query("projectId") String projectId);

    //--------------输出管理------------------------------

    /**
     * 获取设备权限
     */
    @GET("dgj/device/getDevicePermissions")
    Observable<DevicePermissionBean> getDevicePermission(@Query("deviceId") String deviceId);


    //---------------首页第四部分-------------------------------
    /**
     * 首页第四部分：获取当天不同时间段的用电量
     */
    @GET("dgj/firecontrolProjectkwhhour/getProjectHourKwh")
    Observable<FuzaiListBean> getFuzaiDay(@Query("projectId") String projectId,
                                          @Query("type") int type);

    /**
     * 首页第四部分：获取一周不同天的用电量
     */
    @GET("dgj/firecontrolProjectkwhday/getProjectWeekDayKwh")
    Observable<FuzaiListBean> getFuzaiWeek(@Query("projectId") String projectId);

    /**
     * 首页第四部分：获取一年不同月用电量
     */
    @GET("dgj/firecontrolProjectkwhday/getProjectYearKwh")
    Observable<FuzaiListBean> getFuzaiYear(@Query("projectId") String projectId);

    /**
     * 警报处理
     */
    @Headers({"Content-Type: application/json"})
    @POST("dgj/qiedian/clearAlarm")
    Observable<BaseBean> clearAlarm(@Body QiedianDeleteWarnRequestBean requestBean);

    /**
     * 切电列表
     */
    @GET("dgj/qiedian/page")
    Observable<QiedianListBean> getQiedianList(@Query("projectID") String projectId,
                                               @Query("pageIndex") String page,
                                               @Query("pageSize") String pageSize);

    /**
     * 切电增加
     */
    @Headers({"Content-Type: application/json"})
    @POST("dgj/qiedian")
    Observable<BaseBean> addQiedian(@Body QiedianListBean.QiedianItemBean requestBean);

    /**
     * 切电修改
     */
    @Headers({"Content-Type: application/json"})
    @PUT("dgj/qiedian")
    Observable<BaseBean> updateQiedian(@Body QiedianListBean.QiedianItemBean requestBean);

    /**
     * 连动设置
     */

    @Headers({"Content-Type: application/json"})
    @POST("dgj/linkage/update")
    Observable<BaseBean> updateLinkage(@Body AddLinkageRequestBean requestBean);

    /**
     * Shares AddLinkageRequestBean with updateLinkage, and both POST JSON, so the endpoint path
     * alone decides between adding and changing a linkage setting.
     */
    @Headers({"Content-Type: application/json"})
    @POST("dgj/linkage/add")
    Observable<BaseBean> addLinkage(@Body AddLinkageRequestBean requestBean);

    /**
     * Sends no parameters at all, neither a project id nor paging values. The whole reply is
     * parsed into one LinkageListBean.
     */
    @GET("dgj/linkage/list")
    Observable<LinkageListBean> getLinkageList();


    /**
     * 设置定时
     */

    @Headers({"Content-Type: application/json"})
    @PUT("dgj/schedule")
    Observable<BaseBean> editDingshi(@Body DingshiListBean.DingshiInfo requestBean);

    /**
     * Uses the same path as editDingshi above with the same DingshiInfo body type. Only the HTTP
     * method differs: POST here adds and PUT there edits.
     */
    @Headers({"Content-Type: application/json"})
    @POST("dgj/schedule")
    Observable<BaseBean> addDingshi(@Body DingshiListBean.DingshiInfo requestBean);


    /**
     * 获取范围定时列表
     */
    @GET("dgj/scheduleLonLat/list")
    Observable<JingweiTimingBean> getJingweiDingshiList(@Query("projectId") String projectId);

    /**
     * 删除范围定时
     */
    @POST("dgj/scheduleLonLat/delete")
    @Headers({"Content-Type: application/json"})
    Observable<BaseBean> deleteJingweiDingshi(@Body String[] requestBean);

    /**
     * 新增范围定时
     */
    @POST("dgj/scheduleLonLat/add")
    @Headers({"Content-Type: application/json"})
    Observable<BaseBean> addJingweiDingshi(@Body AddJIngweiTimingBean requestBean);

    /**
     * 修改范围定时
     */
    @POST("dgj/scheduleLonLat/update")
    @Headers({"Content-Type: application/json"})
    Observable<BaseBean> alterJingweiDingshi(@Body AddJIngweiTimingBean requestBean);

    /**
     * Sends both values as URL query parameters on a GET, and Retrofit percent-encodes them. The
     * device id goes under the query name devIDsss exactly as written, so renaming it changes what
     * the server receives.
     */
    @GET("dgj/device/updateKkDevicePassword")
    Observable<BaseBean> alterDianxiangPass(@Query("devIDsss") String devID,
                                            @Query("password") String password);

    /**
     * 场景管理
     */
    @GET("dgj/scene/page")
    Observable<SceneManageListBean> getSceneList(@Query("pageIndex") int pageIndex,
                                                 @Query("pageSize") String pageSize,
                                                 @Query("ProjectId") String ProjectId);


    /**
     * Renames a scene with PUT on the same path that addScene uses with POST. The HTTP method, not
     * the path, separates renaming from creating.
     */
    @Headers({"Content-Type: application/json"})
    @PUT("dgj/scene")
    Observable<BaseBean> alterSceneName(@Body AlterSceneNameRequestBean requestBean);

    /**
     * Creates a scene with POST. Its body type differs from the rename call even though the two
     * calls share a path.
     */
    @Headers({"Content-Type: application/json"})
    @POST("dgj/scene")
    Observable<BaseBean> addScene(@Body AddSceneRequestBean requestBean);

    /**
     * 场景记忆-添加路
     */
    @Headers({"Content-Type: application/json"})
    @POST("dgj/scene/line/add")
    Observable<BaseBean> addRoad(@Body AddRoadRequestBean requestBean);


    /**
     * 获取使能列表
     */
    @GET("dgj/enable")
    Observable<ShinengListBean> getShinengList(@Query("lineId") String lineId,
                                               @Query("type") String type);

    @POST("dgj/enable/alarm")
    @Headers({"Content-Type: application/json"})
    Observable<BaseBean> alterShineng(@Body ShinengAlterRequestBean requestBean);


    /**
     * 路的删除
     */
    @POST("dgj/scene/line/delete")
    @Headers({"Content-Type: application/json"})
    Observable<BaseBean> deleteRoad(@Body DeleteRoadRequestBean requestBean);

    @GET()
    Observable<SoftwareUpgradeBean> softwareUpgrade(@Url String url);

    @GET()
    Call<ResponseBody> retrofitDownload(@Url String AppAPIUrl);
}
