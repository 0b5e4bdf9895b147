/*
 * A mutable ItemGroup that holds a titled list of KeyValue entries, filled through setters.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.ItemGroup;
import com.lorrevia.cxiao.bean.base.KeyValue;

import java.util.List;

public class SectionGroup extends ItemGroup {
    private String title;
    private String id;
    private List<KeyValue> items;

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public List<KeyValue> getItems() {
        // Returns the list given to setItems as it was passed in, or null if setItems was never
        // called.
        return items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItems(List<KeyValue> items) {
        this.items = items;
    }
}
