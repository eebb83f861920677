/*
 * Runs once as a background task. It returns at once when the migrated flag is set. Otherwise it
 * scans the system's input methods of this package, gathers the language tags of their enabled
 * voice-mode subtypes, and writes that set and the flag in one edit.
 */
package com.google.android.apps.gsa.search.core.background;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The "voice_ime_subtype_language_migration" task: once, stores the languages of the voice
 * subtypes that the user enabled for this app's input method, under
 * "voice_ime_subtype_languages", so that the voice input keeps them.
 */
final class VoiceImeMigrationRunnable extends NamedRunnable {
    static final String MIGRATED_KEY = "voice_ime_subtype_language_migrated";
    static final String LANGUAGES_KEY = "voice_ime_subtype_languages";

    private final LegacySearchBackgroundTasks owner;

    VoiceImeMigrationRunnable(LegacySearchBackgroundTasks owner, String name, int taskPriority, int resourcePermissions) {
        super(name, taskPriority, resourcePermissions);
        this.owner = owner;
    }

    @Override
    public void run() {
        SharedPreferences preferences = (SharedPreferences) this.owner.sharedPreferences.get();
        // The flag is written only in the same edit as the languages, so a run that ends before
        // that write is repeated next time.
        if (preferences.getBoolean(MIGRATED_KEY, false)) {
            return;
        }
        Context context = this.owner.context;
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A LinkedHashSet keeps the first-seen order and drops repeats: two enabled "en-US" voice
        // subtypes store one entry.
        Set<String> languages = new LinkedHashSet<>();
        // Without an input method manager, the empty set is still stored and the task marks itself
        // done.
        if (manager != null) {
            for (InputMethodInfo info : manager.getInputMethodList()) {
                if (!context.getPackageName().equals(info.getPackageName())) {
                    continue;
                }
                // Passing true counts implicitly enabled subtypes too.
                for (InputMethodSubtype subtype : manager.getEnabledInputMethodSubtypeList(info, true)) {
                    if ("voice".equals(subtype.getMode()) && !subtype.getLanguageTag().isEmpty()) {
                        languages.add(subtype.getLanguageTag());
                    }
                }
            }
        }
        preferences.edit().putStringSet(LANGUAGES_KEY, languages).putBoolean(MIGRATED_KEY, true).apply();
    }
}
