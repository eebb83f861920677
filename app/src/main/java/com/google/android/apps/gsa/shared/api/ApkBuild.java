package com.google.android.apps.gsa.shared.api;

public class ApkBuild {
    /**
     * The level of the plugin (velour) API that this build's host offers. A release's jars name
     * the range of levels they run on, and the client reports it with its plugin versions.
     */
    public static final int VELOUR_SDK_INT = 1;
}
