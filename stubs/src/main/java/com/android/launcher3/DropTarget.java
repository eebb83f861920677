// Stand-in for AOSP Launcher3's DropTarget (com.android.launcher3): what a drag can be dropped on, and the
// drag that it is told about.
package com.android.launcher3;

public interface DropTarget {

    /** One drag in progress. */
    class DragObject {
        public DragView dragView;
        public Object dragInfo;
        public DragSource dragSource;
        /** Set by the source when it removes the drag view itself, later. */
        public boolean deferDragViewCleanupPostAnimation;
    }
}
