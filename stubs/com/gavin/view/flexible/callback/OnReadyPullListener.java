// Stand-in for FlexibleLayout (not served by the registry): tells whether a pull may start now.
package com.gavin.view.flexible.callback;

public interface OnReadyPullListener {

    boolean isReady();
}
