/*
 * Keeps registered components in a weak set, so a component can be garbage collected once nothing
 * else refers to it. Each call to registerComponent also queues runDebug for every Debuggable in
 * debuggableTasks as a non-UI task on the given runner, wrapped in RunDebugTask.
 */
package com.google.android.apps.gsa.devtools;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

public final class DebuggableRegistry {
   public static final Set weakComponents = Collections.newSetFromMap(new WeakHashMap<>());
   public static Set debuggableTasks = Sets.newHashSet();

   public static void registerComponent(DumpableComponent component, TaskRunner runner) {
      weakComponents.add(component);
      // Loops over a copy taken before the loop, so changes to debuggableTasks while tasks are
      // queued don't affect it. With an empty set, registration only stores the component.
      for (Debuggable debuggable : (HashSet<Debuggable>) Sets.newHashSet(debuggableTasks)) {
         // Every registration queues all debuggables again, so each debuggable runs once per
         // registered component.
         runner.runNonUiTask(new RunDebugTask("addDebuggableComponent", 2, 0, debuggable));
      }

   }

   /**
    * Adapts a Debuggable to the runner's NamedRunnable. The name and both ints go to the
    * superclass unchanged.
    */
   static final class RunDebugTask extends NamedRunnable {
      final Debuggable debuggable;

      RunDebugTask(String name, int i, int j, Debuggable debuggable) {
         super(name, i, j);
         this.debuggable = debuggable;
      }

      @Override
      public final void run() {
         this.debuggable.runDebug();
      }
   }
}
