/*
 * Abstract observable bean exposing a unique id, a name and a school id.
 */
package com.lorrevia.cxiao.bean.base;

public abstract class ASchoolColumn extends ObservableBean {
    public abstract String getUniqueId();
    public abstract String getName();
    public abstract String getSchoolId();
}
