/*
 * Abstract contract for an entry carrying a key, a value and a separate label.
 */
package com.lorrevia.cxiao.bean.base;

public abstract class KeyValue {

    public abstract String getKey();

    public abstract String getValue();

    public abstract String getLabel();
}
