/*
 * Holds string keys and fixed values shared across the app. Several serve as SpUtil preference
 * names: MapUtil saves the located latitude and longitude under XX and YY, and the URL helpers
 * read the server and image server base addresses under SERVICE and SERVICEIMG. A few entries are
 * data rather than keys: pageSize is a number, and DIQUIDNAME holds Chinese display text that
 * MapUtil uses as the fallback city and district name.
 */
package com.zenvivo.bzcommunity.util;

/**
 * Every field is a public static final literal, so uses are inlined at compile time and code that
 * reads them must be recompiled after a change; DPID and NAMEID are both "id", so as storage keys
 * they address the same entry.
 */
public class ConstantUtil {
    //是否第一次启动应用
    public static final String IS_FIRST_START="is_first_start";
    //是否第一次启动（YS）
    public static final String IS_FIRST_STARTYS="is_first_startYS";
    //定制是否第一次启动
    public static final String IS_FIRST_STARTDZ="is_first_startdz";
    //本地保存用户token
    public static final String TOKEN="token";
    //保存客服信息
    public static final String KFXX="kfxx";
    //个推id
    public static final String CID="clientid";
    //加载几个
    public static final int pageSize=10;
    //店铺id
    public static final String DPID="id";
    //项目标志
    public static final String BANBEN="banben";
    //是否开启预约
    public static final String KFYY="kfyy";
    //手机充值服务取得文件路径（UrlPath）
    public static final String KFDHC="mobile_service";
    //点餐服务取得文件路径（UrlPath）
    public static final String java_SERVICE="java_service";
    //商家前缀
    public static final String SJC="0";
    //用户id
    public static final String UID="uid";
    //服务器地址
    public static final String SERVICE="service";
    //图片服务器地址
    public static final String SERVICEIMG="serviceimg";
    //用户名
    public static final String NAME="name";
    //用户名id
    public static final String NAMEID="id";
    //用户头像
    public static final String TX_PIC="pic";
    //url模式：如果是0  打开网页，如果是1 跳转到指定activity
    public static final String URL="url";
    //默认用户名
    public static final String USER_NAME="user_name";
    //针对普通用户是手机号，针对微信用户openid
    public static final String USER_MOBILE="user_mobile";
    //用户密码
    public static final String USER_PASSWD="user_passwd";
    //    用户头像
    public static final String USER_HEAD_PATH="user_head_path";
    //优惠券面额-默认券
    public static final String YHJ_MRZ="9999";
    //user_id
    public static final String UESR_ID="user_id";
    //尺子 万能
    public static final String ITEM="item";
    //唯一块的值
    public static final String QFYZ="qfyz";
    //    定位的纬度
    public static final String XX="xx";
    //    定位的经度
    public static final String YY="yy";
    //    客服电话
    public static final String TSDH="0316";
    //友盟推送
    public static final String UMENG_TOKEN="umengToken";

    /**
     * These values are plain names, so renaming one changes which saved entry is read, and data
     * already stored under the old name is no longer found.
     */
    public static final String SS_COLOR="color";
    public static final String SHOP_ID="shops_id";
    public static final String SHOP_FLAG="shops_flag";
    public static final String IS_MALL="is_mall";
    //    用户邀请码
    public static final String USER_YQM="user_yqm";
    //    用户邀请人邀请码
    public static final String USER_YQRYQM="user_yqryqm";
    //定位是否在白泽
    public static final String DIQUPANDUAN="diqupanduan";
    //定位的据点id
    public static final String DIQUID="diquid";
    //定位的据点名
    public static final String DIQUIDNAME="定位中";
    //化城定位的据点名
    public static final String HCDIQUIDNAME="hcdiquidname";
    //会员充值的地址
    public static final String DIQUIDHTPURL="diquidhturl";
    //会员充值的地址par
    public static final String DIQUIDHTPD="diquidhtpd";
    //分享下载地址
    public static final String DOWNLOADURL="downloadUrl";
    //地区id定位多久了
    public static final String DIQUTIME="diqutime";
    // 多用户切换账号时的状态
    public static final String ACCOUNT_SWITCHING_STATUS = "accountSwitchingStatus";
    //    启动页广告条的url
    public static final String URLPATH="UrlPath";
    //    促销活动
    public static final String CXHD="promotions";
}
