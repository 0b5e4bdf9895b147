/*
 * Shows a list of certificate layouts for either group members or groups, filled with the commend
 * content and the level/date text from a FeedJson. onActivityCreated sets the title and an
 * optional group subtitle, configures the recycler, and builds the adapter from whichever list was
 * supplied. It then asks GroupViewModel.createGroupTask for the rows and observes them with
 * RecognitionListObserver. Tapping a row toggles selectedItem, and class-type rows compare their
 * primary code with it to pick a border state.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.feed.ClassInfoWrapper;
import com.lorrevia.cxiao.feed.FeedJson;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.CertificateParentSizeLayout;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.view.adapter.ClickableTypeDelegate;
import com.lorrevia.cxiao.ui.viewmodel.GroupViewModel;

import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "recgdf")
public class RecognitionDetailFragment extends RecyclerFragment2 implements CXRecyclerView.ItemClickListener {
    /**
     * groupMembers takes precedence over groups both in initAdapter and in observeData, so groups
     * is used only when groupMembers is null.
     */
    List<AGroup> groups;
    FeedJson dataSource;
    List<AGroupMember> groupMembers;
    AGroup group;
    protected RecognitionAdapter adapter;
    /**
     * The selected row, matched by primary code rather than by identity. null means nothing is
     * selected.
     */
    protected ClassInfoWrapper selectedItem;

    /**
     * All rows use the same certificate layout. Student rows take their data from groupMember by
     * position, while class rows share the adapter-wide content and third-line texts.
     */
    public class RecognitionAdapter extends CXBaseQuickAdapter<ClassInfoWrapper, CXBaseViewHolder> {
        /**
         * Holds either AGroupMember or AGroup objects, depending on which list initAdapter passed.
         * Student rows index into it by data position.
         */
        List groupMember;
        /**
         * true when members were supplied and false for groups, as chosen in initAdapter.
         */
        boolean showDetail;
        String contentText;
        String thirdLineText;

        public RecognitionAdapter() {
            super(null);
        }

        @Override
        protected void convert(CXBaseViewHolder helper, ClassInfoWrapper item) {
            int type = helper.getItemViewType();
            CertificateParentSizeLayout layout = helper.getView(R.id.certification);
            // The background is reset on every bind because holders are recycled between rows.
            layout.setBackgroundColor(Color.WHITE);
            if (TYPE_CLASS == type) {
                // 11: nothing selected, 12: this item is selected, 13: another item is selected
                int state;
                if (null == selectedItem) {
                    state = 11;
                } else if (selectedItem.getPrimaryCode().equals(item.getPrimaryCode())) {
                    state = 12;
                } else {
                    state = 13;
                }
                layout.setShowBorderScrokeState(state);
                layout.setContentTxt(contentText);
                layout.setAllTextColor(item.getPrimaryName());
                layout.setThirdLineTxt(thirdLineText);
                layout.loadImage(item.getPrimaryCode());
            } else if (TYPE_STUDENT == type) {
                // Layout position counts header views, so the header count is subtracted to index
                // groupMember. For example, position 3 with one header reads element 2.
                int position = helper.getLayoutPosition() - getHeaderLayoutCount();
                // groupMember must have at least as many entries as the adapter has data rows, or
                // this lookup goes out of range.
                layout.setItemFor(groupMember.get(position), showDetail);
                layout.setAllTextColor( item.getPrimaryName());
                layout.loadImage(item.getPrimaryCode());
            }
        }

        public void setContentText(String contentText) {
            this.contentText = contentText;
        }

        public void setThirdLineText(String contentText) {
            this.thirdLineText = contentText;
        }

        @Override
        protected CXBaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
            // This setup runs once per created holder, not on every bind. It covers the border and
            // the padding from dimens, the member list for class rows, and the shared texts for
            // the other type.
            CXBaseViewHolder holder = super.onCreateDefViewHolder(parent, viewType);
            CertificateParentSizeLayout parentSizeLayout = holder.getView(R.id.certification);
            parentSizeLayout.setShowBorder(true);
            // Dimension offsets convert the dimen resources into whole pixels for the padding.
            int paddingX = getResources().getDimensionPixelOffset(R.dimen.dimen_20);
            int paddingY = getResources().getDimensionPixelOffset(R.dimen.dimen_10);
            parentSizeLayout.setPadding(paddingX, paddingY, paddingX, paddingY);
            if (TYPE_CLASS == viewType) {
                parentSizeLayout.setItemsFor(groupMember, showDetail);
            } else {
                parentSizeLayout.setContentTxt(contentText);
                parentSizeLayout.setThirdLineTextNotData(thirdLineText);
            }
            return holder;
        }

        public void setItems(List groupMember, boolean showDetail) {
            this.showDetail = showDetail;
            this.groupMember = groupMember;
        }
    }

    @Override
    public void onItemClick3(CXRecyclerView view, View itemView, int position) {
        // The clicked item is read from the view by position and cast, so every row item must be a
        // ClassInfoWrapper.
        ClassInfoWrapper wrapper = (ClassInfoWrapper) view.getItemAt(position);

        // Tapping the selected item again clears the selection, and tapping any other item selects
        // it.
        if (null == selectedItem || !selectedItem.getPrimaryCode().equals(wrapper.getPrimaryCode())) {
            selectedItem = wrapper;
        } else {
            selectedItem = null;
        }
        // Every row is rebound because both the old and the new selection change their border
        // state.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setTitle(R.string.recognition_detail).setBackEnabled(true);
        if (group != null) {
            getTitleBar().setSubtitle(group.getName()).setSubtitleVisible(true);
        }
        // initRecyclerView reads dataSource and initAdapter reads the list fields, so these fields
        // must be set before this runs. The adapter is attached before any data is requested.
        initRecyclerView();
        initAdapter();
        recyclerView.setAdapter(adapter);
        observeData();

    }

    /**
     * Both view types map to the same layout. setItemType fixes the single type that getItemType
     * reports for every item.
     */
    protected ClickableTypeDelegate runVisibleCallbacks() {
        MultiTypeDelegate2 delegate = new MultiTypeDelegate2();
        delegate.registerItemType(TYPE_STUDENT, R.layout.certificate_parent_size_layout);
        delegate.registerItemType(TYPE_CLASS, R.layout.certificate_parent_size_layout);
        delegate.setItemType(TYPE_STUDENT);
        return delegate;
    }

    /**
     * View type ids are compared with getItemViewType in convert and with viewType in
     * onCreateDefViewHolder.
     */
    final static int TYPE_STUDENT = 2;
    final static int TYPE_CLASS = 1;

    /**
     * Type delegate that returns one preset type for every item, without looking at the item.
     */
    public class MultiTypeDelegate2 extends ClickableTypeDelegate {
        private int itemType;

        public void setItemType(int type) {
            itemType = type;
        }

        @Override
        protected int getItemType(Object item) {
            return itemType;
        }
    }

    protected void initAdapter() {
        adapter = new RecognitionAdapter();
        if (groupMembers != null) {
            adapter.setItems(groupMembers, true);
        } else if (groups != null) {
            adapter.setItems(groups, false);
        }

        // Without a dataSource, the content and third-line texts stay null for every row.
        if (dataSource != null) {
            adapter.setContentText(dataSource.getCommendContent());
            adapter.setThirdLineText(dataSource.getCommendLevelAndDate());
        }
        adapter.setMultiTypeDelegate(runVisibleCallbacks());
    }

    protected void initRecyclerView() {
        recyclerView.setAddPaddingBottom(true);
        // Top padding is added only when certificate text data was passed in.
        recyclerView.setAddPaddingTop(dataSource != null);
        recyclerView.setOnItemClickListener(this);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    protected void observeData() {
        GroupViewModel viewModel = getViewModel(GroupViewModel.class);
        // The same member-over-group precedence applies as in initAdapter. dataSource supplies the
        // image file, so it must not be null here.
        List groupList = groupMembers != null ? groupMembers : groups;
        viewModel.createGroupTask(groupList, dataSource.getCommendImageFile())
                .getLiveData().observe(this, new RecognitionListObserver(this));
    }
}
