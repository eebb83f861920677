package com.google.android.apps.gsa.shared.api;

import android.content.Context;

import com.google.android.apps.gsa.shared.api.io.FileStorage;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.libraries.velour.VelourRuntime;
import com.google.android.libraries.velour.api.DynamicIntentFactory;
import com.google.android.libraries.velour.api.IntentStarter;
import com.google.android.libraries.velour.api.JarHandle;

/**
 * What the app hands every Velour plugin component: the plugin's jar, its runtime, an intent
 * factory and starter, a task runner, storage, a logger and the host's package and context.
 */
public interface SharedApi {
    JarHandle jarHandle();

    DynamicIntentFactory dynamicIntentFactory();

    VelourRuntime velourRuntime();

    IntentStarter applicationIntentStarter();

    TaskRunner taskRunner();

    ShortcutInstaller shortcutInstaller();

    FileStorage fileStorage();

    Logger logger();

    String hostPackageName();

    Context velourApplicationContext();
}
