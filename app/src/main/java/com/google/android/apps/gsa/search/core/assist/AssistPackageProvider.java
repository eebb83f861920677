package com.google.android.apps.gsa.search.core.assist;

/** Names the app that the user chose as the assistant, or null when there is none. */
public interface AssistPackageProvider {
    String getAssistPackage();
}
