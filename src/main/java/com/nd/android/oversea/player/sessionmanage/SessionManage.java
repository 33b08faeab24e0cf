package com.nd.android.oversea.player.sessionmanage;

/**
 * <p>
 * 描述: 用户信息管理
 */
public class SessionManage {
	public static final String GUEST_SESSION_ID = "com.nd.android.GUEST";
	private static UserSessionInfo info;
	private static String sessionId;
	
	private SessionManage(){}
	
	/**
     * 获取当前用户信息
     * <ul>
     * <li>所在方法 getSessionUserInfo</li>
     * <li>@return info</li>
     * </ul>
     */
    public static UserSessionInfo getSessionUserInfo(){
    	return info;
    }
    
    /**
     * 更新用户信息
     * <ul>
     * <li>所在方法 updateUserInfo</li>
     * <li>@param sesionId
     * <li>@param userInfo</li>
     * </ul>
     */
    public static void updateUserInfo(String sesionId,UserSessionInfo userInfo){
    	SessionManage.sessionId = sesionId;
    	SessionManage.info = userInfo;
    }
    
    /**
     * 获取SESSIONID
     * <ul>
     * <li>所在方法 getSessionId</li>
     * <li>@return</li>
     * </ul>
     */
    public static String getSessionId(){
    	return sessionId;
    }
}
