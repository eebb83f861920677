package com.google.android.apps.gsa.extradex.nowwidget.notifications;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.android.apps.gsa.sidekick.shared.helper.EntryHelper;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.entries.NotificationItem;

/** Notification card of a place entry (type 64): launching it shows the place on a map. */
public class PlaceCard extends ItemNotificationCard {
  private final Location location;
  private final EntryHelper helper;

  public PlaceCard(Entry entry, NotificationItem item, Location location, EntryHelper helper,
      TextResolver resolver) {
    super(entry, item, resolver);
    this.location = location;
    this.helper = helper;
  }

  /** Null when the entry names no place. */
  @Override
  public Intent getLaunchIntent(Context context) {
    return location != null ? helper.createPlaceIntent(location) : null;
  }
}
