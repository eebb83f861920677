package com.google.android.apps.gsa.shared.util.host;

/** What describes the activity that hosts the app's UI; the launcher only holds one. */
public class HostInfo {
}
