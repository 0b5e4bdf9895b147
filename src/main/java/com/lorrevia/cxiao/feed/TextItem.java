/*
 * Holds one text string on top of Lesson; getText returns an empty string instead of null.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.Lesson;

public class TextItem extends Lesson {

    private String text;

    public void setText(String text) {
        this.text = text;
    }

    public String getText() {
        // Replaces a missing text with "" on first read and keeps it, so later reads also get "".
        if (text == null) {
            text = "";
        }
        return text;
    }

}
