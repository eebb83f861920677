package com.google.android.apps.gsa.sidekick.main.entry;

import android.app.IntentService;
import android.content.Intent;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.velvet.VelvetInjectorComponent;

/**
 * Started when the trigger conditions of the shown entries are due to be evaluated again (the
 * entry provider schedules it): the entries are refreshed, which evaluates their triggers anew.
 */
public class TriggerConditionReevaluationService extends IntentService {
    EntryController entryController;

    public TriggerConditionReevaluationService() {
        super("TriggerConditionReevaluationService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (this.entryController == null) {
            ComponentLocator.get(getApplicationContext(), VelvetInjectorComponent.class)
                    .injectTriggerConditionReevaluationService(this);
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        this.entryController.refreshEntries();
    }
}
