/*
 * Mutable holder for one ChapterContent; getData returns null until setData is called.
 */
package com.lorrevia.cxiao.feed;

import com.lorrevia.cxiao.bean.base.ChapterContent;

public class DataHolder {
  private ChapterContent data;

  public DataHolder(){
  }

  public ChapterContent getData() {
    return data;
  }

  public void setData(ChapterContent data) {
    this.data = data;
  }
}
