/*
 * Extends CourseNode with a list of child CourseNode values and a name of its own, so nodes can
 * nest. The children list is null until setChildren is called.
 */
package com.lorrevia.cxiao.feed;

import java.util.List;

public class ContainerNode extends CourseNode {
    private List<CourseNode> children;

    public void setChildren(List<CourseNode> children) {
        this.children = children;
    }

    public List<CourseNode> getChildren() {
        return children;
    }

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
