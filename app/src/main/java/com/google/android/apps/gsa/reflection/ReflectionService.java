package com.google.android.apps.gsa.reflection;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that the reflection extra-dex feature runs in: ReflectionServiceProvider hands it to
 * the feature, whose ServiceHandler takes the messages. Nothing in this app binds it.
 */
public class ReflectionService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
