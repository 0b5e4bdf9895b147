/*
 * Decodes the QR code in the loader's image file synchronously on whatever thread calls it; the
 * loader runs it on the background scheduler.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import cn.bingoogolapple.qrcode.zxing.QRCodeDecoder;

import java.util.concurrent.Callable;

class QrDecodeTask implements Callable<String> {
    
    final QrDecodeLoader owner;
    QrDecodeTask(QrDecodeLoader o) { owner = o; }
    
    @Override
    public String call() throws Exception {
        return QRCodeDecoder.syncDecodeQRCode(owner.imagePath);
    }
}
