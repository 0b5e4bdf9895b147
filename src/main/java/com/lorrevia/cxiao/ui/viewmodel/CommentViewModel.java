/*
 * Exposes comment operations backed by the feed publish repository. Submit, detail, delete, like
 * and status requests each build a fresh loader per call. The comment list is one long-lived paged
 * session instead. Every resource is attached to this view model before it is returned.
 * openCommentSession must run before appendComment can page the list.
 */
package com.lorrevia.cxiao.ui.viewmodel;

import com.lorrevia.cxiao.arch.BaseViewModel;
import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AFeed;
import com.lorrevia.cxiao.feed.CatalogPage;
import com.lorrevia.cxiao.feed.FeedEntity;
import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.model.FeedPublishRepository;
import com.lorrevia.cxiao.model.entity.MessageStamp;

public class CommentViewModel extends BaseViewModel {
    /**
     * Created lazily on the first openCommentSession and reused afterwards, so later opens and
     * every appendComment share one ResourceViewModel instance.
     */
    private FeedPublishRepository.FeedListModelData commentSession;

    public ResourceViewModel<String> submitComment(FeedEntity entity) {
        ResourceViewModel<String> c = ServiceLocator.feedPublishRepository().createTextLoader(entity);
        c.attach(this);
        return c;
    }

    public ResourceViewModel<CatalogPage> loadCommentDetail(String msgId) {
        ResourceViewModel<CatalogPage> d = ServiceLocator.feedPublishRepository().createDetailsLoader(msgId);
        d.attach(this);
        return d;
    }

    public ResourceViewModel<CatalogPage> deleteComment(String msgId) {
        ResourceViewModel<CatalogPage> d = ServiceLocator.feedPublishRepository().createMediaLoader(msgId);
        d.attach(this);
        return d;
    }

    public ResourceViewModel<CatalogPage> likeComment(String feedId) {
        ResourceViewModel<CatalogPage> d = ServiceLocator.feedPublishRepository().createSyncLoader(feedId);
        d.attach(this);
        return d;
    }

    public ResourceViewModel<ListData<AFeed>> openCommentSession(MessageStamp stamp) {
        if (commentSession == null) {
            commentSession = ServiceLocator.feedPublishRepository().createFeedListData();
            commentSession.attach(this);
        }
        // Runs on every open, including the first, whereas appendComment calls loadNextPage on the
        // same instance instead.
        commentSession.reload(stamp);
        return commentSession;
    }

    public ResourceViewModel<ListData<AFeed>> appendComment(MessageStamp stamp) {
        if (commentSession == null) {
            // Paging without an open session has nothing to extend, so it fails here rather than
            // creating a session.
            throw new IllegalStateException();
        }
        commentSession.loadNextPage(stamp);
        return commentSession;
    }

    public ResourceViewModel<Boolean> checkComment(String msgId) {
        ResourceViewModel<Boolean> r = ServiceLocator.feedPublishRepository().createStatusLoader(msgId);
        r.attach(this);
        return r;
    }
}
