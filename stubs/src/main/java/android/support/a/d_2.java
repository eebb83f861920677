// Stand-in for the Android support library's CustomTabsIntent.Builder (obfuscated there as
// android.support.a.d_2): starts a VIEW intent that names the session, for callers to add extras to.
package android.support.a;

import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public final class d_2 {

    /** The intent being built. */
    public final Intent g_3 = new Intent(Intent.ACTION_VIEW);
    /** Menu items, or null while none is added. */
    public ArrayList<Bundle> h;
    /** The start animation, or null for none. */
    public Bundle i;

    /** The session may be null: the tab then opens without one. */
    public d_2(f session) {
        Bundle extras = new Bundle();
        extras.putBinder("android.support.customtabs.extra.SESSION", session == null ? null : session.callbackBinder);
        g_3.putExtras(extras);
    }
}
