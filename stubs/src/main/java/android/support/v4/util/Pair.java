// Stand-in for the Android support library's Pair (obfuscated there as android.support.v4.h.m_2):
// two values held together.
package android.support.v4.h;

public class m_2 {

    public final Object first;
    public final Object second;

    public m_2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }
}
