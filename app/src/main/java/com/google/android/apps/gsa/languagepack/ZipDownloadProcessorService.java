package com.google.android.apps.gsa.languagepack;

/**
 * Unpacks a downloaded language pack archive. The first commit names this component only where the
 * root injector takes it to inject; no line starts it or reads a member of it, so it declares none
 * and the manifest does not list it.
 */
public abstract class ZipDownloadProcessorService extends android.app.IntentService {
    protected ZipDownloadProcessorService() {
        super("ZipDownloadProcessorService");
    }
}
