// Stand-in for AOSP Launcher3's DragView (com.android.launcher3): the picture that follows the finger
// during a drag.
package com.android.launcher3;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class DragView extends ImageView {

    /** How much smaller than the workspace icon the dragged icon is drawn. */
    public float mIntrinsicIconScale = 1f;

    public DragView(Context context, Bitmap bitmap) {
        super(context);
        setImageBitmap(bitmap);
    }
}
