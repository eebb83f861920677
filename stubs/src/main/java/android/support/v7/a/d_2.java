// Stand-in for the Android support library's Palette (obfuscated there as android.support.v7.a.d_2):
// finds the main colours of a bitmap off the main thread and picks the vibrant and muted ones.
package android.support.v7.a;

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

public final class d_2 {

    private static final int MAX_DIMENSION = 100;

    /** Picks one swatch for each kind of colour; each getter gives null when none fits. */
    public static final class Generator {
        private final i_2 vibrant;
        private final i_2 darkVibrant;
        private final i_2 muted;
        private final i_2 darkMuted;

        Generator(List<i_2> swatches) {
            List<i_2> used = new ArrayList<>();
            vibrant = pick(swatches, used, 0.5f, 0.3f, 0.7f, 1f, 0.35f, 1f);
            darkVibrant = pick(swatches, used, 0.26f, 0f, 0.45f, 1f, 0.35f, 1f);
            muted = pick(swatches, used, 0.5f, 0.3f, 0.7f, 0.3f, 0f, 0.4f);
            darkMuted = pick(swatches, used, 0.26f, 0f, 0.45f, 0.3f, 0f, 0.4f);
        }

        private static i_2 pick(List<i_2> swatches, List<i_2> used, float targetLightness, float minLightness,
                float maxLightness, float targetSaturation, float minSaturation, float maxSaturation) {
            int maxPopulation = 1;
            for (i_2 swatch : swatches) {
                maxPopulation = Math.max(maxPopulation, swatch.population);
            }
            i_2 best = null;
            float bestScore = -1f;
            for (i_2 swatch : swatches) {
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
        public i_2 aC() {
            return vibrant;
        }

        /** The dark vibrant swatch. */
        public i_2 aD() {
            return darkVibrant;
        }

        /** The muted swatch. */
        public i_2 aE() {
            return muted;
        }

        /** The dark muted swatch. */
        public i_2 aF() {
            return darkMuted;
        }
    }

    /** The swatch picker. */
    public final Generator mL;
    final List<i_2> swatches;

    d_2(List<i_2> swatches) {
        this.swatches = swatches;
        this.mL = new Generator(swatches);
    }

    /**
     * generateAsync: finds up to maxColors colours of the bitmap on a worker thread and hands the
     * palette to the listener on the main thread.
     */
    public static void a(final Bitmap bitmap, final int maxColors, final h_2 listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final d_2 palette = generate(bitmap, maxColors);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.a(palette);
                    }
                });
            }
        });
    }

    static d_2 generate(Bitmap bitmap, int maxColors) {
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
        List<i_2> all = new ArrayList<>();
        for (long[] sums : buckets.values()) {
            int count = (int) sums[3];
            all.add(new i_2(Color.rgb((int) (sums[0] / count), (int) (sums[1] / count), (int) (sums[2] / count)), count));
        }
        Collections.sort(all, (x, y) -> Integer.compare(y.population, x.population));
        return new d_2(new ArrayList<>(all.subList(0, Math.min(maxColors, all.size()))));
    }
}
