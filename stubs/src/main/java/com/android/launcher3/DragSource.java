// Stand-in for AOSP Launcher3's DragSource (com.android.launcher3): where a drag starts, told how the drop
// went.
package com.android.launcher3;

import android.view.View;

public interface DragSource {

    boolean supportsFlingToDelete();

    boolean supportsAppInfoDropTarget();

    boolean supportsDeleteDropTarget();

    float getIntrinsicIconScaleFactor();

    void onFlingToDeleteCompleted();

    void onDropCompleted(View target, DropTarget.DragObject dragObject, boolean isFlingToDelete, boolean success);
}
