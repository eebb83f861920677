package com.google.android.apps.gsa.languagepack;

/**
 * Downloads and installs the speech language packs in the background. The first commit names this
 * component only where the root injector takes it to inject; no line starts it or reads a member
 * of it, so it declares none and the manifest does not list it.
 */
public abstract class LanguagePackIntentService extends android.app.IntentService {
    protected LanguagePackIntentService() {
        super("LanguagePackIntentService");
    }
}
