/*
 * Extends the support DrawerLayout with a start-side drawer panel built in code, a wider touch
 * band for dragging it open, system inset handling and listener fan-out. initialize builds the
 * panel container and sizes it from resources, and onFinishInflate adds it as a child.
 * attachContent later places contentView inside it, so contentView must be set before that call.
 * onInterceptTouchEvent records where a touch went down and, when it starts in the band beyond the
 * layout's own edge, claims a horizontal drag; onTouchEvent then consumes events until up or
 * cancel. Drawer callbacks for the panel are forwarded to every registered
 * NavigationDrawerListener, and slideOffset mirrors the last offset.
 */
package com.google.android.apps.gsa.shared.ui.drawer;

import android.content.Context;
import android.graphics.Rect;
import android.os.Parcelable;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.layout.LayoutUtils;
import com.google.android.googlequicksearchbox.R;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public abstract class BaseNavigationDrawer extends DrawerLayout implements DrawerLayout.DrawerListener {
   /**
    * Set on a down event inside the edge band; cleared on up, on cancel, or when the touch moves
    * vertically past slop.
    */
   private boolean edgeTouched;
   private float downX;
   private float downY;
   private int mTouchSlop;
   /**
    * Once true, onInterceptTouchEvent stops inspecting the gesture and onTouchEvent reports events
    * handled without passing them to the layout.
    */
   private boolean dragIntercepted;
   public float edgeSize;
   public float edgeThreshold;
   public FrameLayout contentContainer;
   public View contentView;
   /**
    * Last slide fraction of the panel, from 0 when closed to 1 when open.
    */
   public float slideOffset;
   public Rect mInsets;
   /**
    * A HashSet of NavigationDrawerListener, so a listener added twice is held once and
    * notification order is not defined.
    */
   public Set listeners;

   public BaseNavigationDrawer(Context context) {
      super(context);
      this.listeners = new HashSet();
      this.initialize(context, (AttributeSet)null);
   }

   public BaseNavigationDrawer(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.listeners = new HashSet();
      this.initialize(context, attrs);
   }

   public BaseNavigationDrawer(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.listeners = new HashSet();
      this.initialize(context, attrs);
   }

   protected void initialize(Context context, AttributeSet attrs) {
      this.contentContainer = new FrameLayout(context);
      // Match-parent params with START gravity make the container the start drawer as far as
      // DrawerLayout is concerned.
      DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(-1, -1, 8388611);
      DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
      this.mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
      this.edgeSize = (float)context.getResources().getDimensionPixelOffset(R.dimen.drawer_edge_size);
      // With an edgeSize of 20 px, the band covers distances from 20 px up to but not including 40
      // px from a side.
      this.edgeThreshold = 2.0F * this.edgeSize;
      int minPaddingOffset = context.getResources().getDimensionPixelOffset(R.dimen.drawer_min_padding_offset);
      int maxWidth = context.getResources().getDimensionPixelSize(R.dimen.drawer_max_width);
      int rightPadding = context.getResources().getDimensionPixelOffset(R.dimen.drawer_right_padding);
      // The end margin is the configured right padding minus the minimum offset, narrowing the
      // panel from its end side.
      LayoutUtils.setMargins(params, 0, 0, rightPadding - minPaddingOffset, 0);
      // Caps the width only on wide screens: with maxWidth 320 and rightPadding 56, a 360 px
      // screen keeps the match-parent width less the margin, while a 500 px screen gets exactly
      // 320.
      if(displayMetrics.widthPixels > maxWidth + rightPadding) {
         params.width = maxWidth;
      }

      this.contentContainer.setLayoutParams(params);
      this.contentContainer.setBackgroundResource(R.color.qp_drawer_background);
      // Swallow all touches on the drawer panel so they don't reach the content below.
      this.contentContainer.setOnTouchListener(new OnTouchListener() {
         public boolean onTouch(View view, MotionEvent event) {
            return true;
         }
      });
      // Listens to its own drawer events so they can be filtered to the panel and relayed.
      this.setDrawerListener(this);
      this.setDrawerTitle(8388611, context.getText(R.string.accessibility_search_plate_menu_button));
   }

   public void onFinishInflate() {
      super.onFinishInflate();
      // Adding after inflation puts the panel after the inflated children in child order.
      this.addView(this.contentContainer);
      // From API 21 the panel handles insets itself; older versions get padding from
      // applyInsetPadding instead.
      if(!this.isPreLollipop()) {
         this.contentContainer.setFitsSystemWindows(true);
      }

   }

   public boolean onInterceptTouchEvent(MotionEvent event) {
      // Starts true so the drag-claiming path, which never reassigns it, returns true.
      boolean intercepted = true;
      switch(event.getActionMasked()) {
      case 0:
         this.downX = event.getX();
         this.downY = event.getY();
         if(this.isInEdgeZone(event.getX())) {
            this.edgeTouched = true;
            intercepted = super.onInterceptTouchEvent(event);
         } else {
            intercepted = super.onInterceptTouchEvent(event);
         }
         break;
      case 1:
      case 3:
         // Falls through; with the edge flag cleared this only delegates to the layout.
         this.resetTouchState();
      case 2:
         if(this.edgeTouched && !this.dragIntercepted) {
            float deltaX = Math.abs(event.getX() - this.downX);
            float deltaY = Math.abs(event.getY() - this.downY);
            // With a slop of 8: moving 12 px across and 3 px down claims the drag, 5 across and 3
            // down defers to the layout, and 2 across and 10 down clears the edge state.
            if((float)this.mTouchSlop >= deltaY) {
               if((float)this.mTouchSlop < deltaX) {
                  // Horizontal drag from the extended edge zone: cancel the layout's own gesture and claim the touch stream.
                  this.dragIntercepted = true;
                  // The layout sees a cancel copy so it drops any gesture it was tracking; the
                  // copy comes from the event pool and is recycled.
                  MotionEvent cancelEvent = MotionEvent.obtain(event);
                  cancelEvent.setAction(3);
                  super.onInterceptTouchEvent(cancelEvent);
                  cancelEvent.recycle();
               } else {
                  intercepted = super.onInterceptTouchEvent(event);
               }
            } else {
               this.resetTouchState();
               intercepted = super.onInterceptTouchEvent(event);
            }
         } else {
            intercepted = super.onInterceptTouchEvent(event);
         }
         break;
      default:
         intercepted = super.onInterceptTouchEvent(event);
      }

      return intercepted;
   }

   /**
    * Disabled drawers handle nothing. During a claimed drag every move is reported handled; on up
    * or cancel the flags are cleared first, so that final event goes to DrawerLayout.
    */
   public boolean onTouchEvent(MotionEvent event) {
      boolean handled;
      if(!this.isEnabled()) {
         handled = false;
      } else {
         switch(event.getActionMasked()) {
         case 1:
         case 3:
            this.resetTouchState();
         case 2:
         default:
            if(this.dragIntercepted) {
               handled = true;
            } else {
               handled = super.onTouchEvent(event);
            }
         }
      }

      return handled;
   }

   /**
    * Only before API 21, and only once both the content view and insets exist: the container's
    * padding is cleared and the insets go onto contentView on its left, top and bottom, with the
    * right left at 0.
    */
   public void applyInsetPadding() {
      if(this.contentView != null && this.mInsets != null && this.isPreLollipop()) {
         this.contentContainer.setPadding(0, 0, 0, 0);
         this.contentView.setPadding(this.mInsets.left, this.mInsets.top, 0, this.mInsets.bottom);
      }

   }

   public final boolean isPreLollipop() {
      boolean preLollipop;
      if(AndroidVersion.SDK_INT < 21) {
         preLollipop = true;
      } else {
         preLollipop = false;
      }

      return preLollipop;
   }

   /**
    * contentView must be non-null here; it fills the panel, and a shadow is set for the start
    * drawer.
    */
   public void attachContent() {
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1);
      this.contentView.setLayoutParams(params);
      this.contentContainer.addView(this.contentView);
      this.setDrawerShadow(R.drawable.drawer_shadow, 8388611);
   }

   /**
    * Records the insets and pads the content before the layout's own handling runs.
    */
   public boolean fitSystemWindows(Rect insets) {
      this.setInsets(insets);
      return super.fitSystemWindows(insets);
   }

   public void setInsets(Rect insets) {
      this.mInsets = insets;
      this.applyInsetPadding();
   }

   /**
    * Returns the first child whose gravity is 0, which DrawerLayout lays out as main content, or
    * null when every child has a gravity.
    */
   public final View getContentView() {
      int childCount = this.getChildCount();

      for(int index = 0; index < childCount; ++index) {
         View child = this.getChildAt(index);
         DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams)child.getLayoutParams();
         if(params.gravity == 0) {
            return child;
         }
      }

      return null;
   }

   public abstract View createDrawerView();

   /**
    * Events for other drawers are ignored; only the panel's are forwarded.
    */
   public final void onDrawerClosed(View drawerView) {
      if(drawerView == this.contentContainer) {
         Iterator iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            ((NavigationDrawerListener)iterator.next()).onLeftDrawerClosed();
         }

      }
   }

   public final void onDrawerOpened(View drawerView) {
      if(drawerView == this.contentContainer) {
         Iterator iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            ((NavigationDrawerListener)iterator.next()).onLeftDrawerOpened();
         }

      }
   }

   public final void onDrawerSlide(View drawerView, float offset) {
      if(drawerView == this.contentContainer) {
         this.slideOffset = offset;
         Iterator iterator = this.listeners.iterator();

         while(iterator.hasNext()) {
            ((NavigationDrawerListener)iterator.next()).onLeftDrawerSlide(offset);
         }

      }
   }

   /**
    * Exposes the layout's saved state so a caller can keep it and later hand it to
    * restoreDrawerState.
    */
   public final Parcelable saveDrawerState() {
      return super.onSaveInstanceState();
   }

   public final void restoreDrawerState(Parcelable state) {
      super.onRestoreInstanceState(state);
   }

   /**
    * Sets slideOffset to 1 when the restored state has the start drawer open, so the field matches
    * the open drawer.
    */
   public void onRestoreInstanceState(Parcelable state) {
      super.onRestoreInstanceState(state);
      if(this.isDrawerOpen(8388611)) {
         this.slideOffset = 1.0F;
      }

   }

   public final void addListener(NavigationDrawerListener listener) {
      this.listeners.add(listener);
   }

   /**
    * Returns true only when the start drawer was open and a close was requested.
    */
   public final boolean closeDrawerIfOpen() {
      boolean closed;
      if(this.isDrawerOpen(8388611)) {
         this.closeDrawer(8388611);
         closed = true;
      } else {
         closed = false;
      }

      return closed;
   }

   /**
    * Resolves START and END against the layout direction so both sides compare as absolute left or
    * right, then returns the first child on that side, or null.
    */
   public final View findDrawerByGravity(int gravity) {
      int horizontalGravity = GravityCompat.getAbsoluteGravity(gravity, ViewCompat.getLayoutDirection(this)) & 7;
      int childCount = this.getChildCount();

      for(int index = 0; index < childCount; ++index) {
         View child = this.getChildAt(index);
         DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams)child.getLayoutParams();
         if((GravityCompat.getAbsoluteGravity(params.gravity, ViewCompat.getLayoutDirection(this)) & 7) == horizontalGravity) {
            return child;
         }
      }

      return null;
   }

   // True when x lies in the band between one and two edge sizes from either side and a drawer exists on that side.
   public final boolean isInEdgeZone(float x) {
      boolean inZone;
      if(this.getLeft() + x < this.edgeThreshold && this.getLeft() + x >= this.edgeSize) {
         // In right-to-left layouts the left side belongs to the END drawer, so that drawer's
         // presence is checked.
         if(LayoutUtils.isRtl(this)) {
            if(this.findDrawerByGravity(8388613) == null) {
               inZone = false;
            } else {
               inZone = true;
            }
         } else if(this.findDrawerByGravity(8388611) == null) {
            inZone = false;
         } else {
            inZone = true;
         }
      } else if(this.getRight() - x < this.edgeThreshold && this.getRight() - x >= this.edgeSize) {
         if(LayoutUtils.isRtl(this)) {
            if(this.findDrawerByGravity(8388611) == null) {
               inZone = false;
            } else {
               inZone = true;
            }
         } else if(this.findDrawerByGravity(8388613) == null) {
            inZone = false;
         } else {
            inZone = true;
         }
      } else {
         inZone = false;
      }

      return inZone;
   }

   /**
    * Called on up, on cancel, and when a vertical move exceeds slop.
    */
   private final void resetTouchState() {
      this.edgeTouched = false;
      this.dragIntercepted = false;
   }
}
