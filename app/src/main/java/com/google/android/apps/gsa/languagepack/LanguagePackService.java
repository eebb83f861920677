package com.google.android.apps.gsa.languagepack;

/**
 * Serves the installed speech language packs. The first commit names this component only where the
 * root injector takes it to inject; no line starts it or reads a member of it, so it declares none
 * and the manifest does not list it.
 */
public abstract class LanguagePackService extends android.app.Service {
}
