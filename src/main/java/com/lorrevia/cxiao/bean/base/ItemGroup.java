/*
 * Abstract contract for a titled list of KeyValue entries.
 */
package com.lorrevia.cxiao.bean.base;

import java.util.List;

public abstract class ItemGroup {
    public abstract String getTitle();

    public abstract List<KeyValue> getItems();
}
