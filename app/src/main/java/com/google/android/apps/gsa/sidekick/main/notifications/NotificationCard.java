package com.google.android.apps.gsa.sidekick.main.notifications;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.google.android.apps.gsa.sidekick.main.topdeck.TopdeckFeedback;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;

import java.util.Collection;

/**
 * Contract a notification is built from. Text, title and actions take a CardRenderingContext,
 * while the intents, subtitle and summary take only a Context. getExpiryTime returns a boxed Long,
 * and getEntries and getCardIds return raw Collections, so callers cast elements themselves.
 */
public interface NotificationCard {
  public Iterable getActions(CardRenderingContext renderingContext);
  
  public CharSequence buildText(Context context, CardRenderingContext renderingContext);
  
  public CharSequence buildTitle(Context context, CardRenderingContext renderingContext);
  
  /**
   * Returns the support-library builder type NotificationCompat.Builder, which the caller fills from the other getters.
   */
  public NotificationCompat.Builder createBuilder(Context context);
  
  public PendingIntent getContentIntent(Context context);
  
  public Collection getEntries();
  
  public Long getExpiryTime();
  
  public TopdeckFeedback getFeedback();
  
  public Intent getLaunchIntent(Context context);
  
  public Uri getNotificationUri();
  
  public PendingIntent getPendingIntent(Context context, int tapEvent);
  
  public int getType();
  
  public int getVisibility();
  
  public boolean isAutoCancel();
  
  public boolean isGroupSummary();
  
  public boolean isOngoing();
  
  public CharSequence getSubtitle(Context context);
  
  public CharSequence getSummary(Context context);
  
  public boolean isVibrationEnabled();
  
  public int getDefaults();
  
  public String getGroupKey();
  
  public int getPriority();
  
  public String getTag();
  
  public int getNotificationId();
  
  public int getColor();
  
  public boolean isSilent();
  
  public Collection getCardIds();
  
  public boolean isSticky();
  
  public boolean isDismissible();

  /** A priority card is held back and alerts at most once a pass, before the others. */
  public boolean isPriority();

  /** True when the card shows whatever its entries' read and dismissed states are. */
  public boolean ignoresTrackingState();

  /** The action that refreshes the card's entries before it is posted, or null. */
  public String getRefreshAction();

  /** The notification ids (Integers) that this card replaces, or null. */
  public Collection getReplacedNotificationIds();
}
