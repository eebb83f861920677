package com.google.android.apps.gsa.search.core.google.pellet;

import com.google.search.pellet.proto.messages.Meta;
import com.google.search.pellet.proto.messages.Pellet;
import com.google.search.pellet.proto.messages.Srp;

/**
 * One pellet as the parser read it from the stream: the pellet, its place in the stream, the
 * encoding of the response, and whether its results page data is to be serialized again.
 */
public class PelletEnvelope {
  public final Pellet pellet;
  public final int sequence;
  public final String url;
  public final boolean needsSerialize;

  public PelletEnvelope(Pellet pellet, int sequence, String url, boolean needsSerialize) {
    this.pellet = pellet;
    this.sequence = sequence;
    this.url = url;
    this.needsSerialize = needsSerialize;
  }

  /** The pellet's extension, or null when it carries none. */
  public final Object get(com.google.protobuf.nano.Extension<Pellet, ?> extension) {
    return this.pellet.get(extension);
  }

  public final Srp getSrp() {
    return this.pellet.get(Srp.SRP_EXTENSION);
  }

  public final Meta getMeta() {
    return this.pellet.get(Meta.META_EXTENSION);
  }
}
