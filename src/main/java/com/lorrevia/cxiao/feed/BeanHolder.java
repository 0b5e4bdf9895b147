/*
 * Mutable holder for one Tag, which stays null until setValue is called.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.Tag;

public class BeanHolder {

    private Tag value;

    public Tag getValue() {
        return value;
    }

    public void setValue(Tag value) {
        this.value = value;
    }
}
