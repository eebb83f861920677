// Stand-in for the Android support library's CustomTabsIntent: the intent that opens a URI in a
// custom tab, and the animation to start it with.
package android.support.customtabs;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public final class CustomTabsIntent {

    public final Intent intent;
    public final Bundle startAnimationBundle;

    public CustomTabsIntent(Intent intent, Bundle startAnimationBundle) {
        this.intent = intent;
        this.startAnimationBundle = startAnimationBundle;
    }

    /** Starts a VIEW intent that names the session, for callers to add extras to. */
    public static final class Builder {

        /** The intent being built. */
        public final Intent mIntent = new Intent(Intent.ACTION_VIEW);
        /** Menu items, or null while none is added. */
        public ArrayList<Bundle> mMenuItems;
        /** The start animation, or null for none. */
        public Bundle mStartAnimationBundle;

        /** The session may be null: the tab then opens without one. */
        public Builder(CustomTabsSession session) {
            Bundle extras = new Bundle();
            extras.putBinder("android.support.customtabs.extra.SESSION", session == null ? null : session.callbackBinder);
            mIntent.putExtras(extras);
        }
    }
}
