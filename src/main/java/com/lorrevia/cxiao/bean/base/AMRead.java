package com.lorrevia.cxiao.bean.base;

/**
 * One entry of a feed's read list.
 */
public abstract class AMRead extends ObservableBean {
}
