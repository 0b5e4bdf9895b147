/*
 * A resource whose local data is the text decoded from a QR image file, which QrDecodeTask
 * produces.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;

class QrDecodeLoader extends ResourceViewModel<String> {
    
    final QrDecodeViewModel owner;
    final String imagePath;
    
    QrDecodeLoader(QrDecodeViewModel vm, String path) {
        super();
        owner = vm;
        imagePath = path;
    }
    
    @Override
    protected io.reactivex.Observable<String> createLocalObservable() {
        // fromCallable defers decoding until subscription, and subscribeOn moves that work onto
        // the background scheduler.
        return io.reactivex.Observable.fromCallable(new QrDecodeTask(this)).subscribeOn(RxSchedulers.background());
    }
}
