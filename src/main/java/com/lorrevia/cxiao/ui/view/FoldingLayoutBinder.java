/*
 * Fills four view fields of a FoldingLayout with views found by id in a source view; bindArguments
 * is a no-op. Both parameters are cast unchecked.
 */
package com.lorrevia.cxiao.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrevia.cxiao.rel.R;

public final class FoldingLayoutBinder implements inject.args.binder.api.ArgumentBinder {

    @Override
    public void bindViews(Object object, Object source) {
        FoldingLayout target = ((FoldingLayout) object);
        View view = ((View) source);
        target.pictureView = (android.widget.ImageView) view.findViewById(R.id.img_picture);
        target.titleView = (android.widget.TextView) view.findViewById(R.id.folding_name);
        target.contentView = (android.widget.TextView) view.findViewById(R.id.folding_content);
        // The arrow id is bound to iconView; if the layout lacks it, findViewById gives null and
        // the field stays null.
        target.iconView = (android.widget.ImageView) view.findViewById(R.id.arrow);
    }

    @Override
    public void bindArguments(Object o) {
        // do nothing
    }

}
