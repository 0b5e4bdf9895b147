/*
 * Looks up five child views of a source view by resource id and stores them in the fields of a
 * CertificateParentSizeLayout; bindArguments does nothing. Both parameters are cast without a
 * check, so passing any other types throws ClassCastException.
 */
package com.lorrevia.cxiao.ui.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevia.cxiao.rel.R;

public final class CertificateLayoutBinder implements inject.args.binder.api.ArgumentBinder {

    @Override
    public void bindViews(Object object, Object source) {
        CertificateParentSizeLayout r = ((CertificateParentSizeLayout) object);
        View v = ((View) source);
        r.imageView = (ImageView) v.findViewById(R.id.img_certificate);
        r.contentLayout = (android.widget.LinearLayout) v.findViewById(R.id.ll_content_parent);
        // The title id comes from the io.rong.imkit library's resource class rather than the app's
        // own R, so the inflated layout needs a view with that library id or titleView is left
        // null.
        r.titleView = (TextView) v.findViewById(io.rong.imkit.R.id.title);
        r.contentView = (TextView) v.findViewById(R.id.content);
        r.thirdLineView = (android.widget.TextView) v.findViewById(R.id.footer);
    }

    @Override
    public void bindArguments(Object o) {
        // do nothing
    }

}
