package com.google.android.libraries.velour.services;

/** Names a service that a plug-in runs: the host it runs in, the plug-in's jar and the service. */
public final class DynamicServiceId {
    public final String hostName;
    public final String jarName;
    public final String serviceName;

    public DynamicServiceId(String hostName, String jarName, String serviceName) {
        this.hostName = hostName;
        this.jarName = jarName;
        this.serviceName = serviceName;
    }
}
