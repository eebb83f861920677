/*
 * Listens to attach, layout, scroll, container and visibility events for one card view and turns
 * them into timed visibility intervals. Each geometry change goes through updatePosition, which
 * closes the open interval with the old geometry and then reopens it with the new, so every logged
 * event describes one steady layout. Scroll callbacks only close the interval and set needsReport;
 * onStopped or a container layout or resize reopens it. Most callbacks dereference
 * scrollContainer, which is only set between attach and detach.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import android.view.View;

import com.google.android.apps.gsa.shared.ui.ScrollListener;
import com.google.android.apps.gsa.shared.ui.ScrollViewControl;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.sidekick.shared.host.api.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.util.ActionUtil;
import com.google.android.apps.gsa.sidekick.shared.util.LoggingEventBuilder;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.clock.Clock;
import com.google.common.collect.Lists;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.protos.sidekick.model.ExecutedAction;
import com.google.protos.sidekick.entries.Entry;

import java.util.List;

/**
 * Times how long a card stays visible in its scroll container. Logs one ExecutedAction per entry
 * with that duration and the geometry seen during it. An entryStartTimeMs of 0 means no interval
 * is open.
 */
public class EntryViewRecorder extends ScrollListener implements android.view.View.OnAttachStateChangeListener, android.view.View.OnLayoutChangeListener, com.google.android.apps.gsa.sidekick.shared.host.api.CardChangeListener, com.google.android.apps.gsa.sidekick.shared.listener.StatusListener {

  private ScrollViewControl scrollContainer;
  private final View mView;
  private final CardActionListener cardHost;
  private final Clock clock;
  private final Entry[] entries;
  /**
   * Vertical viewport bounds in container content coordinates: scrollY, and scrollY plus the
   * viewport height.
   */
  private int scrollTop;
  private int scrollBottom;
  private int viewTop;
  private int viewBottom;
  private int viewLeft;
  private int viewRight;
  /**
   * Viewport width; the horizontal visible range runs from 0 to this value.
   */
  private int scrollRange;
  /**
   * Set after scrolling starts or moves so that the next onStopped or checkScrollChange reopens
   * timing even if no bound changed.
   */
  private boolean needsReport;
  private boolean suppressed;
  private boolean wasPortrait;
  private long entryStartTimeMs;

  EntryViewRecorder(View view, CardActionListener host, Clock bus, Entry... entries1) {
    this.mView = view;
    this.cardHost = host;
    this.entries = entries1;
    this.clock = bus;
  }

  /**
   * Finds the recorder stored under the entry_view_recorder tag; a view with no recorder, or an
   * unchanged flag, is a no-op. Suppressing closes the interval and unsuppressing tries to open
   * one.
   */
  public static void setSuppressed(View cardView, boolean suppress) {
    EntryViewRecorder recorder = (EntryViewRecorder) cardView.getTag(R.id.entry_view_recorder);

    if ((recorder != null) && (recorder.suppressed != suppress)) {
      recorder.suppressed = suppress;

      if (suppress) {
        recorder.reportVisibility();
      } else {
        recorder.beginVisibility();
      }
    }
  }

  private void checkScrollChange() {
    int newTop = scrollContainer.getScrollY();
    int newBottom = newTop + scrollContainer.getViewportHeight();
    int newScrollRange = scrollContainer.getViewportWidth();

    if ((needsReport) || (newTop != scrollTop) || (newBottom != scrollBottom) || (newScrollRange != scrollRange))
    {
      needsReport = false;
      updatePosition(viewTop, viewBottom, viewLeft, viewRight, newTop, newBottom, newScrollRange);
    }
  }

  private void updatePosition(int newViewTop, int newViewBottom, int newViewLeft, int newViewRight, int newScrollTop, int newScrollBottom, int newScrollRange) {
    reportVisibility();
    viewTop = newViewTop;
    viewBottom = newViewBottom;
    viewLeft = newViewLeft;
    viewRight = newViewRight;
    scrollTop = newScrollTop;
    scrollBottom = newScrollBottom;
    scrollRange = newScrollRange;
    beginVisibility();
  }

  // Starts timing when the card is visible inside the scroll container.
  private void beginVisibility() {
    // Bounds are inclusive: a view spanning 100 to 300 counts against a viewport from 300 to 1100
    // because 300 >= 300, while a zero-height view never starts timing.
    if ((isVisibleState(cardHost.getVisibility())) && (viewBottom != viewTop) && (!suppressed) && (viewBottom >= scrollTop) && (viewTop <= scrollBottom) && (viewRight >= 0) && (viewLeft <= scrollRange))
    {
      entryStartTimeMs = clock.currentTimeMillis();
      // Orientation value 1 is Configuration.ORIENTATION_PORTRAIT; it is captured at the start and
      // reported with the interval.
      wasPortrait = (mView.getResources().getConfiguration().orientation == 1);
    }
  }

  private void reportVisibility() {
    // Does nothing while no interval is open, so closes from several callbacks in a row log only
    // once.
    if (entryStartTimeMs != 0L) {
      long endTimeMs = clock.currentTimeMillis();
      // Example: a start of 10,000 and an end of 12,500 give 2,500 ms, shared by every entry's
      // event along with the same geometry.
      long viewDurationMs = endTimeMs - entryStartTimeMs;
      List<ExecutedAction> analyticsEntries = Lists.newArrayListWithCapacity(entries.length);

      int entryIndex = 0;

      while (entryIndex < entries.length) {
        Entry entry = entries[entryIndex];
        ActionInfo viewAction = ActionUtil.findAction(entry, 215);

        ExecutedAction data = new LoggingEventBuilder(entry, viewAction, endTimeMs).build();
        data.setDurationMs(viewDurationMs);
        data.setPortrait(wasPortrait);
        data.viewTop = viewTop;
        data.bitField |= 512;
        data.setViewHeight(viewBottom - viewTop);
        data.viewLeft = viewLeft;
        data.bitField |= 2048;
        data.viewWidth = viewRight - viewLeft;
        data.bitField |= 1024;
        data.setScrollTop(scrollTop);
        data.scrollBottom = scrollBottom;
        data.bitField |= 256;
        // The container's horizontal range is reported as 0 to the viewport width, matching the
        // check in beginVisibility.
        data.containerLeft = 0;
        data.bitField |= 4096;
        data.containerRight = scrollRange;
        data.bitField |= 8192;
        analyticsEntries.add(data);

        entryIndex++;
      }

      cardHost.getRemoteClient().logEvents(analyticsEntries);
      entryStartTimeMs = 0L;
    }
  }

  private boolean isVisibleState(int visibility) {
    // States 0 and 2 always count as visible; 1 counts only while the container is scrolled below
    // its top.
    return visibility == 0 || visibility == 2 || visibility == 1 && cardHost.getScrollContainer().getScrollY() > 0;
  }

  @Override
  public void onViewAttachedToWindow(View v) {
    scrollContainer = cardHost.getScrollContainer();
    if (scrollContainer == null) {
      Logger2.warn("EntryViewRecorder", "Scroll container is null, not logging card for %d", entries[0].entryType);
      // Removing the attach listener also keeps onViewDetachedFromWindow, which dereferences
      // scrollContainer, from running for this view.
      v.removeOnAttachStateChangeListener(this);
    } else {
      scrollContainer.addScrollListener(this);
      mView.addOnLayoutChangeListener(this);
      cardHost.getVisibilityObservable().registerObserver(this);
      // Seeds only the vertical viewport bounds; the view geometry is filled in by onLayoutChange.
      scrollTop = scrollContainer.getScrollY();
      scrollBottom = (scrollTop + scrollContainer.getViewportHeight());
    }
  }

  @Override
  public void onViewDetachedFromWindow(View v) {
    // Closes the interval before unregistering, then zeroes the vertical bounds; horizontal bounds
    // and scrollRange are kept.
    reportVisibility();
    mView.removeOnLayoutChangeListener(this);
    cardHost.getVisibilityObservable().unregisterObserver(this);
    scrollContainer.removeScrollListener(this);
    scrollContainer = null;
    viewTop = 0;
    viewBottom = 0;
    scrollTop = 0;
    scrollBottom = 0;
  }

  @Override
  public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
    int[] viewLoc = new int[2];
    mView.getLocationInWindow(viewLoc);

    // Top comes from the container's content coordinates while left comes from the window, so the
    // two axes use different origins.
    int newViewTop = scrollContainer.getDescendantTop(mView);
    int newViewBottom = newViewTop + mView.getHeight();
    int newViewLeft = viewLoc[0];
    int newViewRight = newViewLeft + mView.getWidth();
    int newScrollTop = scrollContainer.getScrollY();
    int newScrollBottom = newScrollTop + scrollContainer.getViewportHeight();
    int newScrollRange = scrollContainer.getViewportWidth();

    if ((newViewTop != viewTop) || (newViewBottom != viewBottom) || (newViewLeft != viewLeft) || (newViewRight != viewRight) || (newScrollTop != scrollTop) || (newScrollBottom != scrollBottom) || (newScrollRange != scrollRange))
    {
      updatePosition(newViewTop, newViewBottom, newViewLeft, newViewRight, newScrollTop, newScrollBottom, newScrollRange);
    }
  }

  @Override
  public final void onFeedbackChanged(int feedback) {
    // The feedback value is tested as a visibility state: visible opens timing, anything else
    // closes it.
    if (isVisibleState(feedback))
      beginVisibility();
    else
      reportVisibility();
  }

  @Override
  public final void onScrolled(int scrollTop, int scrollBottom) {
    // Only vertical movement counts, compared with the stored scrollTop, which is not updated
    // here; later calls find the start cleared and log nothing.
    if (this.scrollTop != scrollTop) {
      reportVisibility();
      needsReport = true;
    }
  }

  @Override
  public final void onStarted() {
    // Closes timing and leaves reopening to the next onStopped or container event.
    reportVisibility();
    needsReport = true;
  }

  @Override
  public final void onStopped() {
    // Left here uses screen coordinates, unlike the window coordinates used in onLayoutChange. The
    // scroll bounds are read from the container.
    int[] viewLoc = new int[2];
    mView.getLocationOnScreen(viewLoc);
    int newViewLeft = viewLoc[0];
    int newViewRight = newViewLeft + mView.getWidth();
    int newScrollTop = scrollContainer.getScrollY();
    int newScrollBottom = newScrollTop + scrollContainer.getViewportHeight();
    int newScrollRange = scrollContainer.getViewportWidth();
    // Keeps the vertical view bounds from the last layout and refreshes all scroll bounds.
    if ((needsReport) || (newViewLeft != viewLeft) || (newViewRight != viewRight)) {
      needsReport = false;
      updatePosition(viewTop, viewBottom, newViewLeft, newViewRight, newScrollTop, newScrollBottom, newScrollRange);
    }
  }

  @Override
  public final void onContainerLayout() {
    // Layout and resize share checkScrollChange, which reopens timing only when needsReport is set
    // or a scroll bound changed, keeping the view geometry as it was.
    checkScrollChange();
  }

  @Override
  public final void onContainerResize() {
    checkScrollChange();
  }
}
