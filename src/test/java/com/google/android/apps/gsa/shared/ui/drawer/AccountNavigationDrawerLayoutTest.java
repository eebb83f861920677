/*
 * Inflates the dynamic navigation drawer layout inside a Robolectric activity and checks its
 * DrawerView. It covers three things: the view is created once and reused, selection follows an
 * index, and entry clicks are routed to a DrawerViewListener. Each test inflates a fresh drawer,
 * so no selection or listener carries over between tests.
 */
package com.google.android.apps.gsa.shared.ui.drawer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.googlequicksearchbox.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountNavigationDrawerLayoutTest {

    private AccountNavigationDrawerLayout inflateDrawer() {
        // setup drives the activity through its lifecycle so the inflater gets a live activity
        // context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The root is null, so the layout is inflated without a parent and its root layout params
        // are not applied.
        return (AccountNavigationDrawerLayout) LayoutInflater.from(activity)
                .inflate(R.layout.navigation_drawer_dynamic_layout, null);
    }

    /** The drawer panel is built once, on first use, with its five labelled entries. */
    @Test
    public void drawerViewIsBuiltOnceWithLabelledEntries() {
        AccountNavigationDrawerLayout drawer = inflateDrawer();

        DrawerView view = drawer.getDrawerView();

        assertSame(view, drawer.getDrawerView());
        // The panel is added as the content container's first child, and the repeated call above
        // must not create another one.
        assertSame(view, drawer.contentContainer.getChildAt(0));
        TextView settingsText = (TextView) view.settingsEntry.findViewById(R.id.drawer_text_view);
        // The label is found inside the entry by the shared text view id and compared as a plain
        // string.
        assertEquals("Settings", settingsText.getText().toString());
    }

    /** Selecting an entry selects exactly that one; an unknown index clears the selection. */
    @Test
    public void selectionFollowsTheIndex() {
        DrawerView view = inflateDrawer().getDrawerView();

        view.setSelectedItem(1);
        assertTrue(view.customizeEntry.isSelected());
        assertFalse(view.remindersEntry.isSelected());

        view.setSelectedItem(0);
        assertTrue(view.remindersEntry.isSelected());
        assertFalse(view.customizeEntry.isSelected());

        // An index past the entries selected above leaves reminders unselected too.
        view.setSelectedItem(5);
        assertFalse(view.remindersEntry.isSelected());
    }

    /** Clicks on the entries reach the listener by entry; the selected entry is ignored. */
    @Test
    public void clicksReachTheListenerExceptOnTheSelectedEntry() {
        DrawerView view = inflateDrawer().getDrawerView();
        final StringBuilder calls = new StringBuilder();
        // Each callback appends its own letter, so the recorded string shows which callbacks fired
        // and in what order.
        view.listener = new DrawerViewListener() {
            @Override public void onRemindersClicked() { calls.append("r"); }
            @Override public void onCustomizeClicked() { calls.append("c"); }
            @Override public void onSettingsClicked() { calls.append("s"); }
            @Override public void onSendFeedback() { calls.append("f"); }
            @Override public void onHelpClicked() { calls.append("h"); }
            @Override public void onHeaderClicked() { calls.append("x"); }
        };
        // Reminders is made the selected entry, so its click below must be ignored.
        view.setSelectedItem(0);

        view.remindersEntry.performClick();
        view.settingsEntry.performClick();
        view.feedbackEntry.performClick();
        view.helpEntry.performClick();

        // No "r": the selected reminders entry was ignored, while settings, feedback and help
        // reached the listener in click order.
        assertEquals("sfh", calls.toString());
    }
}
