// Stand-in for Play services' client library (com.google.android.gms.car.CarActivityService): the
// Service through which the car host runs a car activity, named by getCarActivity(). No car host runs here:
// once bound, the activity is started on the device's screen in its place.
package com.google.android.gms.car;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

public abstract class CarActivityService extends Service {
    private final IBinder binder = new Binder();

    /** The car activity class this service hosts. */
    protected abstract Class getCarActivity();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        startActivity(new Intent().setComponent(new ComponentName(getPackageName(), getCarActivity().getName()))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return this.binder;
    }
}
