/*
 * Builds the now widget's populator and its notification factory from the app's injected core
 * component, which it reaches through the application context. createWidgetPopulator wires a
 * NowCardFactory, with its own card helper, timer and text resolver, into a NowWidgetPopulator
 * along with the component's providers. createEntryNotificationFactory returns a CardEntryBuilder
 * that uses the component's calendar manager, entry helper, clock and card filter, plus the shared
 * component's formatter.
 */
package com.google.android.apps.gsa.extradex.nowwidget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.UserManager;

import com.google.android.apps.gsa.injection.AppComponent;
import com.google.android.apps.gsa.injection.CoreComponentHolder;
import com.google.android.apps.gsa.sidekick.main.widget.WidgetPopulator;
import com.google.android.apps.gsa.sidekick.main.widget.WidgetPopulatorFactory;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationFactory;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.android.apps.gsa.sidekick.shared.util.CardUtil;
import com.google.android.apps.gsa.shared.text.format.TextResolver;

public class EntryPoint implements WidgetPopulatorFactory {
  private static final String TAG = "NowWidgetDex-EP";

  @TargetApi(17)
  @Override
  public WidgetPopulator createWidgetPopulator(Context context) {
    // The application object must implement CoreComponentHolder, or this cast throws
    // ClassCastException.
    CoreComponentHolder componentHolder = (CoreComponentHolder) context.getApplicationContext();
    AppComponent component = componentHolder.getCoreComponent();

    CardContext cardContext = new CardContext(component.getResourceProvider(),
        component.getIntentFactory());
    // A single CardUtil is handed to both the CardHelper and the card factory, so they share it.
    CardUtil timer = new CardUtil();
    CardHelper helper = new CardHelper(timer);
    TextResolver sharedCache = new TextResolver(component.getClock());
    NowCardFactory cardFactory = new NowCardFactory(component.getClock(),
        cardContext, component.getCalendarManager(), helper, timer, sharedCache);

    // Below API 17 the USER_SERVICE lookup is skipped, and the populator receives a null
    // UserManager.
    UserManager userManager = null;
    if (Build.VERSION.SDK_INT >= 17) {
      userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
    }

    return new NowWidgetPopulator(component.getEntryProvider(), userManager, component.getWidgetManager(), component.getLocationProvider(), component.getConfigProvider(), component.getPreferences(), cardFactory);
  }

  @Override
  public NotificationFactory createEntryNotificationFactory(Context context) {
    CoreComponentHolder componentHolder = (CoreComponentHolder) context.getApplicationContext();
    AppComponent component = componentHolder.getCoreComponent();
    // Each call builds a new CardEntryBuilder, and with it a new TextResolver.
    return new CardEntryBuilder(component.getCalendarManager(),
        component.getEntryHelper(),
        component.getClock(),
        component.getCardFilter(),
        componentHolder.getSharedComponent().getFormatter());
  }
}
