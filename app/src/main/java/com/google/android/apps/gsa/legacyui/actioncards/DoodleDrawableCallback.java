/*
 * Receives the loaded doodle drawable and hands it to the logo header on the UI thread, with the
 * offsets given at construction.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import com.google.common.base.Preconditions;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.apps.gsa.shared.util.ResultCallback;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;

class DoodleDrawableCallback implements ResultCallback {
    int offsetX;
    int offsetY;
    final VelvetPresenter host;

    DoodleDrawableCallback(VelvetPresenter velvetPresenter, int offsetX, int offsetY) {
        this.host = velvetPresenter;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public final boolean onResult(Object obj) {
        Drawable drawable = (Drawable) obj;
        this.host.taskRunner.runUiTask(new NamedUiRunnable("set doodle drawable") {
            @Override
            public void run() {
                // Host state is checked when the task runs, not when the result arrives. If the
                // doodle data or the header is gone by then, the task does nothing.
                if (DoodleDrawableCallback.this.host.doodleData != null && DoodleDrawableCallback.this.host.logoHeaderPresenter != null) {
                    if (drawable == null) {
                        // A null drawable clears the doodle, with both offsets zero.
                        DoodleDrawableCallback.this.host.logoHeaderPresenter.setDoodleDrawable(null, 0, 0);
                        return;
                    }
                    // Any non-null drawable that is not a BitmapDrawable throws
                    // IllegalStateException on the UI thread.
                    Preconditions.checkState(drawable instanceof BitmapDrawable);
                    DoodleDrawableCallback.this.host.logoHeaderPresenter.setDoodleDrawable((BitmapDrawable) drawable, DoodleDrawableCallback.this.offsetX, DoodleDrawableCallback.this.offsetY);
                }
            }
        });
        return true;
    }
}
