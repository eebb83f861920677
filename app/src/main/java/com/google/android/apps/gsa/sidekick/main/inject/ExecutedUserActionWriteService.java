/*
 * Moves executed user actions from memory into a file log, one intent at a time on the
 * IntentService worker thread. A "delete" intent removes the file; any other intent reads the
 * file, appends the in-memory actions of the store's actionLog, and writes the result back. Both
 * paths hold the store's fileLock and then drop the storageCache entry for LOG_NAME.
 */
package com.google.android.apps.gsa.sidekick.main.inject;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.sidekick.protos.store.ExecutedUserActionLog;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.model.ExecutedAction;

import java.util.Arrays;

import dagger.Lazy;

/**
 * Keeps the file log of executed user actions off the main thread: a "delete" intent removes the
 * file, any other intent moves the actions held in memory into the file.
 */
public class ExecutedUserActionWriteService extends IntentService {
    static final String LOG_NAME = "executed_user_action_log";
    /**
     * Read and write cap of the log file, in bytes (512 KiB).
     */
    static final int MAX_LOG_SIZE = 524288;

    Lazy store;

    public ExecutedUserActionWriteService() {
        super("ExecutedUserActionWriteService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Injects only when store is still unset, so a store set beforehand is kept.
        if (this.store == null) {
            ComponentLocator.get(getApplicationContext(), ServiceInjector.class).inject(this);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ExecutedUserActionStore actionStore = (ExecutedUserActionStore) this.store.get();
        if (intent != null && "delete".equals(intent.getAction())) {
            synchronized (actionStore.fileLock) {
                actionStore.fileStorage.delete(LOG_NAME);
                actionStore.storageCache.remove(LOG_NAME);
            }
            return;
        }
        synchronized (actionStore.fileLock) {
            ExecutedUserActionLog log = new ExecutedUserActionLog();
            byte[] bytes = actionStore.fileStorage.read(LOG_NAME, MAX_LOG_SIZE);
            // A missing file leaves the log empty, so only the in-memory actions get written.
            if (bytes != null) {
                try {
                    MessageNano.mergeFrom(log, bytes);
                } catch (InvalidProtocolBufferNanoException e) {
                    Logger2.warning("ExecutedUserActionWriteService", e, "File storage contained invalid data", new Object[0]);
                    // Unparseable file contents are thrown away rather than failing the write.
                    log.clearActions();
                }
            }
            // Append, write and clear happen under one lock on actionLog, so the actions cleared
            // are the ones just written.
            synchronized (actionStore.actionLog) {
                log.actions = HashUtil.appendAll(log.actions, Arrays.asList(actionStore.actionLog.actions));
                // On a failed write the in-memory actions are kept and appended again on the next
                // intent.
                if (actionStore.fileStorage.write(LOG_NAME, MessageNano.toByteArray(log), MAX_LOG_SIZE)) {
                    actionStore.actionLog.clearActions();
                }
            }
            actionStore.storageCache.remove(LOG_NAME);
        }
    }
}
