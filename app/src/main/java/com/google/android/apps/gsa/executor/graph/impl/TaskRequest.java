package com.google.android.apps.gsa.executor.graph.impl;

/**
 * Names the request that a host scope is created for, e.g. "NetworkSpeechieVoiceSearch". The name
 * tags the request's task graph and its logs.
 */
public class TaskRequest {
    public final String name;

    public TaskRequest(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "TaskRequest[" + name + "]";
    }
}
