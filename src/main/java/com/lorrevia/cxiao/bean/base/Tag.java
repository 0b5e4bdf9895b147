/*
 * Abstract contract for an item that supplies only a text string.
 */
package com.lorrevia.cxiao.bean.base;

public abstract class Tag {
    public abstract String getText();
}
