/*
 * Binds the settings screen's rows to a SettingsFragment: a logout view, six preference items and
 * a touch area; there are no arguments to read.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.view.View;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import inject.args.binder.api.ArgumentBinder;

public final class SettingsFragmentBinder implements ArgumentBinder {

    @Override
    public void bindViews(Object target, Object view) {
        SettingsFragment arg = (SettingsFragment) target;
        // contentView holds the logout element and touchArea holds container_layout; both are
        // plain Views, so no cast is applied to them.
        arg.contentView = ((View) view).findViewById(R.id.logout);
        arg.changePwdItem = (PrefItemView) ((View) view).findViewById(R.id.change_pwd);
        arg.versionItem = (PrefItemView) ((View) view).findViewById(R.id.version);
        arg.nightModeItem = (PrefItemView) ((View) view).findViewById(R.id.pref_nightmode);
        // Each PrefItemView cast throws ClassCastException if the layout element under that id has
        // another type.
        arg.wechatBindItem = (PrefItemView) ((View) view).findViewById(R.id.wechat_bind);
        arg.cancellationItem = (PrefItemView) ((View) view).findViewById(R.id.cancellation);
        arg.switchUserTypeItem = (PrefItemView) ((View) view).findViewById(R.id.switch_user_type);
        arg.touchArea = ((View) view).findViewById(R.id.container_layout);
    }

    @Override
    public void bindArguments(Object target) {
    }
}
