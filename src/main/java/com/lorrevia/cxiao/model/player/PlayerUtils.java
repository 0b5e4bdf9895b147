/*
 * Holds static helpers that take a MediaPlayerManager.PlayerListener and a MediaAttachment; the
 * class is final and keeps no state.
 */
package com.lorrevia.cxiao.model.player;

import com.lorrevia.cxiao.feed.MediaAttachment;

public final class PlayerUtils {

    public static void restoreMedia(MediaPlayerManager.PlayerListener listener, final MediaAttachment htmlAttachment) {
    }

    public static void prepareMedia(final MediaPlayerManager.PlayerListener listener,
                                    final MediaAttachment htmlAttachment) {
    }
}
