/*
 * Mutable record of one logged user action; only functionId has a getter, so the id, user, time,
 * version and number set here cannot be read back through this class.
 */
package com.nd.android.oversea.player.model.bean;

/**
 * 用户操作记录（表action_data的一行）
 */
public class UserActionBean {
	private long id;
	private String user;
	private long time;
	private String functionId;
	private String version;
	private int number;

	public void setId(long id) {
		this.id = id;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getFunctionId() {
		return functionId;
	}

	public void setFunctionId(String functionId) {
		this.functionId = functionId;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setNumber(int number) {
		this.number = number;
	}
}
