/*
 * Holds the app's server endpoint addresses as public static strings, most built by appending a
 * path to URL_COMM when the class initializes. The fields are not final and each derived value is
 * computed once at class load, so assigning a new URL_COMM later leaves every derived field
 * pointing at the old base. Callers append their own query text; LocationService, for instance,
 * adds ?checkinfo=...&userid=... to URL_UPLOADLATLNG. Several pairs resolve to identical
 * addresses: URL_REGISTER and URL_CHECKCODE, URL_USERDATA and URL_GETUSERINFO, URL_USINGBIKE and
 * URL_GETRECORDINFO, and URL_MEMBERSHIP and URL_CHECK_MEMBERSHIP.
 */
package com.az.tutu.url;

/**
 * Static initializers run in textual order, and Java rejects a simple-name reference to a field
 * declared later, so URL_COMM and URL_ALIPAY_TOP must stay above the fields built from them.
 */
public class HttpURL {


    /**
     * Base for the API; it ends in a slash because every derived field appends its path with no
     * separator, as URL_RING does with URL_COMM + "locks/Sound".
     */
    public static String URL_COMM                           =       "http://203.0.113.8:1010/api/";
    /**
     * Server root without the api segment; within this class only the two Alipay notify fields use
     * it, so they resolve outside the api path that URL_COMM adds.
     */
    public static String URL_ALIPAY_TOP 					=       "http://203.0.113.8:1010/";
    /**
     * Ends with the tel= query key, so a caller must append the phone number directly to complete
     * the address.
     */
    public static String URL_H5FEEDBACK                     =       "http://203.0.113.8:8000/index.php?m=mobile&c=board&a=index&tel=";
    /**
     * This page and the next are static HTML files on a different port from the API, so they are
     * not built from URL_COMM.
     */
    public static String URL_GOTOHTML5LOGIN                 =       "http://203.0.113.8:8000/9M_login.html";
    public static String URL_GOTOHTML5RULE                  =       "http://203.0.113.8:8000/9M_guanyu.html";
    /**
     * Resolves to exactly the same address as URL_CHECK_MEMBERSHIP further down, since both append
     * accounts/CheckMemberShip to URL_COMM.
     */
    public static String URL_MEMBERSHIP = URL_COMM + "accounts/CheckMemberShip";


    // 获取验证码
    public static String URL_GETCODE                    =       URL_COMM + "sms/SendSmsMsg";
    // 询问广告展示否
    public static String URL_GETSHOWAD                  =       URL_COMM + "Advertisement/GetIsShow";
    // 获取广告
    public static String URL_GETSHOWADONE               =       URL_COMM + "Advertisement/QueryHomeAdvertisePage";
    // 获取广告
    public static String URL_GETSHOWADTWO               =       URL_COMM + "Advertisement/QueryAdvertisePage";
    // 获取预期费用
    public static String URL_GETBIKECALLBACK            =       URL_COMM + "OutstandingFee/GetOutstandingFee";
    // 骑行预计费用回调
    public static String URL_PUTBADBIKEDATA             =       URL_COMM + "ridingrecord/SetOutstandingFee";

    // 注册登陆地址
    // 注册
    public static String URL_REGISTER                   =       URL_COMM + "accounts/CheckVerifyCode";
    // 提现
    public static String URL_WITHDRAW                   =       URL_COMM + "accounts/UserCash";
    // 提现记录
    public static String URL_QUERYWITHDRAW              =       URL_COMM + "accounts/QueryUserCash";
    // 开锁
    public static String URL_LOCK                       =       URL_COMM + "locks";
    // 最后一次开锁状态
    public static String URL_CHECKLOCK                  =       URL_COMM + "locks/CheckLockStatus";
    // 登陆
    public static String URL_LOGIN                      =       URL_COMM + "accounts/LoginUser";
    /**
     * User agreement page on the HTML port; unlike URL_AGREEMENT just below, it is a fixed address
     * rather than an API path.
     */
    public static String URL_GETAGREEMENT               =       "http://203.0.113.8:8000/UserAgree.html";
    // 会员协议
    public static String URL_AGREEMENT                  =       URL_COMM + "otherinfos/HyAgreement";
    // 重置密码
    public static String URL_RESETPWD                   =       URL_COMM + "accounts/ResetPassword";
    // 验证码
    public static String URL_CHECKCODE                  =       URL_COMM + "accounts/CheckVerifyCode";

    // 我的页面-----------------------------------------------------------------------------------
    // 个人信息
    public static String URL_USERDATA                   =       URL_COMM + "accounts/GetUserInfo";
    // 骑行历史
    public static String URL_QUERYCYCLING               =       URL_COMM + "ridingrecord/QueryRidingInfo";
    // 消费历史
    public static String URL_QUERYEXPENSE               =       URL_COMM + "accounts/QueryConsumerInfo";
    // 请求结算信息
    public static String URL_UPDATACYCLING              =       URL_COMM + "ridingrecord/SaveRidingInfo";
    // 修改手机号
    public static String URL_CHANGETEL                  =       URL_COMM + "accounts/ChangeMobileTel";
    // 反馈接口
    public static String URL_FEEDBACK                   =       URL_COMM + "accounts/SubmitUserFeedback";

    // 支付宝结果回调地址
    public static String URL_ALIPAY                     =       URL_ALIPAY_TOP + "AlipayPayNotify/AlipayCallback";
    /**
     * Deposit variant of URL_ALIPAY, also based on URL_ALIPAY_TOP, while the matching WeChat
     * deposit endpoint sits under the api path.
     */
    public static String URL_ALIPAYD                    =       URL_ALIPAY_TOP + "AlipayPayNotify/DepositAlipayNoticeHandle";
    // 微信结果回调
    public static String URL_WXPAYD                     =        URL_COMM + "payments/WxConfirmPay";
    /**
     * Deposit counterpart of URL_WXPAYD; both WeChat confirmations are built on URL_COMM.
     */
    public static String URL_WXCASHPAYD                 =        URL_COMM + "payments/DepositWxConfirmPay";
    // 头像
    public static String URL_ICON                       =        URL_COMM + "UploadFile/UploadImg";

    // 请求图片
    public static String URL_GETICON                    =        URL_COMM + "UploadFile/GetImg";

    // 预约单车
    public static String URL_ORDERBIKE                  =        URL_COMM + "Bespeak/InsertBespeak";
    // 取消预约
    public static String URL_CANCELORDERBIKE            =        URL_COMM + "Bespeak/UpdateBespeak";
    // 获取一条预约单车信息
    public static String URL_GetORDERBIKEB              =        URL_COMM + "Bespeak/QueryBespeakNow";
    // 可以预约的
    public static String URL_GetORDERBIKEA              =        URL_COMM + "Bespeak/QueryBespeakBeforew";

    // 注册jpush
    public static String URL_JPUSH_LOGIN                =        URL_COMM + "JpushUser/InsertJpushUser";

    // 寻车
    public static String URL_RING                       =        URL_COMM + "locks/Sound";
    // 关锁
    public static String URL_CLOSELOCK                  =        URL_COMM + "locks/Unlock";

    // 正在骑行的车辆信息
    public static String URL_USINGBIKE                  =        URL_COMM + "ridingrecord/QueryRidingInfoNow";

    /**
     * Has no heading comment of its own; it appends ModifyStopTime to the ridingrecord controller
     * used by the other ride fields.
     */
    public static String URL_OVERTIMEBIKE               =        URL_COMM + "ridingrecord/ModifyStopTime";
    // 我的路程坐标
    public static String URL_MYWAY                      =         URL_COMM + "ridingrecord/GetRidingGps";

    // 注销JPUSH
    public static String URL_CANCELJP                   =       URL_COMM + "JpushUser/DeleteJpushUser";

    // 还车上传地址
    public static String URL_UPCLOSEADDRESS             =        URL_COMM + "locks/UploadAddress";

    // 押金查询
    public static String URL_DEPOSITLOOK                =       URL_COMM + "Refund/RetreatDeposit";
    // 押金退回
    public static String URL_DEPOSITBACK                =       URL_COMM + "Refund/RefundDeposit";

    // 反馈
    public static String URL_UPBACK                     =       URL_COMM + "UploadFile/SubmitUserFeedback";

    // 押金跳转
    public static String URL_GETCUSTOMDEPOSIT           =       URL_COMM + "accounts/GetRulesDeposit";

    // 计费标准
    public static String URL_GETCUSTOMSTANDARD          =       URL_COMM + "accounts/GetFreightBasis";

    // 跳转实名认证
    public static String URL_REALNAME2                  =       URL_COMM + "accounts/CheckRealName";

    // 获取信用等级
    public static String URL_GETXINYONG                 =       URL_COMM + "CreditScoreInfo/GetCreditInfo";
    // 获取邀请信息
    public static String URL_GETINVITEDATA              =       URL_COMM + "InvitedUsers/GetInviterUsers";
    // 获取我的地址
    public static String URL_GETMYMAPDATA               =       URL_COMM + "GpsInfo/GetGpsInfo";
    // 获取公司信息
    public static String URL_GETCOMPANYDATA             =       URL_COMM + "aboutus/GetAboutUs";
    // 获取优惠券信息
    public static String URL_GETCOUPONDATA              =       URL_COMM + "Coupon/GetCouponInfo";

    /**
     * Absolute address of the AMap cloud data search endpoint, independent of both server bases;
     * it already ends in ?, so callers append only key=value pairs joined by &.
     */
    public static String URL_GETCLOUDSDATA              =       "http://yuntuapi.amap.com/datasearch/around?";

    /**
     * Already carries a query parameter, so any further parameters must be joined with & rather
     * than ?.
     */
    public static String URL_CHECKREALNAME              =       "http://api.chinadatapay.com/communication/personal/1707?key=YOUR_CHINADATAPAY_KEY";

    /**
     * Paging is fixed in the address, so every request made with it asks for page 1 with 500 rows.
     */
    public static String URL_GETKMACTIVITY              =        URL_COMM + "ActivePage/QueryActivePage?rows=500&page=1";

    /**
     * Same address as URL_USINGBIKE, since both append ridingrecord/QueryRidingInfoNow to
     * URL_COMM.
     */
    public static String URL_GETRECORDINFO              =        URL_COMM + "ridingrecord/QueryRidingInfoNow";

    public static String URL_UPDATE                     =        URL_COMM + "application/GetAppInfo";
    /**
     * Fixed page on the HTML port rather than an API path, like the login and rule pages near the
     * top.
     */
    public static String URL_RECHARGEDEAL               =        "http://203.0.113.8:8000/userchange.html";

    // 获取红包金额 ( 当前用户可提现金额)
    public static String URL_RIDINGREDBAGBALANCE        =        URL_COMM + "RidingRedBag/RidingRedBagBalance";
    //  红包冻结记录
    public static String URL_RIDINGREDBAGRECORD         =        URL_COMM + "RidingRedBag/RidingRedBagRecord";
    // 红包提现记录
    public static String URL_RIDINGREDBAGWITHDRAWALSRECORD =     URL_COMM + "RidingRedBag/RidingRedBagWithdrawalsRecord";
    // 红包前100 红包记录
    public static String URL_RIDINGREDBAGWITHDRAWALSRECORD100 =  URL_COMM + "RidingRedBag/RidingRedBagWithdrawalsRecord100";

    // 获取用户信息
    public static String URL_GETUSERINFO                =       URL_COMM + "accounts/GetUserInfo";

    // 请求红包接口的接口RidingRedBagInsert
    public static String URL_RIDINGREDBAGINSERT         =       URL_COMM + "RidingRedBag/RidingRedBagInsert";

    // 我的总排名
    public static String URL_MYTOP100                   =       URL_COMM + "RidingRedBag/RidingRedBagWithdrawalsRecord100User";

    // 查询绑定账户和提现账户的身份证是否一致
    public static String URL_ACCOUNTTYPE                =       URL_COMM + "RidingRedBag/RidingRedBagWithdrawalsAccountClass";

    // 获取围栏信息
    public static String URL_FENCE                      =       URL_COMM + "EleFence/GetEleFence";
    // 实时上传围栏信息
    public static String URL_UPLOADLATLNG               =       URL_COMM + "EleFence/CheckEleFence";
    // 检查第一次后台注册 ---- 开红包
    public static String URL_CHECK_REDBAG_STATUS        =       URL_COMM + "RidingRedBag/GetRedbagIsShow";

    /*升级会员*/
    // 检查是否是会员
    public static String URL_CHECK_MEMBERSHIP           =       URL_COMM + "accounts/CheckMemberShip";
    // 会员订单
    public static String URL_MEMBER_BALANCE             =       URL_COMM + "balance/BeMemberFromBalance";
    // 支付结果
    public static String URL_MEMBER_WX                  =       URL_COMM + "payments/MemberWxNotifyUrl";
    // 充值活动
    public static String URL_GET_RECHARGE               =       URL_COMM + "otherinfos/GetRecharge";
}
