// Stand-in for Play services' client library (com.google.android.gms.car.CarActivityService): the
// Service through which the car host runs a car activity, named by Ce().
package com.google.android.gms.car;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public abstract class l extends Service {
    private final IBinder binder = new Binder();

    /** The car activity class this service hosts. */
    protected abstract Class Ce();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return this.binder;
    }
}
