/*
 * Shows the comments of one feed item with a reply footer bar. CommentViewController binds each
 * row and handles replies, long-press menus and the footer. CommentViewModel2 results go through
 * one shared ListLoadObserver that calls back onData and onResponse. onData can locate a comment
 * whose id is stored in pendingCommentId and post a ClickChildRunnable for its row. Keyboard
 * events switch the presenter's input state and show or hide loadingView.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.base.detectkeyboard.KeyboardAwareLayout;
import com.lorrevia.base.detectkeyboard.KeyboardListener;
import com.lorrevia.cxiao.arch.ListLoadObserver;
import com.lorrevia.cxiao.arch.Resource;
import com.lorrevia.cxiao.bean.base.AComment;
import com.lorrevia.cxiao.feed.ListData;
import com.lorrevia.cxiao.model.entity.MessageTimestamp;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.ImFooterBar;
import com.lorrevia.cxiao.ui.view.LoadMoreRefreshLayout;
import com.lorrevia.cxiao.ui.view.Refreshable;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.CommentViewModel2;
import com.lorrevia.cxiao.ui.viewmodel.GroupActionViewModel;
import com.lorrevia.cxiao.ui.viewmodel.GroupMemberViewModel2;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.Iterator;
import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "ficpt")
public class InteractiveCommentFragment extends RecyclerFragment2 implements
        Refreshable,
        CXRecyclerView.ItemClickListener,
        CXRecyclerView.ItemLongClickListener,
        CXRecyclerView.TouchEmptyViewListener,
        KeyboardListener,
        LoadMoreRefreshLayout.RefreshLoadListener,
        ListLoadObserver.DataCallback<AComment> {
    KeyboardAwareLayout keyboardDetector;
    ImFooterBar footerBar;
    protected LoadMoreRefreshLayout refreshLayout;
    /**
     * Visible while the soft keyboard is shown and hidden when it closes.
     */
    ImageView loadingView;
    CommentViewController commentPresenter;
    private CommentAdapter commentAdapter;
    String feedId;
    String courseId;
    String schoolId;
    /**
     * When true, the soft keyboard opens on the footer's edit text at the end of
     * onActivityCreated.
     */
    boolean focusInput;
    /**
     * Comment id to locate in the next onData call, which clears it whether or not a match is
     * found.
     */
    String pendingCommentId;
    /**
     * Last list delivered to onData, cleared on destroy. onResponse checks it for emptiness.
     */
    private List<AComment> comments;
    /**
     * Stays true until the first non-refresh setComments call, so that call never shows the empty
     * view.
     */
    private boolean firstLoad = true;
    /**
     * Created once by getCommentObserver and shared by the initial request and load-more requests.
     */
    private Observer<Resource<ListData<AComment>>> commentObserver;

    /**
     * Registers a GroupRefreshObserver on the group action state, bound to this fragment's
     * lifecycle.
     */
    private void setupLoadObserver() {
        GroupActionViewModel viewModel = getViewModel(GroupActionViewModel.class);
        viewModel.fetchState().getLiveData().observe(this, new GroupRefreshObserver(this));
    }

    /**
     * Sends a request that carries only the feed id as the message uuid, and routes its result
     * through the shared comment observer.
     */
    final void requestComments() {
        MessageTimestamp message = new MessageTimestamp();
        message.setMsgUuid(this.feedId);
        CommentViewModel2 viewModel = getViewModel(CommentViewModel2.class);
        viewModel.loadComments(message)
                .getLiveData()
                .observe(this, getCommentObserver());
    }

    @Override
    public void onKeyboardShown(int type) {
        this.commentPresenter.onInputShown();
        this.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onKeyboardHidden(int type) {
        this.commentPresenter.onInputHidden();
        this.loadingView.setVisibility(View.GONE);
        return false;
    }

    @Override
    public void refresh() {
        // Only scrolls back to the top; it does not reload comments.
        this.recyclerView.scrollToPosition(0);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.keyboardDetector.setDetectOnMeasure(true);
        this.keyboardDetector.setCallback(this);
        this.footerBar.setFocusableInTouchMode(true);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        this.recyclerView.setOnItemClickListener(this);
        this.recyclerView.setOnItemLongClickListener(this);
        this.recyclerView.setOnTouchEmptyViewListener(this);
        UiUtils.addHideKeyboardScrollListener(this.recyclerView);
        UiUtils.addDividerDecoration(this.recyclerView, R.drawable.list_item_divider_avatar_70);
        // The presenter must exist before setComments builds the adapter, because CommentAdapter
        // binds every row through the presenter it receives.
        this.commentPresenter = new CommentViewController(this);
        this.commentPresenter.setGroupInfo(feedId, courseId, schoolId);
        this.commentPresenter.bindFooter(footerBar);
        this.commentPresenter.setRecyclerView(recyclerView);
        // Creates the adapter with no data. Passing isRefresh as true leaves firstLoad set and
        // shows no empty view.
        this.setComments(null, true);
        setupLoadObserver();
        GroupMemberViewModel2 viewModel = getViewModel(GroupMemberViewModel2.class);
        viewModel.loadMember(false).getLiveData().observe(this, new AvatarObserver(this));

        // refreshLayout comes from the recycler in inflateContent and may be null, so the listener
        // is set only when it exists.
        if (null != this.refreshLayout) {
            this.refreshLayout.setOnRefreshListener(this);
            this.refreshLayout.setRefreshEnabled(false); // disable pull down
        }

        if (this.focusInput) {
            UiUtils.showSoftInput(this.footerBar.getEditText());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.comments = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is released and the adapter dropped along with the view, so a recreated
        // view gets a new adapter in setComments.
        if (null != this.commentPresenter) {
            this.commentPresenter.release();
        }
        this.commentAdapter = null;
    }

    protected Observer<Resource<ListData<AComment>>> getCommentObserver() {
        // Uses refreshLayout as captured in inflateContent, so the first call must come after the
        // view is inflated.
        if (null == this.commentObserver) {
            this.commentObserver = new ListLoadObserver<>(this.refreshLayout, this);
        }
        return this.commentObserver;
    }

    @Override
    public View inflateContent(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.inflateContent(inflater, container, savedInstanceState);
        this.refreshLayout = this.recyclerView.getSwipeRefreshLayout();
        return view;
    }

    @Override
    public boolean onItemLongClick(CXRecyclerView recyclerView, View child, int position) {
        // The item is cast to AComment, so every row in this list must hold a comment. The
        // presenter decides whether the long press is consumed.
        AComment comment = (AComment) recyclerView.getItemAt(position);
        return this.commentPresenter.showActionMenu(comment);
    }

    /**
     * Reuses the adapter when one exists. The empty view appears only on a non-refresh call after
     * the first one, and only when its list is null or empty; the first non-refresh call just
     * clears firstLoad.
     */
    private void setComments(List<AComment> comments, boolean isRefresh) {
        if (null == this.commentAdapter) {
            this.commentAdapter = new CommentAdapter(R.layout.feed_interactive_comment_list_item, comments, this.commentPresenter);
            this.recyclerView.setAdapter(this.commentAdapter);
        } else {
            this.commentAdapter.setNewData(comments);
        }
        if (isRefresh || !this.firstLoad) {
            if (isRefresh || (null != comments && !comments.isEmpty())) {
                return;
            }
            this.recyclerView.showEmptyView();
            return;
        }
        this.firstLoad = false;
    }

    @Override
    public void onRefresh(LoadMoreRefreshLayout view) {
        requestComments();
    }

    @Override
    public void onItemClick3(CXRecyclerView recyclerView, View child, int position) {
        AComment comment = (AComment) recyclerView.getItemAt(position);
        this.commentPresenter.replyToComment(comment, child);
    }

    @Override
    public void onTouchEmpty(CXRecyclerView recyclerView) {
        UiUtils.hideSoftInput(getActivity(), this.footerBar);
    }

    @Override
    public void onLoadMore(LoadMoreRefreshLayout view) {
        // Sends the same feed-id request through addComment and reuses the shared observer, so
        // load-more results also arrive in onData.
        MessageTimestamp message = new MessageTimestamp();
        message.setMsgUuid(this.feedId);
        CommentViewModel2 viewModel = getViewModel(CommentViewModel2.class);
        viewModel.addComment(message).getLiveData().observe(this, getCommentObserver());
    }

    @Override
    public void onData(ListData<AComment> listData) {
        List<AComment> comments = listData.getListOrEmpty();
        this.comments = comments;
        int scrollPos = -1;
        String id = this.pendingCommentId;
        // The pending id is used once: a linear search finds its index in the new list, and
        // scrollPos stays -1 when no comment matches.
        if (null != id) {
            this.pendingCommentId = null;
            int pos = 0;
            boolean foundIt = false;
            if (null != comments && !comments.isEmpty()) {
                Iterator it = comments.iterator();
                while (true) {
                    if (it.hasNext()) {
                        if (id.equals(((AComment) it.next()).getCommentId())) {
                            foundIt = true;
                            break;
                        }
                        pos++;
                    } else {
                        break;
                    }
                }
            }
            if (foundIt) {
                scrollPos = pos;
            }
        }
        setComments(comments, false);

        // The list index excludes headers, so the header count is added: with one header, a match
        // at index 2 becomes adapter position 3. The runnable is posted so it runs on a later
        // UI-thread pass, after setComments has handed the list to the adapter.
        if (scrollPos >= 0) {
            scrollPos += this.recyclerView.getHeadersTotalCount();
            final int temp = scrollPos;
            this.recyclerView.post(new ClickChildRunnable(this,temp));
        }
    }

    @Override
    public void onResponse(Resource<ListData<AComment>> resource) {
        // When the last data was null or empty, setComments runs again so that a later response
        // can show the empty view.
        if (null == this.comments || this.comments.isEmpty()) {
            setComments(this.comments, false);
        }
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_feed_interactive_comment_tab;
    }

    @Override
    public void onKeyboardChanged(boolean isShow, int h, int oldt, int oldr, int oldb) {

    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Binds rows entirely through the presenter passed at construction.
     */
    class CommentAdapter extends CXBaseQuickAdapter<AComment, CXBaseViewHolder> {
        private CommentViewController presenter;

        public CommentAdapter(int layoutRes, List<AComment> data, CommentViewController presenter) {
            super(layoutRes, data);
            this.presenter = presenter;
        }

        @Override
        protected void convert(CXBaseViewHolder helper, AComment item) {
            this.presenter.bindComment(item, helper);
        }
    }
}
