/*
 * Delivers a fixed boolean to a BooleanCallback whenever run, so a result can be posted for later
 * delivery; the plate is kept but not read.
 */
package com.google.android.apps.gsa.searchplate;

class DelayedBooleanRunnable implements Runnable {
    final SearchPlate plate;
    private BooleanCallback callback;
    private boolean result;
    public DelayedBooleanRunnable(SearchPlate plate, BooleanCallback callback, boolean result) {
        this.plate = plate;
        this.callback = callback;
        this.result = result;
    }
    @Override
    public void run() {
        this.callback.onResult(this.result);
    }
}
