/*
 * Holds, in final fields, the client identity and version values that ClientLogsBuilder copies
 * into each LogRequest it builds.
 */
package com.google.android.apps.gsa.eventlogger;

import java.util.List;

class BuilderConfig {
    /**
     * Turned into a String array on each new request.
     */
    public final List extraStrings;
    public final int majorVersion;
    public final int minorVersion;
    public final String clientName;
    public final String clientVersion;
    public final String clientModule;
    /**
     * buildLogRequest throws NullPointerException if this, clientName, clientVersion or
     * clientModule is null.
     */
    public final String mPackageName;
    /**
     * Taken from the flags' getExperimentIds(); each request gets its own clone of this array.
     */
    public final int[] extraInts;

    /**
     * Stores the given references as they are, without copying the list or array.
     */
    public BuilderConfig(String clientName, String clientVersion, String clientModule,
                         String packageName, int majorVersion, int minorVersion,
                         List extraStrings, int[] extraInts) {
        this.clientName = clientName;
        this.clientVersion = clientVersion;
        this.clientModule = clientModule;
        this.mPackageName = packageName;
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.extraStrings = extraStrings;
        this.extraInts = extraInts;
    }
}
