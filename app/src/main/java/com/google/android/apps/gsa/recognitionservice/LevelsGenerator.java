/*
 * Drives periodic speech-level updates to a recognition callback. scheduleRmsUpdate posts an
 * RmsNotifyTask on the UI runner with a delay of 50, and that task reports the current level and
 * schedules the next one. stop cancels the pending task and clears the callback, which also ends
 * the loop.
 */
package com.google.android.apps.gsa.recognitionservice;

import android.speech.RecognitionService;

import com.google.android.apps.gsa.shared.util.SpeechLevelSource;
import com.google.android.apps.gsa.shared.util.common.ChangeNotifier;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;

public class LevelsGenerator {
    public RecognitionService.Callback callback;
    final SpeechLevelSource mSpeechLevelSource;
    private final TaskRunnerUi uiRunner;
    private final UiRunnable rmsTask;
    private final ChangeNotifier lock;

    public LevelsGenerator(TaskRunnerUi taskRunnerUi, SpeechLevelSource speechLevelSource) {
        this.mSpeechLevelSource = speechLevelSource;
        this.uiRunner = taskRunnerUi;
        this.rmsTask = new RmsNotifyTask(this, "Notify RMS");
        this.lock = new ChangeNotifier();
    }

    public final void scheduleRmsUpdate() {
        this.uiRunner.runUiDelayed(this.rmsTask, 50);
    }

    public final void stop() {
        this.uiRunner.cancelUiTask(this.rmsTask);
        // With the callback cleared, a task that still runs skips its report and does not
        // reschedule.
        this.callback = null;
    }
}
