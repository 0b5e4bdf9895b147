/*
 * Filters the watcher's member list against a keyword. An AGroupMember is kept if its pinyin
 * starts with the keyword or its user name contains it anywhere. It runs as the map step of the
 * watcher's search pipeline.
 */
package com.lorrevia.cxiao.ui.view;

import com.lorrevia.cxiao.bean.base.AGroupMember;

import java.util.ArrayList;
import java.util.List;

class PinyinFilterFunction implements io.reactivex.functions.Function<String, List<AGroupMember>> {
    final SearchTextWatcher w;

    PinyinFilterFunction(SearchTextWatcher w) {
        this.w = w;
    }

    @Override
    public List<AGroupMember> apply(String keyword) throws Exception {
        final List<AGroupMember> r = new ArrayList<>();
        // Reads w.members when the filter runs, not when the search began; items that are not
        // AGroupMember are skipped. Matching is case-sensitive, so "zh" matches pinyin "zhangsan"
        // but "ZH" does not.
        for (Object item : w.members) {
            if (item instanceof AGroupMember) {
                AGroupMember member = (AGroupMember) item;
                if (member.getPinyin().startsWith(keyword) || member.getUserName().contains(keyword)) {
                    r.add(member);
                }
            }
        }
        return r;
    }
}
