// Stand-in for the Android support library's ViewPager (android.support.v4.view): shows one page of
// its adapter at a time; the page in view is made by the adapter and the one it replaces is dropped
// through it. A horizontal fling turns to the next or the previous page.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class ViewPager extends FrameLayout {

    /** Told when another page comes into view. */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private PagerAdapter adapter;
    private int currentItem;
    private Object currentPage;
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final GestureDetector flingDetector;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (Math.abs(velocityX) <= Math.abs(velocityY)) {
                    return false;
                }
                setCurrentItem(velocityX < 0 ? currentItem + 1 : currentItem - 1);
                return true;
            }
        });
    }

    /** Shows the adapter's first page in place of any page shown before. */
    public void setAdapter(PagerAdapter adapter) {
        dropCurrentPage();
        this.adapter = adapter;
        this.currentItem = 0;
        showCurrentPage();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Shows the page at item, kept within the adapter's pages. */
    public void setCurrentItem(int item) {
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        int target = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (target == currentItem && currentPage != null) {
            return;
        }
        dropCurrentPage();
        currentItem = target;
        showCurrentPage();
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            listener.onPageSelected(target);
        }
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The pages keep their touches; only a fling across them is taken from them.
        boolean fling = flingDetector.onTouchEvent(event);
        return fling && event.getActionMasked() != MotionEvent.ACTION_DOWN;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return flingDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private void showCurrentPage() {
        if (adapter != null && currentItem < adapter.getCount()) {
            currentPage = adapter.instantiateItem(this, currentItem);
        }
    }

    private void dropCurrentPage() {
        if (adapter != null && currentPage != null) {
            adapter.destroyItem(this, currentItem, currentPage);
        }
        currentPage = null;
    }
}
