package com.google.android.apps.gsa.shared.service;

import android.app.IntentService;

/**
 * Base of the app's intent services: each start is handled in onHandleIntent on a worker thread
 * named after the service.
 */
public abstract class BaseIntentService extends IntentService {
    protected BaseIntentService(String name) {
        super(name);
    }
}
