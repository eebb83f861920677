package com.google.prediction.apps.neuralnet;

import java.util.concurrent.Callable;

//Callable that processes one chunk of the indexes: the chunk index
//is between 0 and the number of active threads minus 1
class ChunkTask implements Callable<Boolean> {
  private int chunkIndex;
  int chunkSize;
  int max;
  IndexedTask body;

  @Override public Boolean call() {
    // Covers the range [chunkIndex*chunkSize, min(max, next start)). The last chunk is clipped to
    // max and may be empty.
    int s=chunkIndex*chunkSize;
    int e=Math.min(max,(chunkIndex+1)*chunkSize);
    for (int i=s; i<e; i++) {
      body.compute(i);
    }
    return true;
  }

  public ChunkTask (int chunkIndex, int chunkSize, int max, IndexedTask body) {
    this.chunkIndex = chunkIndex;
    this.chunkSize=chunkSize;
    this.max=max;
    this.body=body;
  }
}
