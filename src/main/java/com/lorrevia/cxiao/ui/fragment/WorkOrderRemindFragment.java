/*
 * Lists reminder-time options for the group's school, loaded through QueryViewModel. A "do not
 * remind" entry is added first, each item's text is shown in a PrefItemView, and the tapped item
 * is returned to the caller under the key "request_extra_data".
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AGroup;
import com.lorrevia.cxiao.feed.ResourceAdapter;
import com.lorrevia.cxiao.model.entity.WorkOrderCategoriesResponse.WorkOrderRemindTime;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.QueryViewModel;

import java.util.List;

import lib.router.annotation.route.FragmentRoute;
import lib.args.extras.codec.IntentExtras;

@FragmentRoute(name = "wortf")
public class WorkOrderRemindFragment extends BaseSimpleItemFragment {
    /**
     * Must be set before createViewModel, which reads its school id.
     */
    AGroup group;
    String remindLabel;
    @Override
    protected void onDataLoaded(List list) {
        super.onDataLoaded(list);
        WorkOrderRemindTime remindTime = new WorkOrderRemindTime();
        remindTime.setName(getString(R.string.work_order_not_remind));
        // The entry is added to the same list after super.onDataLoaded returns, at index 0 so it
        // appears first. The list must accept additions.
        list.add(0, new ResourceAdapter(remindTime));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getTitleBar().setTitle(R.string.work_order_remind);
    }

    @Override
    protected ResourceViewModel createViewModel() {
        QueryViewModel viewModel = getViewModel(QueryViewModel.class);
        // The returned view model is what the base class loads the items from.
        return viewModel.loadItems(group.getSchoolId());
    }

    @Override
    protected void bindItem(CXBaseViewHolder helper, Object item) {
        // Every item, including the prepended one, is expected to be a ResourceAdapter, and the
        // row view a PrefItemView.
        ResourceAdapter adapter = (ResourceAdapter) item;
        PrefItemView itemView = (PrefItemView) helper.itemView;
        itemView.setKeyText(adapter.getText());
    }

    @Override
    protected void onItemSelected(Object item) {
        super.onItemSelected(item);
        Intent data = new Intent();
        // The ResourceAdapter wrapper itself is stored in the result Intent, not the reminder time
        // it holds.
        IntentExtras.put(data, "request_extra_data", item);
        finishWithResult(data);
    }
}
