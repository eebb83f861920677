package com.google.android.apps.gsa.sidekick.main.kato.sync;

/**
 * The Kato module's request manager; KatoModule hands it out by Context.
 */
public interface RequestManager {
}
