// Stand-in support, not part of the RongCloud SDK: the IM kit's views and layouts are merged into
// the app's resources in a real build, so the kit stand-ins look them up by name in the app.
package io.rong.stub;

import android.content.Context;

public final class KitResources {

    private KitResources() {
    }

    /**
     * The app's resource id of that type and name, or 0 when the app has none.
     */
    public static int get(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
