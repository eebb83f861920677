// Stand-in for the Android support library's DefaultItemAnimator: the item animator a
// RecyclerView starts with. Rows move to their place at once, so each animation ends as it starts.
package android.support.v7.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {

    /** Since each animation ends as it starts, none runs. */
    @Override
    public void endAnimations() {
    }
}
