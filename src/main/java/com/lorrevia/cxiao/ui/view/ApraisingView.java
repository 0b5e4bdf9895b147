/*
 * Shows a horizontal row of square, centered TextView items and tracks which of them are selected.
 * Labels and tags are kept by position in labels and itemTags. refreshChildren turns them into
 * children by reusing, adding or removing TextViews, then resets margins and reapplies the
 * selection. The row starts with four built-in labels tagged "excellent", "good", "medium" and
 * "bad", and setItems swaps in caller items named by an ItemLabelProvider. Clicks go through
 * handleItemClick, which updates the views and selectedItems and tells the SelectionListener; the
 * position and tag setters only change which views look selected.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevia.cxiao.Styleables;
import com.lorrevia.cxiao.rel.R;

import java.util.ArrayList;
import java.util.List;

public class ApraisingView extends LinearLayout implements View.OnClickListener {
    /**
     * Child index selected in mode 0, or -1 for none; it is applied only while it is below the
     * child count.
     */
    private int selectedPosition = -1;

    private float textSize;
    private int itemSpacing;
    private int itemSize;
    /**
     * Child indices selected in mode 1; an index with no child is skipped, because getChildAt
     * returns null for it.
     */
    private int[] preselected;
    private ColorStateList textColors;
    private int itemBackground;
    private List<String> labels;
    private SparseArray itemTags;
    /**
     * Filled by clicks only, never by the position or tag setters; resetData empties it whenever
     * the items change.
     */
    private List<Object> selectedItems;
    private SelectionListener selectionListener;
    /**
     * Tag to select. updateSelectedState matches it by equals against itemTags, takes the position
     * of the last match and then clears it.
     */
    private Object pendingSelection = null;
    private ViewConfiguration viewConfig;

    private boolean touchable = true;

    /**
     * 0 keeps one item selected and 1 lets items toggle independently; with any other value,
     * clicks change no selection state.
     */
    private int selectionMode = 0;

    public interface SelectionListener {
        void onSelectionChanged(ApraisingView parent, Object tag, boolean selected);
    }

    public interface ItemLabelProvider<T> {
        String labelOf(T item);
    }

    private boolean measured = false;

    public ApraisingView(Context context) {
        this(context, null);
    }

    public ApraisingView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs);
    }

    /**
     * Attributes are read before populateDefaults because getTextView builds the children from
     * them. Missing dimensions default to 14, 14 and 30 pixels, and spacing and size are rounded
     * to whole pixels.
     */
    private void initAttributes(Context ctx, AttributeSet attrs) {
        setOrientation(HORIZONTAL);

        TypedArray ta = ctx.obtainStyledAttributes(attrs, Styleables.ApraisingView);
        this.textSize = ta.getDimension(4, 14);
        this.itemSpacing = Math.round(ta.getDimension(5, 14));
        this.itemSize = Math.round(ta.getDimension(2, 30));
        this.itemBackground = ta.getResourceId(0, 0);
        this.textColors = ta.getColorStateList(1);
        this.selectionMode = ta.getInt(3, 0);
        ta.recycle();


        viewConfig = ViewConfiguration.get(ctx);

        populateDefaults();
    }

    private void refreshChildren() {
        if (labels == null || itemTags == null) {
            return;
        }

        // Children are created as needed, and every child is relabelled and retagged. Surplus
        // children are removed from the end.
        int labelCount = labels.size();
        int childCount = getChildCount();
        {
            if (childCount > labelCount) {
                // Removing from the top index down keeps the lower indices valid; 6 children and 4
                // labels remove index 5, then index 4.
                for (int i = childCount - 1; i > labelCount - 1; i--) {
                    removeViewAt(i);
                }
            }

            for (int i = 0; i < labelCount; i++) {
                TextView item = null;
                if (i < childCount) {
                    item = (TextView) getChildAt(i);
                } else {
                    item = getTextView();
                    addView(item);
                }

                // The last child gets new params without a margin. applyItemMargins then resets
                // the right margin on every child, so a child that used to be last regains its
                // spacing.
                if (i == labelCount - 1) {
                    LayoutParams params = getLinearLayoutParams();
                    params.setMargins(0, 0, 0, 0);
                    item.setLayoutParams(params);
                }

                item.setText(labels.get(i));
                item.setTag(itemTags.get(i));
            }
        }

        applyItemMargins();
        updateSelectedState();
    }

    /**
     * Every child except the last gets itemSpacing as its right margin, and the last gets 0; the
     * params objects are changed in place.
     */
    private void applyItemMargins() {
        int childCount = getChildCount();
        if (childCount == 0) {
            return;
        }

        for (int i = 0; i < childCount; i++) {
            View item = getChildAt(i);
            ViewGroup.MarginLayoutParams params = ((ViewGroup.MarginLayoutParams) item.getLayoutParams());
            if (i == childCount - 1) {
                params.rightMargin = 0;
            } else {
                params.rightMargin = itemSpacing;
            }
        }
    }

    /**
     * Creates the three collections on first use, then empties them; selectedPosition, preselected
     * and the children stay as they are.
     */
    private void resetData() {
        if (itemTags == null) {
            itemTags = new SparseArray();
        }

        if (labels == null) {
            labels = new ArrayList<>();
        }

        if (selectedItems == null) {
            selectedItems = new ArrayList<>();
        }

        itemTags.clear();
        labels.clear();
        selectedItems.clear();
    }

    /**
     * A null or empty list returns at once and keeps the current items; the provider must accept
     * the list's element type.
     */
    public void setItems(List items, ItemLabelProvider provider) {
        if (items == null || items.isEmpty()) {
            return;
        }

        resetData();
        fillItems(items, provider);
        refreshChildren();
    }

    private void deselectAll() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            getChildAt(i).setSelected(false);
        }
    }

    /**
     * Only ever sets views selected and never clears them, so callers deselect first when a choice
     * should replace the old one. With the default tags, pendingSelection "good" gives
     * selectedPosition 1 and, in mode 0, selects child 1.
     */
    private void updateSelectedState() {
        if (getChildCount() == 0) {
            return;
        }

        if (pendingSelection != null) {
            int tagCount = itemTags.size();
            for (int i = 0; i < tagCount; i++) {
                if (itemTags.valueAt(i).equals(pendingSelection)) {
                    selectedPosition = i;
                }
            }

            pendingSelection = null;
        }

        if (selectionMode == 0 && selectedPosition > -1 && selectedPosition < getChildCount()) {
            View item = getChildAt(selectedPosition);
            item.setSelected(true);
        } else if (selectionMode == 1 && getChildCount() > 0) {
            if (preselected == null) {
                return;
            }

            for (int i = 0; i < preselected.length; i++) {
                View item = getChildAt(preselected[i]);
                if (item != null) {
                    item.setSelected(true);
                }
            }

        }

    }

    private LayoutParams getLinearLayoutParams() {
        LayoutParams params = new LayoutParams(itemSize, itemSize);
        params.setMargins(0, 0, itemSpacing, 0);
        return params;
    }

    private TextView getTextView() {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(getLinearLayoutParams());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textView.setBackgroundResource(itemBackground);
        textView.setTextColor(textColors);
        textView.setGravity(Gravity.CENTER);
        textView.setOnClickListener(this);
        return textView;
    }

    /**
     * Labels are trimmed, so labelOf must not return null; each item is stored as its own tag at
     * its list index.
     */
    private <T> void fillItems(List<T> items, ItemLabelProvider<T> provider) {
        resetData();

        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            labels.add(provider.labelOf(item).trim());
            itemTags.put(i, item);
        }

    }

    /**
     * Public, so it also puts a row filled by setItems back to the four built-in items; the label
     * and tag arrays must have the same length.
     */
    public void populateDefaults() {
        resetData();

        int[] itemLable = {R.string.aprainsing_excellent, R.string.aprainsing_good, R.string.aprainsing_medium, R.string.aprainsing_bad};
        String[] tags = {"excellent", "good", "medium", "bad"};
        for (int i = 0; i < itemLable.length; i++) {
            labels.add(getResources().getString(itemLable[i]));
            itemTags.put(i, tags[i]);
        }

        refreshChildren();
    }

    public void setTouchable(boolean enabled) {
        touchable = enabled;
    }

    float downX = 0;
    float downY = 0;
    /**
     * True once the current gesture has gone to the parent, until the next down or up event.
     */
    boolean intercepting = false;


    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (!touchable) {
            return false;
        }

        if (MotionEvent.ACTION_DOWN == action) {
            intercepting = false;
            downX = event.getX();
            downY = event.getY();
        } else if (MotionEvent.ACTION_MOVE == action) {
            if (intercepting) {
                return false;
            }

            float dy = event.getY() - downY;
            downX = 0;
            // A vertical drag beyond the touch slop is handed back to the parent
            if (Math.abs(dy) > viewConfig.getScaledTouchSlop()) {
                getParent().requestDisallowInterceptTouchEvent(false);
                intercepting = true;
                return false;
            }

            // Within the slop the parent may not intercept. With a slop of 8 px, a 5 px drift
            // stays here and a 12 px drag goes to the parent.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (MotionEvent.ACTION_UP == action) {
            intercepting = false;
        }

        return super.dispatchTouchEvent(event);
    }



    /**
     * Returns the internal list itself, so later clicks and resets show through to the caller.
     */
    public List getSelecteItemList() {
        return selectedItems;
    }

    /**
     * In mode 1, a first click on the "good" item selects it, adds "good" and reports true; a
     * second click removes it and reports false. Mode 0 makes the clicked tag the only entry and
     * always reports true.
     */
    private View handleItemClick(View v) {
        boolean selected = v.isSelected();
        if (selectionMode == 0) {
            deselectAll();
            v.setSelected(true);
            selectedItems.clear();
            selectedItems.add(v.getTag());
        } else if (selectionMode == 1) {
            v.setSelected(!selected);
            if (selected) {
                selectedItems.remove(v.getTag());
            } else {
                selectedItems.add(v.getTag());
            }
        }

        if (selectionListener != null) {
            if (selectionMode == 0) {
                selectionListener.onSelectionChanged(this, v.getTag(), true);
            } else {
                selectionListener.onSelectionChanged(this, v.getTag(), !selected);
            }
        }

        return v;
    }

    @Override
    public void onClick(View v) {
        handleItemClick(v);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        MeasureSpec.getSize(widthMeasureSpec);

        measured = true;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        applyItemMargins();
    }

    public void setAprainsingSelectedChangerListener(SelectionListener changlistener) {
        selectionListener = changlistener;
    }


    /**
     * Applied at once without deselecting, so these indices add to whatever is already selected.
     */
    public void setChooceItemArray(int[] choocearray) {
        this.preselected = choocearray;
        updateSelectedState();
    }

    /**
     * Takes a tag, not an index. In mode 0, if no tag matches, selectedPosition keeps its old
     * value and that child is selected again.
     */
    public void setChooceItemPosition(Object item) {
        pendingSelection = item;
        deselectAll();
        updateSelectedState();
    }

    /**
     * With four labels, -3 is clamped to 0 and 9 to 3; only mode 0 clears the other children
     * first.
     */
    public void setChoocePosition(int choocePositon) {
        this.selectedPosition = clampIndex(choocePositon);
        if (selectionMode == 0) {
            deselectAll();
        }
        updateSelectedState();
    }

    public void clearSelection() {
        if (selectedPosition == -1 && preselected == null && (selectedItems == null || selectedItems.isEmpty()))
            return;

        this.selectedPosition = -1;
        preselected = null;
        this.selectedItems.clear();
        deselectAll();

    }

    private int clampIndex(int index) {
        int itemCount = labels.size();
        if (itemCount == 0) {
            index = -1;
        } else if (index < 0) {
            index = 0;
        } else if (index >= itemCount) {
            index = itemCount - 1;
        }

        return index;
    }
}
