/*
 * Shows a list of meta entries loaded by MetaViewModel for targetId and targetType, one name per
 * row. Selecting an entry returns it to the caller under the "set_result_data" extra and finishes
 * the screen.
 */
package com.lorrevia.cxiao.ui.fragment;

import android.content.Intent;

import com.lorrevia.cxiao.arch.ResourceViewModel;
import com.lorrevia.cxiao.bean.base.AMeta;
import com.lorrevia.cxiao.ui.view.PrefItemView;
import com.lorrevia.cxiao.ui.view.adapter.CXBaseViewHolder;
import com.lorrevia.cxiao.ui.viewmodel.MetaViewModel;

/**
 * 数据选择器
 */
@lib.router.annotation.route.FragmentRoute(name = "mtfrgnt")
public class ItemPickerFragment extends BaseSimpleItemFragment {

    String targetId;
    String targetType;
    String selectedName;

    @Override
    protected void bindItem(CXBaseViewHolder holder, Object item) {
        // Both casts throw ClassCastException unless the items are AMeta and each row view is a
        // PrefItemView.
        AMeta meta = (AMeta) item;
        PrefItemView view = (PrefItemView) holder.itemView;
        view.setKeyText(meta.getName());
    }

    @Override
    protected ResourceViewModel createViewModel() {
        // targetId and targetType must be set before the list is created, because both are passed
        // straight to loadMeta.
        MetaViewModel metaViewModel = getViewModel(MetaViewModel.class);
        // Meta is loaded by the app type (targetId) and the school id (targetType).
        return metaViewModel.loadMeta(targetId, targetType);
    }

    @Override
    protected void onItemSelected(Object value) {
        // Base selection handling runs before the result is built and the screen is finished.
        super.onItemSelected(value);
        Intent intent = new Intent();
        // The chosen object is encoded into the intent with the IntentExtras codec, so the caller
        // must read it back with the same key through that codec.
        lib.args.extras.codec.IntentExtras.put(intent, "set_result_data", value);
        finishWithResult(intent);
    }
}
