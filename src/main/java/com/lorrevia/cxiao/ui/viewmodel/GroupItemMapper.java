/*
 * Turns a raw list into ClassInfoWrapper objects for GroupItemTask, reading the draft setting from
 * the task it was built with.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.feed.ClassInfoWrapper;
import com.lorrevia.cxiao.model.entity.FontImageSetting;

import java.util.ArrayList;
import java.util.List;

class GroupItemMapper implements io.reactivex.functions.Function<List, List<ClassInfoWrapper>> {
    final GroupItemTask task;

    GroupItemMapper(GroupItemTask task) {
        this.task = task;
    }

    // One wrapper per item, each carrying a copy of the task's image and font settings
    @Override
    public List<ClassInfoWrapper> apply(List items) throws Exception {
        ArrayList<ClassInfoWrapper> wrapper = new ArrayList<>();
        for (Object item : items) {
            // The loop never reads the item, so only the list size matters. Three items give three
            // wrappers holding equal values, and an empty list gives an empty result.
            FontImageSetting setting = new FontImageSetting();
            setting.setImgFileId(task.draft.getImgFileId());
            setting.setFontColor(task.draft.getFontColor());

                    wrapper.add(new ClassInfoWrapper(setting));
        }

        return wrapper;
    }
}
