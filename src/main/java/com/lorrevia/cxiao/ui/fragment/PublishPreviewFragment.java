/*
 * Shows a swipeable preview of publish items and lets the user delete the current one with the
 * title bar's right button. The pager adapter keeps the same list reference that items seeds in
 * onActivityCreated. onClick removes entries from that shared list and refreshes the pager and the
 * title. onBackPressed returns the list, which may be shorter, along with a deleted flag. When the
 * list becomes empty, onClick calls the activity's back handling instead of showing an empty
 * pager.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

import com.lorrevia.cxiao.feed.ParcelableItem;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.CXDialogBuilder;
import com.lorrevia.cxiao.util.FlagProvider;
import com.lorrevia.cxiao.util.ImageLoader;
import com.lorrevia.cxiao.util.glide.GlideHelper;

import java.util.LinkedList;
import java.util.List;

@FragmentRoute(name = "pspf")
public class PublishPreviewFragment extends BaseFragment implements View.OnClickListener, FlagProvider {

    /**
     * Set as soon as any item is removed, and sent back as the "delete" extra so the caller knows
     * the list changed.
     */
    private boolean deleted = false;

    /**
     * Page the pager opens at; it is read once in onActivityCreated.
     */
    int startPosition;

    /**
     * Initial list given to the adapter. The adapter keeps this same reference, so removals in
     * onClick change this list too.
     */
    List<ParcelableItem> items;

    ViewPager viewPager;
    private PreviewPagerAdapter pagerAdapter;
    /**
     * Title bar returned by the builder chain; updateTitle writes the position counter into it.
     */
    private CXDialogBuilder titleBar2;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_publish_screen_preview;
    }

    /**
     * Puts the adapter's current list and the deleted flag into the result and finishes. Returning
     * true marks the back press as handled here.
     */
    @Override
    public boolean onBackPressed() {
        Intent intent = new Intent();
        final List<ParcelableItem> list = pagerAdapter.getData();
        intent.putExtra("delete", deleted);
        IntentExtras.put(intent, "list", list);
        finishWithResult(intent);
        return true;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The right image button sends clicks to onClick, which deletes the item on screen.
        titleBar2 = getTitleBar().showBackButton(true)
                .addRightImageButton(R.drawable.bg_publish_screen_preview_title_right, this);

        pagerAdapter = new PreviewPagerAdapter();
        pagerAdapter.setData(items);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(startPosition);
        viewPager.addOnPageChangeListener(new PageSelectListener2(this));
        updateTitle();
    }

    /**
     * Builds the title from the current position and the total count. One item gives 1 of 1 and
     * none gives 0 of 0. Otherwise the pager index plus one is used, so index 2 of 5 items shows 3
     * of 5.
     */
    final void updateTitle() {
        String title;
        int adapterSize = pagerAdapter.getData().size();

        int curItem;
        if (1 == adapterSize) {
            curItem = 1;
        } else if (adapterSize == 0) {
            curItem = 0;
        } else {
            curItem = viewPager.getCurrentItem() + 1;
        }

        title = getString(R.string.publish_screen_preview_title,
                curItem,
                pagerAdapter.getData().size());
        titleBar2.setTitle(title);
    }

    @Override
    public void onClick(View v) {
        int curIndex = viewPager.getCurrentItem();
        List<ParcelableItem> list = pagerAdapter.getData();

        // The empty check stops remove from throwing. The flag is set before removal, so it is
        // reported even when the last item goes.
        if (null == list || list.isEmpty()) return;

        deleted = true;
        // Removes from the shared list by index. Removing index 4 of 5 leaves 4 items, and
        // setCurrentItem(4) then lands on the last page because ViewPager clamps the index.
        list.remove(curIndex);

        if (list.isEmpty()) {
            requireActivity().onBackPressed();
            return;
        }
        pagerAdapter.setData(list);
        // Because getItemPosition returns POSITION_NONE, this makes the pager rebuild every page
        // instead of keeping views for removed items.
        pagerAdapter.notifyDataSetChanged();
        viewPager.setCurrentItem(curIndex);
        updateTitle();
    }

    class PreviewPagerAdapter extends PagerAdapter {

        List<ParcelableItem> data;
        /**
         * Pool of detached page views that instantiateItem reuses, so paging does not inflate a
         * new layout each time.
         */
        private LinkedList<View> recycledViews = new LinkedList<>();

        public void setData(List<ParcelableItem> data) {
            this.data = data;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View v = (View) object;
            container.removeView(v);
            // Caps the pool at four views; any further destroyed views are simply dropped.
            if (recycledViews.size() < 4) {
                recycledViews.addLast(v);
            }
        }

        @Override
        public int getCount() {
            return null == data ? 0 : data.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view;
            if (recycledViews.size() > 0) {
                view = recycledViews.getFirst();
                recycledViews.removeFirst();
            } else {
                view = LayoutInflater
                        .from(container.getContext())
                        .inflate(R.layout.publish_screen_preview_pager_item, container, false);
            }

            ImageView img = view.findViewById(R.id.item_img_content);
            ParcelableItem item = data.get(position);

            // Items with media load from their URL or file id through ImageLoader. Otherwise the
            // item's title value is passed to Glide as the image source.
            if (item.getMedia() != null) {
                ImageLoader.loadCenterCropImage(img, item.getMedia().getUrlOrFileId(), false);
            } else
                GlideHelper.with(container.getContext())
                        .load(data.get(position).getTitle())
                        .centerCrop()
                        .into(img);

            container.addView(view);
            return view;
        }

        public List<ParcelableItem> getData() {
            return data;
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

}
