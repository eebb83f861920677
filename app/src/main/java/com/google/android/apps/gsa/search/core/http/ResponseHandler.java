/*
 * Decodes a stream of card responses and forwards their parts into a FetchResult sink. The first
 * response logs a timing event. Later responses pass on cards, an action card state, major-change
 * flags, request and client metadata, a cookie, session and token update, and the raw bytes with
 * their size. responseCount and hasCards persist across calls. Callers set the public error and
 * metadata fields before calling finish, which must come last: it resolves any error through the
 * handlers, then flushes and closes the sink.
 */
package com.google.android.apps.gsa.search.core.http;

import com.google.actions.proto.nano.ActionCard;
import com.google.actions.proto.nano.ActionCards;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.shared.exception.GsaError;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.libraries.clock.Clock;
import com.google.cards.api.proto.nano.response.ClientMetadata;
import com.google.cards.api.proto.nano.response.GetRenderedCardsResponse;
import com.google.client.state.proto.nano.model.ClientState;
import com.google.common.base.Optional;
import com.google.common.e.a.dg;
import com.google.common.e.a.el;
import com.google.request.api.proto.nano.data.RequestData;
import com.google.ui.card.nano.Card;

/**
 * Handles a stream of {@link GetRenderedCardsResponse}s. It has responsibility over query cookie
 * and identifying cards with major change.
 */
public class ResponseHandler {
  private final FetchResult sink;
  private final Query query;
  private final Clock clock;

  private int responseCount = 0;
  private boolean hasCards = false;
  public Throwable error;
  public io.grpc.Metadata metadata;

  public ResponseHandler(FetchResult sink, Query query, Clock audioEventBus) {
    this.sink = sink;
    this.query = query;
    this.clock = audioEventBus;
  }

  /**
   * Undecodable bytes are logged and dropped; the sink receives nothing for them and responseCount
   * does not advance.
   */
  public final void handleBytes(byte[] bytes) {
    try {
      GetRenderedCardsResponse response = com.google.protobuf.nano.MessageNano.mergeFrom(
          new GetRenderedCardsResponse(), bytes);
      handleResponse(response);
    } catch (com.google.protobuf.nano.InvalidProtocolBufferNanoException e) {
      Logger2.logException("CS.Handler", e, "Invalid bytes for GetRenderedCardsResponse");
    }
  }

  /**
   * Only the call where responseCount is still 0 logs the event, stamped with elapsed realtime
   * nanos and the request id.
   */
  public final void handleResponse(GetRenderedCardsResponse response) {
    // Log when the first response arrives.
    if (responseCount == 0) {
      Query query = this.query;
      long currentElapsedRealtimeNanos = clock.elapsedRealtimeNanos();
      dg event =
          new dg()
              .nq(644)
              .mz(query.getRequestIdString());
      el r = new el();
      r.hUS = currentElapsedRealtimeNanos;
      r.UN |= 1;
      event.hTn = r;
      EventLogger.log(event);
    }

    // Handle the cards.
    if (response.cardList != null && response.cardList.cards.length > 0) {
      // hasCards stays true for the rest of the stream, so a later response without cards can
      // still report a major change.
      hasCards = true;

      // Add the actionCard
      Card iAmZeroCard = response.cardList.cards[0];
      if (iAmZeroCard.extensions != null
          && iAmZeroCard.extensions.hasExtension(ActionCards.EXTENSION)) {
        ActionCards actionCards =
            iAmZeroCard.extensions.getExtension(ActionCards.EXTENSION);
        // Only the first entry of the first card's ActionCards is used, wrapped in a ClientState
        // that holds just that action card.
        ActionCard actionCard = actionCards.entries[0].card;
        ClientState actionCardPb = new ClientState();
        actionCardPb.actionCard = actionCard;
        sink.updateClientState(actionCardPb);
      }
      // Add the card.
      sink.addActionData(ActionData.create(response.cardList, null, null, false, false));
    } else if (responseCount > 1) {
      // Empty results are only reported from the third response on.
      sink.addActionData(ActionData.EMPTY);
    }

    // Handle the major change.
    if (hasCards && response.majorChange != null) {
      ClientState major = new ClientState();
      major.majorChange = true;
      major.bitField0_ |= 4;
      sink.updateClientState(major);
    }

    // Serialized up front; the same bytes are added to the sink after the metadata has been
    // handled.
    byte[] byteArray = com.google.protobuf.nano.MessageNano.toByteArray(response);
    if (response.clientMetadata != null) {
      ClientMetadata metadata = response.clientMetadata;

      if (metadata.requestData != null) {
        RequestData request = metadata.requestData;
        // Bits of bitField0_ gate each optional field: 2 for location, 1 for timezone, 4 for
        // country.
        if ((request.bitField0_ & 2) != 0) {
          sink.setLocation(request.location);
        }
        if ((request.bitField0_ & 1) != 0) {
          sink.setTimezone(request.timezone);
        }
        if ((request.bitField0_ & 4) != 0) {
          sink.setCountry(request.country);
        }
      }
      if ((metadata.bitField0_ & 4) != 0) {
        sink.setResponseId((int)metadata.responseId);
      }

      if (metadata.experimentIds != null) {
        sink.setExperimentIds(metadata.experimentIds);
      }

      // Copy the cookie, session info and token from the client metadata.
      String cookie = null;
      // Collects the cookie (bit 1), the session info and the token (bit 2). The update passes the
      // cookie both as a plain string, which is null when absent, and inside this state.
      ClientState lastCookie = new ClientState();
      if ((metadata.bitField0_ & 1) != 0) {
        if (metadata.cookie == null) {
          throw new NullPointerException();
        }
        cookie = metadata.cookie;
        lastCookie.cookie = metadata.cookie;
        lastCookie.bitField0_ |= 1;
      }
      lastCookie.sessionInfo = metadata.sessionInfo;
      if ((metadata.bitField0_ & 2) != 0) {
        lastCookie.setToken(metadata.token);
      }

      sink.addClientStateUpdate(
          new ClientStateUpdate("", cookie, metadata.sessionInfo, lastCookie, false));
    }
    // Bytes and size are added for every decoded response, with or without cards or metadata;
    // responseCount rises only after that.
    sink.addResponseBytes(byteArray);
    sink.addResponseSize(response.getSerializedSize());
    responseCount++;
  }

  /**
   * A set error becomes exactly one GsaError; without one, the sink is only flushed and closed.
   */
  public final void finish() {
    // If there were any errors, add them to sink here
    if (this.error != null) {
      RetryErrorContext context = new RetryErrorContext(query, error, metadata);
      sink.addError(resolveErrorHandlers(context));
    }

    sink.flush();
    sink.close();
  }

  /**
   * Handlers are tried in array order, retry delay then redirect, and the first present result
   * wins. If all of them decline, the cause goes through the context's default mapping.
   */
  private GsaError resolveErrorHandlers(RetryErrorContext context) {
    for (ErrorHandler handler : context.handlers) {
      Optional error = handler.handle();
      if (error.isPresent()) {
        return (GsaError)error.get();
      }
    }
    return context.toGsaError(context.cause);
  }
}
