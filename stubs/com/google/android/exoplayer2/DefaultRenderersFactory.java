// Stand-in for ExoPlayer 2.9 (not served by the registry): keeps the context; this stand-in
// renders nothing (a renderer is a device here).
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory implements RenderersFactory {

    private final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }
}
