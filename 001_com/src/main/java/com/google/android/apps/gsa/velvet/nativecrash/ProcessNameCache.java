package com.google.android.apps.gsa.velvet.nativecrash;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.ProcessUtils;

public class ProcessNameCache {
   private static String cachedProcessName;

   /**
    * Synchronized, so concurrent callers share one lookup. A null result is not cached and is
    * looked up again on the next call.
    */
   static synchronized String getProcessName(Context context) {
      String processName;
      if(cachedProcessName != null) {
         processName = cachedProcessName;
      } else {
         cachedProcessName = ProcessUtils.getProcessName(context);
         processName = cachedProcessName;
      }

      return processName;
   }
}
