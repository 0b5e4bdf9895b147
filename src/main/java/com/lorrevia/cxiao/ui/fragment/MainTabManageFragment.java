/*
 * Shows the user's group list and a title-bar popup to create a class or group, or to scan a code
 * when scanning is enabled. PagedGroupObserver fills the list from GroupListViewModel. A local
 * broadcast stores a group number that GroupPositionReceiver later scrolls to. A scanned patrol
 * code has its detail loaded through CommentViewModel, and showPatrolSheet (also reachable through
 * access$6700) offers creating a new patrol or editing the last one. The receiver is registered in
 * onActivityCreated and unregistered in onDestroyView.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.AppComponent;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.CatalogPage;
import com.lorrevia.cxiao.model.entity.ScreenInfo;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.base.BaseFragment;
import com.lorrevia.cxiao.ui.view.ActionSheet;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.popup.ClassListAdapter;
import com.lorrevia.cxiao.ui.view.popup.ClassMorePopup;
import com.lorrevia.cxiao.ui.view.popup.PopupHelper;
import com.lorrevia.cxiao.ui.view.popup.ClassItem;
import com.lorrevia.cxiao.ui.viewmodel.CommentViewModel;
import com.lorrevia.cxiao.ui.viewmodel.GroupActionViewModel;
import com.lorrevia.cxiao.ui.viewmodel.GroupListViewModel;
import com.lorrevia.cxiao.util.StringUtils;
import com.lorrevia.cxiao.util.UiUtils;
import com.lorrevia.cxiao.arch.ResponseObserver;

import java.util.ArrayList;
import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "mtm")
public class MainTabManageFragment extends BaseFragment implements CXRecyclerView.ItemClickListener, View.OnClickListener, ClassListAdapter.ItemClickListener, ActionSheet.ItemClickListener {
    CXRecyclerView recyclerView;

    private PopupHelper moreMenu;

    private ActionSheet actionSheet;

    List<String> groupNoList;
    /**
     * Non-null only between registration in onActivityCreated and onDestroyView.
     */
    GroupPositionReceiver groupReceiver;

    private void observeGroups() {

        // GroupTagsCallback gets the group action state for as long as the view exists.
        getViewModel(GroupActionViewModel.class).fetchState().getLiveData().observe(getViewLifecycleOwner(), new GroupTagsCallback(this));
    }

    /**
     * Builds the popup on first use; synchronized so the null check and the build happen together.
     */
    private synchronized PopupHelper getMoreMenu() {
        if (moreMenu == null) {
            buildMoreMenu();
        }
        return moreMenu;
    }

    /**
     * onItemClick tells items apart by icon, so each icon must stay unique among items. The scan
     * entry exists only when the app component has scanning enabled.
     */
    private void buildMoreMenu() {
        ArrayList<ClassItem> list = new ArrayList<>();
        ClassItem createClasItem = new ClassItem(getString(R.string.create_class), R.drawable.class_icon);
        ClassItem createGroupItem = new ClassItem(getString(R.string.create_group), R.drawable.group_icon);
        list.add(createClasItem);
        list.add(createGroupItem);
        if (AppComponent.getInstance().isScanEnabled()) {
            list.add(new ClassItem(getString(R.string.scanner_add), R.drawable.scan_icon));
        }

        ClassMorePopup morePopup = new ClassMorePopup();
        morePopup.setItemClickListener(this);
        morePopup.setItems(list);

        moreMenu = new PopupHelper(getContext(), morePopup);
        moreMenu.setAlignRight(true);
        moreMenu.setBackground(getResources().getDrawable(R.drawable.point9_more_nav));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setTitle(R.string.main_tab_manage);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        UiUtils.addDividerDecoration(recyclerView, R.drawable.list_item_divider_avatar_80);
        recyclerView.setOnItemClickListener(this);
        // The same layout and 18 go to PagedGroupObserver below, which fills the list.
        recyclerView.setData(R.layout.group_list_item, null, 18);

        groupReceiver = new GroupPositionReceiver();
        // The receiver only stores the broadcast group number; scrollToGroup uses it later.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(groupReceiver, new IntentFilter("com.lorrevia.cxiao.rel.action.CREATE_POSITIONING"));

        LiveData fetchLive = getViewModel(GroupListViewModel.class).loadGroups().getLiveData();
        ResponseObserver<List<AGroup>> responseObserver = new PagedGroupObserver(this, recyclerView, R.layout.group_list_item, 18);
        responseObserver.bindTo(this);
        // Observed with the view lifecycle owner, so updates stop when the view is destroyed.
        fetchLive.observe(getViewLifecycleOwner(), responseObserver);

        observeGroups();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 4096 is the request code onItemClick uses for the scanner. That result is handled here
        // and not passed to super.
        if (requestCode == 4096) {
            handleScanResult(resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_right_img_btn) {
            // x offset is half the button width less 18dp. E.g. a 96px button at density 2 gives
            // 48 - 36 = 12px.
            getMoreMenu().show(v, v.getMeasuredWidth() / 2 - UiUtils.dpToPxInt(requireContext(), 18.0F), 0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The null check plus clearing the field keeps a repeat call from unregistering twice.
        if (groupReceiver != null) {
            androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(groupReceiver);
            groupReceiver = null;
        }
    }

    /**
     * Static entry point that forwards a loaded patrol and its screen id to showPatrolSheet.
     */
    static void access$6700(MainTabManageFragment fragment, CatalogPage patrol, String screenId) {
        fragment.showPatrolSheet(patrol, screenId);
    }

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_main_tab_manage;
    }

    @Override
    public void onItemClick3(CXRecyclerView recyclerView, View itemView, int position) {
        AGroup group = (AGroup) recyclerView.getItemAt(position);
        // A null item at the position is ignored; otherwise that group's directory screen opens.
        if (group == null) return;

        startActivity(GroupDirectoryFragment.createIntent(getContext(), group));
    }

    @Override
    public void onItemClick(int position, ClassItem item) {
        // The popup closes before any screen opens. Class and group share GroupSelectFragment and
        // differ only in title and group_type ("2" class, "1" group). Scan opens the scanner with
        // request 4096, handled in onActivityResult.
        getMoreMenu().dismiss();

        if (R.drawable.class_icon == item.getIcon() || R.drawable.group_icon == item.getIcon()) {
            Intent intent = RouteActivity.b(getContext(), GroupSelectFragment.class);
            intent.putExtra("title", getString(R.drawable.class_icon == item.getIcon() ? R.string.create_class : R.string.create_group));
            intent.putExtra("group_type", R.drawable.class_icon == item.getIcon() ? "2" : "1");
            startActivity(intent);
        } else if (R.drawable.add_icon == item.getIcon()) {
            startActivity(RouteActivity.b(getContext(), AddIntoGroupFragment.class));
        } else if (R.drawable.scan_icon == item.getIcon()) {
            Intent intent = RouteActivity.b(getContext(), ZxingScannerFragment.class);
            intent.putExtra("title", getString(R.string.scanner_add));
            startActivityForResult(intent, 4096);
        }
    }

    /**
     * Drops the scan unless the result is RESULT_OK, the intent carries EXTRA_SCAN_RESULT, that
     * extra decodes to a ScreenInfo, and its type is "patrol". Other types are ignored.
     */
    private void handleScanResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        if (data == null || !data.hasExtra("EXTRA_SCAN_RESULT")) {
            return;
        }

        ScreenInfo screenInfo = (ScreenInfo) lib.args.extras.codec.IntentExtras.get(data, "EXTRA_SCAN_RESULT");

        if (screenInfo == null) {
            return;
        }

        if (screenInfo.getType().equals("patrol")) {
            handleScannedPatrol(screenInfo);
        }
    }

    private void handleScannedPatrol(ScreenInfo screenInfo) {
        String screenId = screenInfo.getScreenNo();
        // A blank screen number stops before any request or progress is shown.
        if (StringUtils.isBlank(screenId)) return;

        showProgressRes(R.string.patrol_tip_getting_info, false);
        LiveData liveData = getViewModel(CommentViewModel.class).loadCommentDetail(screenId).getLiveData();
        // JoinGroupCallback gets the screen id alongside the reply; withServerMessage is set
        // before observing starts.
        ResponseObserver<CatalogPage> responseObserver = new JoinGroupCallback(this, screenId);
        responseObserver.withServerMessage();
        liveData.observe(this, responseObserver);
    }

    /**
     * The sheet is created once. Its items are cleared and re-added on each call so they carry the
     * newest patrol and screen id. Both items share one Bundle tag. If the sheet is already open,
     * show is skipped and only its items change.
     */
    void showPatrolSheet(CatalogPage patrol, String screenId) {
        if (actionSheet == null) {
            ActionSheet sheet = ActionSheet.create((androidx.fragment.app.Fragment) this);
            sheet.setItemClickListener((ActionSheet.ItemClickListener) this);
            actionSheet = sheet;
        }

        actionSheet.clearItems();
        Bundle tag = new Bundle();
        lib.args.extras.codec.IntentExtras.put(tag, "EXTRA_PATROL_DATA_HOLDER", patrol);
        tag.putString("screen_id", screenId);
        actionSheet.addItem(getString(R.string.patrol_edit_last), R.id.patrol_edit_last, tag);
        actionSheet.addItem(getString(R.string.patrol_create), R.id.patrol_create, tag);

        if (!actionSheet.isShowing()) {
            actionSheet.show();
        }
    }

    @Override
    public boolean onItemClick(ActionSheet sheet, int position, ActionSheet.Item item) {
        int id = item.getId();

        // Only the two patrol item ids act; every click returns true.
        if (id == R.id.patrol_create || id == R.id.patrol_edit_last) {
            openPatrolEditor(item);
        }
        return true;
    }

    /**
     * Decodes the patrol and screen id from the item's Bundle tag. Create uses newIntent and
     * edit-last uses newEditIntent; any other id opens nothing.
     */
    private void openPatrolEditor(ActionSheet.Item item) {
        int id = item.getId();
        Bundle tag = (Bundle) item.getTag();
        CatalogPage patrol = (CatalogPage) lib.args.extras.codec.IntentExtras.get(tag, "EXTRA_PATROL_DATA_HOLDER");
        String screenId = tag.getString("screen_id");

        Intent intent = null;
        if (id == R.id.patrol_create) {
            intent = PatrolPublishFragment.newIntent(getContext(), patrol, screenId);
        } else if (id == R.id.patrol_edit_last) {
            intent = PatrolPublishFragment.newEditIntent(getContext(), patrol, screenId);
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Holds the last broadcast group number until scrollToGroup uses it.
     */
    class GroupPositionReceiver extends BroadcastReceiver {
        String groupNo;

        @Override
        public void onReceive(Context context, Intent intent) {
            groupNo = intent.getStringExtra("extra_group_no");
        }

        /**
         * Counts positions until a group with the stored number is found, with every item counting
         * whether a group or not. It then scrolls that row to the top and clears groupNo so each
         * broadcast scrolls once. E.g. [g1, g2, g3] with g2's number gives i = 1.
         */
        public void scrollToGroup(List dataList) {
            if (StringUtils.isBlank(groupNo)) {
                return;
            }

            int i = 0;
            for (Object o : dataList) {
                if (o instanceof AGroup) {
                    AGroup g = (AGroup) o;
                    if (groupNo.equals(g.getGroupNo())) {
                        break;
                    }
                }
                i++;
            }
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);

            groupNo = null;
        }
    }
}
