package com.google.android.apps.gsa.speech.audio2;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** A folder of speech logs under the app's files; each log is one file, named by its caller. */
public class LogFolder {
    private final File folder;

    public LogFolder(Context context, String name) {
        this.folder = new File(context.getFilesDir(), name);
    }

    /** Writes (or replaces) the named log; failures are logged. Runs on the caller's thread. */
    public void writeLog(TaskRunner taskRunner, byte[] data, String name) {
        if (!folder.isDirectory() && !folder.mkdirs()) {
            Logger2.logError("LogFolder", "Cannot create %s", folder);
            return;
        }
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        } catch (IOException e) {
            Logger2.logError("LogFolder", e, "Cannot write %s", file);
        }
    }
}
