/*
 * Feeds proximity sensor events to SearchPlatePresenter.maybeStartVoice as sensor triggers, which
 * skip its 25 dp scroll check; the shared sensorTriggered flag decides whether an event acts.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class SensorListener implements SensorEventListener {
    final SearchPlatePresenter plate;

    SensorListener(SearchPlatePresenter searchPlatePresenter) {
        this.plate = searchPlatePresenter;
    }

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // The first event only arms the listener.
        if (this.plate.sensorTriggered) {
            this.plate.maybeStartVoice(0, true);
        }
        this.plate.sensorTriggered = true;
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
