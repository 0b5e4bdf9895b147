package com.lorrevia.cxiao.ui.view;

/**
 * A tab page that can bring itself back to its start, e.g. when its tab is tapped again.
 */
public interface Refreshable {
    void refresh();
}
