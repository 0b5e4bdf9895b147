/*
 * Edit screen for one visible range of a group. It shows the range name with its member count,
 * then a list of the range's members followed by one add row. Tapping the name opens the tag-name
 * editor as request 1001, and tapping a list row opens the member picker as request 1002. Picked
 * members are saved through saveRange, and the result goes to a VisibleRangeObserver. The title
 * bar's delete button opens a confirm dialog whose OK goes to ConfirmDialogListener2, and submit
 * runs checkRange with a PersonRangeObserver. range, group and members must be set before
 * onActivityCreated.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorrevia.cxiao.arch.ResponseObserver;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.bean.base.AGroupMember;
import com.lorrevia.cxiao.bean.base.ARange;
import com.lorrevia.cxiao.feed.GroupRangeInfo;
import com.lorrevia.cxiao.feed.NamedValue;
import com.lorrevia.cxiao.model.VisibleRangeRepository;
import com.lorrevia.cxiao.model.entity.IdentityRole;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.RouteActivity;
import com.lorrevia.cxiao.ui.view.CXDialogInterface;
import com.lorrevia.cxiao.ui.view.CXRecyclerView;
import com.lorrevia.cxiao.ui.view.SingleTextView;
import com.lorrevia.cxiao.ui.view.adapter.ClickableTypeDelegate;
import com.lorrevia.cxiao.ui.viewmodel.VisibleRangeViewModel;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.ArrayList;
import java.util.List;

@lib.router.annotation.route.FragmentRoute(name = "vrmf")
public class VisibleRangeFragment4 extends RecyclerFragment2 implements View.OnClickListener, CXRecyclerView.ItemClickListener {

    /**
     * Row whose clicks are routed to onClick.
     */
    LinearLayout container;

    TextView label;

    SingleTextView nameView;

    /**
     * Delete-confirmation dialog, built on the first tap and reused after that.
     */
    private CXDialogInterface dialog;
    /**
     * The range being edited; it is replaced by the name editor's a_range result when that result
     * is non-null.
     */
    ARange range;

    AGroup group;

    /**
     * Current range members, shown in the list and passed to the member picker as save_data.
     */
    List<AGroupMember> members;

    @Override
    public int getLayoutId2() {
        return R.layout.fragment_visible_modify_layout;
    }

    /**
     * Raw list behind the recycler view: the members, then one NamedValue add row at the end.
     */
    List items;

    /**
     * Shows the submitting progress and asks the view model to check the range by its unique id;
     * the Boolean result goes to a PersonRangeObserver.
     */
    final void submit() {
        showProgressRes(R.string.submitting_data, false);

        VisibleRangeViewModel viewModel = getViewModel(VisibleRangeViewModel.class);

        LiveData liveData = viewModel.checkRange(range.getUniqueId())
                .getLiveData();
        ResponseObserver<Boolean> personRangeObserver = new PersonRangeObserver(this);
        // Configured before observe, because LiveData may deliver an existing value as soon as the
        // observer is added.
        personRangeObserver.withServerMessage();
        liveData.observe(this, personRangeObserver);
    }

    private void setupRecyclerView() {
        recyclerView.setAddPaddingTop(true);
        recyclerView.setAddPaddingBottom(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setOnItemClickListener(this);

        MemberItemAdapter adapter = new MemberItemAdapter();
        // Type 2 is the add row and type 1 a member row, matching MemberItemAdapter.getItemType.
        adapter.registerItemType(2, R.layout.approval_add_member_item);
        adapter.registerItemType(1, R.layout.group_member_list_item_1);

        // Per-type values keyed by item type, passed to setMultiTypeData together with the data.
        SparseIntArray array = new SparseIntArray();
        array.put(1, 31);
        array.put(2, 11);

        UiUtils.addDividerDecoration(recyclerView, R.drawable.list_item_divider);

        recyclerView.setMultiTypeData(items, adapter, array);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // group must be non-null here, since its name becomes the subtitle.
        getTitleBar().setTitle(R.string.visible_range_motify_title).setSubtitle(group.getName()).setSubtitleVisible(true).setBackVisible(true)
                .setRightButton(getString(R.string.visible_range_motify_delete), this);

        container.setOnClickListener(this);

        label.setText(R.string.visible_range_name);
        // range must be non-null; its count is formatted into the suffix text.
        nameView.setSuffix(getString(R.string.visible_range_count_k, range.getCount()));
        nameView.setText(range.getName());
        nameView.setHint(getString(R.string.hint_optional));

        // Items are filled before the recycler view is set up, so the first setMultiTypeData
        // already sees the members and the add row.
        updateItems(members);
        setupRecyclerView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results change nothing.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }

        if (1001 == requestCode) {
            // The returned name is shown even when no a_range came back; in that case range keeps
            // its old value.
            String name = data.getStringExtra("result_name");
            ARange arange = (ARange) lib.args.extras.codec.IntentExtras.get(data, "a_range");
            if (null != arange) {
                this.range = arange;
            }

            nameView.setText(name);
            nameView.requestLayout();
        } else if (1002 == requestCode) {
            List<AGroupMember> selectedItems = (List<AGroupMember>) lib.args.extras.codec.IntentExtras.get(data,
                    "result_data");

            // The picked members are wrapped as a selected GroupRangeInfo, with the range's unique
            // id as both id and sort key, and then saved.
            GroupRangeInfo info = new GroupRangeInfo();
            info.setSelected(true);
            info.setUniqueId(range.getUniqueId());
            info.setSortKey(range.getUniqueId());
            info.setPersonList(selectedItems);

            showProgressRes(R.string.submitting_data, false);

            VisibleRangeViewModel viewModel = getViewModel(VisibleRangeViewModel.class);
            LiveData liveData = viewModel.saveRange(info).getLiveData();
            // The picked list goes to the observer along with the save result.
            ResponseObserver<VisibleRangeRepository.LoadResult> visibleRangeObserver = new VisibleRangeObserver(this, selectedItems);
            visibleRangeObserver.withServerMessage();
            liveData.observe(this, visibleRangeObserver);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (R.id.title_bar_right_btn == id) {
            // Built only on the first tap and kept for later taps.
            if (null == dialog) {
                dialog = UiUtils.createDialog(getContext());
                dialog.setMessageRes(R.string.visible_range_motify_delet_tip);
                dialog.setMessageGravity(Gravity.CENTER);

                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel), null);
                dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                        getString(R.string.ok),
                        new ConfirmDialogListener2(this));
            }

            // Guards against showing the same dialog again while it is already open.
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else if (R.id.pref_visible_tag_name == id) {
            Intent it = RouteActivity.createIntent(getContext(), VisibleTagNameFragment.class);
            // The action_request flag, the range and the group go to the name editor, whose reply
            // returns as request 1001.
            it.putExtra("action_request", true);
            lib.args.extras.codec.IntentExtras.put(it, "a_range", range);
            lib.args.extras.codec.IntentExtras.put(it, "a_group", group);
            startActivityForResult(it, 1001);
        }
    }

    void updateItems(List data) {
        // Creates the list on the first call; later calls clear and refill the same instance. Null
        // data leaves only the add row.
        if (items == null) {
            items = new ArrayList();
        } else {
            items.clear();
        }

        if (null != data) {
            items.addAll(data);
        }

        // The trailing add row is a NamedValue; getItemType maps any non-member item to type 2,
        // the only clickable type.
        NamedValue nv = new NamedValue();
        nv.setName(getResources().getString(R.string.visible_range_motify_add));
        items.add(nv);
    }

    /**
     * position is not read. Any row tap that reaches here opens the member picker in modify mode
     * with the group, the current members and a new empty role.
     */
    @Override
    public void onItemClick3(CXRecyclerView parent, View view, int position) {
        Intent it = RouteActivity.createIntent(getContext(), VisibleRangeFragment.class);
        IdentityRole role = new IdentityRole();
        it.putExtra("result_for_modify", true);
        lib.args.extras.codec.IntentExtras.put(it, "a_group", group);
        lib.args.extras.codec.IntentExtras.put(it, "save_data", members);
        lib.args.extras.codec.IntentExtras.put(it, "role", role);
        startActivityForResult(it, 1002);
    }

    /**
     * Maps items to view types: an AGroupMember is 1 and anything else, such as the add row, is 2.
     * Only type 2 is clickable.
     */
    class MemberItemAdapter extends ClickableTypeDelegate {

        @Override
        protected int getItemType(Object o) {
            if (AGroupMember.class.isInstance(o)) {
                return 1;
            } else {
                return 2;
            }
        }

        @Override
        public boolean isClickable(int itemType) {
            return (2 == itemType);
        }
    }

}
