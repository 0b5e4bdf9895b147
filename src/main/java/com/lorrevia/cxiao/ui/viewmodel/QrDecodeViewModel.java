/*
 * Starts a QR decode for an image path by creating a QrDecodeLoader and attaching it to this view
 * model.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;

public class QrDecodeViewModel extends BaseViewModel {

    public ResourceViewModel<String> decode(String path) {
        ResourceViewModel<String> rvm = new QrDecodeLoader(this, path);
        rvm.attach(this);
        return rvm;
    }
}
