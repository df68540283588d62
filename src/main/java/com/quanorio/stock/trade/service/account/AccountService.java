/*
 * Holds only constants shared by the account and trading code: relative server paths for broker
 * binding, login, holdings, user and fund queries, absolute help and sign-on page URLs, a
 * broadcast action, two re-login mode names and numeric server result codes. It declares no
 * methods, so implementers inherit only these values.
 */
package com.quanorio.stock.trade.service.account;

public interface AccountService {
    /**
     * These paths start with "/" and carry no scheme or host, so a host has to be joined in front
     * of them; the v2 or v3 segment varies per endpoint, and several broker-list paths differ only
     * in that segment or their final word.
     */
    String DEL_ACCOUNT_RECORD = "/sapi/v2/open/del/record";// 解绑操作
    String BROKER_BINDED = "/sapi/v2/account/brokerlist/binded";// 已绑定的
    String BROKER_BINDED_ITN = "/sapi/v2/itn/bind/broker";// 已绑定的,ITN定制
    String BROKER_BINDED_WEB = "/sapi/v2/account/broker/bind";// 静默绑定+查询
    String BROKER_BIND = "/sapi/v2/account/bind";
    String BROKER_STATUS = "/sapi/v2/account/broker/status";
    String BROKER_ISYLB = "/sapi/v2/account/broker/isYLB";
    String BROKER_UNBIND = "/sapi/v2/account/broker/invalidBind";
    String BROKER_BIND_YLB = "/sapi/v2/account/broker/authyYLB";
    String BROKER_DEFAULT_TRADE_ACCOUNT_INFO = "/sapi/v3/account/getDefaultTradeAccountInfo";
    String BROKER_DEFAULT_TRADE_CHECK_INFO = "/sapi/v2/account/checkLogin";
    String BROKER_LIST = "/sapi/v2/account/brokerlist/available";
    String BROKER_LIST_LOGIN_NEW = "/sapi/v3/account/brokerlist/available";
    String BROKER_CAN_BIND_OR_TRADE = "/sapi/v3/account/brokerlist/canBindOrTrade";
    String BROKER_CAN_OPEN_BIND_OR_TRADE = "/sapi/v3/account/brokerlist/canOpenBindOrTrade";
    String BROKER_ORDER_TYPE_CONFiG = "/sapi/v2/config/getBrokerAttrList";
    String BROKER_STICKY_BROKER_INFO = "/sapi/v2/config/getStickyBrokeInfo";
    String BIND_URLTOKEN = "/sapi/v2/account/bind/urlparam";//绑定url token
    String BROKER_PINGAN_LOGOUT = "/sapi/v2/account/logout";//退出券商登录
    String ACCOUNT_MANAGER_LIST = "/sapi/v2/account/manager/all/account";
    String ACCOUNT_DEAL = "/sapi/v2/auth/process/userauth";
    String ACCOUNT_LOGIN_PWD = "/sapi/v2/account/login";// 登陆交易户
    String CURRENT_HOLDING = "/sapi/v2/account/current/postion";
    String CURRENT_HOLDING_FUNDNEW = "/sapi/v2/deposit/client/fundNew";
    String CURRENT_HOLDING_BASEINFO = "/sapi/v2/account/current/postion/baseInfo";
    String CURRENT_HOLDING_ASSERT = "/sapi/v2/account/current/postion/asset";
    String ACCOUNT_DETAIL = "/sapi/v2/account/query/single/detail";
    String ACCOUNT_SELECT_LIST = "/sapi/v2/account/query/tradable/accounts";// 生产有效获取可查询账户列表
    String ACCOUNT_SET_DEFAULT = "/sapi/v2/auth/set/default/account";// 设置默认交易户
    String BROKER_CHECK_INVITE_CODE = "/sapi/v3/account/yqcode";// 邀请码是否正确
    String BIND_FRIEND = "/sapi/v2/account/bind/friend/account";// 绑定好友交易户

    String PASSPORT_LOGIN = "/sapi/v2/user/passport/login";// 登陆
    String COMPLETE_USERINFO = "/sapi/v2/user/complete/userInfo";
    String ACCOUNT_INVITECODE = "/sapi/v2/user/complete/userInfoInviteCode";
    String GET_VCODE = "/sapi/v2/user/get/code";
    String ACCOUNT_INIT_PWD = "/sapi/v2/account/initialize/pwd";// 初始化登入操作
    String ACCOUNT_QUERY_KEEPALIVE = "/sapi/v2/account/queryKeepAlive";// 登入后查询个人信息
    String ACCOUNT_CONFIG = "/sapi/v2/config/get/model";

    String FUND_BASIC_INFO = "/sapi/v2/fundTrade/fundInfo";//基金基本信息


    /**
     * The same folder name DownloadService writes to under external storage, without a trailing
     * slash; DownloadService builds its own path string and does not read this constant.
     */
    String APP_DOWNDLOAD_PATH = "/fintrade/advisor/files";


    /**
     * Unlike the paths above, these are complete URLs with scheme and host.
     */
    String INVITECODE_HELP_URL = "http://invite.fintrade.example/invite/code.html";
    String ZQT_HELP_URL = "https://t.fintrade.example/stock/mobile/zqtintroduce.html";

    String Login_login = "https://sso.fintrade.example/sso/passport/appLoginReturnAccessToken.jsp";
    String GET_ACCESS_TOKEN = "https://sso.fintrade.example/sso/passport/getAccessToken.jsp";//easy登录，获取sso的token

    /**
     * A plain broadcast action string, distinct from the dialog and stop actions in
     * DownloadService.
     */
    String ACTION_REFRESH = "action_refresh";


    String ITN_HOST = " https://itn.fintrade.example";//ITN host
    String TRADE_RE_LOGIN_AUTH_TYPE_H5Type = "H5Type";//交易查询、跳转时，重登陆token或重新绑定逻辑,跳转H5
    String TRADE_RE_LOGIN_AUTH_TYPE_nativeType = "nativeType";//交易查询、跳转时，重登陆token或重新绑定逻辑，调取native

    /**
     * Result codes compared against server replies: both negative codes mean a trading password is
     * needed, one at ordinary login and one during trade queries or navigation, while the positive
     * code flags pushed trade information.
     */
    int LOGIN_NEED_JY_TX_PASSWORD = -101;//普通登录 需要交易密码
    int TRADE_PUSH_INFO = 700007;//查询交易接口返回推送交易信息
    int TRADE_NEED_JY_TX_PASSWORD = -301;//交易查询、跳转时，重登陆token或重新绑定逻辑,交易密码错误
}
