/*
 * A CategoryItem that also holds child CategoryItem entries, one level deep in type.
 */
package com.lorrevia.cxiao.model.entity;

import java.util.List;

public class SubCategoryItem extends CategoryItem {

    private List<CategoryItem> children;

    public List<CategoryItem> getChildren() {
        return children;
    }
}
