/*
 * Defines the integer result codes of the platform API as plain static constants with no behavior:
 * zero for success and negative values for failures. Values -1 to -13 cover general conditions
 * such as network, session, parameter and cancel, while larger-magnitude values come in families
 * that share leading digits, one family per feature as the inline notes show.
 * NdCommplatform.ndBuyCommodity returns ND_COM_PLATFORM_SUCCESS or ND_COM_PLATFORM_ERROR_PARAM
 * from this set.
 */
package com.nd.commplatform;

/**
 * Every field is a compile-time int constant, so its value is copied into calling classes when
 * they are compiled, and changing a value here needs every user recompiled. No two constants here
 * share a value, so each code maps back to exactly one name.
 */
public class NdErrorCode {
	/**
	 * Zero is the only success value; every other constant in the class is negative.
	 */
	public static final int ND_COM_PLATFORM_SUCCESS = 0;
	/**
	 * Distinct from ND_COM_PLATFORM_ERROR_NETWORK_ERROR (-7); a network-failure check that tests
	 * only one of the two misses the other.
	 */
	public static final int ND_COM_PLATFORM_ERROR_NETWORK_FAIL = -2;
	public static final int ND_COM_PLATFORM_ERROR_PACKAGE_INVALID = -3;
	public static final int ND_COM_PLATFORM_ERROR_SESSIONID_INVALID = -4;//sessionId无效
	/**
	 * This is the code ndBuyCommodity returns for rejected input, and it is not the same value as
	 * ND_COM_PLATFORM_ERROR_PARAMETER_INVALID (-109).
	 */
	public static final int ND_COM_PLATFORM_ERROR_PARAM = -5;
	public static final int ND_COM_PLATFORM_ERROR_CLIENT_APP_ID_INVALID = -6;//appId无效
	/** Network error for platform API */
	public static final int ND_COM_PLATFORM_ERROR_NETWORK_ERROR = -7;
	public static final int ND_COM_PLATFORM_ERROR_APP_KEY_INVALID = -8;//appKey无效
	public static final int ND_COM_PLATFORM_ERROR_NO_SIM = -9;
	/**
	 * this indicates an error returned by the server;
	 */
	public static final int ND_COM_PLATFORM_ERROR_SERVER_RETURN_ERROR = -10;
	/**
	 * 用户未登录
	 */
	public static final int ND_COM_PLATFORM_ERROR_HAS_NOT_LOGIN = -11;
	/**
	 * 操作取消
	 */
	public static final int ND_COM_PLATFORM_ERROR_CANCEL = -12;
	/**
	 * -13 is a separate code from ND_COM_PLATFORM_ERROR_APP_ID_INVALID (-13001) despite the shared
	 * digits.
	 */
	public static final int ND_COM_PLATFORM_ERROR_UNCHECK = -13;
	/**
	 * Declared after -13 although it is numerically first; the class is not ordered by value, so
	 * look codes up by value rather than by position.
	 */
	public static final int ND_COM_PLATFORM_ERROR_UNKNOWN = -1;
	/**参数无效*/
	public static final int ND_COM_PLATFORM_ERROR_PARAMETER_INVALID = -109;

	/**
	 * Three app codes differ: -6 for the client app id, -13001 for an app id that does not exist,
	 * and -2001 for a missing app.
	 */
	public static final int ND_COM_PLATFORM_ERROR_APP_ID_INVALID = -13001; //appId不存在
	public static final int ND_COM_PLATFORM_ERROR_ACTIVITY_TYPE_INVALID = -13002; //活动类型不存在;

	public static final int ND_COM_PLATFORM_ERROR_NICKNAME_INVALID = -201; //昵称非法(eg:含有非法字符、含有敏感词汇之类)
	public static final int ND_COM_PLATFORM_ERROR_TRUE_NAME_INVALID = -501; //真实姓名非法
	public static final int ND_COM_PLATFORM_ERROR_EMOTION_LENGTH_TOO_LONG = -601; //签名太长
	public static final int ND_COM_PLATFORM_ERROR_EMOTION_CONTENT_INVALID = -602; //非法内容
	public static final int ND_COM_PLATFORM_ERROR_PERMISSION_NOT_ENOUGH = -701; //权限不够
	public static final int ND_COM_PLATFORM_ERROR_RECHARGE_CARD_NUMBER_ERROR = -7001; //无效的充值卡号
	public static final int ND_COM_PLATFORM_ERROR_RECHARGE_CARD_PASSWORD_ERROR = -7002; //充值卡密码错误
	public static final int ND_COM_PLATFORM_ERROR_RECHARGE_CARD_TYPE_NOT_SUPPORT = -7003; //不支持的充值卡类型
	
	/**
	 * The recharge, password and payment codes below come in small families sharing leading
	 * digits, for example -6001 to -6003, -301 to -303 and -3001 to -3003.
	 */
	public static final int ND_COM_PLATFORM_ERROR_NO_PHONE_NUM = -6003; //没有绑定手机
	public static final int ND_COM_PLATFORM_ERROR_SMS_RECHARGE_ACCOUNT_INVALID = -6002; //短信充值账号无效
	public static final int ND_COM_PLATFORM_ERROR_RECHARGE_MONEY_INVALID = -6001; //充值金额无效
	public static final int ND_COM_PLATFORM_ERROR_HAS_SET_PHONE_NUM = -401; //用户已经绑定手机
	public static final int ND_COM_PLATFORM_ERROR_NEW_PASSWORD_INVALID = -301; //新密码不合法
	public static final int ND_COM_PLATFORM_ERROR_OLD_PASSWORD_INVALID = -302; //原密码不合法
	public static final int ND_COM_PLATFORM_ERROR_OLD_PASSWORD_ERROR = -303; //原密码错误
	public static final int ND_COM_PLATFORM_ERROR_PAY_PASSWORD_ERROR = -3001; //密码错误
	public static final int ND_COM_PLATFORM_ERROR_PAY_ACCOUNT_NOT_ACTIVED = -3002; //支付账户未激活
	public static final int ND_COM_PLATFORM_ERROR_PAY_PASSWORD_NOT_SET = -3003; //用户未设置支付密码
	public static final int ND_COM_PLATFORM_ERROR_BALANCE_NOT_ENOUGH = -4002; //余额不够
	public static final int ND_COM_PLATFORM_ERROR_PAY_PASSWORD_NOT_VERIFY = -4001; //支付密码未验证
	public static final int ND_COM_PLATFORM_ERROR_ORDER_SERIAL_DUPLICATE = -4003; //重复的订单号
	public static final int ND_COM_PLATFORM_ERROR_IMAGE_SIZE_TOO_LARGE = -801; //图片尺寸过大
	public static final int ND_COM_PLATFORM_ERROR_IMAGE_DATA_INVALID = -802; //图片数据无效
	public static final int ND_COM_PLATFORM_ERROR_APP_NOT_EXIST = -2001; //APP不存在
	public static final int ND_COM_PLATFORM_ERROR_NO_CUSTOM_PHOTO = -1002; //没有自定义头像
	public static final int ND_COM_PLATFORM_ERROR_PHOTO_NOT_CHANGED = -1001; //头像没有修改
	public static final int ND_COM_PLATFORM_ERROR_NO_CUSTOM_APP_ICON = -2003; //没有自定义应用图标
	public static final int ND_COM_PLATFORM_ERROR_ICON_NOT_CHANGED = -2002; //图标没有修改
	public static final int ND_COM_PLATFORM_ERROR_ICON_NO_EXIST = -2004; //图标不存在
	
	public static final int ND_COM_PLATFORM_ERROR_PAGE_REQUIRED_NOT_VALID = -5001; //请求的分页无效
	/**
	 * Payment cancellation has its own code, separate from the general
	 * ND_COM_PLATFORM_ERROR_CANCEL (-12), so treating every cancel alike means testing both
	 * values.
	 */
	public static final int ND_COM_PLATFORM_ERROR_PAY_CANCEL = -18004; //玩家支付取消
	
	
	/** 用户名非法 */
	public static final int ND_COM_PLATFORM_ERROR_ACCOUNT_INVALID = -100;
	/** 密码非法 */
	public static final int ND_COM_PLATFORM_ERROR_PASSWORD_INVALID = -101;
	/** 登录失败 */
	public static final int ND_COM_PLATFORM_ERROR_LOGIN_FAIL = -102;
	/** 账号不存在 */
	public static final int ND_COM_PLATFORM_ERROR_ACCOUNT_NOT_EXIST = -103;
	/** 密码错误 */
	public static final int ND_COM_PLATFORM_ERROR_ACCOUNT_PASSWORD_ERROR = -104;
	/** 注册失败 */
	public static final int ND_COM_PLATFORM_ERROR_REGIST_FAIL = -106;
	/** 注册账号数量过多 */
	public static final int ND_COM_PLATFORM_ERROR_TOO_MUCH_ACCOUNT_REGISTED = -105;
	/** 用户名已存在 */
	public static final int ND_COM_PLATFORM_ERROR_ACCOUNT_HAS_EXIST = -107;
	/**
	 * -108 and -110 sit beside -109, declared higher up, and together complete the account range
	 * -100 to -110.
	 */
	public static final int ND_COM_PLATFORM_ERROR_VERIFY_ACCOUNT_FAIL = -108;
	public static final int ND_COM_PLATFORM_ERROR_IGNORE_UPLOAD = -110;

	/**
	 * The message, friend, sharing and third-party codes from here on use five-digit values
	 * grouped by leading digits, such as -15001 to -15003 and -19040 to -19046.
	 */
	public static final int ND_COM_PLATFORM_ERROR_CONTENT_LENGTH_INVALID = -15001;	//长度非法
	public static final int ND_COM_PLATFORM_ERROR_CONTENT_SHARE_REPEATED = -19031;	//重复分享
	public static final int ND_COM_PLATFORM_ERROR_CAN_NOT_SEND_MSG_TO_SELF = -15003;	//不能给自己发站内信
	public static final int ND_COM_PLATFORM_ERROR_NOT_ALLOWED_TO_SEND_MSG = -15002;	//不允许发站内信
	public static final int ND_COM_PLATFORM_ERROR_MSG_NOT_EXIST = -14001; //消息不存在
	public static final int ND_COM_PLATFORM_ERROR_ARRIVE_MAX_FRIEND_NUM = -11004; //好友数量达到上限
	public static final int ND_COM_PLATFORM_ERROR_NOTE_LENGTH_INVALID = -11003; //附言长度非法
	public static final int ND_COM_PLATFORM_ERROR_FRIEND_NOT_EXIST = -10012; //对方不是你的好友
	public static final int ND_COM_PLATFORM_ERROR_USER_NOT_EXIST = -10011; //用户不存在
	public static final int ND_COM_PLATFORM_ERROR_ALREADY_BE_YOUR_FRIEND = -11002; //对方已经是你的好友
	public static final int ND_COM_PLATFORM_ERROR_NO_PLAYING_FRIEND = -19003; //没有正在玩的好友
	public static final int ND_COM_PLATFORM_ERROR_ACHIEVEMENT_NO_EXIST = -19004; //该用户没有该成就
	public static final int ND_COM_PLATFORM_ERROR_USER_LEADER_BOARD_NO_EXIST = -19002; //用户不在此排行榜中
	public static final int ND_COM_PLATFORM_ERROR_LEADER_BOARD_NO_EXIST = -19001; //排行榜不存在
	public static final int ND_COM_PLATFORM_ERROR_3RD_ACCOUNT_LOGIN_INFO_LOSED = -19044; //三方账号登入信息丢失
	public static final int ND_COM_PLATFORM_ERROR_3RD_ACCOUNT_BIND_91ACCOUNT_EXECEPTION = -19046; //账户绑定信息异常
	public static final int ND_COM_PLATFORM_ERROR_3RD_ACCOUNT_HAS_BIND_91ACCOUNT = -19042; //三方已经绑定我方账号
	public static final int ND_COM_PLATFORM_ERROR_3RD_ACCOUNT_NO_FRIEND = -19040; //没有三方好友
	public static final int ND_COM_PLATFORM_ERROR_ALREADY_BIND_3RD_ACCOUNT = -19041; //已经绑定三方
	public static final int ND_COM_PLATFORM_ERROR_ALREADY_BIND_91ACCOUNT = -19043; //已经绑定我方
	public static final int ND_COM_PLATFORM_ERROR_CANNOT_VERIFY_3RD_ACCOUNT_PASSWORD = -19045; //无法验证三方账号密码
	
	/**
	 * -16001 to -16005 form one consecutive family of tag errors.
	 */
	public static final int ND_COM_PLATFORM_ERROR_CLIENT_TAG = -16001; //Client内部别用标示
	public static final int ND_COM_PLATFORM_ERROR_INVALID_COMMAND_TAG = -16002; //无效command标示
	public static final int ND_COM_PLATFORM_ERROR_INVALID_CONTENT_TAG = -16003; //无效内容部分标示
	public static final int ND_COM_PLATFORM_ERROR_CUSTOM_TAG_ARG_NOT_ENOUGH = -16004; //无自定义tag参数
	public static final int ND_COM_PLATFORM_ERROR_CUSTOM_TAG_ARG_NOT_INVALID = -16005; //无效自定义tag参数
	public static final int ND_COM_PLATFORM_ERROR_FEEDBACK_ID_INVALID = -17001;
	public static final int ND_COM_PLATFORM_ERROR_TOO_MUCH_ACCOUNT_LOGINED = -17002;
	public static final int ND_COM_PLATFORM_ERROR_TEMPLATE_ID_INVALID = -18001; //消息模板ID无效
	public static final int ND_COM_PLATFORM_ERROR_TEMPLATE_PARAMLIST_ERROR = -18002; //参数列表错误
	public static final int ND_COM_PLATFORM_ERROR_PAY_FAILURE = -18003; //支付失败
	public static final int ND_COM_PLATFORM_ERROR_USER_NO_BIND_3RD_ACCOUNT = -19030; //用户未绑定三方账号

	/**
	 * -19032 to -19034 continue the -19030 family, which also holds -19030 and -19031 declared
	 * above.
	 */
	public static final int ND_COM_PLATFORM_ERROR_PAY_FOR_ANOTHER_NOT_CURRENT_USER = -19033;
	public static final int ND_COM_PLATFORM_ERROR_UNEXIST_ORDER = -19032;
	public static final int ND_COM_PLATFORM_ERROR_NOT_FRIEND = -19034;
	/**
	 * -22001 to -22003, -21001 and -21002, and -20001 are three further families; only -20001
	 * carries a note.
	 */
	public static final int ND_COM_PLATFORM_ERROR_INFO_UNEXISTS = -22001;
	public static final int ND_COM_PLATFORM_ERROR_CAN_NOT_UNBIND = -22002;
	public static final int ND_COM_PLATFORM_ERROR_NOT_MATCH_ACCOUNT = -22003;
	public static final int ND_COM_PLATFORM_ERROR_INVALID_PRODUCT_CATE = -21001;
	public static final int ND_COM_PLATFORM_ERROR_INVALID_FEE_TYPE = -21002;
	public static final int ND_COM_PLATFORM_ERROR_INVALID_THIRDSESSIONID = -20001;	//无效的第三方sessionId
}
