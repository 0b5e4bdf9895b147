/*
 * Abstract observable bean whose only contract is returning a label string.
 */
package com.lorrevia.cxiao.bean.base;

public abstract class ASection extends ObservableBean {

    public abstract String getLabel();

}
