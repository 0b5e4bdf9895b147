/*
 * Keeps one list observer from the pay repository, which startUpload creates and refreshes and
 * appendUpload extends. uploadFile builds a separate resource per call. appendUpload throws
 * IllegalStateException until startUpload has run.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import android.app.Activity;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.model.PayRepository;

public class UploadViewModel extends BaseViewModel {
    private PayRepository.ListDataObserver uploadSession;

    public PayRepository.ListDataObserver startUpload(String type, String schoolId) {
        if (uploadSession == null) {
            // schoolId is read only when the observer is first created; a later startUpload with
            // another school id still refreshes the original observer.
            uploadSession = ServiceLocator.payRepository().newObserver(schoolId);
            uploadSession.attach(this);
        }
        uploadSession.refresh(type);
        return uploadSession;
    }

    public PayRepository.ListDataObserver appendUpload(String type) {
        if (uploadSession == null) {
            throw new IllegalStateException();
        }
        uploadSession.loadMore(type);
        return uploadSession;
    }

    public ResourceViewModel<Integer> uploadFile(String path, String type, Activity activity) {
        ResourceViewModel<Integer> upload = ServiceLocator.payRepository().pay(path, type, activity);
        upload.attach(this);
        return upload;
    }
}
