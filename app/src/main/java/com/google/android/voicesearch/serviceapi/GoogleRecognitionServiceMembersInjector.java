/*
 * Sets GoogleRecognitionService's three injectable fields by calling each stored provider once per
 * injectMembers call. The service asks for this in onCreate, before any listening request uses the
 * task runner, the hotword flags or the speech level source.
 */
package com.google.android.voicesearch.serviceapi;

import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;

import dagger.MembersInjector;

import javax.inject.Provider;

/** Fills GoogleRecognitionService's UI task runner, hotword flags and speech level source. */
public final class GoogleRecognitionServiceMembersInjector implements MembersInjector {
    private final Provider taskRunnerProvider;
    private final Provider hotwordFlagReaderProvider;
    private final Provider speechLevelSourceProvider;

    public GoogleRecognitionServiceMembersInjector(Provider taskRunnerProvider, Provider hotwordFlagReaderProvider,
            Provider speechLevelSourceProvider) {
        this.taskRunnerProvider = taskRunnerProvider;
        this.hotwordFlagReaderProvider = hotwordFlagReaderProvider;
        this.speechLevelSourceProvider = speechLevelSourceProvider;
    }

    @Override
    public void injectMembers(Object instance) {
        // The cast comes before the null check, so a null instance reaches the check and an object
        // of the wrong type fails with a ClassCastException.
        GoogleRecognitionService service = (GoogleRecognitionService) instance;
        if (service == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        service.taskRunner = (TaskRunnerUi) this.taskRunnerProvider.get();
        service.hotwordFlagReader = (HotwordFlagReader) this.hotwordFlagReaderProvider.get();
        service.speechLevelSource = (SpeechLevelSource) this.speechLevelSourceProvider.get();
    }
}
