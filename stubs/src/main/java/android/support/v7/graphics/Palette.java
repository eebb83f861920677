// Stand-in for the Android support library's Palette: finds the main colours of a bitmap off the
// main thread and picks the vibrant and muted ones.
package android.support.v7.graphics;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Palette {

    private static final int MAX_DIMENSION = 100;

    /** Picks one swatch for each kind of colour; each getter gives null when none fits. */
    public static final class Generator {
        private final Swatch vibrant;
        private final Swatch darkVibrant;
        private final Swatch muted;
        private final Swatch darkMuted;

        /**
         * Only four targets are scored, in this fixed order, and a swatch picked for one is not
         * offered to the later ones. The library's Palette also offers light vibrant and light
         * muted swatches, which this stub never picks.
         */
        Generator(List<Swatch> swatches) {
            List<Swatch> used = new ArrayList<>();
            vibrant = pick(swatches, used, 0.5f, 0.3f, 0.7f, 1f, 0.35f, 1f);
            darkVibrant = pick(swatches, used, 0.26f, 0f, 0.45f, 1f, 0.35f, 1f);
            muted = pick(swatches, used, 0.5f, 0.3f, 0.7f, 0.3f, 0f, 0.4f);
            darkMuted = pick(swatches, used, 0.26f, 0f, 0.45f, 0.3f, 0f, 0.4f);
        }

        private static Swatch pick(List<Swatch> swatches, List<Swatch> used, float targetLightness, float minLightness,
                float maxLightness, float targetSaturation, float minSaturation, float maxSaturation) {
            int maxPopulation = 1;
            for (Swatch swatch : swatches) {
                maxPopulation = Math.max(maxPopulation, swatch.population);
            }
            Swatch best = null;
            float bestScore = -1f;
            for (Swatch swatch : swatches) {
                float saturation = swatch.hsl[1];
                float lightness = swatch.hsl[2];
                if (used.contains(swatch) || saturation < minSaturation || saturation > maxSaturation
                        || lightness < minLightness || lightness > maxLightness) {
                    continue;
                }
                float score = 3f * (1f - Math.abs(saturation - targetSaturation))
                        + 6f * (1f - Math.abs(lightness - targetLightness))
                        + (float) swatch.population / maxPopulation;
                if (score > bestScore) {
                    bestScore = score;
                    best = swatch;
                }
            }
            if (best != null) {
                used.add(best);
            }
            return best;
        }

        /** The vibrant swatch. */
        public Swatch getVibrantSwatch() {
            return vibrant;
        }

        /** The dark vibrant swatch. */
        public Swatch getDarkVibrantSwatch() {
            return darkVibrant;
        }

        /** The muted swatch. */
        public Swatch getMutedSwatch() {
            return muted;
        }

        /** The dark muted swatch. */
        public Swatch getDarkMutedSwatch() {
            return darkMuted;
        }
    }

    /** Told on the main thread when a palette is ready. */
    public interface PaletteAsyncListener {

        void onGenerated(Palette palette);
    }

    /** One colour found in an image and how many pixels have it. */
    public static class Swatch {

        /** The colour, as opaque RGB. */
        public final int mRgb;
        final int population;
        final float[] hsl = new float[3];

        Swatch(int rgb, int population) {
            this.mRgb = rgb;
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

    /** The swatch picker. */
    public final Generator mGenerator;
    final List<Swatch> swatches;

    Palette(List<Swatch> swatches) {
        this.swatches = swatches;
        this.mGenerator = new Generator(swatches);
    }

    /**
     * Finds up to maxColors colours of the bitmap on a worker thread and hands the
     * palette to the listener on the main thread.
     */
    public static void generateAsync(final Bitmap bitmap, final int maxColors, final PaletteAsyncListener listener) {
        // Nothing is returned here, while the library's generateAsync hands back the AsyncTask it
        // starts.
        final Handler main = new Handler(Looper.getMainLooper());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Palette palette = generate(bitmap, maxColors);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onGenerated(palette);
                    }
                });
            }
        });
    }

    static Palette generate(Bitmap bitmap, int maxColors) {
        Bitmap scaled = bitmap;
        int largest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (largest > MAX_DIMENSION) {
            float scale = (float) MAX_DIMENSION / largest;
            scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), false);
        }
        int[] pixels = new int[scaled.getWidth() * scaled.getHeight()];
        scaled.getPixels(pixels, 0, scaled.getWidth(), 0, 0, scaled.getWidth(), scaled.getHeight());
        if (scaled != bitmap) {
            scaled.recycle();
        }
        // Pixels are grouped by colour at 5 bits a channel; each group's colour is its average.
        Map<Integer, long[]> buckets = new HashMap<>();
        for (int pixel : pixels) {
            if (Color.alpha(pixel) < 128) {
                continue;
            }
            int key = ((Color.red(pixel) >> 3) << 10) | ((Color.green(pixel) >> 3) << 5) | (Color.blue(pixel) >> 3);
            long[] sums = buckets.get(key);
            if (sums == null) {
                sums = new long[4];
                buckets.put(key, sums);
            }
            sums[0] += Color.red(pixel);
            sums[1] += Color.green(pixel);
            sums[2] += Color.blue(pixel);
            sums[3]++;
        }
        List<Swatch> all = new ArrayList<>();
        for (long[] sums : buckets.values()) {
            int count = (int) sums[3];
            all.add(new Swatch(Color.rgb((int) (sums[0] / count), (int) (sums[1] / count), (int) (sums[2] / count)), count));
        }
        // The most populous buckets are kept as they are. The library's quantizer instead splits
        // colour boxes and merges them whenever there are more distinct colours than maxColors.
        Collections.sort(all, (x, y) -> Integer.compare(y.population, x.population));
        return new Palette(new ArrayList<>(all.subList(0, Math.min(maxColors, all.size()))));
    }
}
