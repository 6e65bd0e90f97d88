/*
 * Declares the app's HTTP API as a Retrofit interface: each method maps one endpoint to an
 * Observable of HttpResultEntity whose data field carries the typed payload. Every path starts
 * with a slash, so it resolves against the host root of the base URL and drops any path segment in
 * that URL. Form methods send their map as url-encoded fields and GET methods send @Query
 * parameters. The request runs only when the Observable is subscribed, for example by a
 * SubscriberNetCallBack. Several paths are declared by more than one method, each reading the same
 * response into a different data type.
 */
package com.evretec.common.http.services;

import com.evretec.common.base.CollectionInfo;
import com.evretec.common.base.HistroyListInfo;
import com.evretec.common.bean.ApplyInfoBean;
import com.evretec.common.bean.CoachInfo;
import com.evretec.common.bean.CoachNoUser;
import com.evretec.common.bean.CoachUserInfo;
import com.evretec.common.bean.CommentsBean;
import com.evretec.common.bean.CommitRes;
import com.evretec.common.bean.CommonInfo;
import com.evretec.common.bean.ConfirmOrderInfo;
import com.evretec.common.bean.ConsultInstructorInfo;
import com.evretec.common.bean.ConsultUserInfo;
import com.evretec.common.bean.CouponListBean;
import com.evretec.common.bean.FindInfo;
import com.evretec.common.bean.FreeInfo;
import com.evretec.common.bean.HelpInfo;
import com.evretec.common.bean.HomeTableInfo;
import com.evretec.common.bean.HomeVideoBean;
import com.evretec.common.bean.InviteInfo;
import com.evretec.common.bean.ItemInfo;
import com.evretec.common.bean.LessonInfo;
import com.evretec.common.bean.LoginBean;
import com.evretec.common.bean.MeInfo;
import com.evretec.common.bean.MyLessonListInfo;
import com.evretec.common.bean.NewHomeData;
import com.evretec.common.bean.OrderTimeBean;
import com.evretec.common.bean.PayInfo;
import com.evretec.common.bean.PersonRoleInfo;
import com.evretec.common.bean.PersonalInfo;
import com.evretec.common.bean.QiNiuTokenBean;
import com.evretec.common.bean.QuestionInfo;
import com.evretec.common.bean.SearchInfo;
import com.evretec.common.bean.ServerEvaluateInfo;
import com.evretec.common.bean.ShowDetailInfo;
import com.evretec.common.bean.StartVideoBean;
import com.evretec.common.bean.TabTypeInfo;
import com.evretec.common.bean.TimeInfoBean;
import com.evretec.common.bean.TopicsBean;
import com.evretec.common.bean.UserCoach;
import com.evretec.common.bean.UserConsult;
import com.evretec.common.bean.UserDetailBean;
import com.evretec.common.bean.VideoListBean;
import com.evretec.common.bean.VipOrderInfo;
import com.evretec.common.bean.WXPayInfo;
import com.evretec.common.http.entity.HttpResultEntity;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Each subscription to a returned Observable sends its own request, so subscribing twice calls the
 * endpoint twice.
 */
public interface DsService {
    /**
     * GET with no parameters; the token bean arrives in data.
     */
    @GET("/api/Common/getQiniuToken")
    Observable<HttpResultEntity<QiNiuTokenBean>> getQiNiuToken();

    @FormUrlEncoded
    @POST("/api/Register/login")
    Observable<HttpResultEntity<LoginBean>> toLogin(@FieldMap Map<String, Object> map);

    /**
     * Registration yields the same LoginBean type as both login methods.
     */
    @FormUrlEncoded
    @POST("/api/Register/reg")
    Observable<HttpResultEntity<LoginBean>> toRegister(@FieldMap Map<String, Object> map);

    /**
     * Password reset; data is read as a plain String.
     */
    @FormUrlEncoded
    @POST("/api/Register/rePwd")
    Observable<HttpResultEntity<String>> rePassWord(@FieldMap Map<String, Object> map);

    /**
     * Code-based login posts to smsLogin and also yields a LoginBean.
     */
    @FormUrlEncoded
    @POST("/api/Register/smsLogin")
    Observable<HttpResultEntity<LoginBean>> toTestCodeLogin(@FieldMap Map<String, Object> map);

    /**
     * sendSms reports its result as a Boolean in data.
     */
    @FormUrlEncoded
    @POST("/api/Register/sendSms")
    Observable<HttpResultEntity<Boolean>> getTestCode(@FieldMap Map<String, Object> map);


    @POST("/api/Familiar/classify")
    Observable<HttpResultEntity<List<HomeTableInfo.DataBean>>> getHomeTabs();

    /**
     * floorOne is also declared by getSinleType with TabTypeInfo as data; this method reads the
     * same path as ItemInfo.Data.
     */
    @FormUrlEncoded
    @POST("/api/index/floorOne")
    Observable<HttpResultEntity<ItemInfo.Data>> getAloneTypeDatas(@FieldMap Map<String, Object> map);

    /**
     * index and index_video are separate endpoints with different payload types, and neither takes
     * parameters.
     */
    @POST("/api/index/index")
    Observable<HttpResultEntity<CommonInfo.Data>> getHomeRecommend();

    @POST("/api/index_video/index")
    Observable<HttpResultEntity<NewHomeData>> getNewHomeRecommend();

    /**
     * All request fields come from the caller's map; nothing is added here.
     */
    @FormUrlEncoded
    @POST("/api/Discover/index")
    Observable<HttpResultEntity<FindInfo>> getFindData(@FieldMap Map<String, Object> map);


    /**
     * Search results arrive as a SearchInfo, with the query fields taken entirely from the map.
     */
    @FormUrlEncoded
    @POST("/api/index/search")
    Observable<HttpResultEntity<SearchInfo>> getSearchDatas(@FieldMap Map<String, Object> map);

    /**
     * Book/details is read into ShowDetailInfo.
     */
    @FormUrlEncoded
    @POST("/api/Book/details")
    Observable<HttpResultEntity<ShowDetailInfo>> getDetails(@FieldMap Map<String, Object> map);

    //个人
    @POST("/api/Person/information")
    Observable<HttpResultEntity<PersonalInfo>> getPersonalInfo();

    /**
     * Uses the same Person/information path as getPersonalInfo, but reads the payload into MeInfo
     * instead of PersonalInfo.
     */
    @POST("/api/Person/information")
    Observable<HttpResultEntity<MeInfo>> getMeInfo();

    // 我的申请订单
    @FormUrlEncoded
    @POST("/api/Course/mylist")
    Observable<HttpResultEntity<MyLessonListInfo>> getMyLessonList(@FieldMap Map<String, Object> map);

    /**
     * Body-less POST; the list comes back as a LessonInfo.
     */
    @POST("/api/Course/userlist")
    Observable<HttpResultEntity<LessonInfo>> getLessonList();


    /**
     * Body-less POST whose data is a String.
     */
    @POST("/api/Person/code")
    Observable<HttpResultEntity<String>> getCode();

    /**
     * Course/apply reads data as a String, while Person/apply below returns a Boolean.
     */
    @FormUrlEncoded
    @POST("/api/Course/apply")
    Observable<HttpResultEntity<String>> doApply(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/api/Person/apply")
    Observable<HttpResultEntity<Boolean>> applicationForQualification(@FieldMap Map<String, Object> map);

    /**
     * History list read into HistroyListInfo; the matching delHistory under Book returns a
     * Boolean.
     */
    @FormUrlEncoded
    @POST("/api/index/history")
    Observable<HttpResultEntity<HistroyListInfo>> getHistroyList(@FieldMap Map<String, Object> map);

    /**
     * data is read directly as a List<HelpInfo>, not wrapped in another bean.
     */
    @POST("/api/Person/help")
    Observable<HttpResultEntity<List<HelpInfo>>> getHelp();

    /**
     * Body-less POST returning an InviteInfo.
     */
    @POST("/api/Person/invite")
    Observable<HttpResultEntity<InviteInfo>> getInvite();

    //角色
    @POST("/api/Person/role")
    Observable<HttpResultEntity<PersonRoleInfo>> getPersonRole();

    /**
     * appraiseList reads into ServerEvaluateInfo; addComment and addReply below both read data as
     * an Integer.
     */
    @FormUrlEncoded
    @POST("/api/Book/appraiseList")
    Observable<HttpResultEntity<ServerEvaluateInfo>> getEvaluateDatas(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/api/Book/addComment")
    Observable<HttpResultEntity<Integer>> doApplyEvaluate(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/api/Book/addReply")
    Observable<HttpResultEntity<Integer>> doReplayEvaluate(@FieldMap Map<String, Object> map);

    /**
     * commentLike, addresourceLike and addCollector all read data as a String.
     */
    @FormUrlEncoded
    @POST("/api/Book/commentLike")
    Observable<HttpResultEntity<String>> doEvaluateDz(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/api/Book/addresourceLike")
    Observable<HttpResultEntity<String>> doDzActiion(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/api/Book/addCollector")
    Observable<HttpResultEntity<String>> doCollectionActiion(@FieldMap Map<String, Object> map);

    /**
     * Unlike the other Book calls, delHistory reads data as a Boolean.
     */
    @FormUrlEncoded
    @POST("/api/Book/delHistory")
    Observable<HttpResultEntity<Boolean>> delHistory(@FieldMap Map<String, Object> map);


    // 校长登录后的课程列表接口
    @FormUrlEncoded
    @POST("/api/index/freelist")
    Observable<HttpResultEntity<FreeInfo>> getFreeListDatas(@FieldMap Map<String, Object> map);

    // 校长登录后的收藏列表
    @FormUrlEncoded
    @POST("/api/index/collector")
    Observable<HttpResultEntity<CollectionInfo>> getCollectionDatas(@FieldMap Map<String, Object> map);


    //添加个人资料
    @FormUrlEncoded
    @POST("/api/Person/edit")
    Observable<HttpResultEntity<Integer>> personEdit(@FieldMap Map<String, Object> map);

    // 校长登录后的角色列表(获取校长登录后的跟新角色内容)
    @FormUrlEncoded
    @POST("/api/index/floorOne")
    Observable<HttpResultEntity<TabTypeInfo>> getSinleType(@FieldMap Map<String, Object> map);

    //辅导员列表
    @FormUrlEncoded
    @POST("/api/Tutor/indexTutorList")
    Observable<HttpResultEntity<CoachInfo>> getCoachData(@FieldMap Map<String, Object> map);

    /**
     * This is the only Tutor or Consult list call without form fields; the others take a map.
     */
    @POST("/api/Tutor/indexUserList")
    Observable<HttpResultEntity<CoachUserInfo>> getUserCoachDatas();

    /**
     * Tutor/userList mirrors Consult/userList, each with its own payload type.
     */
    @FormUrlEncoded
    @POST("/api/Tutor/userList")
    Observable<HttpResultEntity<UserCoach>> getUserYuyueCoach(@FieldMap Map<String, Object> map);

    /**
     * Tutor/serveList and Consult/serveList both read data into CoachNoUser.
     */
    @FormUrlEncoded
    @POST("/api/Tutor/serveList")
    Observable<HttpResultEntity<CoachNoUser>> getAllDatasCoach(@FieldMap Map<String, Object> map);

    //咨询师的数据
    @FormUrlEncoded
    @POST("/api/Consult/indexConsultList")
    Observable<HttpResultEntity<ConsultInstructorInfo>> getConsultDatas(@FieldMap Map<String, Object> map);

    /**
     * Consult counterpart of getUserYuyueCoach, read into UserConsult.
     */
    @FormUrlEncoded
    @POST("/api/Consult/userList")
    Observable<HttpResultEntity<UserConsult>> getUserYuyueConsult(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/api/Consult/serveList")
    Observable<HttpResultEntity<CoachNoUser>> getAllDatasConsult(@FieldMap Map<String, Object> map);


    //咨询用户的数据
    @FormUrlEncoded
    @POST("/api/Consult/indexUserList")
    Observable<HttpResultEntity<ConsultUserInfo>> getConsultUserData(@FieldMap Map<String, Object> map);

    /**
     * Pay/details is also declared by getVipOrderData with VipOrderInfo as data.
     */
    @FormUrlEncoded
    @POST("/api/Pay/details")
    Observable<HttpResultEntity<PayInfo>> getOrderPage(@FieldMap Map<String, Object> map);

    /**
     * senPay and senWXPay both post to Pay/goPay and differ only in reading data as a String or as
     * a WXPayInfo.
     */
    @FormUrlEncoded
    @POST("/api/Pay/goPay")
    Observable<HttpResultEntity<String>> senPay(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/api/Pay/goPay")
    Observable<HttpResultEntity<WXPayInfo>> senWXPay(@FieldMap Map<String, Object> map);

    //paying
    @FormUrlEncoded
    @POST("/api/Pay/details")
    Observable<HttpResultEntity<VipOrderInfo>> getVipOrderData(@FieldMap Map<String, Object> map);
    //applying
    @FormUrlEncoded
    @POST("/api/Pay/confirmOrder")
    Observable<HttpResultEntity<ConfirmOrderInfo>> confirmOrder(@FieldMap Map<String, Object> map);

    @Multipart
    @POST("/api/Person/ossUploadFile")
    Observable<HttpResultEntity<String>> uploadFile(@Part MultipartBody.Part file);

    /**
     * videoStart returns a StartVideoBean, while videoEnd on the next endpoint reads data as a
     * String.
     */
    @FormUrlEncoded
    @POST("/api/Tutor/videoStart")
    Observable<HttpResultEntity<StartVideoBean>> videoStart(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/api/Tutor/videoEnd")
    Observable<HttpResultEntity<String>> videoEnd(@FieldMap Map<String, Object> map);

    /**
     * addConsult and addTutor both post the map and read data as a String.
     */
    @FormUrlEncoded
    @POST("/api/Consult/addConsult")
    Observable<HttpResultEntity<String>> addConsult(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/api/Tutor/addTutor")
    Observable<HttpResultEntity<String>> addAppointmentInfo(@FieldMap Map<String, Object> map);

    //time
    @FormUrlEncoded
    @POST("/api/Consult/timeList")
    Observable<HttpResultEntity<Integer>> consultationTime(@FieldMap Map<String, Object> map);

    /**
     * Tutor/timeList; consultationTime and judgeTime both post to Consult/timeList with the same
     * Integer result.
     */
    @FormUrlEncoded
    @POST("/api/Tutor/timeList")
    Observable<HttpResultEntity<Integer>> judgeChooseTime(@FieldMap Map<String, Object> map);

    /**
     * Same path and types as consultationTime.
     */
    @FormUrlEncoded
    @POST("/api/Consult/timeList")
    Observable<HttpResultEntity<Integer>> judgeTime(@FieldMap Map<String, Object> map);

    /**
     * Consult and Tutor settiingOrderTime both read data as Object, leaving its shape to the
     * caller.
     */
    @FormUrlEncoded
    @POST("/api/Consult/settiingOrderTime")
    Observable<HttpResultEntity<Object>> setZxTime(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("/api/Tutor/settiingOrderTime")
    Observable<HttpResultEntity<Object>> setOrderTime(@FieldMap Map<String, Object> map);

    //time
    @FormUrlEncoded
    @POST("/api/Consult/getSettiingOrderTimeInfo")
    Observable<HttpResultEntity<TimeInfoBean>> getZxTimeInfo(@FieldMap Map<String, Object> map);

    /**
     * Tutor counterpart of getZxTimeInfo with the same TimeInfoBean payload.
     */
    @FormUrlEncoded
    @POST("/api/Tutor/getSettiingOrderTimeInfo")
    Observable<HttpResultEntity<TimeInfoBean>> getFdTimeInfo(@FieldMap Map<String, Object> map);

    /**
     * 获取订单时间
     *
     * @param type 1:预约导师 2:预约咨询师
     */
    @GET("/api/Tutor/availableTimeList")
    Observable<HttpResultEntity<List<OrderTimeBean>>> getOrderList(@Query("tutor_id") String tutor_id, @Query("type") int type);

    /**
     * @param type 1:预约导师 2:预约咨询师
     */
    @GET("/api/Consult/availableTimeList")
    Observable<HttpResultEntity<List<OrderTimeBean>>> getOrderZxList(@Query("consulter_id") String consulter_id, @Query("type") int type);

    /**
     * GET with no query; getVideoList below takes a uid and returns the same VideoListBean type.
     */
    @GET("/api/Video/index")
    Observable<HttpResultEntity<VideoListBean>> getAllVideoList();

    /**
     * The status int is always sent, since a primitive cannot be null.
     */
    @GET("/api/user_coupon/index")
    Observable<HttpResultEntity<CouponListBean>> getCouponList(@Query("status") int status);

    /**
     * Body-less POST whose data is an Integer; vipRenew below has the same shape.
     */
    @POST("/api/Vip/apply")
    Observable<HttpResultEntity<Integer>> vipApply();

    @POST("/api/Vip/renew")
    Observable<HttpResultEntity<Integer>> vipRenew();

    /**
     * A null uid is left out of the query string rather than sent as text.
     */
    @GET("/api/Video/videoList")
    Observable<HttpResultEntity<VideoListBean>> getVideoList(@Query("uid") String uid);



    /**
     * 发布视频动态
     *
     * @param ParamMap content，cover
     */
    @FormUrlEncoded
    @POST("/api/Video/publish")
    Observable<HttpResultEntity<Object>> publishVideo(@FieldMap Map<String, Object> ParamMap);

    /**
     * 获取用户信息
     */
    @GET("/api/User/detail")
    Observable<HttpResultEntity<UserDetailBean>> getUserDetail(@Query("uid") String user_id);

    /**
     * 视频动态详情
     *
     * @param ParamMap uid video_id
     */
    @FormUrlEncoded
    @POST("/api/Video/detail")
    Observable<HttpResultEntity<HomeVideoBean>> getVideoDetail(@FieldMap Map<String, Object> ParamMap);

    /**
     * 视频点赞
     *
     * @param params uid video_id
     */
    @FormUrlEncoded
    @POST("/api/Video/doLike")
    Observable<HttpResultEntity<Object>> doLike(@FieldMap Map<String, Object> params);

    /**
     * 视频关注
     *
     * @param params uid video_id
     */
    @FormUrlEncoded
    @POST("/api/Video/doAttention")
    Observable<HttpResultEntity<Object>> doAttention(@FieldMap Map<String, Object> params);

    /**
     * 发动态
     *
     * @param params content images video ye
     */
    @FormUrlEncoded
    @POST("/api/Topic/publish")
    Observable<HttpResultEntity<Object>> publishTopic(@FieldMap Map<String, Object> params);

    /**
     * 话题列表
     */
    @GET("/api/Topic/list")
    Observable<HttpResultEntity<TopicsBean>> getTopicList(@Query("page") int page);

    /**
     * 话题动态详情
     */
    @GET("/api/Topic/detail")
    Observable<HttpResultEntity<TopicsBean.DataBean>> getTopicDetail(@Query("topic_id") String topic_id);

    /**
     * 评论话题
     *
     * @param params topic_id (pid) uid content images video
     */
    @FormUrlEncoded
    @POST("/api/Topic/addComment")
    Observable<HttpResultEntity<Object>> addComment(@FieldMap Map<String, Object> params);

    /**
     * 详情评论列表
     *
     * @param params uid topic_id
     */
    @FormUrlEncoded
    @POST("/api/Topic/commentList")
    Observable<HttpResultEntity<CommentsBean>> getCommentList(@FieldMap Map<String, Object> params);

    /**
     * 删除评论
     */
    @GET("/api/Topic/deleteComment")
    Observable<HttpResultEntity<Object>> delComment(@Query("comment_id") String comment_id);

    /**
     * 删除说说
     */
    @GET("/api/Topic/delete")
    Observable<HttpResultEntity<Object>> delTopic(@Query("topic_id") String topic_id);

    /**
     * 测试题
     *
     * @param params level
     */
    @FormUrlEncoded
    @POST("/api/Test/details")
    Observable<HttpResultEntity<List<QuestionInfo.DataBean>>> getQuestions(@FieldMap Map<String, Object> params);

    /**
     *  测试数据问题提交
     */
    @FormUrlEncoded
    @POST("/api/Test/results")
    Observable<HttpResultEntity<CommitRes.DataBean>> commitQuestions(@FieldMap Map<String, Object> params);

    /**
     * 获取申请结果
     * @param role CoursePackages  课程包 consultant 咨询者 instructor 辅导员 student  学生 headmaster 校长
     */
    @GET("/api/Person/applyInfo")
    Observable<HttpResultEntity<ApplyInfoBean>> getApplyInfo(@Query("role") String role);


}
