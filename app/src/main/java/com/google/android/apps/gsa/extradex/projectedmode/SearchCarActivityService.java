/*
 * Car activity service that names SearchCarActivity as its activity and initializes logging before
 * the base onCreate(). attachContext() lets a caller supply a Context, which becomes the base
 * context.
 */
package com.google.android.apps.gsa.extradex.projectedmode;

import android.content.Context;

import com.google.android.apps.gsa.projection.ContextAttachable;
import com.google.android.apps.gsa.shared.logger.LogInitializer;

public class SearchCarActivityService extends com.google.android.gms.car.CarActivityService implements ContextAttachable {

    public SearchCarActivityService() {
    }

    @Override
    protected final Class getCarActivity() {
        return SearchCarActivity.class;
    }

    public final void attachContext(Context context) {
        attachBaseContext(context);
    }

    @Override
    public void onCreate() {
        LogInitializer.initialize();
        super.onCreate();
    }
}
