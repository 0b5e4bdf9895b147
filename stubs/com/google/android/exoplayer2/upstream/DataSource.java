// Stand-in for ExoPlayer 2.9 (not served by the registry): the data source type and its factory.
// This stand-in player reads no media, so the factories only carry their settings.
package com.google.android.exoplayer2.upstream;

public interface DataSource {

    interface Factory {
    }
}
