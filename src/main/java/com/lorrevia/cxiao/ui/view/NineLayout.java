/*
 * Shows item views in a grid of square cells with a set number of columns, fed by an Adapter that
 * gives a count, creates views and binds them. The constructor reads spacing and column count from
 * styled attributes and installs DefaultAdapter and DefaultValueGetter; the default adapter reads
 * the list passed to setData and the getter's accessors. refresh, which also runs from
 * onSizeChanged, calls updateViews to create any missing children up to imgLimit and to bind each
 * one. onMeasure then sizes cells from the width and the first child's measured height, and
 * onLayout places the cells row by row. setData and setImgLimit must be called before refresh for
 * the default adapter to see them.
 */
package com.lorrevia.cxiao.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorrevia.cxiao.Styleables;
import com.lorrevia.cxiao.model.entity.EvaluationCategory;
import com.lorrevia.cxiao.rel.R;
import com.lorrevia.cxiao.util.ImageLoader;

import java.util.List;

/**
 * 九宫格样式布局，注意，目前为评价层的特定样式，获取数据方式尚不通用！！！
 */
public class NineLayout extends ViewGroup {
    /**
     * Gives the item count, creates the views and binds them. It starts as DefaultAdapter and is
     * replaced by setBindingdata.
     */
    private Adapter bindingData;
    /**
     * Used by DefaultAdapter to read the name, icon URL, type and count of each item, so its type
     * must match the items in data.
     */
    private ValueGetter valueGetter;
    private float horizontalSpacing;//水平子项间距
    private float verticalSpacing;//垂直子项间距
    /**
     * Side length of every cell in px. onMeasure sets it from the first child's measured height,
     * and onLayout uses it for both the width and the height of each child.
     */
    private float childSize;
    private int columnCount;//列数
    /**
     * Upper bound on a cell's width, fixed at 109dp and not read from attributes.
     */
    private int maxChildSize;

    /**
     * Caps the children that updateViews builds and the count that DefaultAdapter reports.
     * getRowCount also uses it as a cap on rows.
     */
    private int imgLimit = 9;//item最的图片显示数量
    /**
     * Raw list read by DefaultAdapter. Each element is handed to valueGetter, so with the default
     * getter the elements must be EvaluationCategory.Medal.
     */
    private List data;
    private OnMoreDetailListener moreDetailListener;
    /**
     * Passed to moreDetailListener as the data argument when the "more" cell is tapped.
     */
    private String feedId;

    public NineLayout(Context context) {
        this(context, null);
    }

    public NineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /** 读取属性(这些属性也是通过其xml文件定义的哦！)*/
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, Styleables.NineLayout);

        // Attribute indexes 0 to 2 are positions in Styleables.NineLayout. If an attribute is
        // missing, spacing defaults to 8dp and the column count to 3.
        maxChildSize = dpToPx(context, 109);
        // 0: 水平间距, 1: 垂直间距, 2: 列数
        horizontalSpacing = ta.getDimension(0, dpToPx(context, 8));
        verticalSpacing = ta.getDimension(1, dpToPx(context, 8));
        columnCount = ta.getInteger(2, 3);

        // All values are read before this call, because the TypedArray can't be used once it is
        // recycled.
        ta.recycle();

        // Defaults are installed at construction, so refresh has an adapter even before
        // setBindingdata is called.
        bindingData = new DefaultAdapter();
        valueGetter = new DefaultValueGetter();
    }

    /**
     * Ceiling division of items by columns. For example, 7 items in 3 columns gives 7/3 = 2, and
     * since 7/3f - 2 ≈ 0.33 > 0, the result is 3 rows. Returns 0 when there is no adapter or it is
     * empty.
     */
    private int getRowCount() {

        if (bindingData == null || bindingData.getCount() == 0) {
            return 0;
        }

        int count = bindingData.getCount();
        int row = count / columnCount;
        if ((float) count * 1f / columnCount - row > 0) {
            row++;
        }

        //如果传入计算得到的行数超出限制行数，则限制行数
        int maxRow = imgLimit;
        if (row < maxRow) {

        } else {
            row = maxRow;
        }
        return row;
    }

    public void setIValueGetter(ValueGetter valueGetter) {
        this.valueGetter = valueGetter;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size rebinds the children, so the views stay in step with the data after layout
        // changes.
        refresh();
    }

    public void setBindingdata(Adapter adapter) {
        this.bindingData = adapter;
    }

    public void setChildSpaceH(float spacing) {
        horizontalSpacing = spacing;
    }

    public void setChildSpaceV(float spacing) {
        verticalSpacing = spacing;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width is taken as given whatever the measure mode. The height is used only when
        // there are no children or no rows.
        int width = MeasureSpec.getSize(widthMeasureSpec);//父布局推荐的
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int rowCount = getRowCount();

        int childCount = getChildCount();
        if (childCount > 0) {
            //根据列数来计算每个子item的宽和高（因为每个子布局大小必须一致，而且布局上是如此，所以直接获取第一个的高来作为所有子项的高度）
            float availableSpace = width - getPaddingLeft() - getPaddingRight();
            // Example: width 1080, no padding, spacing 24, 3 columns gives (1080 - 48) / 3 = 344.
            // At density 3, maxChildSize is 327px, so the cell becomes 327.
            float childWidth = (availableSpace - ((columnCount - 1) * horizontalSpacing)) / columnCount;
            childWidth = childWidth > maxChildSize ? maxChildSize : childWidth;//一个都占不满一个屏幕我也是醉！
            int childWidthSpec = MeasureSpec.makeMeasureSpec(Math.round(childWidth), MeasureSpec.EXACTLY);//精确模式,用子布局的期望值
            // The same EXACTLY spec is used for both axes. Because children are added with
            // MATCH_PARENT params, each one is measured as a square of the cell width.
            measureChildren(childWidthSpec, childWidthSpec);//子布局才是测量的主体哦~
            //只能测量后才能获取子布局的高度
            childSize = getChildAt(0).getMeasuredHeight();//所有子布局的大小都必须是一样的

            if (rowCount > 0) {
                // Example: 3 rows of 327 with spacing 24 gives 981 + 48 = 1029, plus the top and
                // bottom padding.
                height = Math.round((childSize * rowCount) + (verticalSpacing * (rowCount - 1))) + getPaddingTop() + getPaddingBottom();//这里为什么要减1？因为最下面的那个item下面不应该还有间隔
            }
        }
        setMeasuredDimension(width, height);
    }

    /** 既然已经测量完了，当然要布局了~~~ */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = getChildCount();
        if (childCount == 0) return;

        //初始的布局参数
        int startPosX = getPaddingLeft();
        int childPosX = startPosX;
        int childPosY = getPaddingTop();
        int aroundIndex = 0;
        for (int childIndex = 0; childIndex < childCount; ++childIndex) {
            View child = getChildAt(childIndex);
            // Each cell is childSize by childSize starting at the padding, and the edges are
            // truncated to int.
            child.layout(childPosX, childPosY, (int) (childPosX + childSize), (int) (childPosY + childSize));

            //计算坐标
            ++aroundIndex;
            // aroundIndex counts the cells placed in the current row. Once it reaches columnCount,
            // X goes back to the left padding and Y moves down one cell plus the vertical spacing.
            if (aroundIndex < columnCount) {//一行没满的情况
                childPosX = (int) (childPosX + childSize + horizontalSpacing);
            } else {//一行满的情况
                aroundIndex = 0;
                childPosX = startPosX;//宽度归零
                // The compound assignment casts the float sum back to int, dropping the fraction
                // on every row.
                childPosY += childSize + verticalSpacing;//高度加上去
            }
        }
    }

    /**
     * Does nothing when no adapter is set.
     */
    public void refresh() {
        if (bindingData != null) {
            updateViews();
        }
    }

    /**
     * Converts using the display density and truncates. For example, 8dp at density 2.75 is 22px.
     */
    public static int dpToPx(Context context, float dp)
    {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    protected void updateViews() {
        // When the count is zero it returns early, so existing children are neither removed nor
        // rebound.
        if (bindingData == null || bindingData.getCount() == 0) {
            return;
        }

        int curViewCount = getChildCount();
        int count = bindingData.getCount();

        //最多只显示limit，若其子布局多于数据长度（用户的增删动作会导致这种情况），则只截取合适部分，最多为limit个
        if (curViewCount > count) {//这里实际就是在remove
            removeViews(count - 1, curViewCount - count);
        }

        //重新获取子布局个数
        curViewCount = getChildCount();

        // Each position below both count and imgLimit is bound. Positions past the current child
        // count get a new view, which is appended first.
        for (int i = 0; i < count; i++) {
            if (i >= imgLimit) {
                break;
            }
            View view;
            if (i >= curViewCount) {
                view = bindingData.createView(this, i);//创建view!!!
                // MATCH_PARENT params are what make measureChildren hand each child the exact cell
                // spec from onMeasure.
                addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            } else {
                view = getChildAt(i);
            }
            // Reused children are rebound as well, so old content is overwritten on every update.
            bindingData.bindView(this, view, i);//绑定数据！！！
        }
    }

    public void setOnMoreDetailItemListener(OnMoreDetailListener listener) {
        moreDetailListener = listener;
    }

    public void setData(List data) {
        this.data = data;
    }

    public void setImgLimit(int limit) {
        imgLimit = limit;
    }

    /** 边界回调 */
    public interface OnMoreDetailListener {
        /**
         * From DefaultAdapter, data is the feedId, not the tapped item.
         */
        public void onMoreDetailClick(NineLayout nineLayout, Object data);
    }

    /**
     * 定制用户信息 && 布局
     * @param <T>
     */
    public interface ValueGetter<T> {
        public String getName(T data);

        public String getIconUrl(T data);

        public String getType(T data);

        public String getCount(T data);
    }

    /**
     * Reads a Medal. getType and getCount read getScore()'s key and value directly.
     */
    public class DefaultValueGetter implements ValueGetter<EvaluationCategory.Medal> {

        @Override
        public String getIconUrl(EvaluationCategory.Medal data) {
            return data.getIcon();
        }

        @Override
        public String getType(EvaluationCategory.Medal data) {
            // bindView compares this key with "plus" to choose the colour scheme.
            return data.getScore().getKey();
        }

        @Override
        public String getName(EvaluationCategory.Medal data) {
            return data.getName();
        }

        @Override
        public String getCount(EvaluationCategory.Medal data) {
            return data.getScore().getValue();
        }
    }

    /**
     * 数据绑定适配器
     */
    public interface Adapter {
        /**
         * Bounds the positions passed to createView and bindView. createView is called only for
         * positions at or past the current child count; bindView is called for every bound
         * position on each update.
         */
        public int getCount();

        public View createView(NineLayout nine, int position);

        public void bindView(NineLayout nine, View view, int position);
    }

    /**
     * 点加和点减数据绑定适配器
     */
    public class DefaultAdapter implements Adapter, View.OnClickListener {

        /**
         * Holds the item bound most recently; each bindView call overwrites it.
         */
        private Object currentItem;

        public int getCount() {


            // Size of data capped at imgLimit. For example, 12 items with a limit of 9 gives 9,
            // and a null list gives 0.
            return data == null ? 0 : data.size() > imgLimit ? imgLimit : data.size();
        }

        @Override
        public void onClick(View v) {
            if (moreDetailListener != null) {
                // Sends feedId, so the listener learns which feed was tapped but not which item.
                moreDetailListener.onMoreDetailClick(NineLayout.this, feedId);
            }
        }

        @Override
        public void bindView(NineLayout nine, View view, int position) {
            currentItem = data.get(position);
            // A type of "plus" selects the yellow backgrounds; any other value, including null,
            // selects red.
            boolean isGood = "plus".equals(valueGetter.getType(currentItem));
            ImageView ivImg = (ImageView) view.findViewById(R.id.img_medal_icon);
            TextView txtCount = (TextView) view.findViewById(R.id.txt_count);
            TextView txtName = (TextView) view.findViewById(R.id.txt_medal_name);
            LinearLayout llContainer = (LinearLayout) view.findViewById(R.id.ll_item_container);
            llContainer.setBackgroundResource(isGood ? R.drawable.bg_rectangel_yellow : R.drawable.bg_rectangel_red);
            txtCount.setBackgroundResource(isGood ? R.drawable.bg_solid_yellow_retangle : R.drawable.bg_solid_red_retangle);

            // When the list is longer than the limit, the last slot becomes a "more" cell. For
            // example, 12 items with a limit of 9 turns position 8 into the more icon and label,
            // hides the count and makes the cell clickable.
            if (data.size() > imgLimit && position == imgLimit - 1) {
                ivImg.setImageResource(isGood?R.drawable.more_student_plus:R.drawable.more_student);
                llContainer.setOnClickListener(this);
                txtCount.setVisibility(View.INVISIBLE);
                txtName.setText(R.string.student_evaluation_more);
            } else {
                ImageLoader.loadCircleImage(ivImg, valueGetter.getIconUrl(currentItem));
                // The listener is cleared because views are reused; a cell that was once the
                // "more" cell would otherwise keep reacting to taps.
                llContainer.setOnClickListener(null);
                // Visibility is set back because a reused "more" cell left the count invisible.
                txtCount.setVisibility(View.VISIBLE);
                txtCount.setText(valueGetter.getCount(currentItem));
                txtName.setText(valueGetter.getName(currentItem));
            }
        }

        @Override
        public View createView(NineLayout nine, int position) {
            // Inflated with this layout as parent for its layout params but not attached;
            // updateViews adds it with MATCH_PARENT params.
            final View view = LayoutInflater.from(getContext())
                    .inflate(R.layout.student_evaluation_create_recycle_item, NineLayout.this, false);
            View itemContainer = view.findViewById(R.id.ll_item_container);
            // Padding, top margin and the hidden selection mark are set once here and not again in
            // bindView, so they persist across rebinds.
            itemContainer.setPadding(0, dpToPx(getContext(), 8), 0, dpToPx(getContext(), 8));
            MarginLayoutParams lp = (MarginLayoutParams) itemContainer.getLayoutParams();
            lp.topMargin = 0;
            view.findViewById(R.id.img_selected).setVisibility(View.GONE);
            return view;
        }
    }
}
