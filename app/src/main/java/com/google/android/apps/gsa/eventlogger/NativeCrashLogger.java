/*
 * Counts crash files under native_crash_dir that belong to the search process, logs one event with
 * code 491 per file, then deletes them.
 */
package com.google.android.apps.gsa.eventlogger;

import android.content.Context;

import com.google.android.libraries.clock.Clock;

import java.io.File;

public class NativeCrashLogger extends CounterLogger {
    private Context mContext;
    private Clock clock;

    public NativeCrashLogger(Context context, Clock clock) {
        this.mContext = context;
        this.clock = clock;
    }

    @Override // com.google.android.apps.gsa.eventlogger.BuilderCallback
    public final void accept(ClientLogsBuilder clientLogsBuilder) {
        File file = new File(this.mContext.getFilesDir(), "native_crash_dir");
        if (file.exists()) {
            File[] files = file.listFiles();
            // A null listing, returned for an I/O error or a non-directory, ends the scan without
            // logging.
            if (files == null) {
                return;
            }
            // Only the first matching subdirectory is used: its entries are counted and deleted,
            // and the method returns. If that directory cannot be listed, the scan moves on to the
            // next entry.
            for (File dir : files) {
                if (dir.isDirectory() && "com.google.android.googlequicksearchbox:search".equals(dir.getName())) {
                    File[] crashFiles = dir.listFiles();
                    if (crashFiles != null) {
                        logCounts(this.clock, clientLogsBuilder, 491, 0, crashFiles.length);
                        for (File crashFile : crashFiles) {
                            crashFile.delete();
                        }
                        return;
                    }
                }
            }
        }
    }
}
