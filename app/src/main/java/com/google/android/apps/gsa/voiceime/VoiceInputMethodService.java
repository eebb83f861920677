/*
 * Voice input method whose real behavior lives in a dynamically loaded VoiceInputListener.
 * onCreate lets the application context inject its fields and then loads the listener from the
 * "voiceime" feature; the listener stays null when the loader was not injected or the feature
 * can't be stored. Most callbacks forward to the listener when it exists. With no listener, the
 * input view shows a low-storage toast and switches back to the previous input method. The window
 * is shown only when the current subtype's mode is "voice".
 */
package com.google.android.apps.gsa.voiceime;

import android.content.Context;
import android.content.res.Configuration;
import android.inputmethodservice.InputMethodService;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.view.inputmethod.InputMethodSubtype;
import android.widget.Toast;

import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.apps.gsa.eventlogger.EventLoggerService;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.search.core.settings.SearchSettings;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.logger.LogInitializer;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.config.DebugLevels;
import com.google.android.apps.gsa.speech.alternates.AlternatesProvider;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import dagger.Lazy;

public abstract class VoiceInputMethodService extends InputMethodService {
    /**
     * Package-private so VoiceImeMembersInjector can set them; null until injected.
     */
    ExtraDexRegistry dynamicLoader;
    HotwordFlagReader speechConfig;
    TaskRunner taskRunner;
    AccountProvider gaiaAccounts;
    SearchSettings searchConfig;
    AudioSessionConfig settings;
    AlternatesProvider alternatesProvider;
    Lazy errorReporter;
    SpeechLevelSource mSpeechLevelSource;
    /**
     * Null when loading failed, so each method that uses it checks it first.
     */
    private VoiceInputListener inputManager;

    @Override
    public void onCreate() {
        LogInitializer.initialize();
        super.onCreate();
        ((ServiceInjector) getApplicationContext()).attachService(this);
        this.inputManager = loadVoiceInputManager();
    }

    @Override
    public void onStartInputView(EditorInfo attribute, boolean restarting) {
        super.onStartInputView(attribute, restarting);
        EventLoggerService.cancelAlarm(this);
        if (this.inputManager != null) {
            this.inputManager.onInputViewStarted();
        }
    }

    @Override
    public void onFinishInput() {
        // The listener hears of the finish before the base class handles it; the same order is
        // kept for configuration changes, finishing the view and hiding the window.
        if (this.inputManager != null) {
            this.inputManager.onInputFinished();
        }
        super.onFinishInput();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (this.inputManager != null) {
            this.inputManager.onConfigurationChanged(newConfig);
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        if (this.inputManager != null) {
            this.inputManager.onFinishInputViewChanged(finishingInput);
        }
        super.onFinishInputView(finishingInput);
    }

    @Override
    public void onDestroy() {
        // Told before super.onDestroy, so the listener gets the call even if the base class
        // throws.
        if (this.inputManager != null) {
            this.inputManager.onServiceDestroyed();
        }
        try {
            super.onDestroy();
        } catch (IllegalArgumentException e) {
            if (Build.VERSION.SDK_INT >= 18) {
                ((ErrorReporter) this.errorReporter.get()).reportError(24038254);
                Logger2.error("VoiceInputMethodSvc", "#onDestroy IllegalArgumentException.");
                return;
            }
            Logger2.warning("VoiceInputMethodSvc", "#onDestroy IllegalArgumentException.");
        }
    }

    @Override
    public void hideWindow() {
        if (this.inputManager != null) {
            this.inputManager.onWindowHidden();
        }
        super.hideWindow();
    }

    @Override
    public void showWindow(boolean showInput) {
        InputMethodSubtype subtype = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).getCurrentInputMethodSubtype();
        // getCurrentInputMethodSubtype can return null. Both a null subtype and a non-"voice" mode
        // return before the listener is told or the window is shown.
        if (subtype == null || !subtype.getMode().equals("voice")) {
            return;
        }
        if (this.inputManager != null) {
            this.inputManager.onShowWindowChanged(showInput);
        }
        try {
            super.showWindow(showInput);
        } catch (WindowManager.BadTokenException e) {
            Logger2.warning("VoiceInputMethodSvc", "BadTokenException: IME is done.");
            if (Build.VERSION.SDK_INT >= 18) {
                throw e;
            }
        }
    }

    @Override
    public View onCreateInputView() {
        if (this.inputManager != null) {
            return this.inputManager.createInputView();
        }
        // With no listener there's no view to offer, so the user sees a toast, the IME switches to
        // the last input method using this window's token, and null is returned.
        Toast.makeText(getApplicationContext(), R.string.ime_unavailable_low_storage, Toast.LENGTH_LONG).show();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder token = getWindow().getWindow().getAttributes().token;
        // The pop in finally keeps push and pop paired even if the switch throws.
        DebugLevels.push();
        try {
            inputMethodManager.switchToLastInputMethod(token);
            return null;
        } finally {
            DebugLevels.pop();
        }
    }

    @Override
    public void onViewClicked(boolean focusChanged) {
        if (this.inputManager != null) {
            this.inputManager.onViewClickedChanged(focusChanged);
        }
    }

    @Override
    public void onUpdateSelection(int oldSelStart, int oldSelEnd, int newSelStart, int newSelEnd, int candidatesStart, int candidatesEnd) {
        super.onUpdateSelection(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        if (this.inputManager != null) {
            this.inputManager.onSelectionUpdated(oldSelStart, oldSelEnd, newSelStart, newSelEnd, candidatesStart, candidatesEnd);
        }
    }

    @Override
    public boolean onEvaluateFullscreenMode() {
        // Fullscreen only when the listener asks for it and the base class also allows it; with no
        // listener it is never fullscreen.
        if (this.inputManager != null && this.inputManager.isFullscreenRequested()) {
            return super.onEvaluateFullscreenMode();
        }
        return false;
    }

    @Override
    public boolean onEvaluateInputViewShown() {
        // Always reports the input view as shown, whatever the base class would decide.
        return true;
    }

    @Override
    protected void dump(FileDescriptor fileDescriptor, PrintWriter printWriter, String[] args) {
        // The base class's dump comes first, followed by the listener's state.
        super.dump(fileDescriptor, printWriter, args);
        if (this.inputManager != null) {
            this.inputManager.dump(printWriter);
        }
    }

    /**
     * Returns null rather than throwing when dynamicLoader was not injected or the feature can't
     * be stored. Otherwise it waits on the feature future through awaitFuture and asks the
     * component for a listener built from the injected fields.
     */
    private final VoiceInputListener loadVoiceInputManager() {
        // The pop in finally covers all three exits: the null return, the loaded listener and the
        // StorageException path.
        DebugLevels.pushLoad();
        try {
            if (false) {
                throw ((StorageException) null);
            }
            if (this.dynamicLoader == null) {
                return null;
            }
            VoiceImeComponent component = (VoiceImeComponent) ExtraDexRegistry.awaitFuture(this.dynamicLoader.getFeatureFuture(VoiceImeComponent.loader), true);
            return component.getVoiceInputMethodManager(this, this.speechConfig, this.taskRunner, this.gaiaAccounts, this.searchConfig, this.settings, this.alternatesProvider, this.mSpeechLevelSource);
        } catch (StorageException e) {
            Logger2.error("VoiceInputMethodSvc", "Could not load voiceime dex.", e);
            return null;
        } finally {
            DebugLevels.pop();
        }
    }
}
