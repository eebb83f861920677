/*
 * Reads two ways from its card list: the title, content and tap intents, type and colour come from
 * the first card, while entries, expiry, priority, vibration and priority flag are folded over
 * every card. Everything else is a fixed value, with no tag, group, feedback or buttons. Title,
 * text, entries, expiry and priority still return when the list is empty. The methods that read
 * the first card need at least one card.
 */
package com.google.android.apps.gsa.extradex.nowwidget.notifications;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.android.apps.gsa.sidekick.main.notifications.NotificationCard;
import com.google.android.apps.gsa.sidekick.main.topdeck.TopdeckFeedback;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Several notification cards shown as one notification (NotificationFactory.createAggregate):
 * titled by the first card, its text the titles of the others. It holds the entries
 * of all of them, and alerts if any of them does.
 */
public class AggregateCard implements NotificationCard {
  /**
   * Order matters, since index 0 supplies the title, intents, type and colour.
   */
  private final List<NotificationCard> cards;

  public AggregateCard(List<NotificationCard> cards) {
    // The given list itself is stored, so later changes to it show in the aggregate.
    this.cards = cards;
  }

  @Override
  public CharSequence buildTitle(Context context, CardRenderingContext renderingContext) {
    return cards.isEmpty() ? null : cards.get(0).buildTitle(context, renderingContext);
  }

  @Override
  public CharSequence buildText(Context context, CardRenderingContext renderingContext) {
    StringBuilder text = new StringBuilder();
    // Starts at 1 because the first card's title is already the notification title; titles [A, B,
    // null, C] give "B, C".
    for (int i = 1; i < cards.size(); i++) {
      CharSequence title = cards.get(i).buildTitle(context, renderingContext);
      if (title != null) {
        text.append(text.length() > 0 ? ", " : "").append(title);
      }
    }
    // A single card leaves nothing to list, so the text is null rather than an empty string.
    return text.length() > 0 ? text.toString() : null;
  }

  @Override
  public Iterable getActions(CardRenderingContext renderingContext) {
    // The cards' own buttons are not carried over.
    return ImmutableList.of();
  }

  @Override
  public NotificationCompat.Builder createBuilder(Context context) {
    // A plain builder, so anything a card sets in its own builder, such as a large icon, is not
    // applied.
    return new NotificationCompat.Builder(context);
  }

  @Override
  public PendingIntent getContentIntent(Context context) {
    // Tapping the aggregate acts like tapping its first card; an empty list makes get(0) throw
    // IndexOutOfBoundsException.
    return cards.get(0).getContentIntent(context);
  }

  @Override
  public PendingIntent getPendingIntent(Context context, int tapEvent) {
    return cards.get(0).getPendingIntent(context, tapEvent);
  }

  @Override
  public Collection getEntries() {
    // Entries are appended in card order, and duplicates are kept.
    List entries = new ArrayList();
    for (NotificationCard card : cards) {
      entries.addAll(card.getEntries());
    }
    return entries;
  }

  /** The aggregate lasts as long as the last of its cards; null when one of them never expires. */
  @Override
  public Long getExpiryTime() {
    Long expiry = null;
    for (NotificationCard card : cards) {
      Long cardExpiry = card.getExpiryTime();
      if (cardExpiry == null) {
        return null;
      }
      // Expiries [100, 250] give 250; [100, null] return null at the null.
      expiry = expiry == null ? cardExpiry : Math.max(expiry, cardExpiry);
    }
    return expiry;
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
    // Reports the first card's type, so the aggregate is handled as that kind of card.
    return cards.get(0).getType();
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
    // True as soon as any one card vibrates.
    for (NotificationCard card : cards) {
      if (card.isVibrationEnabled()) {
        return true;
      }
    }
    return false;
  }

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
    // Starting at the smallest int lets negative priorities win; priorities -1, 1, 0 give 1.
    int priority = Integer.MIN_VALUE;
    for (NotificationCard card : cards) {
      priority = Math.max(priority, card.getPriority());
    }
    // With no cards the loop leaves MIN_VALUE, so 0 is returned instead.
    return cards.isEmpty() ? 0 : priority;
  }

  @Override
  public String getTag() {
    return null;
  }

  /** One id for the aggregate, so a newer aggregate replaces the shown one. */
  @Override
  public int getNotificationId() {
    // String.hashCode is fixed by the Java spec, so this id is the same on every run and for every
    // aggregate.
    return "now_aggregate".hashCode();
  }

  @Override
  public int getColor() {
    // Colour of the first card.
    return cards.get(0).getColor();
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
    // True if any card is a priority card.
    for (NotificationCard card : cards) {
      if (card.isPriority()) {
        return true;
      }
    }
    return false;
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
