/*
 * Plain get/set bean for one feedback entry, whose only logic is the synchronized nextId that
 * gives each new instance a default id.
 */
package com.nd.android.oversea.player.model.bean;

/**
 * 用户反馈（表user_feedback的一行）。新建时id与时间取当前时间，id在进程内不重复
 */
public class UserFeedbackBean {
	private static long lastId;
	private long id = nextId();
	private String user;
	private long time = System.currentTimeMillis();
	private String eMail;
	private String content;

	private static synchronized long nextId() {
		// The id is the current time in milliseconds unless that would not exceed the last id,
		// e.g. two beans created in the same millisecond 1000 get 1000 and 1001.
		return lastId = Math.max(lastId + 1, System.currentTimeMillis());
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getEMail() {
		return eMail;
	}

	public void setEMail(String eMail) {
		this.eMail = eMail;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
