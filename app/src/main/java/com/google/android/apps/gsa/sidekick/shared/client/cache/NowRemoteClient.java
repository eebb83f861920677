package com.google.android.apps.gsa.sidekick.shared.client.cache;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;
import com.google.android.apps.gsa.shared.util.ImageLoader;
import com.google.android.apps.gsa.sidekick.shared.util.ActionUtil;
import com.google.protos.sidekick.entries.Entry;
import com.google.android.apps.gsa.sidekick.shared.remoteapi.FetcherCallback;
import com.google.android.apps.gsa.sidekick.shared.remoteapi.FetcherResponse;
import com.google.android.sidekick.shared.remoteapi.GoogleNowRemoteApi;
import com.google.protobuf.nano.MessageNano;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Now client's connection for the app's own use: it runs the card fetches that the embeddable
 * cards ask for on the task runner's background threads and hands each response to its callback.
 */
public class NowRemoteClient {
    static final String SERVICE_CLASS = "com.google.android.sidekick.main.remoteservice.GoogleNowRemoteService";

    private final Context context;
    public final TaskRunner taskRunner;
    /** The context the client binds with; the header doodle is built with it. */
    public final Context clientContext;
    private final List<Runnable> pendingOnConnect = new ArrayList<>();
    private final List<UiRunnable> connectionListeners = new ArrayList<>();
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            onConnected(binder instanceof GoogleNowRemoteApi ? (GoogleNowRemoteApi) binder : null);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            onConnected(null);
        }
    };
    private GoogleNowRemoteApi remoteApi;
    private Bundle configuration = new Bundle();
    private int openSessions;
    private boolean bound;

    /** Loads the images of the cards through this client. */
    public final ImageLoader imageLoader;

    public NowRemoteClient(Context context, TaskRunner taskRunner) {
        this.context = context;
        this.taskRunner = taskRunner;
        this.clientContext = context;
        this.imageLoader = new ImageCache(taskRunner, context.getResources(), this);
    }

    /**
     * Starts fetching {@code uri}: a POST of {@code data} when it is given, else a GET, with the
     * given headers. Returns false, and calls nothing back, when the URI is not http or https.
     * The callback gets a response whose hasRawData is false when the fetch fails.
     */
    public boolean fetch(final Uri uri, final byte[] data, final boolean followRedirects, final Map headers,
            final FetcherCallback callback) {
        String scheme = uri.getScheme();
        if (!"http".equals(scheme) && !"https".equals(scheme)) {
            return false;
        }
        taskRunner.runNonUiTask(new NamedRunnable("NowRemoteClient", "fetch", 2, 1) {
            @Override
            public void run() {
                try {
                    callback.onResponse(fetchNow(uri, data, followRedirects, headers));
                } catch (android.os.RemoteException e) {
                    // The caller is gone; nobody is left to hand the response to.
                }
            }
        });
        return true;
    }

    static FetcherResponse fetchNow(Uri uri, byte[] data, boolean followRedirects, Map headers) {
        FetcherResponse response = new FetcherResponse();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
            connection.setInstanceFollowRedirects(followRedirects);
            if (headers != null) {
                for (Object entry : headers.entrySet()) {
                    Map.Entry header = (Map.Entry) entry;
                    connection.setRequestProperty(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
                }
            }
            if (data != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(data);
                } finally {
                    out.close();
                }
            }
            response.statusCode = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            if (location != null) {
                response.source = location;
            }
            Map<String, String> responseHeaders = new HashMap<>();
            for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                if (header.getKey() != null && !header.getValue().isEmpty()) {
                    responseHeaders.put(header.getKey(), header.getValue().get(0));
                }
            }
            response.headers = responseHeaders;
            response.charset = charsetOf(connection.getContentType());
            InputStream in = response.statusCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                try {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        bytes.write(buffer, 0, read);
                    }
                    response.rawData = bytes.toByteArray();
                    response.hasRawData = true;
                } finally {
                    in.close();
                }
            }
        } catch (IOException e) {
            response.hasRawData = false;
            response.rawData = null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return response;
    }

    /** The charset named in a Content-Type header, or null when it names none or an unknown one. */
    static Charset charsetOf(String contentType) {
        if (contentType == null) {
            return null;
        }
        for (String part : contentType.split(";")) {
            String param = part.trim();
            if (param.regionMatches(true, 0, "charset=", 0, 8)) {
                try {
                    return Charset.forName(param.substring(8).replace("\"", "").trim());
                } catch (IllegalArgumentException e) {
                    return null;
                }
            }
        }
        return null;
    }

    /** A session keeps the client bound to the Now service from its acquire to its release. */
    public PromoSession createSession(String name) {
        return new PromoSession(this, name);
    }

    public PromoSession openSession(String name) {
        return createSession(name);
    }

    /** Binds to the Now service when the first session opens. */
    final synchronized void acquireSession() {
        if (this.openSessions++ == 0 && !this.bound) {
            Intent intent = new Intent().setClassName(this.context, SERVICE_CLASS);
            this.bound = this.context.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
            if (!this.bound) {
                Logger2.w("NowRemoteClient", "Cannot bind to %s", SERVICE_CLASS);
            }
        }
    }

    /** Unbinds from the Now service when the last session closes. */
    final synchronized void releaseSession() {
        if (this.openSessions > 0 && --this.openSessions == 0 && this.bound) {
            this.context.unbindService(this.serviceConnection);
            this.bound = false;
            this.remoteApi = null;
        }
    }

    final void onConnected(GoogleNowRemoteApi api) {
        List<UiRunnable> listeners;
        synchronized (this) {
            this.remoteApi = api;
            Bundle config = null;
            if (api != null) {
                try {
                    config = api.getConfigBundle();
                } catch (RemoteException e) {
                    Logger2.w("NowRemoteClient", "Cannot read the service configuration");
                }
            }
            this.configuration = config != null ? config : new Bundle();
            listeners = api == null ? new ArrayList<UiRunnable>() : new ArrayList<>(this.connectionListeners);
        }
        for (UiRunnable listener : listeners) {
            listener.run();
        }
        if (api != null) {
            flushPending();
        }
    }

    /** Runs the task now when connected, else once the service connects. */
    public void runOnConnected(Runnable task) {
        synchronized (this) {
            if (this.remoteApi == null) {
                this.pendingOnConnect.add(task);
                return;
            }
        }
        task.run();
    }

    /** Runs the tasks that waited for the connection, if it is there now. */
    public void flushPending() {
        List<Runnable> tasks;
        synchronized (this) {
            if (this.remoteApi == null || this.pendingOnConnect.isEmpty()) {
                return;
            }
            tasks = new ArrayList<>(this.pendingOnConnect);
            this.pendingOnConnect.clear();
        }
        for (Runnable task : tasks) {
            task.run();
        }
    }

    /** The connected service's API, or null after logging why the call is dropped. */
    private GoogleNowRemoteApi apiFor(String what) {
        GoogleNowRemoteApi api = getRemoteApi();
        if (api == null) {
            Logger2.w("NowRemoteClient", "Not connected, dropping %s", what);
        }
        return api;
    }

    /** The user changed a card's training answers: the service fetches the entries again. */
    public void onTrainingSettingsChanged() {
        invalidateEntries();
    }

    /** Tells the service that the overlay with the cards was shown. */
    public void markOverlayShown() {
        GoogleNowRemoteApi api = apiFor("overlay shown");
        if (api != null) {
            try {
                api.recordInteraction();
            } catch (RemoteException e) {
                Logger2.w("NowRemoteClient", "Cannot record that the overlay was shown");
            }
        }
    }

    /** Dismisses the entry on the service; with allowUndo it can still be brought back. */
    public void dismissEntry(Entry entry, boolean allowUndo) {
        GoogleNowRemoteApi api = apiFor("dismiss entry");
        if (api != null) {
            try {
                api.dismissEntry(com.google.android.apps.gsa.shared.proto.io.ProtoParcelable.fromProto(entry), allowUndo);
            } catch (RemoteException e) {
                Logger2.w("NowRemoteClient", "Cannot dismiss an entry");
            }
        }
    }

    /** Shows or hides the entry in the service's lists. */
    public void setEntryVisibility(Entry entry, boolean visible) {
        GoogleNowRemoteApi api = apiFor("entry visibility");
        if (api != null) {
            try {
                api.setEntryVisibility(com.google.android.apps.gsa.shared.proto.io.ProtoParcelable.fromProto(entry), visible);
            } catch (RemoteException e) {
                Logger2.w("NowRemoteClient", "Cannot change an entry's visibility");
            }
        }
    }

    /** Tells the service how the cards are laid out (the display mode of the entry trees). */
    public void setDisplayMode(int mode) {
        GoogleNowRemoteApi api = apiFor("display mode");
        if (api != null) {
            try {
                api.setDisplayMode(mode);
            } catch (RemoteException e) {
                Logger2.w("NowRemoteClient", "Cannot set the display mode");
            }
        }
    }

    /** Logs a client event of the given type on the service. */
    public void logEvent(int eventType) {
        GoogleNowRemoteApi api = apiFor("event");
        if (api != null) {
            try {
                api.logEvent(eventType);
            } catch (RemoteException e) {
                Logger2.w("NowRemoteClient", "Cannot log event %d", eventType);
            }
        }
    }

    /** Hands the user's interactions with the cards to the service. */
    public void sendInteractions(List interactions) {
        GoogleNowRemoteApi api = apiFor("interactions");
        if (api != null) {
            List parcelables = new ArrayList();
            for (Object interaction : interactions) {
                parcelables.add(com.google.android.apps.gsa.shared.proto.io.ProtoParcelable.fromProto((com.google.protobuf.nano.MessageNano) interaction));
            }
            try {
                api.sendInteractions(parcelables);
            } catch (RemoteException e) {
                Logger2.w("NowRemoteClient", "Cannot send interactions");
            }
        }
    }

    /** The cards the service holds now; null without a connection or when it cannot answer. */
    public com.google.android.sidekick.shared.remoteapi.CardsResponse getCachedResponse() {
        GoogleNowRemoteApi api = getRemoteApi();
        if (api == null) {
            return null;
        }
        try {
            return api.getCards();
        } catch (RemoteException e) {
            Logger2.w("NowRemoteClient", "Cannot read the cards");
            return null;
        }
    }

    /** The intent that opens help in the given context; a plain help page without a connection. */
    public Intent getHelpIntent(String helpContext) {
        GoogleNowRemoteApi api = getRemoteApi();
        if (api != null) {
            try {
                Intent intent = api.getHelpIntent(helpContext);
                if (intent != null) {
                    return intent;
                }
            } catch (RemoteException e) {
                Logger2.w("NowRemoteClient", "Cannot get the help intent");
            }
        }
        return new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("https://support.google.com/websearch/")
                .buildUpon().appendQueryParameter("p", helpContext).build());
    }

    /** The service's current account, or null. */
    public android.accounts.Account getAccount() {
        String name = getPrimaryAccountName();
        return name == null ? null : new android.accounts.Account(name, "com.google");
    }

    /** Whether the service lets cards open links in custom tabs. */
    public boolean isCustomTabsEnabled() {
        GoogleNowRemoteApi api = getRemoteApi();
        if (api == null) {
            return false;
        }
        try {
            return api.isCustomTabsEnabled();
        } catch (RemoteException e) {
            return false;
        }
    }

    public synchronized boolean isConnected() {
        return this.remoteApi != null;
    }

    /** The API of the connected Now service, or null while there is no connection. */
    public synchronized GoogleNowRemoteApi getRemoteApi() {
        return this.remoteApi;
    }

    /** Whether the connected service has answered with its configuration. */
    public synchronized boolean isServiceReady() {
        return this.remoteApi != null && !this.configuration.isEmpty();
    }

    /** The service's configuration, empty before it has answered. */
    public synchronized Bundle getConfiguration() {
        return this.configuration;
    }

    /** The listener runs each time the service connects. */
    public synchronized void addConnectionListener(UiRunnable listener) {
        if (!this.connectionListeners.contains(listener)) {
            this.connectionListeners.add(listener);
        }
    }

    public synchronized void removeConnectionListener(UiRunnable listener) {
        this.connectionListeners.remove(listener);
    }

    /**
     * Hands the logged card actions to the Now service, which keeps and sends them. Without a
     * connection they are dropped, and false is returned.
     */
    public boolean logEvents(List events) {
        GoogleNowRemoteApi api = getRemoteApi();
        if (api == null) {
            Logger2.w("NowRemoteClient", "Not connected, dropping %d logged actions", events.size());
            return false;
        }
        List<ProtoParcelable> parcelables = new ArrayList<>(events.size());
        for (Object event : events) {
            parcelables.add(ProtoParcelable.wrap((MessageNano) event));
        }
        try {
            api.saveEntries(parcelables);
            return true;
        } catch (RemoteException e) {
            Logger2.w("NowRemoteClient", "Cannot hand over %d logged actions", events.size());
            return false;
        }
    }

    /** Whether the Now service's account is opted in to Now; throws without a connection. */
    public boolean isOptedIn() throws RemoteException {
        GoogleNowRemoteApi api = getRemoteApi();
        if (api == null) {
            throw new RemoteException("Not connected to the Now service");
        }
        return api.isGoogleNowEnabled();
    }

    /** Tells the Now service that the user dismissed a card. Without a connection nothing is told. */
    public void notifyDismiss() {
        GoogleNowRemoteApi api = getRemoteApi();
        if (api == null) {
            return;
        }
        try {
            api.recordCardSwipedForDismiss();
        } catch (RemoteException e) {
            Logger2.w("NowRemoteClient", "Cannot record a dismissed card");
        }
    }

    /** The same as getRemoteApi: the connected service's API, or null. */
    public GoogleNowRemoteApi getRemoteService() {
        return getRemoteApi();
    }

    /** Asks the service to fetch its entries again; without a connection nothing is asked. */
    public void invalidateEntries() {
        GoogleNowRemoteApi api = getRemoteApi();
        if (api == null) {
            return;
        }
        try {
            api.invalidateEntries();
        } catch (RemoteException e) {
            Logger2.w("NowRemoteClient", "Cannot invalidate the entries");
        }
    }

    /** Hands a card interaction to the service to log; without a connection it is dropped. */
    public void sendLoggingRequest(com.google.android.sidekick.shared.remoteapi.LoggingRequest request) {
        GoogleNowRemoteApi api = getRemoteApi();
        if (api == null) {
            Logger2.w("NowRemoteClient", "Not connected, dropping a logging request");
            return;
        }
        try {
            api.logInteraction(request);
        } catch (RemoteException e) {
            Logger2.w("NowRemoteClient", "Cannot send a logging request");
        }
    }

    /** Message 4 tells the service the cards' visibility ("visibility" in args). */
    static final int MSG_CONTAINER_VISIBILITY = 4;

    /** Sends a message to the service; a message of an unknown kind, or with no connection, is dropped. */
    public void sendMessage(int what, Bundle args) {
        GoogleNowRemoteApi api = getRemoteApi();
        if (api == null) {
            return;
        }
        try {
            if (what == MSG_CONTAINER_VISIBILITY) {
                api.setContainerVisibility(args.getInt("visibility"));
            } else {
                Logger2.w("NowRemoteClient", "Unknown message %d", what);
            }
        } catch (RemoteException e) {
            Logger2.w("NowRemoteClient", "Cannot send message %d", what);
        }
    }

    /** Hands the recorded card views to the service, as logEvents does with card actions. */
    public boolean logViews(List views) {
        return logEvents(views);
    }

    /** The image viewer's intent for the images, opened at index; null without a connection. */
    public Intent createIntent(List images, int index) {
        GoogleNowRemoteApi api = getRemoteApi();
        if (api == null) {
            return null;
        }
        try {
            return api.getViewerIntent(images, index);
        } catch (RemoteException e) {
            Logger2.w("NowRemoteClient", "Cannot get the image viewer intent");
            return null;
        }
    }

    /** The static map that the service renders for the options; null without a connection. */
    public android.graphics.Bitmap fetchStaticMap(com.google.android.sidekick.shared.remoteapi.StaticMapOptions options) {
        GoogleNowRemoteApi api = getRemoteApi();
        if (api == null) {
            return null;
        }
        try {
            return api.renderStaticMap(options);
        } catch (RemoteException e) {
            Logger2.w("NowRemoteClient", "Cannot render a static map");
            return null;
        }
    }

    /** The service's static map placeholder; null without a connection. */
    public android.graphics.Bitmap getPlaceholder() {
        GoogleNowRemoteApi api = getRemoteApi();
        if (api == null) {
            return null;
        }
        try {
            return api.getStaticMapPlaceholder();
        } catch (RemoteException e) {
            Logger2.w("NowRemoteClient", "Cannot get the static map placeholder");
            return null;
        }
    }

    /** The service's accounts; null without a connection or when the service cannot tell. */
    public android.accounts.Account[] getAccounts() {
        GoogleNowRemoteApi api = getRemoteApi();
        if (api == null) {
            return null;
        }
        try {
            return api.getAccounts();
        } catch (RemoteException e) {
            Logger2.w("NowRemoteClient", "Cannot read the accounts");
            return null;
        }
    }

    /** The name of the service's current account; null without a connection or account. */
    public String getPrimaryAccountName() {
        GoogleNowRemoteApi api = getRemoteApi();
        if (api == null) {
            return null;
        }
        try {
            return api.getAccountName();
        } catch (RemoteException e) {
            Logger2.w("NowRemoteClient", "Cannot read the account name");
            return null;
        }
    }

    /** Asks the notification service to take down the notification of the entry. */
    public void removeNotification(Entry entry) {
        Intent intent = new Intent("com.google.android.apps.sidekick.notifications.NOTIFICATION_DISMISS_ACTION");
        intent.setClassName(this.context.getPackageName(),
                "com.google.android.apps.gsa.sidekick.main.notifications.NotificationRefreshService");
        ActionUtil.putProtos(intent, "notification_entries", Collections.singletonList(entry));
        this.context.startService(intent);
    }
}
