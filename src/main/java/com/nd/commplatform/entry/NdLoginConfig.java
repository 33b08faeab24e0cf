/*
 * Holds a login's user name and password plus the auto-login and save-password switches, which
 * default to null and false. isValid checks only that both strings are non-null, so empty strings
 * pass.
 */
package com.nd.commplatform.entry;

/** 登录配置：账号、密码、自动登录、保存密码 */
public class NdLoginConfig {
	private String userName, password;
	private boolean autoLogin, savePassword;

	public String getUserName() { return userName; }
	public void setUserName(String userName) { this.userName = userName; }
	public String getPassword() { return password; }
	public void setPassword(String password) { this.password = password; }
	public boolean isAutoLogin() { return autoLogin; }
	public void setAutoLogin(boolean autoLogin) { this.autoLogin = autoLogin; }
	public boolean isSavePassword() { return savePassword; }
	public void setSavePassword(boolean savePassword) { this.savePassword = savePassword; }

	/** 账号和密码都已给出（内容由服务端校验） */
	public boolean isValid() { return userName != null && password != null; }
}
