/*
 * Splits a list into pages of rowCount × colCount items, each shown by a GridView inside a
 * ViewPager, with an IndexBar marking the selected page. GridViews are kept in pageViews and
 * reused across setItems calls, and each gets the sublist for its page through its own adapter.
 * Row and column counts must be set, and inflation finished, before setItems, since the pager and
 * index bar are found in onFinishInflate. Clicks on any grid come to onItemClick and go out
 * through the OnGridItemClickListener together with the clicked item.
 */
package com.lorrevia.cxiao.ui.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.lorrevia.cxiao.rel.R;

import java.util.ArrayList;
import java.util.List;

public class GridPager extends LinearLayout implements ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {

    public interface GridItemViewFactory<T> {
        View createItemView(View view, ViewGroup parent, T item, LayoutInflater inflater);
    }

    public interface OnGridItemClickListener {
        void onItemClick2(GridPager pager, View view, Object object);
    }

    private ViewPager pager;
    private IndexBar indexBar;
    /**
     * Grows to the largest page count seen so far; grids past the current page count stay here
     * unused.
     */
    private ArrayList<GridView> pageViews;
    private GridPageAdapter pageAdapter;

    private int rowCount;
    private int colCount;
    private int horizontalSpacing;
    private int verticalSpacing;
    private int stretchMode = GridView.STRETCH_COLUMN_WIDTH;

    private OnGridItemClickListener itemClickListener;

    public GridPager(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public GridPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }


    public GridPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GridPager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setOrientation(VERTICAL);
    }

    public <T> void setItems(List<T> items, GridItemViewFactory<T> factory) {
        if(rowCount<1 || colCount<1)
            throw new IllegalStateException("you should call setRowCount() and setColCount() first.");

        ArrayList<View> pages = null;
        if(items!=null && !items.isEmpty()) {
            Context context = getContext();
            LayoutInflater inflater = LayoutInflater.from(context);
            if(pageViews == null){
                pageViews = new ArrayList<>();
            }
            int arraySize = items.size();
            pages = new ArrayList<>();
            int m = rowCount * colCount;
            // Example: 10 items with 2 rows × 4 columns gives m = 8, so ceil(10/8) = 2 pages,
            // holding items [0,8) and [8,10).
            int pageCount = (int)Math.ceil((float)arraySize/m);
            for(int i=0; i<pageCount; ++i) {
                // subList gives a view backed by items, so each page's adapter reads the caller's
                // list directly.
                List<T> pageList = items.subList(i*m, Math.min((i+1)*m, arraySize));
                GridView grid;
                if(i < pageViews.size()){
                    // Reused grids keep the column count, spacing and stretch mode they were
                    // created with; later setter calls only affect new grids.
                    grid = pageViews.get(i);
                }else {
                    grid = new GridView(context);
                    grid.setNumColumns(colCount);
                    grid.setHorizontalSpacing(horizontalSpacing);
                    grid.setVerticalSpacing(verticalSpacing);
                    grid.setStretchMode(stretchMode);
                    grid.setSelector(R.drawable.transparent);
                    grid.setOnItemClickListener(this);
                    pageViews.add(grid);
                }
                GridItemAdapter gridAdapter = (GridItemAdapter)grid.getAdapter();
                if(gridAdapter == null){
                    gridAdapter = new GridItemAdapter(inflater);
                    gridAdapter.setItems(pageList);
                    gridAdapter.setViewFactory(factory);
                    grid.setAdapter(gridAdapter);
                }else{
                    gridAdapter.setItems(pageList);
                    gridAdapter.setViewFactory(factory);
                    gridAdapter.notifyDataSetChanged();
                }
                pages.add(grid);
            }
        }
        if(pageAdapter == null){
            pageAdapter = new GridPageAdapter();
        }
        pageAdapter.setPages(pages);
        // Setting the adapter again makes the pager rebuild its pages from the new list.
        pager.setAdapter(pageAdapter);
        // A null or empty list leaves pages null, so the count is 0 and the index bar is hidden.
        indexBar.setCount(pages!=null?pages.size():0);
        indexBar.setVisibility(indexBar.getCount()>1? VISIBLE: GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Adds the pager and index bar as children of this layout; the findViewById calls below
        // depend on this.
        inflate(getContext(), R.layout.grid_pager_merge, this);
        pager = (ViewPager)findViewById(R.id.view_pager);
        pager.addOnPageChangeListener(this);
        indexBar = (IndexBar)findViewById(R.id.index_bar);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(itemClickListener!=null)
            itemClickListener.onItemClick2(this, view, parent.getItemAtPosition(position));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the index bar in step with swipes.
        indexBar.setCurrent(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void setColCount(int colCount) {
        this.colCount = colCount;
    }

    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
    }

    public void setOnGridItemClickListener(OnGridItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    public void setStretchMode(int stretchMode) {
        this.stretchMode = stretchMode;
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
    }

    private class GridItemAdapter extends BaseAdapter {
        private List items;
        private GridItemViewFactory viewFactory;
        private LayoutInflater inflater;

        GridItemAdapter(LayoutInflater inflater){
            this.inflater = inflater;
        }

        void setItems(List items){
            this.items = items;
        }

        @Override
        public int getCount() {
            return items!=null?items.size():0;
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // convertView is passed through so the factory can recycle a view.
            return viewFactory.createItemView(convertView, parent, getItem(position), inflater);
        }

        void setViewFactory(GridItemViewFactory viewFactory) {
            this.viewFactory = viewFactory;
        }
    }

    private class GridPageAdapter extends PagerAdapter {
        private ArrayList<View> pages;

        void setPages(ArrayList<View> pages){
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages!=null?pages.size():0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page view is also its own key object.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = pages.get(position);
            // destroyItem does not remove anything, so pages stay attached once added; the parent
            // check stops the same view being added twice.
            if(view.getParent() == null){
                container.addView(view);
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }
}
