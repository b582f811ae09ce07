/*
 * Holds the app's server endpoint addresses as string constants. Each one joins a host from
 * BaseServerConfigConst, a service prefix declared here (except for VUE_BASE pages), and a
 * controller or page path. Most addresses end in "?", so callers append their key=value query
 * directly. Every piece is a compile-time constant, so javac folds each address into a single
 * literal and copies it into each class that reads it. A change to a host or prefix therefore
 * reaches only the classes that are recompiled. The class also holds the string result codes and a
 * network-failure message.
 */
package com.zenvivo.bzcommunity;

/**
 * The class has only static final fields, so it needs no instance and no setup before use.
 */
public class BaseServerConfig {

    //基本url变量
    public static final String MEMBER_GENERAL = "/member-general";
    /**
     * This prefix sits between the member host and the controller path. For example, YHDL is the
     * member host, then /member-important, then /memberimportant/LoginController/login?.
     */
    public static final String MEMBER_IMPORT = "/member-important";
    /**
     * Prefix for center-host endpoints such as GET_CODECLL and REGISTER. The path after it starts
     * with /centerimportant for some of them and /important-service for others.
     */
    public static final String CENTER_IMPORTANT_BUSINESS = "/center-important-business";
    /**
     * Prefix for center-host endpoints such as GETVERSION, CZMZ, SENDCITYID and SENDCITY; their
     * paths start with /general-business or /centergeneral.
     */
    public static final String CENTER_GENERAL_BUSINESS = "/center-general-business";

    /**
     * Only CSPRODUCT_ADDIMG joins this prefix, after the market host.
     */
    public static final String MARKET_IMPORT = "/marketimportantbusiness";
    /**
     * USER_AGREEMENT and USER_PRIVACY_POLICY join this prefix after VUE_POLICY, not after the
     * market host.
     */
    public static final String MARKET_NORMAL = "/marketnormalbusiness";

    /**
     * Result codes are strings, so a reply's code has to be compared with equals against a String.
     * An integer 10000 never equals this constant.
     */
    public static final String CODE_SUCCESS = "10000"; //成功

    /**
     * A string code like the others, different from both the success code and the 20000 below.
     */
    public static final String CODE_FAIL = "30000"; //失败

    /**
     * Compared the same way as CODE_SUCCESS, as a string rather than a number.
     */
    public static final String LOOG_SHIBAI = "20000"; //登录失败

    /**
     * Plain message text, not an address, so it joins no host or prefix.
     */
    public static final String Tostcont = "网络连接失败，请检查网络...";  //网络连接失败，请检查网络



    // 关于我们
    public static final String ABOUTONE_US = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT +"/memberimportant/ActionLogController/OtherInfo?id=2";

    // 获取城市名称 按照经纬度
    public static final String GET_CITY_NAME = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/loudspeaker/Location/getDistrictByregeo?";

    // 获取个人信息
    public static final String USER_INFO = BaseServerConfigConst.MEMBER_YUMING + MEMBER_GENERAL + "/membergeneral/MemberController/memberList?";

    //获取版本号
    public static final String GETVERSION = BaseServerConfigConst.CENTER_YUMING + CENTER_GENERAL_BUSINESS + "/general-business/VersionController/getVersion?";

    // 查询运费
    public static final String GET_SHOP_DELIVER_PRICE = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/MarketShopsNewController/calculateMinimumDeliveryPrice?";

    // 获取客服电话
    public static final String GET_COMPLAINTS_MOBILE = BaseServerConfigConst.CENTER_YUMING + CENTER_GENERAL_BUSINESS + "/general-business/MiniAppContactNumberController/ContactNumber?";

    /**
     * 获取短信验证码
     *
     */
    public static final String GET_CODECLL = BaseServerConfigConst.CENTER_YUMING + CENTER_IMPORTANT_BUSINESS + "/centerimportant/SendMsg/sendMsg?";
    /**
     * 登录接口
     * 
     */
    public static final String YHDL = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/LoginController/login?";

    /**
     * 注册接口
     * 
     */
    public static final String REGISTER = BaseServerConfigConst.CENTER_YUMING + CENTER_IMPORTANT_BUSINESS + "/important-service/RegisterController/prepay?";

    /**
     * Member host, then the /member-important prefix, then the MyInterface controller path. The
     * trailing ? leaves the query for the caller to add.
     */
    public static final String WDJM = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/MyInterface/MyInterface?";

    /**
     * 获取服务器时间
     * 
     */
    public static final String GETSJC = BaseServerConfigConst.CENTER_YUMING + CENTER_IMPORTANT_BUSINESS + "/important-service/MemeberLoginController/getTime?";

    /**
     * 获取图片验证码
     * 
     */
    public static final String HQTPYZM = BaseServerConfigConst.CENTER_YUMING + CENTER_IMPORTANT_BUSINESS + "/important-service/HcAuthenticationController/verification?";

    /**
     * 忘记密码
     * 
     */
    public static final String FORGET_PASSWORD = BaseServerConfigConst.CENTER_YUMING + CENTER_IMPORTANT_BUSINESS + "/centerimportant/ResetPwdController/restPwd?";

    /**
     * 退出登录
     * 
     */
    public static final String TCDL = BaseServerConfigConst.MEMBER_YUMING + MEMBER_GENERAL + "/membergeneral/LoginOutController/LoginOut?";

    /**
     * Uses the same LoginOutController as TCDL under the general member prefix, calling getTSDH
     * instead of LoginOut.
     */
    public static final String TSDH = BaseServerConfigConst.MEMBER_YUMING + MEMBER_GENERAL + "/membergeneral/LoginOutController/getTSDH?";

    /**
     * 查询代理城市
     * 
     */
    public static final String HQCSDZ = BaseServerConfigConst.VUE_BASE + "/UserProject/selectCity?";
    /**
     * 查询点击代理城区域
     * 
     */
    public static final String firstone = BaseServerConfigConst.VUE_BASE + "/UserProject/selectCity/dizhi?";

    /**
     * 修改登录用户手机号
     * 
     */
    public static final String UPDATE_MOBILE = BaseServerConfigConst.CENTER_YUMING + CENTER_IMPORTANT_BUSINESS + "/important-service/RegisterController/updateMobile";

    /**
     * An endpoint on the member host. SYZS_NEW below is a separate VUE_BASE page address, so
     * editing one does not move the other.
     */
    public static final String SYZS = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/PageIndexController/App?";

    /**
     * 评论详情
     * 
     */
    public static final String MYPINGJIA = BaseServerConfigConst.VUE_BASE + "/UserProject/order/pingjaiList?";

    /**
     * 我的优惠券
     * 
     */
    public static final String MYCOUPON = BaseServerConfigConst.VUE_BASE + "/MyPage/MyCoupon?";

    /**
     * Shares RegisterController under the center important prefix with REGISTER and UPDATE_MOBILE.
     * This one and REGISTER end in ?; UPDATE_MOBILE has no query marker, so a caller adding
     * parameters to it must supply the ? itself.
     */
    public static final String PDYHZC = BaseServerConfigConst.CENTER_YUMING + CENTER_IMPORTANT_BUSINESS + "/important-service/RegisterController/ValidateNumber?";
    /**
     * 会员收货地址列表
     * AddressController：获取会员收货地址
     */
    public static final String ADDRESSTwo = BaseServerConfigConst.MEMBER_YUMING + MEMBER_GENERAL + "/membergemeral/AddressController/addressList?";


    /**
     * AddressController：添加会员收货地址
     */
    public static final String ADD_ADDRESSE = BaseServerConfigConst.MEMBER_YUMING + MEMBER_GENERAL + "/membergemeral/AddressController/addAddress?";

    /**
     * AddressController：编辑会员收货地址
     */

    public static final String UPDATE_ADDRESSE = BaseServerConfigConst.MEMBER_YUMING + MEMBER_GENERAL + "/membergemeral/AddressController/editAddress?";
    /**
     * AddressController：删除会员收货地址
     */
    public static final String DEL_ADDRESS = BaseServerConfigConst.MEMBER_YUMING + MEMBER_GENERAL + "/membergemeral/AddressController/delAddress?";
    /**
     * AddressController：设置默认地址
     */
    public static final String UPDATE_ADDRESS = BaseServerConfigConst.MEMBER_YUMING + MEMBER_GENERAL + "/membergemeral/AddressController/setDefaultAddress?";

    /**
     * 搜索店铺
     */

    public static final String CSSOUSUOSHOP = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/important/MarketShopSeek/shopseek?";

    /**
     * 搜索分类
     * 
     */
    public static final String CSSOUSUOFL = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/LuceneSearchController/searchMarket?";

    /**
     * 会员领取店铺优惠券
     */
    public static final String DPLQ = BaseServerConfigConst.MEMBER_YUMING + MEMBER_GENERAL + "/membergeneral/CouponController/couponLing?";

    /**
     * 会员查看已应用店铺优惠券列表
     */
    public static final String WDYHQ = BaseServerConfigConst.MEMBER_YUMING + MEMBER_GENERAL + "/membergeneral/CouponController/myCouponList?";
    /**
     * 查看店铺优惠卷规则、领取条件、使用时间
     *
     */
    public static final String DPYHQLB = BaseServerConfigConst.MEMBER_YUMING + MEMBER_GENERAL + "/membergeneral/CouponController/couponList?";

    /**
     * 上传图片
     * 
     */
    public static final String CSPRODUCT_ADDIMG = BaseServerConfigConst.MARKET_YUMING + MARKET_IMPORT + "/ImportantBusiness/ImageUpload/upload?";

    /**
     * 确认收货
     *
     */
    public static final String CHAOSHIDDADDTwo = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/important/MarketOrder/dashi?";

    /**
     * Joins MEMBER_IMPORT with a path that itself starts with /member-important, so the final path
     * contains that segment twice.
     */
    public static final String CSFLJK = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/member-important/NearbyMarketController/marketList?";

    /**
     * 获取系统公告
     */
    public static final String GUANGGAO = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/AdvertisingController/advertising?";



    /**
     * 获取店铺商品评论
     * 
     */
    public static final String PINGLUNXS = BaseServerConfigConst.MEMBER_YUMING + MEMBER_GENERAL + "/membergeneral/ShopRightViewController/shangpinpingjia?";

    /**
     * 订单支付
     * 
     */
    public static final String PAY_ZHIFU = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/v2/memberimportant/OrderPayController/orderPay?";

    /**
     * 判断商品是否上架
     * 
     */
    public static final String YZSFXJ = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/IsGoodsShelvesController/IsGoodsShelves?";

    /**
     * 获取会员在该市场可用的优惠券
     * 
     */
    public static final String XQYHJJK = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/OrderUseCouponController/useCoupon?";

    /**
     * 查看商家资质信息
     */
    public static final String SJZZ = BaseServerConfigConst.MEMBER_YUMING + MEMBER_GENERAL + "/membergeneral/ShopRightViewController/shopZiZhi?";
    // 获取商家优惠信息
    public static final String MARKETYH = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/MarketShopsNewController/youHuiInfo?";
    // 秒杀判断
    public static final String SECOND_KILL_JUDGMENT = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/MarketShopsNewController/secondKillJudgment?";

    // 分类下的商品列表
    public static final String MARKETGOODS = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/MarketShopsNewController/classGoodsList?";

    // 商品分类数据
    public static final String MARKETFL = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/MarketShopsNewController/classificationInfo?";


    //用户协议
    public static final String USER_AGREEMENT =BaseServerConfigConst.VUE_POLICY+MARKET_NORMAL+ "/NormalBusiness/ActionLogController/OtherInfo?id=25";



    //点击代理入驻的地址
    public static final String QYRZ_Third =  BaseServerConfigConst.VUE_BASE + "/DgfMiniProgram/Qyrz/QyrzThird?";
    /**
     * VUE_BASE addresses take no service prefix, only the host and the page path, like the other
     * DgfMiniProgram pages here.
     */
    public static final String WE_CHAT_SEARCH_PAGE = BaseServerConfigConst.VUE_BASE + "/DgfMiniProgram/HomePage/WeChatSearchPage?";

    /**
     * Unlike the DgfMiniProgram pages, this path sits directly under the VUE_BASE host with no
     * page group.
     */
    public static final String SHOP_BUY_GOODS = BaseServerConfigConst.VUE_BASE + "/ShopBuyGoods?";

    /**
     * Shares InviteCodeController with SUGGESTIONSJ: this one calls addMessage, and that one calls
     * queryMessage.
     */
    public static final String SUGGESTION = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/InviteCodeController/addMessage?";

    /**
     * Unlike most member paths here, the path starts with /Important with a capital I; the string
     * is sent exactly as written.
     */
    public static final String EXPRESS_DELIVER_PAY = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/Important/ExpressOrder/expressOrderPay?";

    //代拿件地址
    public static final String COURIER_SHOP_ADDRESS = BaseServerConfigConst.MEMBER_YUMING + MEMBER_GENERAL + "/membergemeral/ExpressAddressController/selectAddress?";

    //代理加盟
    public static final String AGENT_JOIN =BaseServerConfigConst.VUE_BASE + "/DgfMiniProgram/HomePage/Agent_join?";

    /**
     * Ends in /?, so parameters follow a trailing slash on the page path. SYZS_NEW and
     * MERCHANT_SETTLEMENT end the same way.
     */
    public static final String JOIN_US = BaseServerConfigConst.VUE_BASE + "/DgfMiniProgram/JoinUs/?";

    /**
     * Member host with the important prefix, followed by a wechat/is_new_page path.
     */
    public static final String IS_NEW_PAGE = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/wechat/is_new_page?";

    /**
     * 会员完善资料
     */
    public static final String COMPLETE_INFO = BaseServerConfigConst.MEMBER_YUMING + MEMBER_GENERAL + "/membergeneral/MemberController/updateMember?";

    /**
     * 我的订单
     */
    public static final String MY_ORDER = BaseServerConfigConst.VUE_BASE + "/DgfMiniProgram/MyOrder/list?";

    /**
     * Sibling of MY_ORDER under the same MyOrder page path, ending in details instead of list.
     */
    public static final String MY_ORDER_DETAILS = BaseServerConfigConst.VUE_BASE + "/DgfMiniProgram/MyOrder/details?";

    /**
     * 广告轮播图下边优惠大放送
     */
    public static final String LOUDSPEAKER = BaseServerConfigConst.VUE_BASE + "/DgfMiniProgram/LoudspeakerList?";

    /**
     * 首页新接口
     */
    public static final String SYZS_NEW = BaseServerConfigConst.VUE_BASE + "/DgfMiniProgram/HomePage/WeChatHomePage/?";

    /**
     * 首页获取优惠券
     */
    public static final String COUPON = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/RedpacketCouponController/getNewuserCoupon?";

    /**
     * 隐私政策
     */
    public static final String USER_PRIVACY_POLICY = BaseServerConfigConst.VUE_POLICY+MARKET_NORMAL +"/NormalBusiness/ActionLogController/OtherInfo?id=26";


    /**
     * 设置页面 webview url
     */
    public static final String SETTINGS_WEB_URL= BaseServerConfigConst.VUE_BASE + "/DgfMiniProgram/MyPage/DGFAppSetting/setting?";

    /**
     * 商家入驻
     */
    public static final String MERCHANT_SETTLEMENT = BaseServerConfigConst.VUE_BASE + "/DgfMiniProgram/MerchantRegistration/?";


    /**
     * 注销账户
     */
    public static final String CLOSEACCOUNT = BaseServerConfigConst.MEMBER_YUMING + "/member-important/MemberCancleCOntroller/cancle?";

    /*用户信息权限页*/
    public static final String JurisdictionActivity = BaseServerConfigConst.MEMBER_YUMING +MEMBER_IMPORT +"/memberimportant/ActionLogController/OtherInfo?id=721";
    /*用户信息内三方sdk列表页*/
    public static final String ThirdSdkList = BaseServerConfigConst.MEMBER_YUMING +MEMBER_IMPORT +"/memberimportant/ActionLogController/OtherInfo?id=720";

    //会员实名认证
    public static final String REALNAME_VERIFIED = BaseServerConfigConst.VUE_BASE + "/DgfMiniProgram/Mypage/realNameVerified?";

    //未认证通知页面 (点击通知内容进入)
    public static final String NOVERIFIED_NOTICEPAGE =BaseServerConfigConst.VUE_BASE + "/DgfMiniProgram/MyPage/NoVerifiedNoticePage?";


    //我的发布页面
    public static final String MY_PUBLISH =BaseServerConfigConst.VUE_BASE + "/DgfMiniProgram/Mypage/myPublish?";

    //通过 订单id 查询是否使用过优惠券
    public static final String isOrderedCoupon =BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/OrderUseCouponController/isOrderedCoupon?";


    //获取订单状态
    public static final String DDZTHQ =BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/OrderStatusController/selestOrderStatus?";
    //添加当前订单id
    public static final String DDIDTJ =BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/OrderStatusController/addCurrentOrderId?";


    /**
     * HcAllianceRedpack controller under the member important prefix; INSERT_RED_PACK uses the
     * same controller.
     */
    public static final String RED_PACK_QR_CODE =BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/HcAllianceRedpack/redpackQrCode?";
    /**
     * Points at selectRedpack on the same controller as RED_PACK_QR_CODE, so callers using this
     * name reach that endpoint.
     */
    public static final String INSERT_RED_PACK =BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/HcAllianceRedpack/selectRedpack?";


    //领取条件
    public static final String panduancoupon =BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/RedpacketCouponController/panduanCouponnew?";
    //领取优惠券
    public static final String lingqucoupon =BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT  + "/memberimportant/RedpacketCouponController/collectAllCoupons?";
    /**
     * Same RedpacketCouponController as COUPON, panduancoupon and lingqucoupon, calling
     * updateTime.
     */
    public static final String updateTime =BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/RedpacketCouponController/updateTime?";


    /**
     * The important prefix is followed directly by /important/selectForReview, with no
     * memberimportant segment between them.
     */
    public static final String SELECT_FOR_REVIEW =BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/important/selectForReview?";

    //获取结算详情信息
    public static final String JSTJDDJK =BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/v2/important/MarketClearing/marketclearing?";

    //充值立减
    public static final String CZMZ =BaseServerConfigConst.CENTER_YUMING + CENTER_GENERAL_BUSINESS + "/centergeneral/WalletPtIndexController/manjian?";

    //获取城市信息
    public static final String SENDCITYID =BaseServerConfigConst.CENTER_YUMING + CENTER_GENERAL_BUSINESS + "/centergeneral/GetCityInfoController/getCityInfo?";


    //获取充值地址
    public static final String KDCZ =BaseServerConfigConst.CENTER_YUMING + CENTER_IMPORTANT_BUSINESS + "/centerimportant/KdController/recharge?";


    /*获取城市 id 列表接口*/
    public static final String SENDCITY =BaseServerConfigConst.CENTER_YUMING +CENTER_GENERAL_BUSINESS+"/centergeneral/SendCityController/getCity?";


    /**
     * The path segment is /memberimport, spelled differently from the /memberimportant used by
     * most endpoints under this prefix; it is sent as written.
     */
    public static final String DPJJ = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimport/ShopRightviewController/information?";

    /**
     * Built from exactly the same three parts as GET_CODECLL, so both names hold one identical
     * address.
     */
    public static final String GET_CODECL = BaseServerConfigConst.CENTER_YUMING + CENTER_IMPORTANT_BUSINESS + "/centerimportant/SendMsg/sendMsg?";

    /**
     * OrderDetailController under the member important prefix, with the path ending in
     * shopTranslateList.
     */
    public static final String MARKETDIANPU = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/OrderDetailController/shopTranslateList?";

    /**
     * One of several MarketShopsNewController endpoints here, along with MARKETYH, MARKETGOODS,
     * MARKETFL and SECOND_KILL_JUDGMENT; they differ only in the last path segment.
     */
    public static final String MARKETINFO = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/MarketShopsNewController/shopInfo?";

    /**
     * Another MarketShopsNewController endpoint, ending in getKouWeiGoods.
     */
    public static final String MARKETKWGOODS = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/MarketShopsNewController/getKouWeiGoods?";

    /**
     * VUE_BASE page under /UserProject/order, the same page group as MYPINGJIA and ZIZHI.
     */
    public static final String ORDER_GET_COUPON = BaseServerConfigConst.VUE_BASE + "/UserProject/order/OrderedGetCoupon?";

    /**
     * VUE_BASE page under /UserProject/promotions, with no service prefix between them.
     */
    public static final String PROMOTIONS_INDEX = BaseServerConfigConst.VUE_BASE + "/UserProject/promotions/index?";

    /**
     * RiderWeiZhiController under the general member prefix.
     */
    public static final String QSWZXXYY = BaseServerConfigConst.MEMBER_YUMING + MEMBER_GENERAL + "/membergeneral/RiderWeiZhiController/RiderXxYy?";

    /**
     * Center important prefix with MiniAppRunlegWxPayController, calling prepay2.
     */
    public static final String RUN_PAY_APP = BaseServerConfigConst.CENTER_YUMING + CENTER_IMPORTANT_BUSINESS + "/important-service/MiniAppRunlegWxPayController/prepay2?";

    /**
     * Same InviteCodeController as SUGGESTION, calling queryMessage.
     */
    public static final String SUGGESTIONSJ = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/memberimportant/InviteCodeController/queryMessage?";

    /**
     * NewsCenterController under the general member prefix.
     */
    public static final String XIAOXI = BaseServerConfigConst.MEMBER_YUMING + MEMBER_GENERAL + "/membergeneral/NewsCenterController/userMassage?";

    /**
     * Order page path under VUE_BASE, ending in zizhi2.
     */
    public static final String ZIZHI = BaseServerConfigConst.VUE_BASE + "/UserProject/order/zizhi2?";

    /**
     * The path begins with /Memberimportant with a capital M and is sent exactly as written.
     */
    public static final String newfirstimage = BaseServerConfigConst.MEMBER_YUMING + MEMBER_IMPORT + "/Memberimportant/CheckOrderController/getnoteimage?";

}
