// Stand-in for Play services' client library (com.google.android.gms.people.accountswitcherview's
// scrim drawn under the status bar).
package com.google.android.gms.people.accountswitcherview;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public final class x extends Drawable {
    private final Paint paint = new Paint();
    int insetTop;

    public x() {
        this.paint.setColor(0x33000000);
    }

    @Override
    public final void draw(Canvas canvas) {
        if (this.insetTop > 0) {
            canvas.drawRect(0, 0, getBounds().width(), this.insetTop, this.paint);
        }
    }

    @Override
    public final void setAlpha(int alpha) {
        this.paint.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.paint.setColorFilter(colorFilter);
    }

    @Override
    public final int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
