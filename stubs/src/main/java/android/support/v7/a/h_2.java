// Stand-in for the Android support library's Palette.PaletteAsyncListener (obfuscated there as
// android.support.v7.a.h_2): told on the main thread when a palette is ready.
package android.support.v7.a;

public interface h_2 {

    /** onGenerated. */
    void a(d_2 palette);
}
