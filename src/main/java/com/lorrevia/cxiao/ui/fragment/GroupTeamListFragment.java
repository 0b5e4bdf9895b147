/*
 * Lists a group's teams under section headers and, for groups whose type is "2", adds an "add
 * team" footer row. observeMembers loads data through GroupDetailViewModel.loadThird and passes it
 * to a DataObserver2. loadTeams turns an ItemListHolder into rows with ListMapper on the io
 * scheduler and hands the result to DividerUpdateConsumer on the main thread. loadDisposable holds
 * the one pending conversion and is disposed when the view is torn down. Tapping a team opens its
 * detail page, and tapping the footer opens team creation.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.ItemListHolder;
import com.lorrevia.cxiao.model.scheduler.RxSchedulers;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.AvatarImageView;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseQuickAdapter;
import com.lorrevia.cxiao.ui.view.adapter.ClickableTypeDelegate;
import com.lorrevia.cxiao.ui.viewmodel.GroupDetailViewModel;
import com.lorrevia.cxiao.util.UiUtils;

@lib.router.annotation.route.FragmentRoute(name = "gtlbtt")
public class GroupTeamListFragment extends GroupMemberTabFragment {
    protected io.reactivex.disposables.Disposable loadDisposable;
    protected View footerView;

    @Override
    protected void observeMembers() {
        // group must be non-null here because its group number keys the request.
        LiveData data = getViewModel(GroupDetailViewModel.class)
                .loadThird(group.getGroupNo(), memberModel).getLiveData();
        ResponseObserver<ItemListHolder> observer = new DataObserver2(this);
        // bindTo runs before observe, so the observer is already tied to this fragment when
        // LiveData delivers its current value.
        observer.bindTo(this);
        data.observe(this, observer);
    }

    @Override
    protected ClickableTypeDelegate createTypeDelegate() {
        GroupMemberTabFragment.SectionAdapter typeDelegate = new GroupMemberTabFragment.SectionAdapter();
        // Type 0 rows are section headers and type 1 rows are teams; the add-team footer reuses
        // the type 1 layout.
        typeDelegate.registerItemType(0, R.layout.list_section_item);
        typeDelegate.registerItemType(1, R.layout.group_team_list_item_with_divider);
        return typeDelegate;
    }

    @Override
    public void onItemClick3(CXRecyclerView recyclerView, View view, int index) {
        // Only AGroup rows react, so section rows and any other objects are ignored.
        Object data = recyclerView.getItemAt(index);
        if (data instanceof AGroup) {
            AGroup team = (AGroup) data;
            Intent intent = TeamDetailFragment.newIntent(getContext(), team, group);
            startActivity(intent);
        }
    }

    /**
     * Any earlier handle in loadDisposable gets dispose() before the field is overwritten, because after
     * the assignment it can no longer be reached from here. onDestroyView makes the same call on
     * teardown.
     */
    protected void loadTeams(ItemListHolder data) {
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        loadDisposable = io.reactivex.Observable.just(data).
                subscribeOn(RxSchedulers.io()).
                map(new ListMapper(this)).
                observeOn(RxSchedulers.main()).
                subscribe(new DividerUpdateConsumer(this));
    }

    @Override
    protected SparseIntArray createViewTypeCounts() {
        SparseIntArray typeCounts = new SparseIntArray();
        // The keys match the two item types registered in createTypeDelegate.
        typeCounts.put(0, 8);
        typeCounts.put(1, 18);
        return typeCounts;
    }

    protected void openTeamAddPage() {
        Intent intent = TeamCreateFragment.createIntent(getContext(), group);
        startActivity(intent);
    }

    /**
     * The "add team" row is added only when the group type is "2". For any other type, including
     * null, nothing is added and the adapter is not refreshed. The footer is inflated once and
     * kept in footerView, so repeat calls only refresh.
     */
    protected void addTeamAddFooter() {
        if (!"2".equals(group.getType())) {
            return;
        }
        CXBaseQuickAdapter adapter = (CXBaseQuickAdapter) recyclerView.getAdapter();
        LinearLayout layout = adapter.getFooterLayout();
        if (footerView == null) {
            // The view is inflated with attachToRoot false, so it is attached only by the explicit
            // add below.
            footerView = LayoutInflater.from(getContext())
                    .inflate(R.layout.group_team_list_item_with_divider, layout, false);
            if (layout != null) {
                // Index 0 places the row ahead of any footer views already in the layout. When the
                // adapter has no footer layout yet, addFooterView is used instead.
                layout.addView(footerView, 0);
            } else {
                adapter.addFooterView(footerView);
            }
            TextView nameView = footerView.findViewById(R.id.name);
            nameView.setText(R.string.team_add);
            View itemLayout = footerView.findViewById(R.id.group_team_list_item_layout);
            // Clicks on the row container go to this fragment's onClick, which matches this id and
            // opens team creation.
            UiUtils.setThrottledClickListener(itemLayout, this);
            AvatarImageView avatarIv = footerView.findViewById(R.id.avatar);
            avatarIv.setImageResource(R.drawable.add_icon_tab3);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // A view with the team-row container id opens team creation; every other id falls through
        // to the parent handler.
        if (v.getId() == R.id.group_team_list_item_layout) {
            openTeamAddPage();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onDestroyView() {
        // Disposal happens before super, so a conversion that is still running cannot reach
        // DividerUpdateConsumer after the view is gone.
        if (loadDisposable != null) {
            loadDisposable.dispose();
        }
        super.onDestroyView();
    }

}
