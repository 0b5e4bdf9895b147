/*
 * Holds the data of one catalog page as a mutable bean: a title and description, a content
 * adapter, lists of section items and container nodes, a FileInfo map keyed by string, a count, a
 * name and an enabled flag. Callers fill it through setters and read it back through getters.
 * Apart from the lookup map, every reference field stays null until it is set.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.model.entity.FileInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CatalogPage {
    private String title;
    private String description;
    private ContentAdapter info;
    private List<SectionItem> sections;
    private List<ContainerNode> nodes;
    private Map<String, FileInfo> lookup;
    private int count;
    private String name;
    private boolean enabled;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ContentAdapter getInfo() {
        return info;
    }

    public int getCount() {
        return count;
    }

    public List<SectionItem> getSections() {
        return sections;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Creates the HashMap on the first call and keeps it. Callers can put entries straight into
     * the returned map, and later calls see that same instance.
     */
    public Map<String, FileInfo> getLookup() {
        if (lookup == null) {
            lookup = new HashMap<>();
        }

        return lookup;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setNodes(List<ContainerNode> nodes) {
        this.nodes = nodes;
    }

    public List<ContainerNode> getNodes() {
        return nodes;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setInfo(ContentAdapter info) {
        this.info = info;
    }

    public void setSections(List<SectionItem> sections) {
        this.sections = sections;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
