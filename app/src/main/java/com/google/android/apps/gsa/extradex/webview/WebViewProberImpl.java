/*
 * Tests whether a rendered view shows a single solid colour in a chosen band. After a flag-set
 * delay on the UI thread, it draws a cropped and downscaled part of the view into a bitmap. A
 * background step then compares every pixel with the first one. shouldThrottle decides whether a
 * call runs, keeping a skip count and the last run time under mLock, and it checks pendingCheck
 * before any new check starts. Each outcome is logged from a UI callback, and the returned future
 * carries only the integer result: 0 pass, 1 fail, 2 skipped.
 */
package com.google.android.apps.gsa.extradex.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.webview.WebViewStats;
import com.google.android.apps.gsa.search.core.webview.api.WebViewProber;
import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.NamedFunction;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiCallable;
import com.google.android.apps.gsa.shared.util.concurrent.NamedUiFutureCallback;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.libraries.clock.Clock;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.common.e.a.dg;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.CancellationException;
import java.util.concurrent.TimeUnit;

public class WebViewProberImpl extends WebViewProber {
  private final Context mContext;
  private final TaskRunner taskRunner;
  final GsaConfigFlags configFlags;
  /**
   * Not final, so another clock can be assigned; both the throttling and the latency timing read
   * it.
   */
  Clock clock = new SystemClock();

  /**
   * Holds the future of the most recently started check, which destroy cancels.
   */
  private ListenableFuture pendingCheck;
  final Object mLock = new Object();
  private int skippedRequests = 0;
  /**
   * A value of 0 means no check has run yet, so the first call always runs.
   */
  private long lastCheckTimeMillis = 0;
  /**
   * Holds the last pass or fail result for dump; skipped results are never stored here.
   */
  CheckResult lastResult = null;

  public WebViewProberImpl(Context context, TaskRunner taskRunner, GsaConfigFlags configFlags) {
    mContext = context;
    this.taskRunner = taskRunner;
    this.configFlags = configFlags;
  }

  @Override
  public ListenableFuture checkHealth(final View view, final WebViewStats stats, final Query query) {

    DatabaseUtil.assertMainThread();
    // The config is parsed again on each call from string map flag 993, so flag changes take
    // effect on the next check.
    final ProberConfig config = new ProberConfig(configFlags.getStringMap(993));
    final CheckState state = new CheckState();
    state.query = query;

    ListenableFuture future;
    // shouldThrottle returns true when a check should run, so a false result takes this skip path.
    if (!shouldThrottle(config)) {
      // If the check is not run, just return a future with the "skipped" state.
      state.result = 2;
      // latencyMs stays 0 in a skipped result because no snapshot is taken.
      future = Futures.immediateFuture(new CheckResult(state.result, state.latencyMs, state.query));
    } else {
      // The snapshot is taken after a configurable delay.
      ListenableFuture snapshotFuture = taskRunner.runUiDelayed(new NamedUiCallable("WebViewSnapshot") {
        @Override
        public Object call() {
          return captureSnapshot();
        }

        // This runs on the UI thread because view.draw needs it. Returning null leads the
        // post-processing to treat the check as a pass.
        public final Bitmap captureSnapshot() {
          // Capture the view's pixels to a Bitmap for processing.
          long beforeTimeMillis = clock.currentTimeMillis();
          Bitmap bitmap = null;
          try {
            // Apply cropping.
            int croppedWidth = view.getWidth() * config.width / 100;
            int croppedHeight = view.getHeight() * config.height / 100;

            // The view may not be laid out yet, in which case width and height are zero and
            // Bitmap.createBitmap(0, 0) would throw IllegalArgumentException.
            if (croppedWidth == 0 || croppedHeight == 0) {
              Logger2.logInfo("WebViewProber",
                  "(WebViewProber) Skip webview prober check as webview layout hasn't finished yet.");
              return null;
            }

            // Estimate the appropriate scaling to apply to the Bitmap.
            // Assume that half of the view is cropped and add x2 as a multiplier.
            double predictedSize = croppedHeight * 2 * croppedWidth;
            // Continuing the example: 378*2*96 = 72576, and 72576/2048 = 35.44, whose square root
            // is 5.95. ceil gives 6, so the scaling is 1/6 and the bitmap is 63x16. When the
            // predicted size is at most config.size, the divisor is clamped to 1 and no
            // downscaling happens.
            double scaleDivisor = Math.sqrt(predictedSize / config.size < 1 ? 1 : predictedSize / config.size);
            float scaling = (float) (1.0 / Math.ceil(scaleDivisor));

            // Render the view to a Bitmap.
            bitmap = Bitmap.createBitmap((int) (croppedWidth * scaling), (int) (croppedHeight * scaling),
                Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.scale(scaling, scaling);
            // Because the canvas is scaled first, the translation is in view pixels; with top 50
            // the band starts at -1920*50/100 = -960, halfway down the view.
            canvas.translate(-view.getWidth() * config.left / 100, -view.getHeight() * config.top / 100);
            view.draw(canvas);
          } finally {
            // The finally block records latency even when drawing throws and on the early null
            // return.
            long afterTimeMillis = clock.currentTimeMillis();
            state.latencyMs = (int) (afterTimeMillis - beforeTimeMillis);
          }
          return bitmap;
        }
      }, configFlags.getInteger(997));

      // A previous check that is still running gets replaced by the new one.
      if (pendingCheck != null && !pendingCheck.isDone()) {
        Logger2.logWarning("WebViewProber", "Prober check is not done");
      }
      // Post-processing runs off the UI thread and receives either the snapshot bitmap or null.
      pendingCheck = taskRunner.transformFutureNonUi(snapshotFuture,
          new NamedFunction("WebViewProberPostProcessing", 2, 8) {
            @Override
            public Object apply(Object bitmap) {
              return evaluateBitmap((Bitmap) bitmap);
            }

            public final CheckResult evaluateBitmap(Bitmap bitmap) {
              clock.currentTimeMillis();
              boolean hasPotentialFailure = false;
              if (bitmap != null) {
                boolean uniform = true;
                // The scan runs column by column and stops at the first pixel that differs from
                // (0,0); only an all-one-colour bitmap marks a potential failure.
                int reference = bitmap.getPixel(0, 0);
                loop:
                for (int x = 0; x < bitmap.getWidth(); x++) {
                  for (int y = 0; y < bitmap.getHeight(); y++) {
                    if (bitmap.getPixel(x, y) != reference) {
                      uniform = false;
                      break loop;
                    }
                  }
                }
                hasPotentialFailure = uniform;
              } else {
                // A null bitmap means that no snapshot was taken, which is treated as a pass.
                hasPotentialFailure = false;
              }

              // The result is written under mLock because dump reads lastResult from another
              // thread.
              synchronized (mLock) {
                state.result = hasPotentialFailure ? /* FAIL */ 1 : /* PASS */ 0;
                lastResult = new CheckResult(state.result, state.latencyMs, state.query);
                return lastResult;
              }
            }
          });
      future = pendingCheck;
    }

    // This callback also runs for skipped results, which logCheckResult ignores.
    taskRunner.addUiCallback(future, new NamedUiFutureCallback("ProberLog") {
      @Override
      public void onSuccess(Object checkResult) {
        CheckResult result = (CheckResult) checkResult;
        // This flag comes from the view being null or the WebView having navigated, not from the
        // pixels; logCheckResult reports such runs with code 2.
        boolean hasPotentialFailure = view == null || stats.isWebViewNavigated();
        logCheckResult(result, query, hasPotentialFailure);
      }

      @Override
      public void onFailure(Throwable t) {
        // Logs a check that failed or was cancelled.
        dg logEvent = EventLogger.createEvent(611).mz(query.getRequestIdString());
        logEvent.hTd = new com.google.common.e.b.a.m_2();
        // The status set below is 2 for a cancellation and 3 for any other throwable.
        logEvent.hTd.nS(0);
        if (t instanceof CancellationException) {
          logEvent.hTd.nR(2 /* cancelled */);
        } else {
          logEvent.hTd.nR(3);
        }
        EventLogger.logEvent(logEvent);
      }
    });

    // Callers receive only the int code; latency and query stay in the logs and in lastResult.
    return taskRunner.transformFutureNonUi(future, new NamedFunction("WebViewProberLastProcessing", 2, 0) {
      @Override
      public Object apply(Object checkResult) {
        return ((CheckResult) checkResult).result;
      }
    });
  }

  /**
   * @return {@code true} if any jobs should be executed and {@code false} otherwise.
   */
  final boolean shouldThrottle(ProberConfig config) {
    // Example with frequency 5 and window 10: the first call runs, later calls inside the window
    // are declined, and the fifth declined call runs and resets the count.
    synchronized (mLock) {
      long currentTimeMillis = clock.currentTimeMillis();
      // A check still in flight causes a decline, and that decline also counts toward frequency.
      if (pendingCheck != null && !pendingCheck.isDone()) {
        skippedRequests++;
        return false;
      } else if (lastCheckTimeMillis != 0 &&
          TimeUnit.MILLISECONDS.toMinutes(currentTimeMillis - lastCheckTimeMillis) <=
              config.minuteWindow) {
        skippedRequests++;
        if (skippedRequests >= config.frequency) {
          // Running job
          skippedRequests = 0;
          lastCheckTimeMillis = currentTimeMillis;
          return true;
        } else {
          return false;
        }
      } else {
        // Running job
        lastCheckTimeMillis = currentTimeMillis;
        return true;
      }
    }
  }

  /**
   * Logs event 611 with the latency. It uses code 2 when the view was null or the WebView
   * navigated, whatever the pixel result, 1 for a fail, and 0 for a pass only when flag 1017 is
   * on.
   */
  private void logCheckResult(CheckResult checkResult, Query query, boolean hasPotentialFailure) {
    if (checkResult.result == 2) {
      // Don't log anything if the result is just a skipped run.
      return;
    }

    com.google.common.e.b.a.m_2 proto = new com.google.common.e.b.a.m_2();
    proto.nS(0);
    proto.hWS = checkResult.latencyMs;
    proto.UN |= 2;

    boolean shouldLog = true;
    if (hasPotentialFailure) {
      // The view is missing or the WebView has navigated.
      proto.nR(2);
    } else if (checkResult.result == 0 /* PASS */) {
      // Passes are logged only when boolean flag 1017 is set.
      if (configFlags.getBoolean(1017)) {
        proto.nR(0);
      } else {
        shouldLog = false;
      }
    } else if (checkResult.result == 1 /* FAIL */) {
      proto.nR(1);
    } else {
      // Don't log anything for any other result.
      shouldLog = false;
    }

    if (!shouldLog) {
      return;
    }

    dg logEvent = EventLogger.createEvent(611).mz(query.getRequestIdString());
    logEvent.hTd = proto;
    EventLogger.logEvent(logEvent);
  }

  @Override
  public void dump(Dumper dumper) {
    dumper.dumpTitle("WebViewProber");
    // The counters are read under mLock, matching the writes made by shouldThrottle and the
    // background step.
    synchronized (mLock) {
      dumper.forKey("Number of recent skipped requests").dumpValue(Redactable.nonSensitive(skippedRequests));
      dumper.forKey("Last check time stamp").dumpValue(Redactable.nonSensitive(lastCheckTimeMillis));
      if (lastResult == null) {
        dumper.forKey("Last check result ").dumpValue(Redactable.nonSensitive("null"));
      } else {
        dumper.forKey("Last check result ").dumpValue(Redactable.nonSensitive(lastResult.result));
        dumper.forKey("Last check request ID ").dumpValue(Redactable.nonSensitive(lastResult.query.getRequestIdString()));
        dumper.forKey("Last check latency ").dumpValue(Redactable.nonSensitive(lastResult.latencyMs));
      }
    }
  }

  @Override
  public void destroy() {
    DatabaseUtil.assertMainThread();
    if (pendingCheck != null) {
      // Cancelling the latest check makes the ProberLog callback's onFailure log it with status 2.
      pendingCheck.cancel(true);
    }
  }
}
