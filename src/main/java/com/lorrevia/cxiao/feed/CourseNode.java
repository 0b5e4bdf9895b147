/*
 * Plain bean for one course node, with code, title and label strings and an integer level that is
 * 0 until setLevel is called. ContainerNode subclasses it to add children.
 */
package com.lorrevia.cxiao.feed;

public class CourseNode {
    private String code;
    private String title;
    private String label;
    private int level;

    public void setLevel(int level) {
        this.level = level;
    }

    public String getCode() {
        return code;
    }

    public String getLabel() {
        return label;
    }

    public int getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
