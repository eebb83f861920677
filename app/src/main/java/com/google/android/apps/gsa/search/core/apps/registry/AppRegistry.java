package com.google.android.apps.gsa.search.core.apps.registry;

import com.google.android.apps.gsa.search.core.dispatch.registry.ActionsRegistry;
import com.google.android.apps.gsa.speech.core.SpeechSettings;

/**
 * The registry of the apps that the actions module can hand actions to: the repository of the
 * apps, which the module takes as its speech settings, and the launcher of their actions.
 */
public class AppRegistry {
    private final SpeechSettings appRepository = new AppRepository();
    private final ActionsRegistry appLauncher = new AppLauncher();

    public final SpeechSettings getAppRepository() {
        return this.appRepository;
    }

    public final ActionsRegistry getAppLauncher() {
        return this.appLauncher;
    }

    static final class AppRepository implements SpeechSettings {
    }

    static final class AppLauncher implements ActionsRegistry {
    }
}
