package com.google.android.apps.gsa.shared.ui.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.gms.people.accountswitcherview.AccountSwitcherView;
import com.google.android.googlequicksearchbox.R;

/**
 * Panel used in the Account Drawer. It holds a list of {@link DrawerEntry}.
 */
public class DrawerView extends AccountSwitcherView {
  private final View debugDivider;
  public final LinearLayout entryLayout;
  final DrawerEntry customizeEntry;

  final DrawerEntry settingsEntry;
  /* package */
  final DrawerEntry remindersEntry;
  final DrawerEntry feedbackEntry;
  final DrawerEntry helpEntry;

  public DrawerViewListener listener;
  public final ViewGroup menuRoot;

  DrawerEntry selectedEntry;
  public View customView;
  public DrawerEntry headerEntry;
  /** The Google Play services error entry, inflated from its stub the first time an error shows. */
  public View gmsErrorView;
  public DrawerEntry gmsErrorEntry;
  private int selectedIndex;

  public DrawerView(Context context) {
    super(context);
    LayoutInflater layoutInflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    menuRoot = (ViewGroup) layoutInflater.inflate(R.layout.navigation_menu, null);
    // Installs the menu as the panel's content.
    if (gDu.getChildCount() > 0) {
      gDu.removeAllViews();
    }
    gDu.addView(menuRoot);
    gDH = menuRoot;
    gDu.setClipToPadding(false);
    if (gDH != null && AccountSwitcherView.lD(21)) {
      gDH.setNestedScrollingEnabled(gDG);
      gDu.setNestedScrollingEnabled(gDG);
      setNestedScrollingEnabled(gDG);
    }
    // These lookups assume navigation_menu contains every id; a missing entry fails at the
    // setOnClickListener calls below.
    entryLayout = (LinearLayout) menuRoot.findViewById(R.id.drawer_layout);
    debugDivider = menuRoot.findViewById(R.id.debug_entry_divider);
    remindersEntry = (DrawerEntry) menuRoot.findViewById(R.id.reminders);
    customizeEntry = (DrawerEntry) menuRoot.findViewById(R.id.customize);
    settingsEntry = (DrawerEntry) menuRoot.findViewById(R.id.settings);
    feedbackEntry = (DrawerEntry) menuRoot.findViewById(R.id.send_feedback);
    helpEntry = (DrawerEntry) menuRoot.findViewById(R.id.help);
    // The same wrapped listener goes on all five entries, so new entries must also be matched in
    // DrawerClickListener.
    OnClickListener onClickListener = EventLogger.wrapClickListener(new DrawerClickListener(this));
    remindersEntry.setOnClickListener(onClickListener);
    customizeEntry.setOnClickListener(onClickListener);
    settingsEntry.setOnClickListener(onClickListener);
    feedbackEntry.setOnClickListener(onClickListener);
    helpEntry.setOnClickListener(onClickListener);
    // -1 falls to the default case, so a new view starts with no entry selected.
    selectedIndex = -1;
    setSelectedItem(selectedIndex);
  }

  /**
   * Sets the visibility for the menu item reminders.
   */
  public final void setRemindersVisibility(int visibility) {
    remindersEntry.setVisibility(visibility);
  }

  /**
   * Sets the visibility for the menu item customize.
   */
  public final void setCustomizeVisibility(int visibility) {
    customizeEntry.setVisibility(visibility);
  }

  /**
   * Sets the enabled state for the Reminders menu item.
   */
  public final void setRemindersEnabled(boolean enabled) {
    remindersEntry.setEnabled(enabled);
  }

  /**
   * Sets the enabled state for the Customize menu item.
   */
  public final void setCustomizeEnabled(boolean enabled) {
    customizeEntry.setEnabled(enabled);
  }

  /**
   * Sets the selected entry for this drawer: 0 selects Reminders, 1 selects Customize, any
   * other value clears the selection.
   */
  public final void setSelectedItem(int index) {
    // Any index other than 0 or 1 clears the selection.
    selectedIndex = index;

    int menuId = 0;
    boolean setItem = true;
    switch (index) {
      case 0:
        menuId = R.id.reminders;
        break;
      case 1:
        menuId = R.id.customize;
        break;
      default:
        setItem = false;
        selectedEntry = null;
        break;
    }

    // Every child is deselected on each call, so at most one entry ends up selected. Example:
    // index 1 deselects all children and then selects the one with id R.id.customize.
    int childCount = entryLayout.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View child = entryLayout.getChildAt(i);
      child.setSelected(false);
      if (setItem) {
        if (child.getId() == menuId) {
          // Only direct children of entryLayout are matched, and the child with the matching id is
          // assumed to be a DrawerEntry.
          selectedEntry = (DrawerEntry) child;
          selectedEntry.setSelected(true);
        }
      }
    }
  }
}
