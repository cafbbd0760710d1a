/*
 * Holds the SDK's shared constants: request endpoints, local storage file names, receiver name
 * strings and a thread count. Most endpoints append a path to one of three base addresses that end
 * in a slash, so the paths carry no leading one. Final fields built only from literals and other
 * final constants are compile-time constants that Java copies into the calling classes, so
 * changing one requires recompiling its users. Plain static fields are computed when the class
 * loads and can be reassigned at runtime, which changes every later read.
 */
package com.cs.csgamesdk.util;

/**
 * Only static members are declared, so nothing here needs an instance.
 */
public class Constant {
    /**
     * Not final, so code at runtime can overwrite the reported version string.
     */
    public static String SDK_VERSION = "1.0.0";

    /**
     * Base for most endpoints below; the trailing slash is why every appended path starts without
     * one.
     */
    public final static String BASE_URL_93_GAME = "https://api.gameplatform.example/";
    /**
     * Base used only by CSPAY in this class.
     */
    public final static String BASE_URL_93_GAME_FRONT = "https://assets.gameplatform.example/";

    /**
     * A string rather than a number, so callers compare it with equals.
     */
    public final static String SUCCESS = "1";

    public final static String SAVE_DIR = "m4366v2";
    /**
     * ConfigUtils passes this name to CommonUtil.getLastAccountFormGameid to choose between the
     * returning-user dialog and the register dialog.
     */
    public final static String LOGIN_FILE = "login4366v2";
    public final static String MOBILE_LOGIN_FILE = "mobilelogin4366v2";
    public final static String LOGIN_HISTORY_FILE = "loginhistory4366v2";
    public final static String REGISTER_FILE = "register4366v2";


    //数据上报
    public static final String ENTER_DATA = BASE_URL_93_GAME + "report/enterGame";
    //上报设备信息
    public static final String DATA_ACTIVE = BASE_URL_93_GAME + "report/deviceActive";

    //数据上报——app行为
    public static final String APP_BEHAVIOR = BASE_URL_93_GAME + "report/appBehavior";

    /**
     * Resolves to the same address as GET_ITEM_BY_ID, but unlike that field it is not final and
     * can be reassigned.
     */
    public static String SWITCH_SETTING = BASE_URL_93_GAME + "CustomApi/getItemByGid";

    /**
     * Second base address; the non-final fields built on it are concatenated once when the class
     * loads, so changing this constant at runtime would not be possible and would not affect them.
     */
    public static final String BASE_URL = "http://s.oldplatform.example/";

    /**
     * 游戏登陆与游戏分发
     */
    public static String GAME_SERVICE = BASE_URL + "api/app.php";


    /**
     * 用户登陆
     */
    public static final String URL_PHONE_LOGIN = BASE_URL_93_GAME + "user/login";

    /**
     * Resolves to the same address as URL_PHONE_LOGIN; both exist as separate names.
     */
    public static final String LOGIN = BASE_URL_93_GAME + "user/login";          //登录

    public static final String REGISTER = BASE_URL_93_GAME + "user/register";  //注册

    //获取用户信息
    public static final String USERINFO = BASE_URL_93_GAME + "user/userInfo";


    /**
     * Built from BASE_URL, not BASE_URL_93_GAME, unlike USERINFO above.
     */
    public static String LOGIN_CHECK = BASE_URL + "api/user_info_jsonp.php";

    /**
     * 用户信息
     */
    public static String USER_INFO = BASE_URL + "users/users_index.php?return_json=1";

    /**
     * QQ登陆
     */
    public static String QQ_LOGIN = BASE_URL + "api/qq.php?_qq_action=login&app=1&_9377_param=";

    /**
     * 获取 jq 平台支付地址
     */
    public static String URL_GET_QQPAY = BASE_URL + "pay.php?";

    /**
     * 上传支付信息
     */
    public static String PAY_DATA = BASE_URL + "api/tj.php?";

    //提交游戏下载统计
    public static String DWONLOAD_STATISTICS = BASE_URL + "api/app.php";

    /**
     * JQ一号玩支付信息获取
     */
    public static String JQ_YIBAO_PAY = BASE_URL + "pay.php";


    /**
     * A key name whose value equals its own field name.
     */
    public final static String LOGIN_COOKIE = "LOGIN_COOKIE";

    /**
     * 客服
     */
    public static String CUSTOMER_SERVICE = "http://www15.53kf.com/webCompany.php?arg=YOUR_53KF_ID&style=1";                    //在线客服53kf

    //客服信息 (联系客服页面)
    public static final String CUSTOMER_KEFU_QUESTION = BASE_URL_93_GAME + "sdk/questions";

    //FAQ (常见问题页面)
    public static String CUSTOMER_SERVICE_URL = "https://api.gameplatform.example/CustomApi/getItem";
    public static String CUSTOMER_SERVICE_URL_DEFAULT = "http://wvw.gameplatform.example/qy_service.php";   //在线客服


    /**
     * 请求更新游戏
     */
    public static String URL_UPDATE_GAME = BASE_URL_93_GAME + "CustomApi/getItem?api_code=forceUpdate";

    /**
     * 获取设备唯一id
     */
    public final static String URL_DEVICEID = BASE_URL_93_GAME + "sdk/makeDeviceUniqueId";

    /**
     * 获取礼包  TEST
     */
    public static final String GIFTS = BASE_URL_93_GAME + "web/card/center";
    /**
     * Test counterpart of GIFTS on a separate host, written out in full rather than built from a
     * base.
     */
    public static final String GIFTS_TEST = "http://test-api.testplatform.example/web/card/center";

    /**
     * 领取礼包 TEST
     */
    public static final String GIFT_GET = BASE_URL_93_GAME + "web/card/get";
    public static final String GIFT_GET_TEST = "http://test-api.testplatform.example/web/card/get";

    /**
     * 获取 礼包Code  REQUEST_GIT_CODE
     */
    public final static String GET_GIT_CODE = "https://wvw.oldportal.example/getcard_content_data.php?"; //获取code地址
    /**
     * Both code addresses end in '?', so callers append parameters directly without adding another
     * one.
     */
    public final static String REQUEST_GIT_CODE = "https://wvw.oldportal.example/api/sdk.php?";//数据请求

    /**
     * 请求渠道 id等信息
     */
    //渠道id
    public final static String REAL_AVLID = "https://wvw.oldportal.example/users/users_do.php";

    /**
     * Shares its path with nothing else here; FIND_PASSWORD below points to a different host.
     */
    public static final String FindPassword = BASE_URL_93_GAME + "user/findPassword";

    /**
     * 发送验证码
     */
    public static final String SEND_CAPTCHA = BASE_URL_93_GAME + "sms/sendCaptcha";


    /**
     * 绑定手机号
     */
    public static final String BIND_MOBILE = BASE_URL_93_GAME + "user/bindMobile";
    /**
     * Same address as REAL_AVLID, written out separately.
     */
    public static final String BIND_PHONE = "http://s.oldplatform.example/users/users_do.php";
    /**
     * Receiver names are prefixed with the SDK package name, keeping them apart from names used by
     * the host app.
     */
    public static final String BIND_PHONE_RECEIVER = "com.cs.csgamesdk.bindphonereceiver";

    /**
     * 检测是否绑定手机号接口
     */
    public static final String CHECK_BIND_MOBILE = BASE_URL_93_GAME + "user/checkBindMobile";

    /**
     * 前置丢弹窗开关配置
     */
    public static final String SWITCH_POPUP = "http://wvw.oldportal.example/api/dialog_switch.php";

    /**
     * 本机号码登录
     */
    public static final String LOCAL_MOBILE_LOGIN = BASE_URL_93_GAME + "user/localMobileLogin";


    /**
     * 修改密码
     */
    public final static String MODIFY_PASSWORD = BASE_URL_93_GAME + "user/modifyPassword";
    /**
     * Receiver name in the same package-prefixed form as BIND_PHONE_RECEIVER.
     */
    public static final String MODIFY_PASSWORD_RECEIVER = "com.cs.csgamesdk.modifypasswordreceiver";

    public static final String FIND_PASSWORD = "http://www.oldplatform.example/getpass.php";

    /**
     * 发送手机验证码
     */
    public static final String SEND_PHONE_MESSAGE = BASE_URL_93_GAME + "user/sendLoginRSms";

    /**
     * 发送找回密码手机验证码
     */
    public static final String SEND_FIND_PASSWORD_SMS = BASE_URL_93_GAME + "user/sendFindPasswordSms";


    /**
     * 游戏QQ群
     */
    public static final String QQ_GROUP = BASE_URL_93_GAME + "user/gameGroupQQ";

/***--------------- 防沉迷接口&设置模块 -----------------***/

    //防沉迷--配置接口
    public static final String ANTI_ADDICTION_CONFIG = BASE_URL_93_GAME + "nppa/antiaddict/antiAddictionConfig";

    //防沉迷--实名认证接口
    public static final String REAL_NAME_AUTH = BASE_URL_93_GAME + "nppa/antiaddict/realNameAuth";
    //实名制礼包
    public static final String REAL_NAME_GIFT = BASE_URL_93_GAME + "user/getRealnameAuthCard";

    //防沉迷--游戏在线时长上报
    public static final String GAME_ONLINE = BASE_URL_93_GAME + "nppa/antiaddict/duration";

    //防沉迷--判断用户是否未成年且访问了游戏
    public static final String ANTI_ADDICTION_GAME_LIMIT = BASE_URL_93_GAME + "nppa/antiaddict/antiAddictionGameLimit";

    //防沉迷--支付限制
    public static final String ANTI_ADDICTION_PAY_LIMIT = BASE_URL_93_GAME + "nppa/antiaddict/antiAddictionPayLimit";

    //强制实名认证
    public static final String FORCE_REAL_NAME_AUTH = BASE_URL_93_GAME + "CustomApi/getItem";

    //新增强制实名开关
    public static final String GET_ITEM_BY_ID = BASE_URL_93_GAME + "CustomApi/getItemByGid";

/***-------------------------------*/

    /**
     * 激活领取黑号礼包
     */
    public final static String BLACK_LIST = BASE_URL_93_GAME + "sdk/activateBlacklist";

    /**
     * 获取今日头条SDK后置投放码接口
     */
    public static String SDK_ORDER_SEARCH = BASE_URL_93_GAME + "ad/searchSdkOrder";
    /**
     * Shares the ad/ path prefix with SDK_ORDER_SEARCH; both are non-final.
     */
    public static String SDK_ORDER_REPORT = BASE_URL_93_GAME + "ad/sdkOrderReport";
    /**
     * Not final, so it is built when the class loads and can be replaced at runtime.
     */
    public static String GAME_CONF = BASE_URL_93_GAME + "sdk/gameConf";

    /**
     * 广大头条sdk自归因上报
     */
    public static String TOUTIAO_SDK_SPECIAL_REPORT = BASE_URL_93_GAME + "ad/jrttSpecialReport";

    /**
     * 服务端数据上报
     */
    public static String REPORT_ROLE = BASE_URL_93_GAME + "ReportRole/push";
    /**
     * Final, unlike REPORT_ROLE above, so callers receive it as a compile-time constant.
     */
    public final static String SDK_API_DATA = BASE_URL_93_GAME + "sdk/sdkApiData";

    //sdk启动公告
    public static final String SDK_LAUNCH_NOTICE = BASE_URL_93_GAME + "sdk/notice";
    //sdk菜单
    public static final String MENU = BASE_URL_93_GAME + "sdk/sdkMenu";

    //获取用户通知
    public static final String USER_NOTIFY = BASE_URL_93_GAME + "user/notify";
    //设置用户通知已读
    public static final String SET__NOTIFY_READ = BASE_URL_93_GAME + "user/setNotifyRead";
    //注销账号
    public static String LOG_OFF = "https://m.gameplatform.example/user/logOff/";
    /**
     * Non-final endpoint under the same ad/ prefix as the order endpoints.
     */
    public static String SDK_SPECIAL_REPORT_DEVICE_MODEL = BASE_URL_93_GAME + "ad/specialDeviceModel";
    /***----------------- 授权登陆缓存文件的key -------------------***/
    public static final String JSUNIQUEID = "UNIQUEID4366v2";
    /**
     * Begins with a dot, so on Unix-like file systems it is left out of default directory
     * listings.
     */
    public static final String JSUNIQUEIDFILE = ".unique4366v2";
    public static final int THREAD_NUMBER = 3;


    /***--------------	新的红包接口-------------***/
    // 绑定手机号红包
    public final static String BIND_MOBILE_GIFT = BASE_URL_93_GAME + "user/getBindMobileCard";
    // 创建红包用户
    public final static String RED_BAG_USER_CREATE = BASE_URL_93_GAME + "RedBag/user/create";
    // 获取红包用户信息，以及当前绑定的角色信息
    public final static String RED_BAG_USER_INFO = BASE_URL_93_GAME + "RedBag/user/detail";
    // 红包配置信息，获取红包数值兑换比列、红包绑定配置
    public final static String RED_BAG_CONFIG = BASE_URL_93_GAME + "RedBag/config/game";
    // 红包用户绑定游戏角色
    public final static String BIND_SERVER = BASE_URL_93_GAME + "RedBag/user/bindServer";
    // 绑定邀请码
    public final static String RED_BAG_BIND_CODE = BASE_URL_93_GAME + "RedBag/user/bindCode";
    // 绑定微信
    public final static String BIND_WECHAT = BASE_URL_93_GAME + "RedBag/wechat/androidAuthBind";

    /***--------------	实名认证防沉迷模块-------------***/
    // 实名认证防沉迷
    public final static String PAY_REALNAME_AUTH = BASE_URL_93_GAME + "Sdk/payRealNameAuth";

    /***--------------	创建游戏角色 -------------***/
    // 创建游戏角色
    public final static String CHECK_AND_CREATE_CP_SERVER = BASE_URL_93_GAME + "Pgame/checkAndCreateCpServer";


    /**
     * Same address as CUSTOMER_SERVICE_URL and FORCE_REAL_NAME_AUTH, kept as its own name.
     */
    public static final String QUIT_SDK_CONFIG = "https://api.gameplatform.example/CustomApi/getItem";

    //sdk网页游戏跳转本地支付
    public static final String CSPAY = BASE_URL_93_GAME_FRONT+ "pay/pay.html?";
    //红包H5地址
    public static String SDK_RED_BAG_URL = "http://wvw.h5platform.example/wap/sdk/packet";
    /**
     * The red packet address plus one query flag, written out in full rather than derived from
     * SDK_RED_BAG_URL, so editing one leaves the other unchanged.
     */
    public static String SDK_RED_BAG_BIND_WECHAT_URL = "http://wvw.h5platform.example/wap/sdk/packet?wxbindpop=true";

}
