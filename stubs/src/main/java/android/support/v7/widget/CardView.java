// Stand-in for the Android support library's CardView (android.support.v7.widget): a frame that
// lifts its content on an elevation and can pad itself so that the shadow has room.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardView extends FrameLayout {

    private boolean useCompatPadding;
    private int compatPadding;

    public CardView(Context context) {
        super(context);
    }

    public CardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** setCardElevation. */
    public void f(float elevation) {
        setElevation(elevation);
        updateCompatPadding();
    }

    /** setUseCompatPadding: with it on, the card is padded by its elevation on every side. */
    public void k(boolean useCompatPadding) {
        this.useCompatPadding = useCompatPadding;
        updateCompatPadding();
    }

    private void updateCompatPadding() {
        int wanted = useCompatPadding ? (int) Math.ceil(getElevation()) : 0;
        if (wanted != compatPadding) {
            int delta = wanted - compatPadding;
            compatPadding = wanted;
            setPadding(getPaddingLeft() + delta, getPaddingTop() + delta,
                    getPaddingRight() + delta, getPaddingBottom() + delta);
        }
    }
}
