package com.google.android.apps.gsa.shared.service;

/**
 * The intent service base that the sidekick services name: each start is handled in onHandleIntent
 * on a worker thread named after the service.
 */
public abstract class Component extends BaseIntentService {
    protected Component(String name) {
        super(name);
    }
}
