// Stand-in for the Android support library's Palette.Swatch (obfuscated there as
// android.support.v7.a.i_2): one colour found in an image and how many pixels have it.
package android.support.v7.a;

import android.graphics.Color;

public class i_2 {

    /** The colour, as opaque RGB. */
    public final int mW;
    final int population;
    final float[] hsl = new float[3];

    i_2(int rgb, int population) {
        this.mW = rgb;
        this.population = population;
        float r = Color.red(rgb) / 255f;
        float g = Color.green(rgb) / 255f;
        float b = Color.blue(rgb) / 255f;
        float max = Math.max(r, Math.max(g, b));
        float min = Math.min(r, Math.min(g, b));
        float lightness = (max + min) / 2f;
        float delta = max - min;
        float saturation = delta == 0f ? 0f : delta / (1f - Math.abs(2f * lightness - 1f));
        float hue;
        if (delta == 0f) {
            hue = 0f;
        } else if (max == r) {
            hue = ((g - b) / delta) % 6f;
        } else if (max == g) {
            hue = (b - r) / delta + 2f;
        } else {
            hue = (r - g) / delta + 4f;
        }
        hsl[0] = (hue * 60f + 360f) % 360f;
        hsl[1] = Math.min(1f, saturation);
        hsl[2] = lightness;
    }
}
