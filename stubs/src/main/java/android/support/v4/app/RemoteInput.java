// Stand-in for the Android support library's RemoteInput: the key under which a reply's text
// comes back.
package android.support.v4.app;

public class RemoteInput {

    /** getResultKey. */
    public final String mResultKey;

    RemoteInput(String resultKey) {
        this.mResultKey = resultKey;
    }
}
