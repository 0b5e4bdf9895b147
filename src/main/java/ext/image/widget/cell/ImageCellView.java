/*
 * Extends AppCompatImageView without adding behaviour: each constructor only forwards its
 * arguments to the matching superclass constructor.
 */
package ext.image.widget.cell;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * One image cell of an image grid.
 */
public class ImageCellView extends AppCompatImageView {

    public ImageCellView(Context context) {
        super(context);
    }

    public ImageCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
