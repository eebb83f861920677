// Stand-in for the Android support library's WakefulBroadcastReceiver (android.support.v4.content):
// the base class of receivers that hand their work to a service; subclasses implement onReceive.
package android.support.v4.content;

import android.content.BroadcastReceiver;

public abstract class WakefulBroadcastReceiver extends BroadcastReceiver {
}
