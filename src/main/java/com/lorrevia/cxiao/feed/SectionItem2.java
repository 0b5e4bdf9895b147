/*
 * A mutable ASection holding a label and a value, both set after construction and null until then.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.ASection;

public class SectionItem2 extends ASection {
    public String getValue() {
        return value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    private String label;
    private String value;

    @Override
    public String getLabel() {
        return label;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
