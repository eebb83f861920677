/*
 * UI-thread task that re-reads whether any accessibility service is enabled and stores the answer
 * on the shared audio state. updateMicroDetectionMode posts it 500 ms after each pass that
 * recomputes the mode.
 */
package com.google.android.apps.gsa.extradex.microdetection;

import com.google.android.apps.gsa.search.core.state.AudioState;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

class ExternalAudioStateRunnable extends NamedUiRunnable
{
    final MicroDetectionWorker worker;
    
    ExternalAudioStateRunnable(final MicroDetectionWorker worker, final String s) {
        super(s);
        this.worker = worker;
    }
    
    @Override
    public void run() {
        final AudioState uiState = this.worker.uiState;
        final boolean accessibilityServiceActive = this.worker.isAccessibilityServiceActive();
        // Notifies only on a real change, so repeated refreshes with the same value send no change
        // notification.
        if (accessibilityServiceActive != uiState.accessibilityActive) {
            uiState.accessibilityActive = accessibilityServiceActive;
            uiState.notifyChanged();
        }
    }
}
