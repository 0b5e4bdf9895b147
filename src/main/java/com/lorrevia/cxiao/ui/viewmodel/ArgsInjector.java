/*
 * Copies a SelectSingleGroupRouteFragment's argument Bundle into that fragment's fields; the
 * target passed in must be of that type, or the cast throws.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import android.os.Bundle;

import com.lorrevia.cxiao.bean.base.AGroup;

public final class ArgsInjector implements inject.args.binder.api.ArgumentBinder {
    @Override
    public void bindArguments(Object target) {
        SelectSingleGroupRouteFragment host = (SelectSingleGroupRouteFragment) target;
        final Bundle args = host.getArguments();
        
        // The group arrives as JSON, with its type name under a companion key; when the JSON key
        // is absent, host.group is left as it was rather than cleared.
        String json = args.getString("a_group");
        if (json != null) {
            host.group = (AGroup) lib.args.extras.codec.IntentExtras.decode(json, args.getString("a_group::type"), null, null);
        }
     
        host.schoolId = args.getString("school_id");
        host.groupType = args.getString("group_type");
        host.appType = args.getString("app_type");
    }
    
    @Override
    public void bindViews(Object target, Object extra) {
        //IGNORED
    }
}
