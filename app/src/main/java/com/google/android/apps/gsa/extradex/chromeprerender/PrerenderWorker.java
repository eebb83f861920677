package com.google.android.apps.gsa.extradex.chromeprerender;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands the URLs that a results page will likely open to Chrome, over Chrome's Custom Tabs
 * service, so that Chrome can prerender them. attachToWebView binds the service; URLs that arrive
 * before the session is ready wait and go out once it is. detach unbinds.
 */
class PrerenderWorker {

  private static final String ACTION_CUSTOM_TABS_SERVICE =
      "android.support.customtabs.action.CustomTabsService";
  private static final String KEY_URL = "android.support.customtabs.otherurls.URL";
  /** The Chrome builds tried in this order; the first that offers the service is bound. */
  private static final String[] CHROME_PACKAGES = {
      "com.android.chrome", "com.chrome.beta", "com.chrome.dev", "com.chrome.canary"};

  final Context context;
  final GsaConfigFlags configFlags;
  final TaskRunner taskRunner;
  /** Set by the controller before it queues an attach; the attach task clears it. */
  final AtomicBoolean attachRequested = new AtomicBoolean();

  private Connection connection;
  android.support.customtabs.CustomTabsSession session;
  private String pendingUrls;
  private String pendingReferrer;

  PrerenderWorker(Context context, GsaConfigFlags configFlags, TaskRunner taskRunner) {
    this.context = context;
    this.configFlags = configFlags;
    this.taskRunner = taskRunner;
  }

  /** A background task of this worker: priority 1 or 2, non-zero if it may block. */
  abstract class PrerenderWorkerTask extends NamedRunnable {
    PrerenderWorkerTask(String name, int taskPriority, int resourcePermissions) {
      super(name, taskPriority, resourcePermissions);
    }
  }

  /** Binds Chrome's Custom Tabs service, unless an attach was withdrawn or one is bound. */
  final synchronized void attachToWebView() {
    if (!attachRequested.getAndSet(false) || connection != null) {
      return;
    }
    for (String chromePackage : CHROME_PACKAGES) {
      Intent intent = new Intent(ACTION_CUSTOM_TABS_SERVICE).setPackage(chromePackage);
      Connection candidate = new Connection();
      if (context.bindService(intent, candidate, Context.BIND_AUTO_CREATE)) {
        connection = candidate;
        return;
      }
      try {
        context.unbindService(candidate);
      } catch (IllegalArgumentException notRegistered) {
        // Nothing was bound for this package.
      }
    }
  }

  /**
   * Offers the URLs (separated by white space) to Chrome, the first as the likeliest. Without a
   * session they wait for the next one; a later call replaces URLs that still wait.
   */
  final synchronized void addUrlsToCache(String urls, String referrer) {
    if (session == null) {
      pendingUrls = urls;
      pendingReferrer = referrer;
      return;
    }
    List<Uri> uris = new ArrayList<>();
    for (String url : urls.trim().split("\\s+")) {
      if (!url.isEmpty()) {
        uris.add(Uri.parse(url));
      }
    }
    if (uris.isEmpty()) {
      return;
    }
    Bundle extras = new Bundle();
    if (!TextUtils.isEmpty(referrer)) {
      extras.putParcelable(Intent.EXTRA_REFERRER, Uri.parse(referrer));
    }
    List<Bundle> others = new ArrayList<>();
    for (Uri uri : uris.subList(1, uris.size())) {
      Bundle other = new Bundle();
      other.putParcelable(KEY_URL, uri);
      others.add(other);
    }
    session.mayLaunchUrl(uris.get(0), extras, others.isEmpty() ? null : others);
  }

  /** Drops URLs that still wait and tells Chrome that no page is likely any more. */
  final synchronized void cancelPressed() {
    pendingUrls = null;
    pendingReferrer = null;
    if (session != null) {
      session.mayLaunchUrl(null, null, null);
    }
  }

  /** Unbinds the service; a later attach binds it again. */
  final synchronized void detach() {
    attachRequested.set(false);
    pendingUrls = null;
    pendingReferrer = null;
    session = null;
    if (connection != null) {
      Connection bound = connection;
      connection = null;
      context.unbindService(bound);
    }
  }

  /** Warms Chrome up and opens the session once the service is bound. */
  final class Connection extends android.support.customtabs.CustomTabsServiceConnection {
    @Override
    public void onCustomTabsServiceConnected(android.support.customtabs.CustomTabsClient client) {
      synchronized (PrerenderWorker.this) {
        if (connection != this) {
          return;
        }
        client.warmup(0L);
        session = client.newSession(new android.support.customtabs.CustomTabsCallback());
        if (session != null && pendingUrls != null) {
          String urls = pendingUrls;
          pendingUrls = null;
          addUrlsToCache(urls, pendingReferrer);
        }
      }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
      synchronized (PrerenderWorker.this) {
        if (connection == this) {
          session = null;
        }
      }
    }
  }
}
