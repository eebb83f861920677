/*
 * Drawable that paints a tile, a filled circle or rectangle, with the upper-cased first letter
 * centered on it, or a default avatar bitmap when the string does not start with an ASCII letter.
 * The accent color, letter ratio and text paint are static and set up once. draw reuses the static
 * paint, rectangle and one-character buffer, copying alpha and color filter from the instance
 * paint each time. accentFill chooses whether the accent color fills the tile and the given color
 * draws the letter, or the reverse.
 */
package com.google.android.apps.gsa.extradex.actionsui;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import com.google.android.googlequicksearchbox.R;

public class LetterTileDrawable extends Drawable {
    private static int accentColor;
    private static Bitmap defaultBitmap;
    private static float letterRatio;
    private final Resources mResources;
    private String letter;
    private final Paint mPaint;
    private boolean circular = false;
    private int fillColor;
    private int letterColor;
    private static final Paint sPaint = new Paint();
    private static final Rect textBounds = new Rect();
    private static final char[] letterBuffer = new char[1];

    public LetterTileDrawable(Resources res, String letter, int color, boolean circular, boolean accentFill) {
        this.mResources = res;
        this.letter = letter;
        this.circular = circular;
        // The avatar bitmap is decoded only when a non-letter tile first needs it, then kept for
        // all instances.
        if (defaultBitmap == null && !isLetter(this.letter)) {
            defaultBitmap = BitmapFactory.decodeResource(this.mResources, R.drawable.ic_person_default_avatar_big);
        }
        this.mPaint = new Paint();
        this.mPaint.setFilterBitmap(true);
        this.mPaint.setDither(true);
        // An accentColor of 0 marks that the shared setup has not run yet.
        if (accentColor == 0) {
            accentColor = res.getColor(R.color.letter_tile_font_color);
            letterRatio = res.getFraction(R.dimen.letter_to_tile_ratio, 1, 1);
            sPaint.setTypeface(Typeface.create("sans-serif-thin", 0));
            sPaint.setTextAlign(Paint.Align.CENTER);
            sPaint.setAntiAlias(true);
        }
        this.fillColor = accentFill ? accentColor : color;
        this.letterColor = !accentFill ? accentColor : color;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!getBounds().isEmpty()) {
            sPaint.setColor(this.fillColor);
            // The shared sPaint is overwritten on every draw, so the alpha and filter set on
            // mPaint through setAlpha and setColorFilter are copied in here.
            sPaint.setAlpha(this.mPaint.getAlpha());
            sPaint.setColorFilter(this.mPaint.getColorFilter());
            Rect bounds = getBounds();
            // min is the shorter side; the radius and text size derive from it so the tile fits
            // non-square bounds, e.g. 100x60 bounds give radius 30.
            int min = Math.min(bounds.width(), bounds.height());
            if (this.circular) {
                canvas.drawCircle(bounds.centerX(), bounds.centerY(), min / 2, sPaint);
            } else {
                canvas.drawRect(bounds, sPaint);
            }
            if (isLetter(this.letter)) {
                letterBuffer[0] = Character.toUpperCase(this.letter.charAt(0));
                sPaint.setTextSize(min * letterRatio);
                sPaint.getTextBounds(letterBuffer, 0, 1, textBounds);
                sPaint.setColor(this.letterColor);
                // Adding half the measured glyph height to the center y places the baseline so the
                // letter sits vertically centered.
                canvas.drawText(letterBuffer, 0, 1, bounds.centerX(), bounds.centerY() + (textBounds.height() / 2), sPaint);
                return;
            }
            int w = defaultBitmap.getWidth();
            int h = defaultBitmap.getHeight();
            Rect dstRect = copyBounds();
            // The default avatar is drawn centered at 40% of the tile size.
            int halfMax = (int) (0.4f * Math.min(dstRect.width(), dstRect.height()) / 2.0f);
            dstRect.set(dstRect.centerX() - halfMax, dstRect.centerY() - halfMax, dstRect.centerX() + halfMax, halfMax + dstRect.centerY());
            // textBounds is reused here as the source rectangle covering the whole bitmap.
            textBounds.set(0, 0, w, h);
            canvas.drawBitmap(defaultBitmap, textBounds, dstRect, this.mPaint);
        }
    }

    private final boolean isLetter(String string) {
        // Only ASCII a-z and A-Z count; a null or empty string, or any other first character,
        // takes the avatar path.
        boolean isLetter = string != null && !string.isEmpty() && (('a' <= string.charAt(0) && string.charAt(0) <= 'z') || ('A' <= string.charAt(0) && string.charAt(0) <= 'Z'));
        return isLetter;
    }

    @Override
    public void setAlpha(int alpha) {
        this.mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.mPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }
}
