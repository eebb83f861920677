/*
 * Process-wide singleton that runs an IndexedTask over the indices 0 to count-1. It runs them
 * either serially on the caller's thread or split into contiguous chunks on a fixed thread pool.
 * Parallel runs are off by default. A running flag makes calls made during a parallel run fall
 * back to serial execution.
 */
package com.google.prediction.apps.neuralnet;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorCompletionService;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

//Convenience util for multi-threaded progressions over indexes.


public class ParallelExecutor {
  private int poolSize;
  /**
   * While false, every runParallel call runs serially.
   */
  public static boolean parallelEnabled=false;
  private ExecutorService pool;
  private boolean running=false;

  private  ParallelExecutor() {
    // Half the available processors, at least one; 8 processors give 4 threads.
    poolSize = Math.max(1, Runtime.getRuntime().availableProcessors()/2);
    pool = Executors.newFixedThreadPool(poolSize);
  }
  static ParallelExecutor instance;
  public static ParallelExecutor getInstance() {
    // Created, along with its pool, on the first call.
    if (instance==null) instance=new ParallelExecutor();
    return instance;
  }

  
  public final void runParallel(int count, IndexedTask task) {
    // A count of 1 runs inline. While running is true, a call made from inside a chunk runs
    // serially on that thread instead of waiting on the busy pool.
    if (parallelEnabled && running==false && count!=1) {
      runInThreads(count,task);
    } else {
      for (int i=0;i<count;i++) {
        task.compute(i);
      }
    }
  }

  private int activeThreads;
  private final synchronized void runInThreads(int count, IndexedTask task) {
    running=true;
    ExecutorCompletionService<Boolean> taskCompletionService =
     new ExecutorCompletionService<Boolean>(pool);
    int chunkSize;
    // Example: count 10 with a pool of 4 gives chunks of ceil(2.5) = 3, so tasks cover 0-2, 3-5,
    // 6-8 and 9. A count of 3 gives chunks of 1 and 3 tasks.
    if (count<poolSize) chunkSize=1;
    else chunkSize= (int) (Math.ceil((float) count / poolSize));
    activeThreads = Math.min(poolSize,count);
    for (int i = 0; i < activeThreads; i++) {
      taskCompletionService.submit(new ChunkTask(i, chunkSize, count, task));
    }
   
    // Waits for every chunk. Failures are printed and the first is rethrown once all chunks end.
    Throwable failure = null;
    for (int i = 0; i < activeThreads; i++) {
      Future<Boolean> result = null;

      try {
        // take returns futures in completion order, so this loop waits until every submitted chunk
        // has finished.
        result = taskCompletionService.take();
        result.get();

      } catch (InterruptedException e) {
        // An interruption is only printed, and the loop goes on to the next chunk.
        e.printStackTrace();
      } catch (ExecutionException e) {
        System.err.println("threadCount: "+activeThreads+" for length: "+count);
        e.printStackTrace();
        if (failure == null) failure = e.getCause();
      }
    } //for thread count

    // Cleared before any rethrow, so a failure does not force later calls to run serially.
    running=false;
    if (failure != null) throw new RuntimeException(failure);
  }

} //class
