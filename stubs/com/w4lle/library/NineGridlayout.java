// Stand-in for the nine-grid image library (not served by the registry): setUrlList makes one
// RatioImageView per url, has the subclass display each, and lays them out as a grid of square
// cells (one image: a larger cell; four: 2 x 2; else 3 columns). A click on a cell calls
// onClickImage with its index, url and the whole list.
package com.w4lle.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public abstract class NineGridlayout extends ViewGroup {

    private final int gap;
    private List<String> urlList = new ArrayList<>();

    public NineGridlayout(Context context) {
        this(context, null);
    }

    public NineGridlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    protected abstract void displayImage(RatioImageView imageView, String url);

    protected abstract void onClickImage(int position, String url, List<String> urlList);

    public void setUrlList(List<String> urlList) {
        removeAllViews();
        this.urlList = urlList == null ? new ArrayList<String>() : new ArrayList<>(urlList);
        if (this.urlList.isEmpty()) {
            return;
        }
        setVisibility(VISIBLE);
        for (int i = 0; i < this.urlList.size(); i++) {
            final int position = i;
            final String url = this.urlList.get(i);
            RatioImageView imageView = new RatioImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickImage(position, url, NineGridlayout.this.urlList);
                }
            });
            addView(imageView);
            displayImage(imageView, url);
        }
    }

    private int columns() {
        int count = getChildCount();
        return count == 1 ? 1 : count == 4 ? 2 : 3;
    }

    private int cellSize(int contentWidth) {
        if (getChildCount() == 1) {
            return contentWidth * 2 / 3;
        }
        return (contentWidth - gap * 2) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = Math.max(0, cellSize(width - getPaddingLeft() - getPaddingRight()));
        int rows = (count + columns() - 1) / columns();
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(spec, spec);
        }
        setMeasuredDimension(width, rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        int cell = Math.max(0, cellSize(r - l - getPaddingLeft() - getPaddingRight()));
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
    }
}
