package com.google.android.apps.gsa.sidekick.shared.client.cache;

import android.content.Context;
import android.net.Uri;

import com.google.android.apps.gsa.shared.util.concurrent.NamedRunnable;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.sidekick.shared.remoteapi.FetcherCallback;
import com.google.android.apps.gsa.sidekick.shared.remoteapi.FetcherResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The Now client's connection for the app's own use: it runs the card fetches that the embeddable
 * cards ask for on the task runner's background threads and hands each response to its callback.
 */
public class NowRemoteClient {
    private final Context context;
    private final TaskRunner taskRunner;

    public NowRemoteClient(Context context, TaskRunner taskRunner) {
        this.context = context;
        this.taskRunner = taskRunner;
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
}
