package com.google.android.apps.gsa.extradex.nowwidget.notifications;

import android.content.Context;
import android.graphics.drawable.Icon;
import android.support.v4.app.NotificationCompat;

import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.entries.NotificationItem;

/**
 * Notification card of an entry that has no card of its own type, or whose items carry details
 * that its typed card does not show: the item's title, text and buttons, with a given icon.
 */
public class FallbackCard extends ItemNotificationCard {
  private final int iconRes;

  public FallbackCard(Entry entry, NotificationItem item, int iconRes, TextResolver resolver) {
    super(entry, item, resolver);
    this.iconRes = iconRes;
  }

  @Override
  public NotificationCompat.Builder createBuilder(Context context) {
    NotificationCompat.Builder builder = super.createBuilder(context);
    builder.setLargeIcon(Icon.createWithResource(context, iconRes));
    return builder;
  }
}
