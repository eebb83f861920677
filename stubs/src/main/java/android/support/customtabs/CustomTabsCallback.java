// Stand-in for the Android support library's CustomTabsCallback: hears what a browser's custom
// tab reports. Subclasses override what they want to hear; by default nothing is done.
package android.support.customtabs;

import android.os.Bundle;

public class CustomTabsCallback {

    public void onNavigationEvent(int navigationEvent, Bundle extras) {
    }

    public void extraCallback(String callbackName, Bundle args) {
    }
}
