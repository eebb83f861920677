/*
 * Caches the current process name for the life of the class. It uses the name to place native
 * crash files under the app's files directory, with one subdirectory per process name and one file
 * per process id.
 */
package com.google.android.apps.gsa.velvet.nativecrash;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.ProcessUtils;
import android.os.Process;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import dagger.Lazy;
import java.io.File;

public class ProcessNameCache {
   private static String cachedProcessName;

   /**
    * Synchronized so concurrent first calls do one lookup and share its result. A null result is
    * not cached, so the lookup is retried on the next call.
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

   public static final class CrashFileLazy implements Lazy {
      final Context context;

      public CrashFileLazy(Context context) {
         this.context = context;
      }

      @Override
      public final Object get() {
         DatabaseUtil.checkThread();

         String processName = ProcessNameCache.getProcessName(this.context);
         File crashFile;
         // With no process name there is no file, so callers must handle null.
         if(processName == null) {
            crashFile = null;
         } else {
            // One directory per process name, one file per process id.
            File crashDir = new File(new File(this.context.getFilesDir(), "native_crash_dir"), processName);
            if(!crashDir.exists()) {
               crashDir.mkdirs();
            }

            int pid = Process.myPid();
            StringBuilder pidName = new StringBuilder(20);
            pidName.append(pid);
            // For process "p" with pid 1234 this yields native_crash_dir/p/1234 under the files
            // directory.
            crashFile = new File(crashDir, pidName.toString());
         }

         return crashFile;
      }
   }
}
