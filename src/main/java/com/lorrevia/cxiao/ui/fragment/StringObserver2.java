package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.util.StringUtils;

/**
 * Handles the text decoded from a QR code picture like a scanned one. A picture without a code
 * shows a toast.
 */
class StringObserver2 extends ResponseObserver<String> {
    final ZxingScannerFragment owner;

    StringObserver2(ZxingScannerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String result) {
        if (StringUtils.isBlank(result)) {
            owner.showShortToastRes(com.lorrevia.cxiao.rel.R.string.permission_zxing_scanner_error);
            return;
        }
        owner.handleScanResult(result);
    }
}
