/*
 * A linear layout manager that measures the first item once and then forces that height on every
 * later measure pass, so the list is exactly one row tall.
 */
package com.google.android.apps.gsa.extradex.nowcards.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class MeasuringLayoutManager extends LinearLayoutManager {
  private int mHeight;

  public MeasuringLayoutManager(Context context, int orientation, boolean reverseLayout) {
    super(orientation, reverseLayout);
  }


  @Override
  public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
    // The height is cached after the first successful measure. Until then, or while the list is
    // empty, super receives an EXACTLY 0 height spec.
    if (mHeight <= 0 && getItemCount() > 0) {
      // Measure the top view for its height.
      View view = recycler.getViewForPosition(0);
      if (view != null) {
        // Width follows the parent's spec, while the UNSPECIFIED height lets the row report its
        // natural size.
        view.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        mHeight = getDecoratedMeasuredHeight(view);
        recycler.recycleView(view);
      }
    }
    super.onMeasure(recycler, state, widthSpec, View.MeasureSpec.makeMeasureSpec(mHeight, View.MeasureSpec.EXACTLY));
  }
}
