package com.google.android.apps.gsa.sidekick.shared.ui.quickpanel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.google.android.apps.gsa.now.shared.ui.DrawableListener;
import com.google.android.apps.gsa.shared.util.ResultCallback;
import com.google.android.googlequicksearchbox.R;

public class ContrastPaletteExtractor implements DrawableListener {

  /**
   * White has luminance 1.0, so a swatch's contrast is 1.05 / (L + 0.05), from 1.0 for white up to
   * 21 for black.
   */
  private static final double WHITE_LUMINANCE = luminance(Color.WHITE);

  final ResultCallback resultCallback;
  private final double minContrastRatio;


  public ContrastPaletteExtractor(Context context, boolean isHc,
      ResultCallback resultCallback) {
    // The resource holds tenths: an integer of 45 gives a minimum ratio of 4.5.
    this.minContrastRatio = context.getResources().getInteger((isHc
        ? R.integer.minimum_extracted_color_high_contrast_ratio
        : R.integer.minimum_extracted_color_contrast_ratio)) * 0.1;
    this.resultCallback = resultCallback;
  }

  /**
   * Extracts the swatches of a bitmap drawable and reports the first one that contrasts
   * enough with white, or null if none does.
   */
  @Override
  public final void onDrawableLoaded(Drawable drawable) {
    Bitmap bitmap = null;
    // Non-bitmap drawables, or a null bitmap, produce no callback at all.
    if (drawable instanceof BitmapDrawable) {
      bitmap = ((BitmapDrawable) drawable).getBitmap();
    }
    if (bitmap != null) {
      Palette.generateAsync(bitmap, 16, new Palette.PaletteAsyncListener() {
        @Override public final void onGenerated(Palette swatchesPallete) {
          // Candidates are tried in the fixed order vibrant, dark vibrant, muted, dark muted; the
          // first to pass stops the search.
          if (!tryAcceptSwatch(swatchesPallete.mGenerator.getVibrantSwatch())
              && !tryAcceptSwatch(swatchesPallete.mGenerator.getDarkVibrantSwatch())) {
            if (!tryAcceptSwatch(swatchesPallete.mGenerator.getMutedSwatch())) {
              if (!tryAcceptSwatch(swatchesPallete.mGenerator.getDarkMutedSwatch())) {
                resultCallback.onResult(null);
              }
            }
          }
        }
      });
    }
  }

  /**
   * Check the contrast ratio of a proposed swatch with white and if it is high enough, accept it.
   */
  final boolean tryAcceptSwatch(Palette.Swatch swatch) {
    if (swatch != null) {
      int swatchColor = swatch.mRgb;
      double contrast = (WHITE_LUMINANCE + 0.05) / (luminance(swatchColor) + 0.05);
      if (contrast >= minContrastRatio) {
        resultCallback.onResult(swatchColor);
        return true;
      }
    }

    return false;
  }

  /**
   * @return the w3c luminance value for a color.
   */
  private static double luminance(int color) {
    return (0.2126 * linearize(Color.red(color)))
        + (0.7152 * linearize(Color.green(color)))
        + (0.0722 * linearize(Color.blue(color)));
  }

  private static double linearize(int value) {
    // Channel value scaled to 0..1, then converted from sRGB gamma to linear; 255 gives 1.0.
    double normalized = value / (double) 0xFF;
    return normalized <= 0.03928 ? normalized / 12.92 : Math.pow((normalized + 0.055) / 1.055, 2.4);
  }
}
