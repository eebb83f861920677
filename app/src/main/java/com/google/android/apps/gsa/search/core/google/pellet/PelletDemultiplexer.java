/*
 * Routes each incoming pellet envelope to PelletListener callbacks and to the ChunkConsumer,
 * depending on which extensions it carries: extra, session info, end-of-chunk card, SRP web data,
 * meta, action or marker. State is kept across calls: one-shot fields that stop start, modes, tag,
 * params and first-flag from being reported twice, latched request id and content type, a counter
 * that indexes consumer chunks, and card metadata held from an end-of-chunk pellet until its
 * continuation arrives. Each call appends letters to trace for the parts it handled. endOfResponse
 * is meant to follow the last pellet; it completes the consumer if no end chunk did so and signals
 * the listener.
 */
package com.google.android.apps.gsa.search.core.google.pellet;

import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.http.Result;
import com.google.android.apps.gsa.search.core.stream.ChunkConsumer;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.android.apps.gsa.shared.util.Processor;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.common.base.Preconditions;
import com.google.search.pellet.proto.messages.ActionInfo;
import com.google.search.pellet.proto.messages.Extra;
import com.google.search.pellet.proto.messages.Marker;
import com.google.search.pellet.proto.messages.Meta;
import com.google.search.pellet.proto.messages.Pellet;
import com.google.search.pellet.proto.messages.SessionInfo;
import com.google.search.pellet.proto.messages.Srp;

import java.util.concurrent.atomic.AtomicInteger;

public class PelletDemultiplexer implements Processor {
  /**
   * Holds processCard's result for an end-of-chunk card with the direct flag; the next SRP pellet
   * carrying a card is merged as its continuation, and this is then cleared.
   */
  boolean awaitingContinuation;
  /**
   * Latched when onMetadata first fires; later btf pellets only log an error.
   */
  boolean btfReceived;
  private final ChunkConsumer chunkConsumer;
  /**
   * Supplies the index of each chunk given to the consumer; it also advances for chunks dropped
   * after the end chunk, but not for stream 3.
   */
  private final AtomicInteger chunkCounter;
  /**
   * Card accumulated across processCard calls; set back to null once a Result is emitted from it.
   */
  private com.google.cards.metadata.proto.messages.CardMetadata cardMetadata;
  private final byte[] sessionKey;
  private boolean flagSent;
  private boolean modesSent;
  private boolean paramsSent;
  private boolean startSent;
  /**
   * Null means not yet known; latched in processCard from the first SRP with flags bit 0x4, and
   * reset together with cardMetadata.
   */
  private Boolean loggingEnabled;
  private String requestId;
  private String contentType;
  private boolean tagSent;
  private final PelletListener listener;
  /**
   * Set once a chunk flagged end has been accepted by the consumer; any data chunk after that is
   * reported and dropped.
   */
  private boolean extraChunkSeen;
  private boolean webSearchSeen;
  private boolean hasWebData;
  /**
   * True once the end chunk has marked the consumer complete, so endOfResponse does not mark it a
   * second time.
   */
  private boolean webDataDelivered;
  @SuppressWarnings("unused")
  private final StringBuilder buffer;
  /**
   * One letter per handled part of each pellet, in bracketed groups when a pellet had several
   * parts.
   */
  StringBuilder trace;
  /**
   * The same trailer serialize appends when sendContinue is true, so raw and serialized stream-2
   * data end alike.
   */
  private static final byte[] commentSuffix = "/*\"\"*/".getBytes(AndroidVersion.UTF_8);

  @Override
  public final boolean process(Object envelope) {
    // A null envelope reaches demultiplex and yields false; any other non-envelope object fails
    // the cast.
    return demultiplex((PelletEnvelope) envelope);
  }

  public PelletDemultiplexer(ChunkConsumer chunkConsumer, PelletListener listener, byte[] sessionKey) {
    this.chunkCounter = new AtomicInteger();

    this.awaitingContinuation = false;
    this.btfReceived = false;
    this.cardMetadata = null;
    this.loggingEnabled = null;
    this.trace = new StringBuilder();
    this.chunkConsumer = Preconditions.checkNotNull(chunkConsumer);
    this.listener = Preconditions.checkNotNull(listener);
    this.buffer = null;
    this.sessionKey = sessionKey;
  }

  /**
   * Returns true when any part produced listener output or was accepted as a chunk; count and
   * sequence callbacks alone do not count.
   */
  public final boolean demultiplex(PelletEnvelope envelope) {
    if (envelope == null) {
      return false;
    }
    StringBuilder iters = new StringBuilder();
    boolean generatedAction = false;
    Pellet pellet = envelope.pellet;
    Srp srp = envelope.getSrp();
    // These envelope lookups only decide which branches run; the handlers below read their fields
    // again from the pellet itself.
    ActionInfo actionInfo =
        (ActionInfo) envelope.get(ActionInfo.ACTION_EXTENSION);
    SessionInfo envelopeMeta = (SessionInfo) envelope.get(SessionInfo.SESSION_INFO_EXTENSION);
    Extra extra = (Extra) envelope.get(Extra.EXTRA_EXTENSION);
    Meta pelletMeta = envelope.getMeta();
    Object marker = envelope.get(Marker.MARKER_EXTENSION);
    boolean isMarker = marker != null;
    int count = pellet.count;
    // Count is forwarded only when positive; the sequence below is forwarded for every envelope.
    if (count > 0) {
      listener.onCount(count);
    }
    listener.onSequence(envelope.sequence);

    if (extra != null) {
      listener.onExtra(extra);
      generatedAction = true;
      iters.append("P");
    }

    if (envelopeMeta != null) {
      SessionInfo meta = pellet.get(SessionInfo.SESSION_INFO_EXTENSION);
      listener.onSessionInfo(pellet.queryId, meta.sessionId);

      generatedAction = true;
      iters.append("S");
    }

    // An end-of-chunk pellet ensures onStart has fired, then emits its card as a Result unless the
    // card has the direct flag, in which case the card is held for a continuation.
    if (isEndOfChunk(pellet)) {
      startStream();
      ActionInfo pelletActionInfo =
          pellet.get(ActionInfo.ACTION_EXTENSION);
      if ((pelletActionInfo != null) && (pelletActionInfo.card != null)) {
        this.awaitingContinuation = processCard(pellet, true);
      } else {
        Logger2.error("PelletDemultiplexer", "EOC pellet had null card metadata. This is not expected!");
      }
      generatedAction = true;
      iters.append("E");
    }

    if (srp != null) {
      String encoding = envelope.url;
      boolean needsSerialize = envelope.needsSerialize;

      Srp parsedSrp = pellet.get(Srp.SRP_EXTENSION);
      Preconditions.checkArgument(parsedSrp != null);

      // Any SRP marks web search as seen, but only non-empty data sets hasWebData, which makes a
      // missing content type fatal in endOfResponse.
      this.webSearchSeen = true;
      if ((parsedSrp.data != null) && (parsedSrp.data.length > 0)) {
        this.hasWebData = true;
      }

      // Only the first request id flagged by bit 0x2 is reported; later ones are ignored.
      boolean hasRequestId = (parsedSrp.flags & 2) != 0;
      if ((this.requestId == null) && (hasRequestId)) {
        this.requestId = parsedSrp.requestId;
        this.listener.onRequestId(this.requestId);
      }

      boolean hasContentType = (parsedSrp.flags & 0x20) != 0;
      if ((this.contentType == null) && (hasContentType)) {
        this.contentType = parsedSrp.contentType;
        this.listener.onContentType(this.contentType);
      }

      if (parsedSrp.directFlag != null) {
        this.listener.onDirectFlag(parsedSrp.directFlag.value);
      }

      if (parsedSrp.btf) {
        if (this.btfReceived) {
          Logger2.error("PelletDemultiplexer", "BTF Metadata received more than once.");
        } else {
          this.btfReceived = true;
          String btfMetadata = parsedSrp.btfMetadata;
          this.listener.onMetadata(pellet.queryId, btfMetadata);
        }
      }

      ActionInfo pelletActionInfo = pellet.get(ActionInfo.ACTION_EXTENSION);
      // A card on a non-end-of-chunk SRP pellet is treated as the continuation of the held card;
      // processCard receives true here, so the merged card is emitted as a Result unless it again
      // carries the direct flag.
      if ((pelletActionInfo != null) && (pelletActionInfo.card != null) && (!isEndOfChunk(pellet))) {
        if (this.awaitingContinuation) {
          boolean needsContinuations =
              processCard(pellet, this.awaitingContinuation);
          this.awaitingContinuation = false;
          if (needsContinuations) {
            Logger2.info("PelletDemultiplexer", "SRP pellet expects continuation. This is not expected!");
          }

        } else {
          Logger2.error("PelletDemultiplexer", "SRP metadata pellet arriving with no prior EOC pellet");
        }
      } else {
        // The query id is reported only on this branch, when the SRP pellet has no card to merge.
        if ((pellet.queryId != null) && !pellet.queryId.isEmpty()) {
          this.listener.onQueryId(pellet.queryId);
        }
      }

      // Both flags bit 0x80 and firstFlag must be set; onFirstFlag then fires once.
      if (((parsedSrp.flags & 0x80) != 0) && (
          (!this.flagSent) && (parsedSrp.firstFlag))) {
        this.flagSent = true;
        this.listener.onFirstFlag();
      }

      // The end pellet forces the report, so the listener gets modes even when none arrived
      // earlier.
      if ((!this.modesSent) &&
          ((parsedSrp.modes.length != 0) || (parsedSrp.end))) {
        this.modesSent = true;
        this.listener.onModes(parsedSrp.modes != null ? parsedSrp.modes : new int[0]);
      }

      // tagSent is set even when the tag is empty, so an empty tag is never reported and any later
      // tag is ignored.
      if ((!this.tagSent) &&
          ((((parsedSrp.flags & 0x400) != 0) || (parsedSrp.end)))) {
        this.tagSent = true;
        String tag = parsedSrp.tag;
        if (!TextUtils.isEmpty(tag)) {
          this.listener.onTag(tag);
        }
      }

      // Like modes, params are reported once, either when first non-empty or at the end pellet.
      if ((!this.paramsSent) &&
          ((parsedSrp.params.length != 0) || (parsedSrp.end))) {
        this.paramsSent = true;
        this.listener.onParams(parsedSrp.params);
      }

      // Stream 2 yields JSON text, stream 1 and unknown ids pass raw data, and stream 3 goes to
      // the listener without taking a chunk index.
      int streamId = parsedSrp.streamId;
      boolean chunkHandled;
      // Stream 3 goes straight to the listener; every other stream is fed to the chunk consumer.
      handleChunk: {
        byte[] data;
        if (streamId == 2) {
          if (needsSerialize) {
            // Rebuilds the JSON form with the continuation trailer; the envelope url is passed as
            // the "u" value.
            data = PelletParser.serialize(pellet, true, encoding);
          } else {
            byte[] rawData = parsedSrp.data;
            // For example, 5 raw bytes plus the 6-byte suffix give an 11-byte chunk.
            data = new byte[rawData.length + commentSuffix.length];
            System.arraycopy(rawData, 0, data, 0, rawData.length);
            System.arraycopy(commentSuffix, 0, data, rawData.length, commentSuffix.length);
          }
        } else if (streamId == 1) {
          data = parsedSrp.data;
        } else {
          if (streamId == 3) {
            listener.onChunk(parsedSrp.data, parsedSrp.end);
            chunkHandled = true;
            break handleChunk;
          }
          Logger2.warn("PelletDemultiplexer", new StringBuilder(33)
                  .append("Unexpected stream id: ").append(streamId).toString());
          data = parsedSrp.data;
        }

        // The index is taken before the drop check, so a dropped chunk still uses one up.
        int index = this.chunkCounter.getAndIncrement();
        if (this.extraChunkSeen) {
          ErrorReporter.report(18014502);
          Logger2.error("PelletDemultiplexer", "Extra data chunk received after the last chunk for WebSearchData.");
          // A dropped late chunk still counts as handled for the return value.
          chunkHandled = true;
        } else {
          com.google.android.apps.gsa.search.core.stream.Chunk chunk =
              new com.google.android.apps.gsa.search.core.stream.Chunk(data, data.length, index);
          if (!this.chunkConsumer.addChunk(chunk)) {
            // A rejected chunk leaves the end flag unprocessed, so the consumer is not marked
            // complete here.
            chunkHandled = false;
          } else {
            if (parsedSrp.end) {
              this.extraChunkSeen = true;
              // With web data but no content type, completion is left to endOfResponse, which then
              // throws.
              if ((this.hasWebData) && (this.contentType == null)) {
                Logger2.warn(
                    "PelletDemultiplexer",
                    "WebSearchData claims to be complete, but no content-type was received.");
              } else {
                this.chunkConsumer.markComplete();
                this.webDataDelivered = true;
              }
            }
            chunkHandled = true;
          }
        }
      }

      // Non-short-circuit OR keeps any earlier result while adding this chunk's outcome.
      generatedAction = chunkHandled | generatedAction;
      iters.append("W");
    }
    
    if (pelletMeta != null) {
      Preconditions.checkArgument(pelletMeta != null);
      this.listener.onMeta(pelletMeta);
      generatedAction = true;
      iters.append("D");
    }
    if (actionInfo != null) {
      // The ActionData is built from the pellet's own action info; the event is logged only when
      // the pellet asks for it.
      if (actionInfo.action != null) {
        ActionInfo pelletActionInfo = pellet.get(ActionInfo.ACTION_EXTENSION);
        if (pellet.logEvent) {
          EventLogger.log(EventLogger.getEvent(494));
        }
        ActionData actionData = ActionData.create(pelletActionInfo.action,
         pelletActionInfo.card, pellet.queryId, false, false);
        this.listener.onAction(actionData);
        generatedAction = true;
        iters.append("A");
      } else if (actionInfo.card != null) {
        // Card-only pellets are handled here only when the SRP and end-of-chunk paths above did
        // not already process the card; awaitingContinuation is passed but not cleared.
        if ((srp == null) && (!isEndOfChunk(pellet))) {
          boolean needsContinuations = processCard(pellet, this.awaitingContinuation);
          if (needsContinuations) {
            Logger2.info("PelletDemultiplexer", "MDP proto expects continuation. This is not expected!");
          }
          generatedAction = true;
          iters.append("M");
        }
      } else {
        Logger2.warn("PelletDemultiplexer", "Pellet with action but no action data: %s", pellet);
      }
    }

    // A marker counts as handled but adds no trace letter, so a marker-only pellet is traced as
    // "?" and still returns true.
    if (isMarker) {
      generatedAction = true;
    }
    if (iters.length() == 0) {
      iters.append("?");
      Logger2.warn("PelletDemultiplexer", "Unknown pellet type: %s", pellet);
    }
    // A single letter is appended bare and several are bracketed, e.g. "S" then "[SW]".
    this.trace.append(iters.length() == 1 ? iters : new StringBuilder(
        String.valueOf(iters).length() + 2).append("[").append(iters)
        .append("]").toString());
    return generatedAction;
  }

  /** Merges the pellet's card metadata and returns whether the card expects a continuation. */
  private boolean processCard(Pellet pellet, boolean earlyCard) {
    ActionInfo actionInfo =
        pellet.get(ActionInfo.ACTION_EXTENSION);
    Preconditions.checkNotNull(actionInfo);
    // The card counts as direct only when flags bit 0x8 and hasDirect are both set; that is the
    // return value.
    boolean seenDirect = (actionInfo.card.flags & 8) != 0;
    seenDirect = (seenDirect) && (actionInfo.card.hasDirect);

    com.google.cards.metadata.proto.messages.CardMetadata currentCard =
        this.cardMetadata;
    com.google.cards.metadata.proto.messages.CardMetadata newCard =
        actionInfo.card;
    // The first card is stored as is; later cards are merged into it.
    if (currentCard == null) {
      currentCard = newCard;
    } else {
      if (newCard != null)
        HashUtil.merge(currentCard, newCard);

      else
        Logger2.warn("PelletDemultiplexer", "No card metadata received - this affects logging.");
    }

    this.cardMetadata = currentCard;

    Srp srp = pellet.get(Srp.SRP_EXTENSION);
    if ((srp != null) && (
        (this.loggingEnabled == null) && ((srp.flags & 4) != 0))) {
      Boolean loggingAllowed = srp.logging;
      this.loggingEnabled = loggingAllowed;
    }

    if (!seenDirect) {
      // A late card is reported raw and the accumulated state kept; an early card yields a Result
      // from the merged card, whose url is taken only when flags bit 0x1 is set, after which the
      // state is cleared so the next card starts fresh.
      if (!earlyCard) {
        this.listener.onCardMetadata(actionInfo.card);
      } else {
        boolean hasCardUrl = (currentCard.flags & 1) != 0;
        String cardUrl = hasCardUrl ? currentCard.cardUrl : null;
        com.google.cardinfo.extras.proto.messages.ExtraInfo extraInfo = currentCard.extra != null ? currentCard.extra : null;

        Result result = new Result(pellet.queryId, cardUrl, extraInfo, currentCard, this.loggingEnabled);
        this.listener.onResult(result);

        this.cardMetadata = null;
        this.loggingEnabled = null;
      }
    }
    return seenDirect;
  }

  private void startStream() {
    // onStart fires only once, whether triggered by an end-of-chunk pellet or by endOfResponse.
    if (!this.startSent) {
      this.startSent = true;
      this.listener.onStart();
    }
  }

  private boolean isEndOfChunk(Pellet pellet) {
    ActionInfo actionInfo = pellet
        .get(ActionInfo.ACTION_EXTENSION);

    // End-of-chunk means action info with end set and no action, so the action path below never
    // treats it as an action.
    return (actionInfo != null) && (actionInfo.end) && (actionInfo.action == null);
  }

  public final void endOfResponse(boolean successfulComplete) {
    try {
      // onStart fires even for an unsuccessful response; nothing else runs in that case unless web
      // data lacked a content type.
      startStream();

      if ((this.hasWebData) && (this.contentType == null)) {
        // Web data without a content type is an error even on success; the exception escapes
        // unchecked through rethrow.
        throw new GsaIOException(196637);
      }
      if (successfulComplete) {
        if (!this.webDataDelivered) {
          if ((this.webSearchSeen) && (!this.extraChunkSeen)) {
            Logger2.warn("PelletDemultiplexer", "#endOfResponse before web search data complete");
          }

          // The consumer is completed here when no end chunk did it, even if web data is still
          // incomplete.
          this.chunkConsumer.markComplete();
        }
        this.listener.onEndOfResponse();
      }
    }
    catch (Throwable error) {
      throw rethrow(error);
    }
  }

  // Rethrows any throwable, including checked ones, without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // T is inferred as RuntimeException at the call site, so the unchecked cast lets a checked
    // throwable pass undeclared; the return type only lets callers write throw rethrow(e).
    throw (T) thrown;
  }
}
