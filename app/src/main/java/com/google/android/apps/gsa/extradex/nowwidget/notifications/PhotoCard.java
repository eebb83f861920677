/*
 * Builds the notification card of a photo item. It keeps RelativeTimeCard's subtitle, the entry's
 * time from now, and ties both its launch intent and its notification URI to the item's image
 * string.
 */
package com.google.android.apps.gsa.extradex.nowwidget.notifications;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.android.apps.gsa.sidekick.shared.helper.EntryHelper;
import com.google.android.libraries.clock.Clock;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.entries.NotificationItem;

/** Notification card of a photo (the entry's main content of layout 1): launching it opens the item's image. */
public class PhotoCard extends RelativeTimeCard {
  public PhotoCard(Entry entry, NotificationItem item, EntryHelper helper, Clock clock, TextResolver resolver) {
    super(entry, item, helper, clock, resolver);
  }

  @Override
  public Intent getLaunchIntent(Context context) {
    // Null when the item has no image, so the card then has no launch intent; otherwise the helper
    // builds the intent from the image string.
    return item.image != null ? helper.createImageIntent(item.image) : null;
  }

  @Override
  public Uri getNotificationUri() {
    // The same image string is parsed into the URI, so the intent and the URI always point at one
    // image.
    return item.image != null ? Uri.parse(item.image) : null;
  }
}
