/*
 * Abstract observable bean with avatar, name and type strings, extended by AComment, AFavor and
 * APerson.
 */
package com.lorrevia.cxiao.bean.base;

public abstract class ABaseUser extends ObservableBean {
	public abstract String getUserAvatar();
	public abstract String getUserName();
	public abstract String getUserType();
}
