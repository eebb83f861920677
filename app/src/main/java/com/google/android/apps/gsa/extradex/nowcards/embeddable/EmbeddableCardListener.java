/*
 * Turns notifications from an embeddable card into logging requests for the entry currently set on
 * this listener, which are sent through the given CardActionListener. EmbeddableCardPresenter
 * assigns the entry in bind and setHost, and a notification that arrives while it is still null is
 * dropped with a warning. A request is built only when the log data hold a non-empty numeric
 * "action_type"; every other case logs and sends nothing.
 */
package com.google.android.apps.gsa.extradex.nowcards.embeddable;

import android.text.TextUtils;

import com.google.android.apps.gsa.search.shared.nativesrpui.EmbeddableCard;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.sidekick.shared.remoteapi.LoggingRequest;
import com.google.protos.sidekick.entries.Entry;

import java.util.Map;

public class EmbeddableCardListener implements EmbeddableCard.Listener {
  /**
   * Package-visible so the presenter can replace it as hosts change; while it is null,
   * notifications are dropped.
   */
  Entry entry;
  private final CardActionListener requestSender;

  public EmbeddableCardListener(CardActionListener requestSender) {
    this.requestSender = requestSender;
  }

  @Override
  public void notify(String event, Map logData) {
    LoggingRequest request;

    if (entry == null) {
      Logger2.warn("ECENotificationListener", "Entry was null. Can't log notification.");
      return;
    }

    Entry currentEntry = entry;

    if (logData == null) {
      Logger2.warn(
          "ECENotificationListener",
          "Embeddable card action occurred without any logging information.");
      request = null;
    } else if (!logData.containsKey("action_type")) {
      Logger2.warn(
          "ECENotificationListener",
          "Embeddable card action occurred without the correct action type.");
      request = null;
    } else {
      // For example, "12" becomes action 12 in the request, while "abc" takes the
      // NumberFormatException branch and nothing is sent.
      String actionType = (String) logData.get("action_type");
      if (TextUtils.isEmpty(actionType)) {
        Logger2.debug("ECENotificationListener", "Action type not present");
        request = null;
      } else {
        try {
          request = LoggingRequest.create(currentEntry, Integer.parseInt(actionType), null);
        } catch (NumberFormatException e) {
          Logger2.warn("ECENotificationListener", e, "Invalid action type specified: %s", actionType);
          request = null;
        }
      }
    }

    if (request != null) {
      requestSender.sendLoggingRequest(request);
    }
  }
}
