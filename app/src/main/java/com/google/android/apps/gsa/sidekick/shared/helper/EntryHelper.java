package com.google.android.apps.gsa.sidekick.shared.helper;

import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.text.format.DateUtils;

import java.util.Locale;

/** What the notification cards of entries show and open: times relative to now, places, images. */
public class EntryHelper {
  /** How far the moment lies from now, such as "in 20 minutes" or "5 minutes ago". */
  public CharSequence getRelativeTime(long millis, long nowMillis) {
    return DateUtils.getRelativeTimeSpanString(millis, nowMillis, DateUtils.MINUTE_IN_MILLIS);
  }

  /** Opens the place in a maps app. */
  public Intent createPlaceIntent(Location location) {
    return new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.US, "geo:%f,%f?q=%f,%f",
        location.getLatitude(), location.getLongitude(), location.getLatitude(),
        location.getLongitude())));
  }

  /** Opens the image at the url. */
  public Intent createImageIntent(String imageUrl) {
    return new Intent(Intent.ACTION_VIEW, Uri.parse(imageUrl));
  }
}
