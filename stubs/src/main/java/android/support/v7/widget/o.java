// Stand-in for the Android support library's item animator (obfuscated there as
// android.support.v7.widget.o): runs the change animation of rows a list rebinds after a data
// change. Rows move to their place at once, so each animation ends as it starts, and i(holder)
// and the listener hear of it.
package android.support.v7.widget;

public class o {

    /** Told when a row's animation ends. */
    public interface Listener {
        void onAnimationFinished(ba holder);
    }

    /** The listener the list installs. */
    public Listener rX;

    /** Runs one row's animation, which ends at once. */
    final void animateChange(ba holder) {
        i(holder);
        if (rX != null) {
            rX.onAnimationFinished(holder);
        }
    }

    /** Called when the animation of a row ends; subclasses hook in here. */
    public void i(ba holder) {
    }

    /** endAnimations: ends every running animation; since each ends as it starts, none runs. */
    public void bJ() {
    }
}
