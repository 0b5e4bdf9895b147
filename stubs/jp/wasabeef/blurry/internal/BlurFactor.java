// Stand-in for Blurry's blur settings (jp.wasabeef.blurry.internal.BlurFactor of Blurry 2.x/3.x,
// which the registry does not serve; the served 4.x keeps the class package-private).
package jp.wasabeef.blurry.internal;

import android.graphics.Color;

public class BlurFactor {

    public static final int DEFAULT_RADIUS = 25;
    public static final int DEFAULT_SAMPLING = 1;

    public int width;
    public int height;
    public int radius = DEFAULT_RADIUS;
    public int sampling = DEFAULT_SAMPLING;
    public int color = Color.TRANSPARENT;
}
