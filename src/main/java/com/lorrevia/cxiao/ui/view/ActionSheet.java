/*
 * Builds a bottom-sheet menu that is created through create(Activity) or create(Fragment),
 * configured with chained setters and addItem calls, and then displayed by show(). The first
 * show() builds the BottomSheetDialog and caches its views, and later calls reuse them. The items
 * list and the dirty flag decide whether the rows get rebound: adding or clearing items sets the
 * flag, and show() clears it. Clicks on rows and on the cancel view go through onClick to weakly
 * held listeners, whose boolean result decides whether the sheet closes. A sheet built from a
 * fragment resets itself when that fragment is destroyed.
 */
package com.lorrevia.cxiao.ui.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorrevia.cxiao.rel.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class ActionSheet implements View.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * Held weakly, so the sheet does not keep the activity from being collected; getActivity()
     * returns null after that.
     */
    private WeakReference<Activity> activity;

    private WeakReference<Fragment> fragment;
    /**
     * The application context, used only for inflating layouts.
     */
    private Context context;

    private CharSequence title;
    private ArrayList<Item> items;
    private CharSequence cancelText;

    /**
     * Listeners are held weakly, so a listener with no other strong reference can be collected,
     * after which its callback is skipped.
     */
    private WeakReference<ItemClickListener> itemClickListener;
    private WeakReference<CancelListener> cancelListener;
    private WeakReference<DismissListener> dismissListener;

    private BottomSheetDialog dialog;

    /**
     * True when the items changed after show() last bound the rows; show() rebinds the rows only
     * while this is set.
     */
    private boolean dirty;
    private TextView titleView;
    private ImageView titleDivider;
    private LinearLayout itemsLayout;
    private TextView cancelView;

    private Activity getActivity() {
        return activity != null ? activity.get() : null;
    }

    /**
     * requireActivity() throws if the fragment is not attached, so this must be called while it is
     * attached.
     */
    private ActionSheet(Fragment fragment) {
        final Activity activity = fragment.requireActivity();
        this.context = activity.getApplicationContext();
        this.fragment = new WeakReference<>(fragment);
        this.activity = new WeakReference<>(fragment.getActivity());
        // Registers the observer that resets this sheet when the fragment is destroyed.
        fragment.getLifecycle().addObserver(new FragmentLifecycleObserver());
    }

    private ActionSheet(Activity activity) {
        this.context = activity.getApplicationContext();
        this.activity = new WeakReference<>(activity);
    }

    public ActionSheet setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public ActionSheet setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = new WeakReference<>(listener);
        return this;
    }

    public ActionSheet addItem(CharSequence title) {
        // A plain item gets id -1 and a null extra.
        return addItem(title, -1, null);
    }

    public ActionSheet addItem(CharSequence title, int id, Object extra) {
        return addItem(new Item(title, id, extra));
    }

    /**
     * Creates the list on first use, and every addition marks the rows for rebinding.
     */
    private ActionSheet addItem(Item item) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.add(item);
        this.dirty = true;
        return this;
    }

    public ActionSheet clearItems() {
        // Marks dirty only when something was actually removed, so clearing an empty sheet does
        // not force a rebind.
        if (this.items != null && !this.items.isEmpty()) {
            this.items.clear();
            this.dirty = true;
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public ActionSheet show() {
        if (dialog == null) {
            dialog = new BottomSheetDialog(getActivity(), R.style.BottomSheetDialog);
            View innerView = LayoutInflater.from(context).inflate(R.layout.action_sheet, null, false);
            titleView = innerView.findViewById(R.id.title);
            titleDivider = innerView.findViewById(R.id.title_divider);
            itemsLayout = innerView.findViewById(R.id.items_layout);
            cancelView = innerView.findViewById(R.id.cancel);
            cancelView.setOnClickListener(this);
            dialog.setContentView(innerView);
        }

        // A null or empty title hides both the title and its divider.
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(View.GONE);
            titleDivider.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
            titleDivider.setVisibility(View.VISIBLE);
        }

        // The cancel view keeps the text from its layout unless non-empty cancelText is set.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }

        // Rows are reused by position. With 5 existing children and 3 items, children 0–2 are
        // rebound and 3–4 are hidden. With 2 children and 4 items, 2 are rebound and 2 new rows
        // are inflated.
        if (dirty) {
            dirty = false;
            int i = 0;
            final int chCount = itemsLayout.getChildCount();
            if (items != null && !items.isEmpty()) {
                View child;
                ViewHolder holder;
                LayoutInflater inflater = LayoutInflater.from(context);
                final int c = items.size();
                for (Item item: items) {
                    if (chCount > i) {
                        child = itemsLayout.getChildAt(i);
                        child.setVisibility(View.VISIBLE);
                        // Reused rows already carry their ViewHolder in the default tag, so
                        // findViewById runs only once per row.
                        holder = (ViewHolder) child.getTag();
                    } else {
                        child =  inflater.inflate(R.layout.action_sheet_item, itemsLayout, false);
                        itemsLayout.addView(child);
                        holder = new ViewHolder();
                        holder.titleView = (TextView) child.findViewById(R.id.text);
                        holder.dividerView = (ImageView) child.findViewById(R.id.divider);
                        child.setTag(holder);
                    }

                    child.setOnClickListener(this);
                    // The Item is stored under tag_data so that onClick can read it back from the
                    // clicked row.
                    child.setTag(R.id.tag_data, item);
                    holder.titleView.setText(item.getTitle());
                    // Only the last row hides its divider; for 3 items that is index 2.
                    holder.dividerView.setVisibility(i == c - 1 ? View.GONE : View.VISIBLE);
                    i += 1;
                }
            }

            // Hides the leftover rows, which is all of them when the list is empty or null.
            if (chCount > i) { // 隐藏多余的子Child
                for (; i < chCount; i += 1) {
                    View child = itemsLayout.getChildAt(i);
                    child.setVisibility(View.GONE);
                }
            }
        }

        // Avoids calling show() on a dialog that is already visible.
        if (!dialog.isShowing()) {
            dialog.show();
        }

        return this;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Item rows are recognised by this view id. The index comes from indexOfChild, which
        // matches the item's list position because rows are bound in order and the hidden extras
        // come after them.
        if (viewId == R.id.action_sheet_item) {
            if (itemClickListener != null) {
                ItemClickListener listener = itemClickListener.get();
                if (listener != null) {
                    Item item = (Item) v.getTag(R.id.tag_data);
                    // The listener returns true to close the sheet and false to keep it open.
                    boolean dismiss = listener.onItemClick(this, itemsLayout.indexOfChild(v), item);
                    if (dismiss) {
                        dismiss();
                    }
                }
            }
        } else if (viewId == R.id.cancel) {
            // Cancel closes the sheet unless a live CancelListener returns false.
            boolean dismiss = true;
            if (cancelListener != null) {
                CancelListener listener = cancelListener.get();
                if (listener != null) {
                    dismiss = listener.onCancel(this);
                }
            }

            if (dismiss) {
                dismiss();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (dismissListener != null) {
            DismissListener listener = dismissListener.get();
            if (listener != null) {
                listener.onDismiss2(this);
            }
        }
    }

    public static ActionSheet create(Activity activity) {
        return new ActionSheet(activity);
    }

    public static ActionSheet create(Fragment fragment) {
        return new ActionSheet(fragment);
    }

    /**
     * Closes the sheet and empties the items, so the next show() hides every row.
     */
    public void reset() {
        dismiss();
        if (items != null) {
            items.clear();
            dirty = true;
        }
    }

    private class FragmentLifecycleObserver implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy() {
            // If the fragment reference has already been collected, nothing is removed or reset.
            Fragment fragment = (ActionSheet.this.fragment != null) ? ActionSheet.this.fragment.get() : null;
            if (fragment == null) {
                return;
            }
            // Removes the observer before resetting so that it does not fire again for this
            // fragment.
            fragment.getLifecycle().removeObserver(this);
            reset();
        }
    }

    public interface CancelListener {
        boolean onCancel(ActionSheet actionSheet);
    }

    public interface DismissListener {
        void onDismiss2(ActionSheet actionSheet);
    }

    public interface ItemClickListener {
        boolean onItemClick(ActionSheet actionSheet, int index, Item item);
    }

    /**
     * Row views cached per inflated child and stored as its default tag.
     */
    private class ViewHolder {
        TextView titleView;
        ImageView dividerView;
    }

    /**
     * A menu entry passed back to ItemClickListener, where the id and tag are opaque values given
     * to addItem. As a non-static inner class, each Item refers to its ActionSheet.
     */
    public class Item {
        private CharSequence title;
        private int id;
        private Object tag;

        public Object getTag() {
            return tag;
        }

        public int getId() {
            return id;
        }

        public CharSequence getTitle() {
            return title;
        }

        private Item(CharSequence title, int id, Object tag) {
            this.title = title;
            this.id = id;
            this.tag = tag;
        }
    }

}
