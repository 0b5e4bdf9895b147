/*
 * Base for publish screens whose list holds editable items, each with a text field and an image
 * footer, and which grows and shrinks as the user types. FeedAdapter binds each row, reusing one
 * ContentWatcher per edit-text view and one image-click and one album listener per layout
 * position. Those listeners record the tapped row in currentPosition before another activity
 * opens. onActivityResult then routes the photo result to that row's footer, appends an item when
 * the last row gains images, and removes a row left with neither images nor text. Subclasses
 * supply item access through the abstract methods.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.view.feed.ContentEditText;
import com.lorrevia.cxiao.ui.view.feed.PublishFeedFooterLayout;
import com.lorrevia.cxiao.ui.view.feed.PublishImageAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

@lib.router.annotation.route.FragmentRoute(name = "BANIRVF")
public abstract class PublishFeedFragment extends RecyclerFragment2 {
    /**
     * Adapter position of the row whose footer started an activity, or -1 when there is none;
     * onActivityResult resets it to -1 after handling a result.
     */
    protected int currentPosition = -1;
    protected FeedAdapter adapter;

    /**
     * Keyed by the hex identity hash of an edit-text view, so a recycled view keeps a single
     * watcher instead of gaining a new one on each bind.
     */
    protected Map<String, ContentWatcher> contentWatchers = new HashMap<>();
    /**
     * Keyed by layout position; each listener keeps the position it was created with.
     */
    protected Map<Integer, ImageClickListener> imageClickListeners = new HashMap<>();
    protected Map<Integer, OpenAlbumListener> openAlbumListeners = new HashMap<>();

    /**
     * Holds the item-removal subscriptions started in ContentWatcher; they are cleared in
     * onDestroyView.
     */
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are handled only when the subclass enables the footer and a row was recorded;
        // super is called in every case.
        if (isFooterEnabled() && currentPosition > -1) {
            handlePublishResult(requestCode, resultCode, data);
            currentPosition = -1;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        disposables.clear();
    }

    protected PublishFeedFooterLayout findFooterLayout() {
        // The -1 sentinel yields null.
        if (currentPosition < 0) return null;
        // Also yields null when the row is off screen and has no view holder.
        CXBaseViewHolder holder = (CXBaseViewHolder) recyclerView.findViewHolderForAdapterPosition(currentPosition);
        return (PublishFeedFooterLayout) ((holder == null) ? null : holder.getView(R.id.publish_feed_footer_layout));
    }

    protected void handlePublishResult(int requestCode, int resultCode, Intent data) {
        PublishFeedFooterLayout layout = findFooterLayout();
        // Results with other request codes leave every item unchanged.
        if (layout != null && layout.isEasyPhotoRequest(requestCode)) {
            layout.handleActivityResult(requestCode, resultCode, data);
            switch (resultCode) {
                case Activity.RESULT_OK:
                    // When the last adapter row gains images, runVisibleCallbacks supplies a new
                    // item so that an empty row follows it.
                    if (currentPosition == adapter.getItemCount() - 1 && layout.hasImages()) {
                        adapter.addData(runVisibleCallbacks());
                    }
                    // Adapter positions count header rows and the data list does not; for example,
                    // with one header, position 3 maps to data index 2.
                    int index = currentPosition - adapter.getHeaderLayoutCount();
                    Object item = adapter.getItem(index);
                    if (item != null) {
                        setImages(item, layout.getImages());
                    }
                    List<Object> data2 = adapter.getData();
                    // Drop an item that has neither images nor text left
                    if (!layout.hasImages() && index > -1
                            && index < data2.size()
                            && getContent(data2.get(index)).isEmpty()) {
                        data2.remove(index);
                        // The removed row's adapter position is rebuilt with the header offset,
                        // and every later row is notified because its position shifts down by one.
                        int pos = adapter.getHeaderLayoutCount() + index;
                        adapter.notifyItemRemoved(pos);
                        adapter.notifyItemRangeChanged(pos, data2.size() - index);
                    }
                    break;
            }
        }
    }

    protected void wrapContentHeight(View v) {
        ViewGroup.LayoutParams params = v.getLayoutParams();
        // Overwrites only the height of the existing layout params, so the view must already have
        // params.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        v.setLayoutParams(params);
    }

    protected abstract boolean isFooterEnabled();

    protected abstract void setContent(Object item, String content);

    protected abstract String getContent(Object item);

    protected abstract String getContentFromHolder(CXBaseViewHolder holder);

    /**
     * Package-private unlike the other hooks, so only subclasses in this package can implement it.
     */
    abstract void setImages(Object item, List<ParcelableItem> images);

    protected abstract List<ParcelableItem> getImages(Object item);

    /**
     * afterTextChanged skips a null result, while handlePublishResult adds whatever is returned.
     */
    protected abstract Object runVisibleCallbacks();

    class ContentWatcher implements TextWatcher {
        final PublishFeedFragment fragment = PublishFeedFragment.this;
        private int previousLength;
        private Object item;

        void setItem(Object item) {
            this.item = item;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Length before the edit; afterTextChanged compares it with the new length to detect
            // empty-to-nonempty and nonempty-to-empty changes.
            previousLength = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Typing into the last item appends a fresh empty item
            if (adapter.getItem(adapter.getData().size() - 1) == item
                    && previousLength == 0
                    && s.length() > 0) {
                // The last item is found by identity with the last data element; a null from
                // runVisibleCallbacks appends nothing.
                Object o = runVisibleCallbacks();
                if (o != null) {
                    adapter.addData(o);
                }
            }
            // Clearing the text of an item without images removes it
            if (previousLength > 0
                    && s.length() == 0
                    && (getImages(item) == null || getImages(item).isEmpty())) {
                // The item's index is found by IndexMapper on the io scheduler and the row is
                // removed by RemoveItemConsumer3 on the main thread; keeping the subscription lets
                // onDestroyView clear it.
                disposables.add(Observable.just(item)
                        .subscribeOn(dataModel.io())
                        .map(new IndexMapper(ContentWatcher.this))
                        .observeOn(dataModel.mainThread())
                        .subscribe(new RemoveItemConsumer3(ContentWatcher.this)));
            }
            // The content is written back on every change, including one that has just scheduled
            // the item's removal.
            setContent(item, s.toString());
        }
    }

    class ImageClickListener implements PublishImageAdapter.OnImageItemClickListener {
        private int position;

        ImageClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onImageItemClick(int position, ParcelableItem item,
                                PublishImageAdapter adapter) {
            // The preview receives the tapped image index and the footer's full image list, and
            // its result returns through onActivityResult with request code 30468.
            Intent spreLookIntent = RouteActivity.b(getActivity(), PublishPreviewFragment.class);
            spreLookIntent.putExtra("publish_position", position);
            lib.args.extras.codec.IntentExtras.put(spreLookIntent, "publish_list",
                    adapter.getImageList());
            startActivityForResult(spreLookIntent, 30468);
            // The row recorded is the position fixed at construction, not the image index
            // parameter, which shadows it; it is set before the preview's result can arrive.
            currentPosition = this.position;
        }
    }

    class OpenAlbumListener implements PublishFeedFooterLayout.OpenAlbumListener {
        private int position;

        OpenAlbumListener(int position) {
            this.position = position;
        }

        @Override
        public void onOpenAlbum() {
            // Only records which row opened the album, so that the photo result can be routed back
            // to that row's footer.
            currentPosition = position;
        }
    }

    class FeedAdapter extends CXBaseQuickAdapter<Object, CXBaseViewHolder> {

        FeedAdapter(int layoutResId, List<Object> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(CXBaseViewHolder helper, Object item) {
            // The vote_title text comes from the holder through the subclass, not from the item.
            helper.setText(R.id.vote_title, getContentFromHolder(helper));
            ContentEditText contentEditText =
                    (ContentEditText) helper.getView(R.id.feed_content);
            if (contentEditText != null) {
                wrapContentHeight(contentEditText);
                String code = Integer.toHexString(contentEditText.hashCode());
                ContentWatcher watcher;
                if (contentWatchers.containsKey(code)) {
                    watcher = contentWatchers.get(code);
                } else {
                    watcher = new ContentWatcher();
                    contentWatchers.put(code, watcher);
                }
                // The watcher is detached before setText so that filling in stored content
                // triggers no add or remove logic. It is then pointed at this row's item and
                // attached again.
                contentEditText.removeTextChangedListener(watcher);
                contentEditText.setText(getContent(item));
                watcher.setItem(item);
                contentEditText .addTextChangedListener(watcher);
            }
            PublishFeedFooterLayout layout = (PublishFeedFooterLayout)
                    helper.getView(R.id.publish_feed_footer_layout);
            if (layout != null) {
                wrapContentHeight(layout);
                layout.setFragment(PublishFeedFragment.this);
                layout.setImages(getImages(item));

                // Listeners are looked up by layout position at bind time, so a row bound at a
                // position reuses the listener first made for that position.
                int position = helper.getLayoutPosition();
                ImageClickListener imageClickListener;
                if (imageClickListeners.containsKey(position)) {
                    imageClickListener = imageClickListeners.get(position);
                } else {
                    imageClickListener = new ImageClickListener(position);
                    imageClickListeners.put(position, imageClickListener);
                }
                layout.setImageRecyclerClick(imageClickListener);
                layout.refreshImageAdapter();

                OpenAlbumListener openAlbumListener;
                if (openAlbumListeners.containsKey(position)){
                    openAlbumListener = openAlbumListeners.get(position);
                } else {
                    openAlbumListener = new OpenAlbumListener(position);
                    openAlbumListeners.put(position, openAlbumListener);
                }
                layout.setOpenAlbumListener(openAlbumListener);
            }
        }
    }
}
