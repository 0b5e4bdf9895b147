/*
 * Takes each FeedEntity it receives and submits it as a comment for PatrolRemarkFragment. The
 * keyboard is hidden and a publishing progress dialog is shown. The request's LiveData is then
 * observed for the fragment's lifecycle through a LoadStringObserver that holds this consumer.
 */
package com.lorrevia.cxiao.ui.fragment;

import androidx.lifecycle.LiveData;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.viewmodel.CommentViewModel;
import com.lorrevia.cxiao.util.UiUtils;

class PublishConsumer implements io.reactivex.functions.Consumer<FeedEntity> {
    final PatrolRemarkFragment fragment;
    PublishConsumer(PatrolRemarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(FeedEntity feedEntity) throws Exception {
        // Hide the soft keyboard
        UiUtils.hideSoftInput(fragment.getActivity(), fragment.getView());
        fragment.showProgressRes(R.string.publishing, false);

        LiveData data = fragment.getViewModel(CommentViewModel.class)
                .submitComment(feedEntity).getLiveData();
        // withServerMessage is set before observing so that it is in effect when the first
        // response arrives.
        ResponseObserver<String> observer = new LoadStringObserver(this);
        observer.withServerMessage();
        data.observe(fragment, observer);
    }
}
