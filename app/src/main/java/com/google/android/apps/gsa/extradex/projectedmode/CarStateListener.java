/*
 * Car connection listener passed when Component builds its client. Both callbacks are empty,
 * leaving state changes to CarConnectionCallbacks.
 */
package com.google.android.apps.gsa.extradex.projectedmode;

class CarStateListener implements com.google.android.gms.car.Car.CarConnectionListener {
    final Component component;

    CarStateListener(Component component) {
        this.component = component;
    }

    @Override
    public final void onDisconnected() {
    }

    @Override
    public final void onConnected() {
    }
}
