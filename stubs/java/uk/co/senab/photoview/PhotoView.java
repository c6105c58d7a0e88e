// Stands in for the older PhotoView (uk.co.senab.photoview): the same zoomable ImageView as com.github.chrisbanes.photoview.PhotoView.
package uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;

public class PhotoView extends com.github.chrisbanes.photoview.PhotoView {
    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
