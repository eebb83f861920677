// Stand-in for Play services' client library (com.google.android.gms.gcm.GcmTaskService): a Service that
// the task scheduler starts with a due task, run off the main thread through onRunTask, or with the
// request to set up its tasks again, handed to onInitializeTasks.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class GcmTaskService extends Service {
    public static final String SERVICE_ACTION_EXECUTE_TASK = "com.google.android.gms.gcm.ACTION_TASK_READY";
    public static final String SERVICE_ACTION_INITIALIZE = "com.google.android.gms.gcm.SERVICE_ACTION_INITIALIZE";
    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_RESCHEDULE = 1;
    public static final int RESULT_FAILURE = 2;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public abstract int onRunTask(TaskParams params);

    public void onInitializeTasks() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        if (SERVICE_ACTION_INITIALIZE.equals(intent.getAction())) {
            onInitializeTasks();
            stopSelf(startId);
        } else if (SERVICE_ACTION_EXECUTE_TASK.equals(intent.getAction())) {
            final String tag = intent.getStringExtra("tag");
            Bundle extras = intent.getBundleExtra("extras");
            final TaskParams params = new TaskParams(tag, extras);
            this.executor.execute(new Runnable() {
                @Override
                public void run() {
                    // The int that onRunTask returns is dropped in this stub, unlike Play
                    // services, which hands it back to the scheduler so that RESULT_RESCHEDULE
                    // gets the task run again.
                    onRunTask(params);
                    stopSelf(startId);
                }
            });
        } else {
            stopSelf(startId);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        this.executor.shutdown();
        super.onDestroy();
    }
}
