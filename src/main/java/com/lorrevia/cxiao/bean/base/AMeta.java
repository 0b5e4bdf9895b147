/*
 * Abstract observable bean with just a unique id and a name.
 */
package com.lorrevia.cxiao.bean.base;

public abstract class AMeta extends ObservableBean {
	public abstract String getUniqueId();
	public abstract String getName();
}
