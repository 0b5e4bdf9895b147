/*
 * Supplies a PopupHelper with a vertical RecyclerView of class items that has no overscroll effect
 * and has gray dividers. A single adapter is created with the popup and attached to every view it
 * creates, so the item and listener setters work before or after createView.
 */
package com.lorrevia.cxiao.ui.view.popup;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.UiUtils;

import java.util.List;

public class ClassMorePopup implements ViewFactory<ClassListAdapter.ItemClickListener, List<ClassItem>> {
    private ClassListAdapter adapter = new ClassListAdapter();

    @Override
    public View createView(Context ctx) {
        RecyclerView view = (RecyclerView) LayoutInflater.from(ctx).inflate(R.layout.popupwindow_class_more, null,
                false);

        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setLayoutManager(new LinearLayoutManager(ctx));
        UiUtils.addDividerDecoration(view, R.drawable.list_item_divider_gray);
        view.setAdapter(adapter);
        return view;
    }

    public void setItemClickListener(ClassListAdapter.ItemClickListener listener) {
        adapter.setOnItemClickListener(listener);
    }

    /**
     * Delegates to the adapter, which needs a non-null list.
     */
    public void setItems(List<ClassItem> items) {
        adapter.setItems(items);
    }
}
