// Stand-in for ExoPlayer 2.9 (not served by the registry): the timeline type of onTimelineChanged.
package com.google.android.exoplayer2;

public abstract class Timeline {

    public static final Timeline EMPTY = new Timeline() {
    };
}
