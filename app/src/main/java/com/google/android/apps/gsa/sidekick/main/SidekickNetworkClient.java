package com.google.android.apps.gsa.sidekick.main;

import android.accounts.Account;
import android.content.SharedPreferences;

import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.protobuf.nano.MessageNano;
import com.google.sidekick.proto.nano.RequestPayload;
import com.google.sidekick.proto.nano.ResponsePayload;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Posts a request to the sidekick server in its wire form and reads the server's answer. The
 * server's address is a setting (PREF_SERVER_URL in the preferences handed in), so each run
 * points it at a server that it can reach; with no address set, nothing is sent. The account
 * whose data is asked for goes along in the X-Account header.
 */
public class SidekickNetworkClient {
    public static final String PREF_SERVER_URL = "sidekick_server_url";
    private static final int TIMEOUT_MILLIS = 20000;

    private final SharedPreferences preferences;
    /** Whether the last request sent failed to reach the server or read its answer. */
    private volatile boolean networkError;

    public SidekickNetworkClient(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The server's answer, or null when there is no server set, no connection or a bad answer. */
    public ResponsePayload sendRequest(RequestPayload request, Account account) {
        DatabaseUtil.assertNotMainThread();
        String serverUrl = this.preferences.getString(PREF_SERVER_URL, "");
        if (serverUrl.isEmpty()) {
            Logger2.w("SidekickNetworkClient", "No sidekick server set, request %d not sent", request.requestType);
            return null;
        }
        HttpURLConnection connection = null;
        this.networkError = false;
        try {
            connection = (HttpURLConnection) new URL(serverUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-protobuf");
            if (account != null) {
                connection.setRequestProperty("X-Account", account.name);
            }
            byte[] body = MessageNano.toByteArray(request);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                Logger2.w("SidekickNetworkClient", "Request %d failed with HTTP %d", request.requestType,
                        connection.getResponseCode());
                return null;
            }
            ByteArrayOutputStream answer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    answer.write(buffer, 0, n);
                }
            }
            return ResponsePayload.parseFrom(answer.toByteArray());
        } catch (IOException e) {
            this.networkError = true;
            Logger2.w("SidekickNetworkClient", "Request %d failed: %s", request.requestType, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Whether a server address is set, so that requests are sent at all. */
    public boolean hasServer() {
        return !this.preferences.getString(PREF_SERVER_URL, "").isEmpty();
    }

    /** Whether the last request failed on the network (no connection, timeout, cut answer). */
    public boolean isNetworkError() {
        return this.networkError;
    }
}
