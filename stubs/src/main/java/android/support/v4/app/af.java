// Stand-in for the Android support library's NotificationCompat (obfuscated there as
// android.support.v4.app.af): reads a notification's extras.
package android.support.v4.app;

import android.app.Notification;
import android.os.Bundle;

public final class af {

    private af() {
    }

    /** getExtras: the notification's extras bundle, null for no notification. */
    public static Bundle a(Notification notification) {
        return notification == null ? null : notification.extras;
    }
}
