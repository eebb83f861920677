/*
 * Supplies shared notification-card behaviour for a non-empty collection of entries, and
 * subclasses supply the card's own id through getDefaultId. Both the tap intent and the topdeck
 * intents go through createPendingIntent. It builds an activity intent that carries the entries
 * and a data URI made from getNotificationId and a tag. getDefaults is called here but not defined
 * here; it drives getNotificationId, isDismissible and isSilent, and isOngoing, isCancellable and
 * isAutoCancel fall back to isSilent. Most other members return fixed defaults (null, zero, false
 * or an empty list) for subclasses to override.
 */
package com.google.android.apps.gsa.extradex.nowwidget.notifications;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.android.apps.gsa.sidekick.main.notifications.NotificationCard;
import com.google.android.apps.gsa.sidekick.shared.util.ActionUtil;
import com.google.android.googlequicksearchbox.R;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.cards.Entry;
import com.google.protos.sidekick.cards.EntryNotification;

import java.util.Collection;

/**
 * Base implementation of NotificationCard for a non-empty collection of entries.
 */
public abstract class BaseNotificationCard implements NotificationCard {
  /**
   * Entries are stored as passed in, without a copy, and subclasses read this field directly; the
   * constructor guarantees it is non-null and non-empty.
   */
  final Collection entries;

  /**
   * Null is rejected with NullPointerException and an empty collection with IllegalStateException,
   * so every card has at least one entry to put into its intents.
   */
  public BaseNotificationCard(Collection entryIds) {
    Preconditions.checkNotNull(entryIds);
    Preconditions.checkState(!entryIds.isEmpty());
    this.entries = entryIds;
  }

  @Override
  public final Collection getEntries() {
    return this.entries;
  }

  /**
   * The content intent adds no extras of its own and uses the tag SYSTEM_NOTIFICATION, so its data
   * URI differs from the topdeck ones built by getPendingIntent.
   */
  public final PendingIntent getContentIntent(Context context) {
    return createPendingIntent(context, new Intent(), "SYSTEM_NOTIFICATION");
  }

  /**
   * Every pending intent of the card is built here; a subclass may override it, as
   * ProtoNotificationCard does to send a broadcast instead.
   */
  protected PendingIntent createPendingIntent(Context context, Intent intent, String tag) {
    Intent intent2 = new Intent().setClassName(context,
        "com.google.android.googlequicksearchbox.SearchActivity");
    ActionUtil.putEntries(intent2, "notification_entries",
        entries);
    intent2.setAction("android.intent.action.ASSIST");
    int notificationId = getNotificationId();
    intent2.setData(Uri.parse(new StringBuilder(String.valueOf(tag).length() + 35)
        .append("notification_content://")
        .append(notificationId)
        .append("_")
        .append(tag).toString()));
    intent2.putExtra("com.google.android.apps.sidekick.FROM_NOTIFICATION", getNotificationId());
    // fillIn with flags 0 copies the caller's intent fields only where intent2 has none and merges
    // its extras, which is how the topdeck-tap-event extra reaches the activity.
    intent2.addFlags(268435456).fillIn(intent, 0);
    return PendingIntent.getActivity(context, 0, intent2, 134217728);
  }

  /**
   * The tag is TOPDECK followed by the index, e.g. i = 3 gives TOPDECK 3, and the same index goes
   * into the topdeck-tap-event extra.
   */
  public final PendingIntent getPendingIntent(Context context, int i) {
    Intent intent = new Intent();
    intent.putExtra("topdeck-tap-event", i);
    String valueOf = String.valueOf("TOPDECK ");
    return createPendingIntent(context, intent,
        new StringBuilder(String.valueOf(valueOf).length() + 11)
            .append(valueOf)
            .append(i).toString());
  }

  public NotificationCompat.Builder createBuilder(Context context) {
    return null;
  }

  @Override
  public final boolean isDismissible() {
    // Type 4 marks a dismissible card, and the same value selects id 65539 in getNotificationId.
    return getDefaults() == 4;
  }

  @Override
  public boolean isSilent() {
    return getDefaults() == 2;
  }

  /**
   * isOngoing, isCancellable and isAutoCancel all follow isSilent here; ProtoNotificationCard lets
   * the proto override each one.
   */
  public boolean isOngoing() {
    return isSilent();
  }

  public boolean isCancellable() {
    return isSilent();
  }

  public boolean isAutoCancel() {
    return isSilent();
  }

  public boolean isGroupSummary() {
    return false;
  }

  public int getPriority() {
    return 0;
  }

  /** A card that asks for more than the default priority is a priority card. */
  @Override
  public boolean isPriority() {
    return getPriority() > 0;
  }

  @Override
  public boolean ignoresTrackingState() {
    return false;
  }

  @Override
  public String getRefreshAction() {
    return null;
  }

  @Override
  public Collection getReplacedNotificationIds() {
    return null;
  }

  @Override
  public final int getNotificationId() {
    int notificationId;
    // Types 4 and 5 map to fixed ids, so all cards of either type share one id; every other type
    // asks the subclass.
    switch (getDefaults()) {
      case 4:
        notificationId = 65539;
        break;
      case 5:
        notificationId = 65571;
        break;
      default:
        notificationId = getDefaultId();
        break;
    }
    return notificationId;
  }

  protected abstract int getDefaultId();

  public int getVisibility() {
    return 0;
  }

  public String getGroupKey() {
    return null;
  }

  @Override
  public final boolean isVibrationEnabled() {
    // Returns true as soon as any entry asks for vibration, either in its single notification or
    // in any element of its notifications array. It returns false only when none does.
    for (Entry entry : (Collection<Entry>) entries) {
      if (entry.notification != null && entry.notification.vibrate) {
        return true;
      }
      if (entry.notifications != null) {
        EntryNotification[] notifications = entry.notifications;
        if (notifications.length != 0) {
          for (EntryNotification notification : notifications) {
            if (notification.vibrate) {
              return true;
            }
          }
        }
      }
    }
    return false;
  }

  public Iterable getActions(CardRenderingContext cardRenderingContext) {
    return ImmutableList.of();
  }

  public Intent getLaunchIntent(Context context) {
    return null;
  }

  @Override
  public Collection getCardIds() {
    return null;
  }

  public final int getColor() {
    return R.drawable.quantum_ic_google_white_24;
  }

  public Uri getNotificationUri() {
    return null;
  }
}
