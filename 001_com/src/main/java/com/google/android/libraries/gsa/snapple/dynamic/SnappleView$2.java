package com.google.android.libraries.gsa.snapple.dynamic;

class SnappleView$2 implements Runnable {
    final SnappleView snappleView;
    final Runnable onCompleteRunnable;

    SnappleView$2(SnappleView view, Runnable runnable) {
        this.snappleView = view;
        this.onCompleteRunnable = runnable;
    }

    /**
     * This runs when the mic show animation ends. It posts the caller's runnable, if any, to the
     * mic button.
     */
    @Override
    public void run() {
        if (this.onCompleteRunnable != null) {
            this.snappleView.mMicButton.post(this.onCompleteRunnable);
        }
    }
}
