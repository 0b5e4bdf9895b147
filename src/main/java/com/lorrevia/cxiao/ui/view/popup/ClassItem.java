package com.lorrevia.cxiao.ui.view.popup;

/**
 * One row of the "more" popup: a label and an icon. The icon resource also tells the rows apart.
 */
public class ClassItem {
    private final String text;
    private final int icon;

    public ClassItem(String text, int icon) {
        this.text = text;
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public int getIcon() {
        return icon;
    }
}
