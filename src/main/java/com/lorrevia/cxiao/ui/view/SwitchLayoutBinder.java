/*
 * Binds the sign-in and sign-out text views of a SwitchLayout by id from a source view; the
 * argument-binding method does nothing. Both parameters are cast unchecked.
 */
package com.lorrevia.cxiao.ui.view;

import android.view.View;
import android.widget.TextView;

import com.lorrevia.cxiao.rel.R;

public final class SwitchLayoutBinder implements inject.args.binder.api.ArgumentBinder {

    @Override
    public void bindViews(Object object, Object source) {
        SwitchLayout target = ((SwitchLayout) object);
        View view = ((View) source);
        target.signInView = (TextView) view.findViewById(R.id.sign_in);
        target.signOutView = (TextView) view.findViewById(R.id.sign_out);
    }

    @Override
    public void bindArguments(Object o) {
        // do nothing
    }

}
