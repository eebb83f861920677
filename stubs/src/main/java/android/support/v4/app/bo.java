// Stand-in for the Android support library's RemoteInput (obfuscated there as
// android.support.v4.app.bo): the key under which a reply's text comes back.
package android.support.v4.app;

public class bo {

    /** getResultKey. */
    public final String ev;

    bo(String resultKey) {
        this.ev = resultKey;
    }
}
