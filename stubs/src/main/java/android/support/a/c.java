// Stand-in for the Android support library's CustomTabsIntent (obfuscated there as
// android.support.a.c): the intent that opens a URI in a custom tab, and the animation to start it with.
package android.support.a;

import android.content.Intent;
import android.os.Bundle;

public final class c {

    public final Intent intent;
    public final Bundle startAnimationBundle;

    public c(Intent intent, Bundle startAnimationBundle) {
        this.intent = intent;
        this.startAnimationBundle = startAnimationBundle;
    }
}
