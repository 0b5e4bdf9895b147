/*
 * Binds the select-all row and its checkbox of a TeacherDemeanorSelectFragment, and reads a source
 * id and a previously saved selection from its arguments.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.lorrevia.cxiao.rel.R;
import inject.args.binder.api.ArgumentBinder;
import lib.args.extras.codec.IntentExtras;

import java.util.List;

public final class TeacherDemeanorSelectFragmentBinder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
        TeacherDemeanorSelectFragment arg = (TeacherDemeanorSelectFragment) target;
        arg.allSelectedRow = (LinearLayout) ((View) view).findViewById(R.id.all_selected);
        arg.allSelectedBox = (CheckBox) ((View) view).findViewById(R.id.checkbox);
    }

    @Override
    public void bindArguments(Object target) {
        TeacherDemeanorSelectFragment arg = (TeacherDemeanorSelectFragment) target;
        Bundle bundle = arg.getArguments();
        // sourceId is read from "school_id" and is null when that key is missing.
        arg.sourceId = bundle.getString("school_id");
        // selectedItems comes from "extra_last_save_data"; the raw List cast does not check
        // element types.
        arg.selectedItems = (List) IntentExtras.get(bundle, "extra_last_save_data");
    }
}
