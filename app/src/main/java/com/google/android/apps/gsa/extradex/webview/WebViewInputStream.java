/*
 * InputStream wrapper that forwards every call to a delegate stream and turns the delegate's
 * IOExceptions into reported search errors. Each failure is logged, converted to a GsaError and
 * posted to the UI task runner. There ReportErrorRunnable reports it with the query's request id
 * and tells the WebViewRenderState about a WebSearchConnectionError. The read methods, available
 * and close swallow the failure, while reset and skip rethrow it. With tracking enabled, beginRead
 * and endRead bracket each read under readLock. They record the reading thread and let a set
 * readCancelled flag stop new reads.
 */
package com.google.android.apps.gsa.extradex.webview;

import com.google.android.apps.gsa.search.shared.actions.errors.WebSearchConnectionError;
import com.google.android.apps.gsa.shared.logger.ErrorReporter;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiRunnable;
import com.google.common.base.Preconditions;
import com.google.android.apps.gsa.search.core.state.WebViewRenderState;
import com.google.android.apps.gsa.shared.exception.GsaError;
import com.google.android.apps.gsa.shared.exception.GsaIOException;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUi;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;

import java.io.IOException;
import java.io.InputStream;

class WebViewInputStream extends InputStream implements Dumpable {
   private final TaskRunnerUi uiRunner;
   /**
    * Every use of readCancelled and readingThread in this class holds readLock.
    */
   boolean readCancelled;
   private final InputStream delegate;
   Thread readingThread;
   final WebViewRenderState stateListener;
   /**
    * When this is false, no thread is tracked: beginRead always succeeds, endRead does nothing and
    * isBeingRead returns false.
    */
   final boolean trackingEnabled;
   final Object readLock = new Object();
   final Query query;

   WebViewInputStream(
           Query query,
           InputStream delegate,
           WebViewRenderState stateListener,
           TaskRunnerUi uiRunner,
           boolean trackingEnabled) {
      this.query = Preconditions.checkNotNull(query);
      this.delegate = Preconditions.checkNotNull(delegate);
      this.stateListener = Preconditions.checkNotNull(stateListener);
      this.uiRunner = Preconditions.checkNotNull(uiRunner);
      this.trackingEnabled = trackingEnabled;
   }

   @Override
   public int available() {
      // Stays 0 if the delegate throws, so the caller sees no available bytes instead of an
      // exception.
      int available = 0;
      try {
         available = this.delegate.available();
      } catch (IOException e) {
         this.reportError(e);
      }

      return available;
   }

   @Override
   public void close() {
      try {
         this.delegate.close();
      } catch (IOException e) {
         this.reportError(e);
      }

   }

   @Override
   public void dump(Dumper dumper) {
      dumper.dumpTitle("WebViewInputStream");
      if (this.delegate instanceof Dumpable) {
         dumper.dumpChild("stream", (Dumpable)this.delegate);
      } else {
         dumper.forKey("stream").dumpValue(Redactable.nonSensitive("not dumpable"));
      }

      // The cancelled entry is read under the same lock that beginRead uses, and it is dumped only
      // when reading was cancelled.
      synchronized(this.readLock) {
         if (this.readCancelled) {
            dumper.forKey("reading canceled").dumpValue(Redactable.of(this.readCancelled));
         }
      }

      boolean beingRead = this.isBeingRead();
      if (beingRead) {
         dumper.forKey("is being read").dumpValue(Redactable.of(beingRead));
      }
   }

   /**
    * Reports whether a thread is currently inside a tracked read. beginRead sets readingThread and
    * endRead clears it.
    */
   public boolean isBeingRead() {
      boolean tracking = this.trackingEnabled;
      boolean beingRead = false;
      if (tracking) {
        synchronized(this.readLock) {
           if (this.readingThread != null) {
              beingRead = true;
           }

           return beingRead;

        }
      } else {
         return false;
      }
   }

   @Override
   public int read() {
      // Stays -1 when beginRead refuses or the delegate throws, so a cancelled or failed read
      // looks like end of stream to the caller.
      int result = -1;
      if (this.beginRead()) {
         try {
            result = this.delegate.read();
            return result;
         } catch (IOException e) {
            this.reportError(e);
         } finally {
             // endRead runs after both successful and failed delegate reads, but not when
             // beginRead returned false.
             this.endRead();
         }
      }

      return result;
   }

   @Override
   public int read(byte[] buffer) {
      int result = -1;
      if (this.beginRead()) {
         try {
            result = this.delegate.read(buffer);
            return result;
         } catch (IOException e) {
            this.reportError(e);
         } finally {
             this.endRead();
         }
      }

      return result;
   }

   @Override
   public int read(byte[] buffer, int offset, int length) {
      int result = -1;
      if (this.beginRead()) {
         try {
            result = this.delegate.read(buffer, offset, length);
            return result;
         } catch (IOException e) {
            this.reportError(e);
         } finally {
             this.endRead();
         }
      }

      return result;
   }

   @Override
   public synchronized void reset() throws IOException {
      try {
         this.delegate.reset();
      } catch (IOException e) {
         this.reportError(e);
         throw e;
      }
   }

   @Override
   public long skip(long count) throws IOException {
      try {
         return this.delegate.skip(count);
      } catch (IOException e) {
         this.reportError(e);
         throw e;
      }
   }

   /**
    * Returns false once reading is cancelled, so the caller never touches the delegate. Otherwise
    * it marks the current thread as the reader before the delegate call.
    */
   final boolean beginRead() {
      if (this.trackingEnabled) {
        synchronized(this.readLock) {
           if (this.readCancelled) {
              return false;
           }

           this.readingThread = Thread.currentThread();
           return true;
        }
      } else {
         return true;
      }
   }

   final void endRead() {
      if (this.trackingEnabled) {
         synchronized(this.readLock) {
            this.readingThread = null;
            // Clears the calling thread's interrupt status as the read ends, so an interrupt set
            // during the read does not stay on the thread afterwards.
            Thread.interrupted();
         }
      }

   }

   private final void reportError(IOException e) {
      // 41 is only the builder's starting capacity; a longer message makes it grow.
      StringBuilder msg = (new StringBuilder(41)).append("Error reported from delegate stream: ").append(e.getMessage());
      Logger2.e("WebViewInputStream", msg.toString());
      // A GsaError is passed on as it is. Any other IOException is replaced by a GsaIOException
      // built from the fixed code 851971.
      GsaError gsaError = e instanceof GsaError ? (GsaError)e : new GsaIOException(851971);
      ReportErrorRunnable task = new ReportErrorRunnable(this, "report error", gsaError);
      // The report and the state update run as a UI task, not on the thread that hit the error.
      this.uiRunner.runUiTask(task);
   }


  static class ReportErrorRunnable extends NamedUiRunnable {
     final WebViewInputStream outer;
     final GsaError gsaError;

     ReportErrorRunnable(WebViewInputStream outer, String name, GsaError gsaError) {
        super(name);
        this.outer = outer;

        this.gsaError = gsaError;
     }

     @Override
     public void run() {
        // Reports first, then notifies the state listener with the same GsaError wrapped as a
        // WebSearchConnectionError for this query.
        ErrorReporter.forError(gsaError).withRequestId(outer.query.requestId).report();
        outer.stateListener.onSearchError(outer.query, new WebSearchConnectionError(outer.query, gsaError));
     }
  }
}
