package com.google.android.launcher;

import com.google.android.apps.gsa.launcher.drag.LauncherDragSource;

/**
 * Drag source named after IcingSyncConstants.DEFAULT_SOURCE. It adds nothing beyond that name and
 * a launcher reference.
 */
class GEL$3 extends LauncherDragSource {
   final GEL launcher;

   GEL$3(GEL launcher, String name) {
      super(name);
      this.launcher = launcher;
   }
}
