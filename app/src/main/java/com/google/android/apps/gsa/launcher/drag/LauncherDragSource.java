package com.google.android.apps.gsa.launcher.drag;

import android.view.View;

import com.android.launcher3.DragSource;
import com.android.launcher3.DropTarget;

/**
 * Source of the drags that the search overlay starts onto the workspace, named after where the
 * dragged items come from. The items are shortcuts made for the drag: they may only be dropped on
 * the workspace, not deleted or shown as app info, and their icons keep their size. Nothing is
 * left to clean up when a drop completes, since the source keeps no copy of the item.
 */
public class LauncherDragSource implements DragSource {
   final String name;

   public LauncherDragSource(String name) {
      this.name = name;
   }

   @Override
   public boolean supportsFlingToDelete() {
      return false;
   }

   @Override
   public boolean supportsAppInfoDropTarget() {
      return false;
   }

   @Override
   public boolean supportsDeleteDropTarget() {
      return false;
   }

   @Override
   public float getIntrinsicIconScaleFactor() {
      return 1.0F;
   }

   @Override
   public void onFlingToDeleteCompleted() {
   }

   @Override
   public void onDropCompleted(View target, DropTarget.DragObject dragObject, boolean isFlingToDelete, boolean success) {
   }
}
