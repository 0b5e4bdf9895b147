/*
 * On a successful response, stores the returned post detail in SurveyFragment.survey and then has
 * the fragment load it.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.feed.PostDetail;

class GroupBindObserver extends ResponseObserver<PostDetail> {

    final SurveyFragment host;

    GroupBindObserver(SurveyFragment host) {
        this.host = host;
    }

    @Override
    public void onSuccess(PostDetail postDetail) {
        host.survey = postDetail;
        host.loadSurvey(host.survey);
    }
}
