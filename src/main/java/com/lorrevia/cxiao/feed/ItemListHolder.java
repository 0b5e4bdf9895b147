/*
 * Mutable holder for a raw untyped item list, null until setItems, and an int count.
 */
package com.lorrevia.cxiao.feed;

import java.util.List;

public class ItemListHolder {
  private List items;
  private int count;

  public ItemListHolder() {
  }


  public List getItems() {
    return items;
  }

  public void setItems(List items) {
    this.items = items;
  }

  public void setCount(int count) {
    this.count = count;
  }
}
