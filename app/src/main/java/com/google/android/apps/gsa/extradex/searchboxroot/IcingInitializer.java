/*
 * Holds what is needed to start Icing and, when availability state 0 is reported, checks storage
 * and queues an IcingInitTask on the non-UI task runner. The availability listener and the
 * consumer classes in this package both route into handleAvailability, which ignores every other
 * state value. The constructor creates its own sync manager and contacts scheduler from the given
 * search core and context.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import android.content.Context;
import android.content.IntentFilter;

import com.google.android.apps.gsa.search.core.AvailabilityListener;
import com.google.android.apps.gsa.search.core.OptInStrings;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.apps.gsa.search.core.icingsync.ContactsContentObserver;
import com.google.android.apps.gsa.search.core.icingsync.IcingSyncManager;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.apps.gsa.speech.contacts.sync.ContactsSyncScheduler;
import com.google.android.apps.gsa.speech.settings.SpeechSettings;
import com.google.android.googlequicksearchbox.R;

public class IcingInitializer {
    final PhenotypeSettings config;
    final SpeechSettings speechSettings;
    final OptInStrings searchCore;
    final Context context;
    private final TaskRunnerNonUi taskRunner;
    AvailabilityListener availabilityListener;
    IcingSyncManager icingSyncManager;
    /** Schedules the contacts updates of the observer that watches contacts while attached. */
    final ContactsSyncScheduler contactsScheduler;
    ContactsContentObserver contactsObserver;

    public IcingInitializer(PhenotypeSettings config, OptInStrings searchCore, TaskRunnerNonUi taskRunner,
                            SpeechSettings speechSettings, Context context) {
        this.config = config;
        this.searchCore = searchCore;
        this.taskRunner = taskRunner;
        this.speechSettings = speechSettings;
        this.context = context;
        this.icingSyncManager = new IcingSyncManager(searchCore);
        this.contactsScheduler = new ContactsSyncScheduler(context);
    }

    /**
     * Each call with state 0 queues a new task, so repeated notifications run initialization
     * again.
     */
    protected final void handleAvailability(int state) {
        if (state == 0) {
            // The sticky DEVICE_STORAGE_LOW broadcast is only present while storage is low.
            boolean storageLow = this.context.registerReceiver(null, new IntentFilter("android.intent.action.DEVICE_STORAGE_LOW")) != null;
            // Resolver, package manager and package name come from the context, and the app-launch
            // broadcast flag is read from config at this moment, so a flag change takes effect
            // from the next queued task.
            this.taskRunner.runNonUiTask(new IcingInitTask(this.context.getContentResolver(), this.context.getPackageManager(),
                this.context.getPackageName(), storageLow,
                this.config.getBoolean(R.bool.icing_app_launch_broadcast_handling_enabled)));
        }
    }
}
