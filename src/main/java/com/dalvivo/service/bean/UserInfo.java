/*
 * Data holder for the logged-in user; isValid decides from the id and the email whether a login is
 * present.
 */
package com.dalvivo.service.bean;

/**
 * 功能描述：登录用户
 */
public class UserInfo extends BaseBean {
	private int userId;
	private String userName;
	private String email;
	/**
	 * 是否已登录：有用户id和邮箱
	 */
	public boolean isValid() {
		// All three must hold: userId 5 with an empty or null email gives false, and so does
		// userId 0 with any email.
		return userId > 0 && email != null && !email.isEmpty();
	}
	public int getUserId() {
		return userId;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
}
