/*
 * Mutable pairing of an InfoAdapter position with a display text string; both start null and are
 * filled through the setters.
 */
package com.lorrevia.cxiao.feed;

public class PositionLabel {

    private InfoAdapter position;
    private String text;

    public InfoAdapter getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public void setPosition(InfoAdapter position) {
        this.position = position;
    }

    public void setText(String text) {
        this.text = text;
    }
}
