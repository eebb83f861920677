/*
 * Wraps one entry and one of its notification items as a NotificationCard, and subclasses override
 * parts such as the title, colour or builder. Title and text go through the shared TextResolver.
 * Each tap intent encodes the notification id and tap event both in its data URI and in extras.
 * Most other methods return fixed defaults: no expiry, priority 0, vibration on, auto-cancel and
 * dismissible.
 */
package com.google.android.apps.gsa.extradex.nowwidget.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationCard;
import com.google.android.apps.gsa.sidekick.main.topdeck.TopdeckFeedback;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.common.collect.ImmutableList;
import com.google.protos.sidekick.cards.NotificationButton;
import com.google.protos.sidekick.entries.Entry;
import com.google.sidekick.proto.entries.NotificationItem;

import java.util.Collection;
import java.util.Collections;

/**
 * A notification card for one notification item of an entry (CardEntryBuilder): its title and
 * text are the item's, resolved; tapping it opens the entry in the search activity. The item's
 * type, with the entry's id, makes the notification id.
 */
public abstract class ItemNotificationCard implements NotificationCard {
  protected final Entry entry;
  protected final NotificationItem item;
  protected final TextResolver resolver;

  protected ItemNotificationCard(Entry entry, NotificationItem item, TextResolver resolver) {
    this.entry = entry;
    this.item = item;
    this.resolver = resolver;
  }

  @Override
  public CharSequence buildTitle(Context context, CardRenderingContext renderingContext) {
    // A missing title stays null so a subclass can substitute its own, as CalendarCard does with
    // the event title.
    return item.title != null ? resolver.resolve(context, item.title) : null;
  }

  @Override
  public CharSequence buildText(Context context, CardRenderingContext renderingContext) {
    // As with the title, no text yields null.
    return item.text != null ? resolver.resolve(context, item.text) : null;
  }

  /** The item's buttons, each sending its action to the notification receiver. */
  @Override
  public Iterable getActions(CardRenderingContext renderingContext) {
    ImmutableList.Builder actions = ImmutableList.builder();
    // One action per button, in the item's order; an item with no buttons gives an empty list.
    for (NotificationButton button : item.actions) {
      actions.add(new NotificationButtonAction(button));
    }
    return actions.build();
  }

  @Override
  public NotificationCompat.Builder createBuilder(Context context) {
    // Carries no settings; FallbackCard calls this and adds its large icon.
    return new NotificationCompat.Builder(context);
  }

  @Override
  public PendingIntent getContentIntent(Context context) {
    // Tap event 0 stands for a tap on the notification body.
    return getPendingIntent(context, 0);
  }

  @Override
  public PendingIntent getPendingIntent(Context context, int tapEvent) {
    Intent intent = new Intent("android.intent.action.ASSIST")
        .setClassName(context, "com.google.android.googlequicksearchbox.SearchActivity")
        .setData(Uri.parse("notification_content://" + getNotificationId() + "_" + tapEvent))
        .putExtra("com.google.android.apps.sidekick.FROM_NOTIFICATION", getNotificationId())
        .putExtra("topdeck-tap-event", tapEvent)
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // FLAG_UPDATE_CURRENT refreshes the extras of a matching intent; FLAG_IMMUTABLE stops the
    // holder from filling in the intent.
    return PendingIntent.getActivity(context, 0, intent,
        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
  }

  @Override
  public Collection getEntries() {
    // The card's only entry; AggregateCard concatenates these lists.
    return Collections.singletonList(entry);
  }

  @Override
  public Long getExpiryTime() {
    // Null counts as never expiring, so any aggregate containing this card also gets a null
    // expiry.
    return null;
  }

  @Override
  public TopdeckFeedback getFeedback() {
    return null;
  }

  @Override
  public Intent getLaunchIntent(Context context) {
    return null;
  }

  @Override
  public Uri getNotificationUri() {
    return null;
  }

  @Override
  public int getType() {
    // The item's type; AggregateCard reports the first card's type.
    return item.type;
  }

  @Override
  public int getVisibility() {
    return 0;
  }

  @Override
  public boolean isAutoCancel() {
    return true;
  }

  @Override
  public boolean isGroupSummary() {
    return false;
  }

  @Override
  public boolean isOngoing() {
    return false;
  }

  @Override
  public CharSequence getSubtitle(Context context) {
    return null;
  }

  @Override
  public CharSequence getSummary(Context context) {
    return null;
  }

  @Override
  public boolean isVibrationEnabled() {
    // Always true here, so any aggregate containing one of these cards vibrates too.
    return true;
  }

  /** Sound, vibration and lights, as the user has set them for notifications. */
  @Override
  public int getDefaults() {
    return Notification.DEFAULT_ALL;
  }

  @Override
  public String getGroupKey() {
    return null;
  }

  @Override
  public int getPriority() {
    // Priority 0 makes isPriority false; a subclass that raises it also turns isPriority on.
    return 0;
  }

  @Override
  public String getTag() {
    return null;
  }

  /** One id per entry and item type, so a newer item of the same kind replaces the older one. */
  @Override
  public int getNotificationId() {
    // Long.hashCode folds the 64-bit id to int, then the int arithmetic wraps on overflow; entryId
    // 5 with type 14 gives 31*5+14 = 169.
    return 31 * Long.hashCode(entry.entryId) + item.type;
  }

  @Override
  public int getColor() {
    // 0 sets no colour; CalendarCard overrides this with its calendar's colour.
    return 0;
  }

  @Override
  public boolean isSilent() {
    return false;
  }

  @Override
  public Collection getCardIds() {
    return null;
  }

  @Override
  public boolean isSticky() {
    return false;
  }

  @Override
  public boolean isDismissible() {
    return true;
  }

  @Override
  public boolean isPriority() {
    // Derived from getPriority, so overriding only that method changes both.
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
}
