// Stand-in for ExoPlayer 2.9 (not served by the registry): the default buffering policy.
package com.google.android.exoplayer2;

public class DefaultLoadControl implements LoadControl {

    public DefaultLoadControl() {
    }
}
