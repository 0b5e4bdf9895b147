/*
 * Builds the feed request for a patrol remark inside an RxJava Observable. Validation runs first.
 * Only when it passes is the entity created from the fragment, stamped with the fragment's appType
 * and a fresh random extra tag, and emitted.
 */
package com.lorrevia.cxiao.ui.fragment;

import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.model.UuidGenerator;
import com.lorrevia.cxiao.util.StringUtils;

class PublishContentSubscriber implements io.reactivex.ObservableOnSubscribe<FeedEntity> {
    final PatrolRemarkFragment fragment;

    PublishContentSubscriber(PatrolRemarkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter<FeedEntity> e) throws Exception {
        // A non-blank message is handed to e.onError as a PatrolRemarkException, and no request is
        // built.
        String errorMessage = this.fragment.validateRemark();
        if (!StringUtils.isBlank(errorMessage)) {
            e.onError(new PatrolRemarkFragment.PatrolRemarkException(errorMessage));
            return;
        }

        // createFeedEntity is called with true. A new extra tag is drawn from UuidGenerator on
        // every subscription, so each emitted request carries its own tag.
        FeedEntity request = this.fragment.createFeedEntity(true);
        request.setType(this.fragment.appType);
        request.setExtraTag(UuidGenerator.randomId());
        e.onNext(request);
    }
}
