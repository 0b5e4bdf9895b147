/*
 * Keeps pools of detached views keyed by an integer type, so views can be reused instead of
 * inflated again. inflateTyped hands out a pooled view when one exists, and otherwise inflates a
 * new view and tags it with its type. recycle puts a tagged view back into its type's pool.
 */
package com.lorrevia.cxiao.util;

import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorrevia.cxiao.rel.R;

import java.util.ArrayList;

/** View回收器 */
public final class ViewRecycler {

  private final LayoutInflater inflater;
  private SparseArray<ArrayList<View>> recycledViews;

  public ViewRecycler(LayoutInflater inflater) {
    this.inflater = inflater;
  }

  public <T extends View> T inflate(int res, ViewGroup root) {
    return inflateTyped(res, root, res);
  }

  public <T extends View> T inflateTyped(int res, ViewGroup root, int type) {
    ArrayList<View> views = null;
    if (recycledViews != null) {
      views = recycledViews.get(type);
    }
    // A pooled view comes back exactly as it was recycled, so callers must rebind its content; the
    // cast to T is unchecked.
    if (views != null && !views.isEmpty()) {
      // noinspection unchecked
      return (T) views.remove(0);
    }

    View view = inflater.inflate(res, root, false);
    view.setTag(R.id.tag_item_view_type, type);
    return (T) view;
  }

  /**
   * 回收View
   */
  public void recycle(View view) {
    // A view still attached to a parent is rejected, and a view lacking the type tag, such as one
    // not inflated through inflateTyped, is skipped silently.
    if (view.getParent() != null) {
      throw new RuntimeException("View在回收之前需要先removeView");
    }
    Integer type = (Integer) view.getTag(R.id.tag_item_view_type);
    if (type == null) {
      return;
    }
    ArrayList<View> views = null;
    if (recycledViews != null) {
      views = recycledViews.get(type);
    } else {
      recycledViews = new SparseArray<>();
    }
    if (views == null) {
      views = new ArrayList<>();
      recycledViews.put(type, views);
    }
    views.add(view);
  }

  /**
   * 清空缓存池
   */
  public void clearPool() {
    if (recycledViews != null) {
      recycledViews.clear();
    }
  }
}
