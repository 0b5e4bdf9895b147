/*
 * Abstract observable bean whose subclasses supply type, name, add-icon and visible-range strings.
 */
package com.lorrevia.cxiao.bean.base;

public abstract class AApp extends ObservableBean {
	public abstract String getType();
	public abstract String getName();
	public abstract String getAddIcon();
	public abstract String getVisibleRange();
}
