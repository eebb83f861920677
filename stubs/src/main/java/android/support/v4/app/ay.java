// Stand-in for the Android support library's NotificationCompat.Builder (obfuscated there as
// android.support.v4.app.ay): builds a notification, handing on to the platform builder.
package android.support.v4.app;

import android.app.Notification;
import android.content.Context;

public class ay extends Notification.Builder {

    public ay(Context context) {
        super(context);
    }
}
