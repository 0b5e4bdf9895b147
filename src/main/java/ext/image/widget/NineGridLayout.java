package ext.image.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import ext.image.widget.cell.ImageCellView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays up to nine images out in a grid of square cells: one image takes a single column, four take
 * two, any other count three. Subclasses load each cell's image and handle a click on it.
 */
public abstract class NineGridLayout extends ViewGroup {
    private static final int MAX_COUNT = 9;
    private int spacing;
    private List<String> urlList = new ArrayList<>();
    private int columns = 1;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    /** Shows these images, one cell each, and makes this view visible. */
    public void setUrlList(List<String> urls) {
        clear();
        urlList = new ArrayList<>(urls.subList(0, Math.min(urls.size(), MAX_COUNT)));
        columns = urlList.size() == 1 ? 1 : urlList.size() == 4 ? 2 : 3;
        for (int i = 0; i < urlList.size(); i++) {
            final int index = i;
            ImageCellView cell = new ImageCellView(getContext());
            cell.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    bindImages(index, urlList.get(index), urlList);
                }
            });
            addView(cell);
            bindImage(cell, urlList.get(i));
        }
        setVisibility(VISIBLE);
    }

    /** Sets the gap between cells, in pixels. */
    public void setSpacing(float spacing) {
        this.spacing = (int) spacing;
        requestLayout();
    }

    /** Drops every cell. */
    public void clear() {
        removeAllViews();
        urlList = new ArrayList<>();
    }

    /** Loads url's image into the cell. */
    protected abstract void bindImage(ImageCellView cell, String url);

    /** The cell at index was clicked; urls are all the shown images. */
    protected abstract void bindImages(int index, String url, List<String> urls);

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = (width - getPaddingLeft() - getPaddingRight() - spacing * 2) / 3;
        if (columns == 1) {
            cell = cell * 2 + spacing;
        }
        int rows = (getChildCount() + columns - 1) / columns;
        int spec = MeasureSpec.makeMeasureSpec(Math.max(cell, 0), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % columns) * (size + spacing);
            int top = getPaddingTop() + (i / columns) * (size + spacing);
            child.layout(left, top, left + size, top + size);
        }
    }
}
