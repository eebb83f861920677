/*
 * Builds the plug-in's two products from EntryPoint with only the Robolectric application, as its
 * loader would, and checks them end to end. The notification factory must title a reminder card
 * from its item, and the widget populator must render into a widget that Robolectric creates,
 * reporting through its return value whether any entry in the list could be shown.
 */
package com.google.android.apps.gsa.extradex.nowwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.widget.TextView;

import com.google.android.apps.gsa.sidekick.main.notifications.NotificationCard;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationFactory;
import com.google.android.apps.gsa.sidekick.main.widget.WidgetPopulator;
import com.google.android.googlequicksearchbox.R;
import com.google.protos.now.entries.FormattedText;
import com.google.protos.sidekick.cards.WelcomeEntry;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.entries.NotificationItem;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The nowwidget plug-in's entry point, built from the app's core component as the loader does. */
@RunWith(RobolectricTestRunner.class)
public class EntryPointTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A widget host for the test; the app itself declares no Now cards widget. */
    public static class TestWidgetProvider extends AppWidgetProvider {
    }

    @Test
    public void notificationFactoryMakesACardPerItem() {
        // EntryPoint receives only the application, so every collaborator of the factory is
        // assembled inside it.
        NotificationFactory factory = new EntryPoint().createEntryNotificationFactory(app);
        Entry reminder = new Entry();
        reminder.type = 34;
        NotificationItem item = new NotificationItem();
        item.title = new FormattedText();
        item.title.text = "Call Ana";
        reminder.notificationItems = new NotificationItem[] {item};

        // Type 34 with one titled item, the same reminder case CardEntryBuilderTest covers with a
        // hand-built factory.
        NotificationCard[] cards = (NotificationCard[]) factory.createCards(reminder);

        assertEquals("Call Ana", cards[0].buildTitle(app, null).toString());
    }

    @Test
    public void widgetShowsTheFirstEntryThatHasACard() {
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // Robolectric's shadow AppWidgetManager creates a widget hosted by TestWidgetProvider with
        // the three-line card layout and returns its id.
        int id = shadowOf(manager).createWidget(TestWidgetProvider.class, R.layout.widget_card_three_line);
        WidgetPopulator populator = new EntryPoint().createWidgetPopulator(app);
        Entry unknown = new Entry();
        unknown.type = 999;
        Entry welcome = new Entry();
        welcome.type = 15;
        welcome.welcome = new WelcomeEntry();
        welcome.welcome.title = "Hello";
        welcome.welcome.message = "Cards show up here";
        // Sets the presence bits for title and message so that neither is replaced by default
        // welcome copy.
        welcome.welcome.bitField0 |= 0x40 | 4;

        // A list holding only type 999 yields false, since no card can be made for it.
        assertFalse(populator.populate(app, new int[] {id}, Collections.singletonList(unknown), false));
        // With the welcome entry second, populate passes over the unknown entry and returns true.
        assertTrue(populator.populate(app, new int[] {id}, Arrays.asList(unknown, welcome), false));

        // line1 of the rendered widget shows the welcome title, proving the second entry is the
        // one displayed.
        TextView title = (TextView) shadowOf(manager).getViewFor(id).findViewById(R.id.line1);
        assertEquals("Hello", title.getText().toString());
    }
}
