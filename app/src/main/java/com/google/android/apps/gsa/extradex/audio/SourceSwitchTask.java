/*
 * Carries one scheduled source switch from AudioController.scheduleSourceSwitch to a background
 * run. Under the controller's lock it skips a request id equal to the last one that ran and
 * otherwise records it. Then, outside the lock, it either notifies the chunk listener of the
 * request or calls requestChunk with 0.
 */
package com.google.android.apps.gsa.extradex.audio;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;

class SourceSwitchTask extends NamedRunnable {
    final AudioController controller;
    private final boolean startRequested;
    private final long requestId;
    private final int mode;
    private final boolean useHotword;

    public SourceSwitchTask(AudioController controller, String name,
            boolean startRequested, long requestId, int mode, boolean useHotword) {
        super(name, 1, 8);
        this.controller = controller;
        this.startRequested = startRequested;
        this.requestId = requestId;
        this.mode = mode;
        this.useHotword = useHotword;
    }

    @Override
    public void run() {
        synchronized (controller) {
            if (controller.lastRequestId == requestId) {
                return;
            }
            controller.lastRequestId = requestId;
        }
        if (startRequested) {
            controller.audioChunkListener.notifyChunk(mode, requestId, useHotword);
        } else {
            controller.audioChunkListener.requestChunk(0L, mode, useHotword);
        }
    }
}
