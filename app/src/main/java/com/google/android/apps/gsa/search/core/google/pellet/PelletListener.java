/*
 * Callbacks that PelletDemultiplexer invokes as it decodes pellets, covering stream start, query
 * and request ids, SRP settings, web chunks, card results, actions and end of response.
 */
package com.google.android.apps.gsa.search.core.google.pellet;

import com.google.android.apps.gsa.search.core.http.Result;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.search.pellet.proto.messages.Extra;
import com.google.search.pellet.proto.messages.Meta;

public abstract interface PelletListener
{
  public abstract void onCount(int count);

  public abstract void onSequence(int sequence);

  public abstract void onModes(int[] modes);

  public abstract void onParams(String[] params);

  public abstract void onTag(String tag);

  public abstract void onContentType(String contentType);

  public abstract void onQueryId(String queryId);

  public abstract void onRequestId(String requestId);

  public abstract void onAction(ActionData actionData);

  public abstract void onMeta(Meta meta);

  public abstract void onDirectFlag(boolean end);

  /**
   * Receives stream-3 payloads directly instead of through the chunk consumer, with end copied
   * from the SRP.
   */
  public abstract void onChunk(byte[] chunk, boolean end);

  public abstract void onExtra(Extra extra);

  public abstract void onSessionInfo(String id, String sessionId);

  public abstract void onMetadata(String queryId, String metadata);

  public abstract void onCardMetadata(com.google.cards.metadata.proto.messages.CardMetadata card);

  /**
   * Receives the merged card once an early card without the direct flag is complete.
   */
  public abstract void onResult(Result result);

  public abstract void onFirstFlag();

  public abstract void onStart();

  public abstract void onEndOfResponse();
}
