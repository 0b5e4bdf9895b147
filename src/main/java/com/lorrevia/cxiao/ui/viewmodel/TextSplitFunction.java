/*
 * Turns a string of names separated by the ideographic comma into list items, one SchoolGradeType
 * per part, each wrapped in a SimpleItemAdapter.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.feed.SimpleItemAdapter;
import com.lorrevia.cxiao.model.entity.SchoolGradeType;

import java.util.ArrayList;
import java.util.List;

class TextSplitFunction implements io.reactivex.functions.Function<String, List<SimpleItemAdapter>> {
    final GroupLoader owner;
    TextSplitFunction(GroupLoader owner) {
        this.owner = owner;
    }

    @Override
    public List<SimpleItemAdapter> apply(String s) throws Exception {
        List<SimpleItemAdapter> items = new ArrayList<>();
        // String.split drops trailing empty parts but keeps inner ones: "A、B、" yields two items,
        // while "A、、B" yields three with an empty middle name.
        String[] parts = s.split("、");
        for (int i = 0; i < parts.length; i++) {
            SchoolGradeType p = new SchoolGradeType();
            p.setName(parts[i]);
            SimpleItemAdapter v = new SimpleItemAdapter(p);
            items.add(v);
        }
        return items;
    }
}
