/*
 * Data source that a producer fills by offering chunks directly.
 */
package com.google.android.apps.gsa.shared.io;

public interface ChunkSource extends DataSource {

  void offerChunk(Chunk chunk);

  int getPendingCount();
}
