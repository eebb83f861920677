/*
 * Drawer layout whose content is a DrawerView, created on demand with the same create, attach,
 * apply-insets sequence that getDrawerView and AccountDrawer use. Insets are handled in two ways
 * by platform. Before Lollipop, attachContent adds a status bar overlay, and applyInsetPadding
 * sizes it and moves the content down by the top inset. From Lollipop on, the content container
 * fits system windows, and attachContent hands inset handling to the AccountSwitcherView fields
 * and listener of the panel.
 */
package com.google.android.apps.gsa.shared.ui.drawer;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.apps.gsa.shared.util.layout.LayoutUtils;
import com.google.android.gms.people.accountswitcherview.AccountSwitcherView;
import com.google.android.gms.people.accountswitcherview.j;
import com.google.android.gms.people.accountswitcherview.x;
import com.google.android.googlequicksearchbox.R;

public class AccountNavigationDrawerLayout extends BaseNavigationDrawer {
  public View statusBarOverlay;

  public AccountNavigationDrawerLayout(Context context) {
    super(context);
  }

  public AccountNavigationDrawerLayout(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  public AccountNavigationDrawerLayout(Context context, AttributeSet attributeSet, int i) {
    super(context, attributeSet, i);
  }

  @Override
  protected final void initialize(Context context, AttributeSet attributeSet) {
    super.initialize(context, attributeSet);
    if (!isPreLollipop()) {
      // Only newer platforms let the system fit the container; older ones rely on the manual
      // margins in applyInsetPadding.
      contentContainer.setFitsSystemWindows(true);
    }
  }

  @Override
  public void attachContent() {
    super.attachContent();
    if (isPreLollipop()) {
      // The overlay starts zero pixels tall and only gets its height when applyInsetPadding runs
      // with known insets.
      statusBarOverlay = new View(getContext());
      FrameLayout.LayoutParams layoutParams =
          new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 0);
      layoutParams.gravity = Gravity.TOP;
      statusBarOverlay.setLayoutParams(layoutParams);
      statusBarOverlay.setBackgroundResource(R.color.qp_drawer_gel_status_bar_overlay);
      contentContainer.addView(statusBarOverlay);
    } else {
      // When attachContent runs before a panel exists, it creates one and calls itself again;
      // contentView is then set, so the recursion stops after one level, and the outer call
      // continues with the panel in place.
      if (contentView == null) {
        contentView = createDrawerView();
        attachContent();
        applyInsetPadding();
      }
      AccountSwitcherView drawerView = (DrawerView) contentView;
      FrameLayout container = contentContainer;
      if (AccountSwitcherView.lD(21)) {
        boolean fitsSystemWindows = ViewCompat.getFitsSystemWindows(container);
        // A new foreground drawable is installed when the container fits system windows or gDQ is
        // already set on the panel.
        if (fitsSystemWindows || drawerView.gDQ) {
          drawerView.setForegroundGravity(55);
          drawerView.gDO = new x();
          drawerView.setForeground(drawerView.gDO);
        }
        // Detaches the insets listener from the previously tracked view.
        if (drawerView.gDR != null && ViewCompat.getFitsSystemWindows(drawerView.gDR)) {
          drawerView.gDR.setOnApplyWindowInsetsListener(null);
          drawerView.gDR = null;
        }
        // The listener is attached to the container only when it fits system windows, and gDR
        // records it so the next attach can detach it.
        if (fitsSystemWindows && container != null) {
          drawerView.gDR = container;
          drawerView.gDR.setOnApplyWindowInsetsListener(new j(drawerView));
        }
      }
    }
  }

  @Override
  public void applyInsetPadding() {
    // Does nothing on Lollipop and later, or before insets have been received.
    if (mInsets != null && isPreLollipop()) {
      if (contentView != null) {
        // The container's padding is cleared and the top inset becomes a top margin on the panel,
        // so a 24 px status bar pushes the panel down 24 px.
        contentContainer.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams layoutParams =
            (FrameLayout.LayoutParams) contentView.getLayoutParams();
        LayoutUtils.setMargins(layoutParams, 0, mInsets.top, 0, 0);
        contentView.setLayoutParams(layoutParams);
      }
      if (statusBarOverlay != null) {
        FrameLayout.LayoutParams layoutParams =
            (FrameLayout.LayoutParams) statusBarOverlay.getLayoutParams();
        // The overlay is exactly as tall as the status bar inset, covering the strip above the
        // shifted panel.
        layoutParams.height = mInsets.top;
        statusBarOverlay.setLayoutParams(layoutParams);
      }
    }
  }

  @Override
  public final View createDrawerView() {
    return new DrawerView(getContext());
  }

  /**
   * Creates and attaches the panel on first call, so later calls return that same DrawerView.
   */
  public final DrawerView getDrawerView() {
    BaseNavigationDrawer navigationDrawer = this;
    if (navigationDrawer.contentView == null) {
      navigationDrawer.contentView = navigationDrawer.createDrawerView();
      navigationDrawer.attachContent();
      navigationDrawer.applyInsetPadding();
    }
    return (DrawerView) navigationDrawer.contentView;
  }
}
