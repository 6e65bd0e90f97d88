/*
 * A central table of server endpoint path constants, grouped by feature, plus a base address and
 * one absolute image address. Several constants hold the same path under different names, and
 * names ending in ZX pair with a Tutor twin under the Consult controller.
 */
package com.evretec.common.http;

/**
 * Holds only static final String constants, which Java inlines into callers at compile time, so a
 * changed value needs those callers recompiled.
 */
public class HttpParams {
    /**
     * No trailing slash here, because every relative path below begins with one; adding a slash
     * would give a double slash when the two are joined by plain concatenation.
     */
    public static final String BaseUrl="https://app.example";


    //登录注册
    public static final String LoginUrl="/api/Register/login";//密碼登入
    public static final String RegisterUrl="/api/Register/reg";//手机号登入注册
    public static final String RePassWord="/api/Register/rePwd";//重置密码
    public static final String GetTestCode="/api/Register/sendSms";//获取验证码
    public static final String TestCodeLogin="/api/Register/smsLogin";//短信登入


    //首页的数据
    public static final String HOMERTABS="/api/Familiar/classify";//推荐顶部tabs
    /**
     * Points at a different controller from HOMERECOMMEND, so the two are distinct endpoints, not
     * aliases.
     */
    public static final String NEWHOMERECOMMEND="/api/index_video/index";//最新首页底部推荐
    public static final String HOMERECOMMEND="/api/index/index";//首页推荐
    public static final String TABSINGLE="/api/index/floorOne";//首页单独类型下面的数据
    /**
     * Holds the same path as TABSINGLE; the two are separate constants, so changing one does not
     * update the other.
     */
    public static final String ALONETYPEDATA="/api/index/floorOne";//首页的类型切换
    /**
     * ALLVIDEOLIST and VIDEOLIST share the Video controller but name different actions.
     */
    public static final String ALLVIDEOLIST="/api/Video/index";//新的视频界面
    public static final String SEARCHDATAS="/api/index/search";//首页搜索
    public static final String DETAILS="/api/Book/details";//首页点击详情
    public static final String ADDCOLLECTION="/api/Book/addCollector";//添加删除收藏
    public static final String COLLECTIONS="/api/index/collector";//首页收藏
    public static final String EVALUTEAT="/api/Book/appraiseList";//首页评价
    public static final String ADDEVALUATE="/api/Book/addReply";//首页回复
    public static final String DOEVALUTEATACTION="/api/Book/commentLike";//首页评价点赞
    public static final String APPLYEVALUATE="/api/Book/addComment";//首页点击评论
    public static final String VIPAPPLY="/api/Vip/apply";//vip专区申请
    public static final String VIPRENEW="/api/Vip/renew";//会员专区续费
    public static final String VIDEOLIST="/api/Video/videoList";//视频专区
    public static final String FREELIST="/api/index/freelist";//免费专区
    public static final String LESSONLIST="/api/Course/userlist";//讲座列表
    public static final String MYLESSONLIST="/api/Course/mylist";//我的报名
    public static final String APPLY="/api/Course/apply";//讲座报名
    public static final String COACH="/api/Tutor/indexTutorList";//约教练&留学咨询数据
    public static final String USERCOACHDATAS="/api/Tutor/indexUserList";//用户首页约教练列表
    public static final String USERYUYUECOACH="/api/Tutor/userList";//用户首页约教练的预约列表
    public static final String CONSULTDATA="/api/Consult/indexConsultList";//咨询师留学列表
    public static final String CONSULTUSER="/api/Consult/indexUserList";//用户预约咨询师
    /**
     * This pair and several that follow mirror each other: one path under Consult and one under
     * Tutor, with the same action segment.
     */
    public static final String GETALLDATASCONSULT="/api/Consult/serveList";//咨询数据
    public static final String GETALLDATASCOACH="/api/Tutor/serveList";//教练预约数据
    public static final String USERYUYUECONSULT="/api/Consult/userList";//用户预约留学咨询师的
    public static final String JUDGETIME="/api/Tutor/timeList";//线下导师约上门，到店时间判定
    public static final String JUDGECONSULTTIME="/api/Consult/timeList";//咨询师上门和到店预约时间判定
    /**
     * FD names hold the Tutor path and ZX names the matching Consult path. The action segments are
     * kept exactly as spelled, and correcting the spelling would change which path is requested.
     */
    public static final String SETTINGTIMEURLFD="/api/Tutor/getSettiingOrderTimeInfo";//导师拿到设置时间的列表
    public static final String SETTINGTIMEURLZX="/api/Consult/getSettiingOrderTimeInfo";//咨询师拿到设置时间的列表
    public static final String SETTINGTORDERIMEFD="/api/Tutor/settiingOrderTime";//线下导师设置可预约时间
    public static final String SETTINGTORDERIMEZX="/api/Consult/settiingOrderTime";//线下咨询师设置可预约时间
    public static final String ADDCONSULT="/api/Consult/addConsult";//用户预约留学咨询提交
    /**
     * Identical to JUDGECONSULTTIME above, so both names request one path.
     */
    public static final String CONSULTATIONTIME="/api/Consult/timeList";//咨询师到店or上门留学判定

    //个人中心的数据
    public static final String CONFIRMORDER="/api/Pay/confirmOrder";//预约确认
    public static final String SENDPAY="/api/Pay/goPay";//支付按钮
    public static final String ORDERLIST="/api/Tutor/availableTimeList";//导师可预约时间列表
    public static final String ORDERLISTZX="/api/Consult/availableTimeList";//咨询师可预约时间列表
    public static final String ORDERPAGE="/api/Pay/details";//订单页面
    /**
     * Same path as ORDERPAGE, held under a second name.
     */
    public static final String VIPORDERDATA="/api/Pay/details";//vip订单页面

    public static final String COUPON = "/api/user_coupon/index"; //优惠券
    public static final String PERSONROLE = "/api/Person/role"; //获取申请资质的角色列表
    public static final String APPLICATIONFORQUALIFICATION = "/api/Person/apply"; //申请资质
    public static final String APPLYINFO = "/api/Person/applyInfo"; //获取申请资质信息
    public static final String COMMENTLIST="/api/Topic/commentList";//话题评论列表
    public static final String ADDCOMMENT="/api/Topic/addComment";//话题添加评论
    public static final String DELCOMMENT="/api/Topic/deleteComment";//删除评论
    public static final String DELHISTORY="/api/Book/delHistory";//删除历史记录

    public static final String ADDYUYUE="/api/Tutor/addTutor";//提交预约的
    public static final String HISTORYLIST="/api/index/history";//历史记录列表

    public static final String DELTOPIC="/api/Topic/delete";//删除话题
    public static final String DZACITON="/api/Book/addresourceLike";//点赞
    public static final String TOPICLIST="/api/Topic/list";//客户话题列表
    public static final String TOPICDETAIL="/api/Topic/detail";//客户话题详情
    public static final String PUBLISH="/api/Topic/publish";//话题发布

    public static final String GETMEINFO="/api/Person/information";//获取个人信息
    public static final String QINIUTOKEN="/api/Common/getQiniuToken";//获取七牛云token
    public static final String UploadFile="/api/Person/ossUploadFile";//上传图片
    public static final String PERSONEDIT="/api/Person/edit";//修改个人信息提交的
    public static final String DETAIL="/api/User/detail";//用户详情

    /**
     * Same path as GETMEINFO; either name requests the same endpoint.
     */
    public static final String PERSONINFORMATION="/api/Person/information";//获取个人数据的

    public static final String GETCODE="/api/Person/code";//获取二维码邀请的
    public static final String GETINVITE="/api/Person/invite";//获取邀请页面图片和文字
    public static final String GETHELP="/api/Person/help";//新手帮助

    public static final String FIND="/api/Discover/index";//发现

    //测试考试部分的数据
    public static final String EXERCISES="/api/Test/details";//试题数据
    public static final String COMMITEXERCISES="/api/Test/results";//提交数据

    public static final String VIDEODETAIL="/api/Video/detail";//视频详情
    public static final String DOLIKE="/api/Video/doLike";//视频点赞
    public static final String DOATTENTION="/api/Video/doAttention";//关注和取消关注视频
    public static final String PUBLISHVIDEO = "/api/Video/publish"; //视频发布

    public static final String VIDEOSTART = "/api/Tutor/videoStart"; //呼叫
    public static final String VIDEOEND = "/api/Tutor/videoEnd"; //客人主动挂断

    /**
     * An absolute address, unlike the relative paths above, so it must not be prefixed with
     * BaseUrl; it also uses plain http rather than https.
     */
    public static final String SHAREURL = "http://203.0.113.1/image/applogos.png";
}
