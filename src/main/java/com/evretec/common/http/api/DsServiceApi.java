/*
 * Client-side facade that turns plain Java arguments into calls on the DsService interface and
 * returns that interface's RxJava Observable of HttpResultEntity unchanged. A single instance,
 * reached through getInstance, uses the HttpApi held by ApiWrapper; each request method asks that
 * HttpApi for a DsService via create and calls exactly one service method. Most methods copy their
 * arguments into a fresh Map keyed by the server's parameter names, a few pass values straight
 * through, and upLoadFile wraps a File in a multipart part. Apart from the optional coupon and
 * parent keys and the gender code mapping, nothing is checked or transformed here, and this class
 * never subscribes to or handles errors from what it returns.
 */
package com.evretec.common.http.api;

import android.text.TextUtils;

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
import com.evretec.common.http.services.DsService;
import com.evretec.common.utils.StringUtils;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;

public class DsServiceApi extends ApiWrapper {


    /**
     * Private so that the only instance is the one SingleTonHoler creates; super() fetches the
     * shared HttpApi into httpApi.
     */
    private DsServiceApi(){super();}

    /**
     * Holder-class idiom: the JVM initializes this nested class, and so builds INSTANCE, only on
     * the first getInstance call, and class initialization runs once even when several threads
     * make that first call together.
     */
    private static class SingleTonHoler{
        private static  DsServiceApi INSTANCE = new DsServiceApi();
    }

    /**
     * Returns the same DsServiceApi on every call, since INSTANCE is assigned only in the holder's
     * static initializer.
     */
    public static DsServiceApi getInstance(){
        return SingleTonHoler.INSTANCE;
    }
//==============================================首页列表===========================================================

    /**
     *首页数据
     * @return
     */
    public Observable<HttpResultEntity<CommonInfo.Data>> getHomeRecommend(){
        // Each request method calls httpApi.create(DsService.class) at call time; this class keeps
        // no DsService of its own, so every request goes through whatever create returns.
        return httpApi.create(DsService.class).getHomeRecommend();
    }

    /**
     * 新首页
     * @return
     */
    public Observable<HttpResultEntity<NewHomeData>> getNewHomeRecommend(){
        return httpApi.create(DsService.class).getNewHomeRecommend();
    }

    /**
     * tab切换的数据
     * @return
     */
    public Observable<HttpResultEntity<List<HomeTableInfo.DataBean>>> getHomeTabs(){
        return  httpApi.create(DsService.class).getHomeTabs();
    }


    /**
     * 其他几个tab的相关数据
     * @param cid 请求的分类ID默认是1 5 6 7 8 （MP3 课程 测试 说）
     * @param Page
     * @return
     */
    public Observable<HttpResultEntity<ItemInfo.Data>> getAloneTypeDatas(String cid,String Page){
        // Keys are the parameter names the service receives, and the value of Page goes under
        // lower-case "page". A HashMap keeps no key order, so nothing may depend on parameter
        // order. Example: cid "5" and Page "2" give {cid=5, page=2}.
        Map<String, Object> data = new HashMap<>();
        data.put("cid",cid);
        data.put("page",Page);
        return httpApi.create(DsService.class).getAloneTypeDatas(data);
    }

    /**
     * 得到试题开始答题
     * @param resource_id  资源id
     * @return
     */
    public Observable<HttpResultEntity<List<QuestionInfo.DataBean>>> getQuestions(String resource_id){

        // Values are put as given: a null resource_id still creates a "resource_id" entry, because
        // HashMap accepts null values.
        Map<String,Object> data = new HashMap<>();
        data.put("resource_id",resource_id);
        return httpApi.create(DsService.class).getQuestions(data);
    }

    /**
     * 提交答案
     * @param result
     * @return
     */
    public Observable<HttpResultEntity<CommitRes.DataBean>> commitQuestions(String result){
        Map<String,Object> data = new HashMap<>();
        data.put("result",result);
        return httpApi.create(DsService.class).commitQuestions(data);
    }

    /**
     * 个人信息
     * @return
     */
    public Observable<HttpResultEntity<PersonalInfo>> getPersonalInfo(){
        return httpApi.create(DsService.class).getPersonalInfo();
    }

    /**
     * 每周免费课程
     * @return
     */
    public Observable<HttpResultEntity<FreeInfo>> getFreeListDatas(String page){
        Map<String,Object> data = new HashMap<>();
        data.put("page",page);
        // page stays a String and no default is filled in, so the caller decides the first page
        // number.
        return  httpApi.create(DsService.class).getFreeListDatas(data);
    }

    /**
     * 所有分类（除首页）的历史记录
     * @param page
     * @return
     */
    public Observable<HttpResultEntity<HistroyListInfo>> getHistroyList(String page){
        Map<String,Object> data = new HashMap<>();
        data.put("page",page);
        return httpApi.create(DsService.class).getHistroyList(data);
    }

    /**
     * 单个type的数据（）
     * @param page
     * @param cid
     * @return
     */
    public Observable<HttpResultEntity<TabTypeInfo>> getSinleType(String page,String cid){
        Map<String,Object> data = new HashMap<>();
        data.put("page",page);
        data.put("cid",cid);
        // Uses the same two keys as getAloneTypeDatas; the two methods differ only in which
        // DsService method receives the map and in the result type.
        return httpApi.create(DsService.class).getSinleType(data);
    }

    /**
     * 获取收藏列表
     * @param page
     * @return
     */
    public Observable<HttpResultEntity<CollectionInfo>> getCollectionDatas(String page){
        Map<String,Object> data = new HashMap<>();
        data.put("page",page);

        return httpApi.create(DsService.class).getCollectionDatas(data);
    }

    /**
     * 获取已预约的咨询教练的信息
     * @return
     */
    public Observable<HttpResultEntity<CoachUserInfo>> getUserCoachDatas(){

        return httpApi.create(DsService.class).getUserCoachDatas();
    }

    /**
     * 收藏or取消
     * @param resource_id
     * @return
     */
    public Observable<HttpResultEntity<String>> doCollectionActiion(String resource_id){
        Map<String,Object> data = new HashMap<>();
        data.put("resource_id",resource_id);
        // doCollectionActiion and doDzActiion build identical one-entry maps; only the service
        // method called differs.
        return httpApi.create(DsService.class).doCollectionActiion(data);
    }

    /**
     * 点赞
     * @param resource_id
     * @return
     */
    public Observable<HttpResultEntity<String>> doDzActiion(String resource_id){
        Map<String,Object> data = new HashMap<>();
        data.put("resource_id",resource_id);
        return httpApi.create(DsService.class).doDzActiion(data);
    }

    /**
     * 删除历史记录
     * @param history_id
     * @return
     */
    public Observable<HttpResultEntity<Boolean>> delHistory(String history_id){
        Map<String,Object> data = new HashMap<>();
        data.put("history_id",history_id);
        return httpApi.create(DsService.class).delHistory(data);
    }

    /**
     *详情页
     * @param resource_id
     * @return
     */
    public Observable<HttpResultEntity<ShowDetailInfo>> getDetails( String  resource_id){
        Map<String,Object> data = new HashMap<>();
        data.put("resource_id",resource_id);
        return  httpApi.create(DsService.class).getDetails(data);
    }

    /**
     * 获取教练列表(预约)
     * @param tutor_type
     * @return
     */
    public Observable<HttpResultEntity<CoachInfo>> getCoachData(String tutor_type){
        Map<String,Object> data = new HashMap<>();
        data.put("tutor_type",tutor_type);
       return  httpApi.create(DsService.class).getCoachData(data);
    }

    /**
     * 得到课程表的数据（点击标签）
     * @return
     */
    public Observable<HttpResultEntity<LessonInfo>>  getLessonList(){
        return  httpApi.create(DsService.class).getLessonList();
    }

    /**
     * 获取评论信息
     * @param resource
     * @param page
     * @return
     */
    public Observable<HttpResultEntity<ServerEvaluateInfo>> getEvaluateDatas(String resource,String page){
        Map<String,Object> data = new HashMap<>();
        // The parameter is named resource, but the key is "resource_id", the same key that
        // getDetails and doCollectionActiion send.
        data.put("resource_id",resource);
        data.put("page",page);
        return httpApi.create(DsService.class).getEvaluateDatas(data);
    }

    /**
     * 为评论点赞
     * @param discuss_id
     * @return
     */
    public Observable<HttpResultEntity<String>> doEvaluateDz(String discuss_id){
        Map<String,Object> data = new HashMap<>();
        data.put("discuss_id",discuss_id);
        return httpApi.create(DsService.class).doEvaluateDz(data);
    }

    /**
     * 评论
     * @param resource_id
     * @param content
     * @return
     */
    public Observable<HttpResultEntity<Integer>> doApplyEvaluate(String resource_id,String content){
        Map<String,Object> data = new HashMap<>();
        data.put("resource_id",resource_id);
        data.put("content",content);
        return  httpApi.create(DsService.class).doApplyEvaluate(data);
    }

    /**
     * 回复评论
     * @param resource_id
     * @param disscuss_id
     * @param content
     * @return
     */
    public Observable<HttpResultEntity<Integer>> doReplayEvaluate(String resource_id,String disscuss_id,String content){
        Map<String,Object> data = new HashMap<>();
        data.put("resource_id",resource_id);
        // This key is spelled "disscuss_id", while doEvaluateDz sends "discuss_id". Each literal
        // is the key that goes out, so editing either one changes its request.
        data.put("disscuss_id",disscuss_id);
        data.put("content",content);
        return  httpApi.create(DsService.class).doReplayEvaluate(data);
    }

    /**
     * 预约时判断教练时间
     * @param counselor_id 教练id
     * @param daytime 预约的时间
     * @return
     */
    public Observable<HttpResultEntity<Integer>> judgeChooseTime(String counselor_id,String daytime){
        Map<String,Object> data = new HashMap<>();
        // judgeChooseTime sends the id as counselor_id, while consultationTime and judgeTime send
        // consulter_id with the same daytime key. The three differ only in that key and in the
        // service method.
        data.put("counselor_id",counselor_id);
        data.put("daytime",daytime);
        return httpApi.create(DsService.class).judgeChooseTime(data);
    }

    /**
     * 预约前时间排查
     * @param consulter_id
     * @param daytime
     * @return
     */
    public Observable<HttpResultEntity<Integer>> consultationTime(String consulter_id,String daytime){
        Map<String,Object> data = new HashMap<>();
        data.put("consulter_id",consulter_id);
        data.put("daytime",daytime);
        return httpApi.create(DsService.class).consultationTime(data);
    }

    /**
     * 添加预约信息
     * @param counselor_id 教练id（咨询时不传）
     * @param subscribe_time 预约的时间
     * @param tutor_type 预约的什么课程（预约时不传）
     * @return
     */
    public Observable<HttpResultEntity<String>> addAppointmentInfo(String counselor_id,String subscribe_time,String tutor_type){
        Map<String,Object> data = new HashMap<>();
        // All three keys are always put, even when an argument is null, so the map carries a null
        // value rather than leaving the key out. confirmOrder and senPay instead omit an empty
        // coupon_id.
        data.put("counselor_id",counselor_id);
        data.put("subscribe_time",subscribe_time);
        data.put("tutor_type",tutor_type);
        return httpApi.create(DsService.class).addAppointmentInfo(data);
    }

    /**
     * 获取支付宝支付信息
     * @param order_id
     * @return
     */
    public Observable<HttpResultEntity<PayInfo>> getOrderPage(String order_id) {
        Map<String,Object> data = new HashMap<>();
        data.put("order_id",order_id);
        return httpApi.create(DsService.class).getOrderPage(data);
    }

    /**
     * 验证优惠券、积分抵扣
     * @param order_id
     * @return
     */
    public Observable<HttpResultEntity<ConfirmOrderInfo>> confirmOrder(String order_id,String is_score,String coupon_id) {
        Map<String,Object> data = new HashMap<>();
        data.put("order_id",order_id);
        data.put("is_score",is_score);//是否启用积分抵扣 1启用 0不启用
        // Without braces, this if guards only the next put. coupon_id is added only when
        // StringUtils.isEmpty reports it non-empty, so a blank coupon sends no key at all. The
        // return below runs in either case.
        if (!StringUtils.isEmpty(coupon_id))
        data.put("coupon_id",coupon_id);
        // 优惠券ID
        return httpApi.create(DsService.class).confirmOrder(data);
    }

    /**
     * 发送支付宝支付请求
     * @param order_id
     * @return
     */
    public Observable<HttpResultEntity<String>> senPay(String order_id,String pay_type,String coupon_id) {
        Map<String,Object> data = new HashMap<>();
        data.put("order_id",order_id);
        data.put("pay_type",pay_type);
        // Same optional coupon rule as confirmOrder: the key appears only for a non-empty
        // coupon_id. senWXPay takes no coupon and sends only order_id and pay_type.
        if (!StringUtils.isEmpty(coupon_id))
            data.put("coupon_id",coupon_id);// 优惠券ID
        return httpApi.create(DsService.class).senPay(data);
    }

    /**
     * 发送微信支付请求
     * @param order_id
     * @return
     */
    public Observable<HttpResultEntity<WXPayInfo>> senWXPay(String order_id,String pay_type) {
        Map<String,Object> data = new HashMap<>();
        data.put("order_id",order_id);
        data.put("pay_type",pay_type);
        return httpApi.create(DsService.class).senWXPay(data);
    }
    /**
     * 获取邀请码
     * @return
     */
    public Observable<HttpResultEntity<String>> getCode() {
        return  httpApi.create(DsService.class).getCode();
    }

    /**
     * 获取帮助中心数据
     * @return
     */
    public Observable<HttpResultEntity<List<HelpInfo>>> getHelp() {
        return  httpApi.create(DsService.class).getHelp();
    }

    /**
     * 邀请奖励详情
     * @return
     */
    public Observable<HttpResultEntity<InviteInfo>> getInvite() {
        return  httpApi.create(DsService.class).getInvite();
    }
    /**
     * 我的界面
     * @return
     */
    public Observable<HttpResultEntity<MeInfo>> getMeInfo() {

        return  httpApi.create(DsService.class).getMeInfo();
    }

    /**
     * 申请往期课程
     * @param course_id
     * @return
     */
    public Observable<HttpResultEntity<String>> doApply(String course_id) {
        Map<String,Object> data = new HashMap<>();
        data.put("course_id",course_id);
        return  httpApi.create(DsService.class).doApply(data);
    }

    /**
     * 发现数据
     * @return
     */
    public Observable<HttpResultEntity<FindInfo>> getFindData(String page) {
        Map<String,Object> data = new HashMap<>();
        data.put("page",page);
        return  httpApi.create(DsService.class).getFindData(data);
    }

    /**
     * 视频开始
     * @param room_id
     * @param role
     * @return
     */
    public Observable<HttpResultEntity<StartVideoBean>> videoStart(String room_id,String role) {
        Map<String,Object> data = new HashMap<>();
        data.put("room_id",room_id);
        // videoStart and videoEnd send the same room_id and role pair; only the service method and
        // the result type differ.
        data.put("role",role);
        return  httpApi.create(DsService.class).videoStart(data);
    }

    /**
     * 视频结束
     * @param room_id
     * @param role
     * @return
     */
    public Observable<HttpResultEntity<String>> videoEnd(String room_id,String role) {
        Map<String,Object> data = new HashMap<>();
        data.put("room_id",room_id);
        data.put("role",role);
        return  httpApi.create(DsService.class).videoEnd(data);
    }
    /**
     * 获取咨询师列表
     *  @param  consult_type
     * @return
     */

    public Observable<HttpResultEntity<ConsultInstructorInfo>> getConsultDatas(int consult_type) {
        Map<String,Object> data = new HashMap<>();
        // consult_type is stored as an Integer, not a String, so the map's values mix types;
        // addConsult does the same.
        data.put("consult_type",consult_type);
        return  httpApi.create(DsService.class).getConsultDatas(data);
    }

    /**
     * 获取预约人信息
     *  @param  register_name
     *  @param  gender
     *  @param  citys
     * @return
     */
    public Observable<HttpResultEntity<ConsultUserInfo>> getConsultUserData( String  register_name ,String gender ,String citys) {
        Map<String,Object> data = new HashMap<>();
        data.put("register_name",register_name);
        // There are three cases. A non-empty value other than "男" and "女" is sent unchanged, "男"
        // becomes "0", "女" becomes "1", and null or "" leaves the gender key out entirely.
        // Example: "男" sends gender=0, "1" sends gender=1, and "" sends nothing.
        if(!TextUtils.isEmpty(gender) && !"男".equals(gender) && !"女".equals(gender)){
            data.put("gender",gender);
        }else{
            if ("男".equals(gender)){
                data.put("gender","0");
            }else if ("女".equals(gender)){
                data.put("gender","1");
            }
        }

        // register_name and citys are put whatever their value, unlike gender.
        data.put("citys",citys);
        return  httpApi.create(DsService.class).getConsultUserData(data);
    }

    /**
     * 预约时判断时间
     * @param consulter_id
     * @param daytime
     * @return
     */
    public Observable<HttpResultEntity<Integer>> judgeTime(String consulter_id,String daytime) {
        Map<String,Object> data = new HashMap<>();
        data.put("consulter_id",consulter_id);
        data.put("daytime",daytime);
        return  httpApi.create(DsService.class).judgeTime(data);
    }

    /**
     * 实际预约
     * @param consulter_id
     * @param consult_type
     * @param subscribe_time
     * @return
     */
    public Observable<HttpResultEntity<String>> addConsult( String consulter_id, int consult_type, String subscribe_time) {
        Map<String,Object> data = new HashMap<>();
        data.put("consulter_id",consulter_id);
        data.put("consult_type",consult_type);
        data.put("subscribe_time",subscribe_time);
        return  httpApi.create(DsService.class).addConsult(data);

    }

    /**
     * 修改的个人信息
     * @param head_img      头像
     * @param register_name 昵称
     * @param pwd           密码
     * @param gender        性别
     * @param age           年龄
     * @param province         省份
     * @param city          城市
     * @param bb_age        宝宝年龄
     * @param bb_gender     宝宝性别
     * @return
     */
    public Observable<HttpResultEntity<Integer>> personEdit( String head_img, String register_name, String pwd, String gender
    ,String age,String province,String city,String bb_age,String bb_gender) {

        // A LinkedHashMap keeps insertion order, so iterating this map yields register_name first
        // and head_img last, even though head_img is the first parameter. All nine keys are always
        // present, and a null argument becomes a null value rather than a missing key.
        Map<String,Object> data = new LinkedHashMap<>();
        data.put("register_name",register_name);
        data.put("pwd",pwd);
        data.put("gender",gender);
        data.put("age",age);
        data.put("province",province);
        data.put("city",city);
        data.put("bb_age",bb_age);
        data.put("bb_gender",bb_gender);
        data.put("head_img",head_img);
        return  httpApi.create(DsService.class).personEdit(data);

    }

    /**
     * 获取预约通过的教练
     *  @param  page
     * @return
     */
    public Observable<HttpResultEntity<UserCoach>> getUserYuyueCoach(String page) {
        // getUserYuyueCoach, getUserYuyueConsult, getAllDatasCoach and getAllDatasConsult each
        // send only a page entry; the last two share the CoachNoUser result type.
        Map<String,Object> data = new HashMap<>();
        data.put("page",page);
        return  httpApi.create(DsService.class).getUserYuyueCoach(data);
    }

    /**
     * 获取预约通过的咨询师
     *  @param  page
     * @return
     */
    public Observable<HttpResultEntity<UserConsult>> getUserYuyueConsult(String page) {
        Map<String,Object> data = new HashMap<>();
        data.put("page",page);
        return  httpApi.create(DsService.class).getUserYuyueConsult(data);
    }

    /**
     * 所有的教练列表
     *  @param  page
     * @return
     */
    public Observable<HttpResultEntity<CoachNoUser>>  getAllDatasCoach(String page) {
        Map<String,Object> data = new HashMap<>();
        data.put("page",page);
        return  httpApi.create(DsService.class).getAllDatasCoach(data);
    }

    /**
     * 所有的咨询师列表
     *  @param  page
     * @return
     */
    public Observable<HttpResultEntity<CoachNoUser>>  getAllDatasConsult(String page) {
        Map<String,Object> data = new HashMap<>();
        data.put("page",page);
        return  httpApi.create(DsService.class).getAllDatasConsult(data);
    }

    /**
     * 申请资质接口
     *  @param  imgs
     *  @param   role 申请的角色英文
     *  @param  requirementInfo 照片等信息
     *  @param  type 请求类型 1返回成功 0返回失败
     * @return
     */
    public Observable<HttpResultEntity<Boolean>>  applicationForQualification(String imgs,String role,String requirementInfo,int type) {
        Map<String,Object> data = new HashMap<>();
        data.put("imgs",imgs);
        data.put("role",role);
        // The key sent is "requement_info", not the parameter's name; changing the literal changes
        // the request key.
        data.put("requement_info",requirementInfo);
        // type is boxed to an Integer and sent as given; this method does not limit it to the
        // values named in the Javadoc.
        data.put("type",type);
        return  httpApi.create(DsService.class).applicationForQualification(data);
    }

    /**
     * 得到人的角色信息
     * @return
     */
    public Observable<HttpResultEntity<PersonRoleInfo>>  getPersonRole() {
        return  httpApi.create(DsService.class).getPersonRole();
    }

    /**
     * 搜索数据
     * @param page
     * @return
     */
    public Observable<HttpResultEntity<SearchInfo>>  getSearchDatas(String page,String bookname) {
        Map<String,Object> data = new HashMap<>();
        data.put("page",page);
        // bookname is put even when null or empty, so an empty search still sends the key.
        data.put("bookname",bookname);
        return  httpApi.create(DsService.class).getSearchDatas(data);
    }

    /**
     * 开通vip 申请
     *
     * @return
     */
    public Observable<HttpResultEntity<Integer>>  vipApply() {
        return  httpApi.create(DsService.class).vipApply();
    }

    /**
     * 获取vip订单信息
     *
     * @return
     */
    public Observable<HttpResultEntity<VipOrderInfo>>  getVipOrderInfo(Integer order_id) {
        Map<String,Object> data = new HashMap<>();
        // order_id is an Integer and may be null; HashMap stores the null under "order_id". The
        // service method called is getVipOrderData, not one named like this wrapper.
        data.put("order_id",order_id);
        return  httpApi.create(DsService.class).getVipOrderData(data);
    }

    /**
     *我的课程列表
     *
     * @return
     */
    public Observable<HttpResultEntity<MyLessonListInfo>>  getMyLessonList(Integer page) {
        Map<String,Object> data = new HashMap<>();
        // page here is an Integer, while most list calls take a String page and getCommentList
        // takes an int. Each is put into the map in its own type.
        data.put("page",page);
        return  httpApi.create(DsService.class).getMyLessonList(data);
    }

    /**
     * 付费课程续费申请
     *
     * @return
     */
    public Observable<HttpResultEntity<Integer>>  vipRenew() {
        return  httpApi.create(DsService.class).vipRenew();
    }
    /**
     * 获取分段时间列表信息(通过type)
     * @param type
     * @return
     */
    public Observable<HttpResultEntity<TimeInfoBean>>  getFdTimeInfo(int type) {
        Map<String,Object> data = new HashMap<>();
        data.put("type",type);
        // getFdTimeInfo and getZxTimeInfo build the same single-entry map; only the DsService
        // method that receives it differs.
        return  httpApi.create(DsService.class).getFdTimeInfo(data);
    }

    /**
     * 设置预约time
     * @param times 时间字符串 逗号拼接
     * @param type 预约类型:1付费课程教练,2每周课程教练,3付费课程咨询师,4每周课程咨询师
     * @param week
     * @return
     */
    public Observable<HttpResultEntity<Object>>  setOrderTime(String times, int type,int week) {
        Map<String,Object> data = new HashMap<>();
        data.put("times",times);
        data.put("type",type);
        data.put("week",week);
        // setOrderTime and setZxTime send identical three-key maps, with type and week as
        // Integers; times is the caller's already-joined string, not a list.
        return  httpApi.create(DsService.class).setOrderTime(data);
    }

    /**
     * 获取分段时间列表信息(通过type)
     * id 和预约同一套接口，type 3和4
     * @param type
     * @return
     */
    public Observable<HttpResultEntity<TimeInfoBean>>  getZxTimeInfo(int type) {
        Map<String,Object> data = new HashMap<>();
        data.put("type",type);
        return  httpApi.create(DsService.class).getZxTimeInfo(data);
    }

    /**
     * 设置预约time
     * @param times 时间字符串 逗号拼接
     * @param type 预约类型:1付费课程教练,2每周课程教练,3付费课程咨询师,4每周课程咨询师
     * @param week
     * @return
     */
    public Observable<HttpResultEntity<Object>>  setZxTime(String times, int type,int week) {
        Map<String,Object> data = new HashMap<>();
        data.put("times",times);
        data.put("type",type);
        data.put("week",week);
        return  httpApi.create(DsService.class).setZxTime(data);
    }

    /**
     * 我的界面预约列表
     * @param type 1教务预约，2 咨询预约
     * @param times 时间
     * @return
     */
    public Observable<HttpResultEntity<List<OrderTimeBean>>>  getOrderList(String times, int type) {
     // No map is built: times and type are passed straight to the service method in the order
     // declared here.
     return  httpApi.create(DsService.class).getOrderList(times,type);
    }


    /**
     * 我的界面咨询列表
     * @param type 1教务预约，2 咨询预约
     * @param times 时间
     * @return
     */
    public Observable<HttpResultEntity<List<OrderTimeBean>>>  getOrderZxList(String times, int type) {
        return  httpApi.create(DsService.class).getOrderZxList(times,type);
    }


    /**
     * 获取优惠券列表
     * @param status 優惠券狀態：1已使用，0未使用，-1已過期
     * @return
     */
    public Observable<HttpResultEntity<CouponListBean>>  getCouponList(int status) {
        // status goes directly to the service as an int, unchecked against the values listed
        // above.
        return  httpApi.create(DsService.class).getCouponList(status);
    }
    /**
     * 获取申请信息
     * @param type
     * @return
     */
    public Observable<HttpResultEntity<ApplyInfoBean>>  getApplyInfo(String type) {
        return  httpApi.create(DsService.class).getApplyInfo(type);
    }

    /**
     * 发布话题
     * @param content
     * @return
     */
    public Observable<HttpResultEntity<Object>> publishTopic( String content) {
        Map<String,Object> data = new HashMap<>();
        data.put("content",content);
        return  httpApi.create(DsService.class).publishTopic(data);
    }

    /**
     * 话题列表
     * @param page
     * @return
     */
    public Observable<HttpResultEntity<TopicsBean>> getTopicList( int page) {
        // getTopicList, getTopicDetail, delComment, delTopic, getUserDetail and getVideoList pass
        // their single argument straight through, with no map.
        return  httpApi.create(DsService.class).getTopicList( page);
    }

    /**
     * 话题详情
     * @param id
     * @return
     */
    public Observable<HttpResultEntity<TopicsBean.DataBean>> getTopicDetail( String id) {
        return  httpApi.create(DsService.class).getTopicDetail( id);
    }

    /**
     * 发布评论
     * @param topicId
     * @param content
     * @param parentId
     * @return
     */
    public Observable<HttpResultEntity<Object>>  addComment(String topicId,String content,String parentId) {
        Map<String,Object> data = new HashMap<>();
        data.put("topic_id",topicId);
        data.put("content",content);
        // parent_id is added only for a non-empty parentId, so a call without one sends just
        // topic_id and content.
        if(!StringUtils.isEmpty(parentId)){
            data.put("parent_id",parentId);
        }
        return  httpApi.create(DsService.class).addComment(data);
    }

    /**
     * 评论列表
     * @param topicId
     * @param page
     * @return
     */
    public Observable<HttpResultEntity<CommentsBean>>  getCommentList(String topicId, int page) {
        Map<String,Object> data = new HashMap<>();
        data.put("topic_id",topicId);
        // page goes in as an Integer, next to the String topic_id.
        data.put("page",page);
        return httpApi.create(DsService.class).getCommentList(data);
    }

    /**
     * 删除评论
     * @param id
     * @return
     */
    public Observable<HttpResultEntity<Object>>  delComment(String id) {
        return httpApi.create(DsService.class).delComment(id);
    }

    /**
     * 删除话题
     * @param id
     * @return
     */
    public Observable<HttpResultEntity<Object>> delTopic(String id) {
        return httpApi.create(DsService.class).delTopic(id);
    }

    /**
     * 获取七牛token
     * @return
     */
    public Observable<HttpResultEntity<QiNiuTokenBean>> getQiNiuToken() {
        return httpApi.create(DsService.class).getQiNiuToken();
    }

    /**
     * 发布视频
     * @param title
     * @param cover
     * @param videoUrl
     * @return
     */
    public Observable<HttpResultEntity<Object>> publishVideo(String title ,String cover,String videoUrl) {
        Map<String,Object> data = new HashMap<>();
        data.put("title",title);
        data.put("cover",cover);
        // videoUrl goes under the snake_case key "video_url", in the same style as the other maps'
        // keys.
        data.put("video_url",videoUrl);

        return httpApi.create(DsService.class).publishVideo(data);
    }

    /**
     * 用户详情
     * @param tutor_id
     * @return
     */
    public Observable<HttpResultEntity<UserDetailBean>> getUserDetail(String tutor_id) {
        return httpApi.create(DsService.class).getUserDetail(tutor_id);
    }

    /**
     * 用户视频列表
     * @param user_id
     * @return
     */
    public Observable<HttpResultEntity<VideoListBean>> getVideoList(String user_id) {
        return httpApi.create(DsService.class).getVideoList(user_id);
    }

    /**
     * 关注
     * @param tutor_id
     * @return
     */
    public Observable<HttpResultEntity<Object>> doAttention(String tutor_id) {
        Map<String,Object> data = new HashMap<>();
        data.put("tutor_id",tutor_id);

        return httpApi.create(DsService.class).doAttention(data);
    }

    /**
     首页小红心
     * @param id
     * @return
     */
    public Observable<HttpResultEntity<Object>> doLike(String id) {
        Map<String,Object> data = new HashMap<>();
        data.put("id",id);

        return httpApi.create(DsService.class).doLike(data);
    }

    /**
     * 首页视频列表
     * @return
     */
    public Observable<HttpResultEntity<VideoListBean>> getAllVideoList() {

        return httpApi.create(DsService.class).getAllVideoList();
    }

    /**
     * 视频详情
     * @param id
     * @return
     */
    public Observable<HttpResultEntity<HomeVideoBean>> getVideoDetail( String id) {
        Map<String,Object> data = new HashMap<>();
        data.put("id",id);
        // getVideoDetail wraps its id in a map under "id", while getTopicDetail passes its id
        // directly.
        return httpApi.create(DsService.class).getVideoDetail(data);

    }


    //===========================================我的===========================================================
    /**
     * 密码登录
     *
     */
    public Observable<HttpResultEntity<LoginBean>> toLogin(String logmobile, String password){

        Map<String,Object> data = new HashMap<>();
        // Both values are put as received, with no trimming or checks in this method.
        data.put("logmobile",logmobile);
        data.put("password",password);
        return httpApi.create(DsService.class).toLogin(data);
    }


    /**
     * 动态码登录
     *
     */
    public Observable<HttpResultEntity<LoginBean>> toTestCodeLogin(String logmobile, String code){

        Map<String,Object> data = new HashMap<>();
        // toTestCodeLogin shares the logmobile key with toLogin and getTestCode, but toRegister
        // sends the number under "mobile".
        data.put("logmobile",logmobile);
        data.put("code",code);
        return httpApi.create(DsService.class).toTestCodeLogin(data);
    }

    /**
     * 用户注册
     * @param mobile
     * @param password
     * @param code
     * @return
     */
    public Observable<HttpResultEntity<LoginBean>> toRegister( String mobile , String password, String  code){
        Map<String,Object> data = new HashMap<>();
        data.put("mobile",mobile);
        data.put("password",password);
        data.put("code",code);
        return  httpApi.create(DsService.class).toRegister(data);
    }

    /**
     * 获取短信验证码
     * @param logmobile
     * @param event
     * @return
     */
    public Observable<HttpResultEntity<Boolean>> getTestCode( String logmobile ,String event){
        Map<String,Object> data = new HashMap<>();
        data.put("logmobile",logmobile);
        // event is passed through unchanged; this method does not restrict its values.
        data.put("event",event);
        return httpApi.create(DsService.class).getTestCode(data);
    }

    /**
     * 找回密码
     * @param logmobile
     * @param password
     * @param code
     * @return
     */
    public Observable<HttpResultEntity<String>> rePassWord(String logmobile, String password, String code){
        Map<String,Object> data = new HashMap<>();
        // Sends the same three values as toRegister, but keyed logmobile instead of mobile.
        data.put("logmobile",logmobile);
        data.put("password",password);
        data.put("code",code);
        return httpApi.create(DsService.class).rePassWord(data);
    }

    /**
     * 图片上传
     * @param file
     * @return
     */
    public Observable<HttpResultEntity<String>> upLoadFile (File file) {
        // OkHttp's RequestBody.create(MediaType, File) reads the file only when the body is
        // written, so a missing or unreadable file fails when the request is sent, not here; a
        // null file throws at once.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // The multipart field name is "file", and the filename sent is file.getName(), the last
        // path component only; this part is the single argument uploadFile receives.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), fileBody);

        return httpApi.create(DsService.class).uploadFile(filePart);
    }

}
