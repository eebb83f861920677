package com.google.android.apps.gsa.speech.audio.router;

import android.media.AudioAttributes;
import android.media.AudioManager;

import com.google.android.apps.gsa.shared.util.common.ChangeNotifier;
import com.google.android.apps.gsa.speech.audio.AudioRouter;
import com.google.android.apps.gsa.speech.audio.CompletionCallback;
import com.google.android.apps.gsa.speech.audio.route.AudioRouteConfig;
import com.google.android.apps.gsa.speech.language.detect.AudioSessionConfig;
import com.google.android.libraries.clock.Clock;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Routes speech audio through the AudioManager: over a Bluetooth SCO link where the route asks
 * for or prefers Bluetooth and a headset is there, else through the device's own speaker and
 * microphone. Route types and connection types are the indexes of ROUTE_NAMES and
 * CONNECTION_TYPE_NAMES.
 */
public class AudioRouterImpl implements AudioRouter {
    static final int ROUTE_BLUETOOTH_REQUIRED = 0;
    static final int ROUTE_BLUETOOTH_PREFERRED = 1;
    static final int ROUTE_NO_BLUETOOTH = 2;
    static final int ROUTE_NO_AUDIO = 3;
    static final int CONNECTION_TYPE_ANY = 0;
    static final int CONNECTION_TYPE_NONE = 1;
    static final int CONNECTION_TYPE_RAW_SCO = 4;

    private final Clock clock;
    private final AudioSessionConfig sessionConfig;
    private final AudioManager audioManager;
    private final Executor executor;
    /** Told of route changes and of state changes. */
    final ChangeNotifier routeNotifier;
    final ChangeNotifier stateNotifier;
    private final AudioRouteConfig routeConfig;
    /** The last events, each with the time it was logged, for dumps. */
    final List<String> events = new ArrayList<>();

    private int routeType = ROUTE_NO_BLUETOOTH;
    private int connectionType = CONNECTION_TYPE_NONE;
    private int routingCount;
    private boolean scoStarted;
    private boolean speechFocus;
    private boolean speechActive;
    private int audioSessionId;
    /** The kind of the active query, as setStreamVolume was last told it. */
    int queryKind = -1;

    public AudioRouterImpl(Clock clock, AudioSessionConfig sessionConfig, AudioManager audioManager,
            Executor executor, ChangeNotifier routeNotifier, ChangeNotifier stateNotifier,
            AudioRouteConfig routeConfig) {
        this.clock = clock;
        this.sessionConfig = sessionConfig;
        this.audioManager = audioManager;
        this.executor = executor;
        this.routeNotifier = routeNotifier;
        this.stateNotifier = stateNotifier;
        this.routeConfig = routeConfig;
    }

    @Override
    public synchronized void acquireRouting() {
        routingCount++;
        if (routingCount == 1 && connectionType == CONNECTION_TYPE_RAW_SCO) {
            startSco();
        }
    }

    @Override
    public synchronized void releaseRouting() {
        if (routingCount > 0 && --routingCount == 0) {
            stopSco();
        }
    }

    @Override
    public synchronized int getConnectionType() {
        return connectionType;
    }

    @Override
    public synchronized int getRouteType() {
        return routeType;
    }

    @Override
    public AudioAttributes getAudioAttributes() {
        return getAudioAttributesFor(true);
    }

    @Override
    public int getStreamType() {
        return getStreamTypeFor(true);
    }

    /** A Bluetooth headset is connected and can carry speech outside of a call. */
    @Override
    @SuppressWarnings("deprecation")
    public boolean isBluetoothAvailable() {
        return audioManager.isBluetoothScoAvailableOffCall()
                && (routeConfig.getRouteType() == AudioRouteConfig.ROUTE_BLUETOOTH
                        || audioManager.isBluetoothScoOn());
    }

    @Override
    public synchronized boolean isRouteActive() {
        return connectionType != CONNECTION_TYPE_NONE;
    }

    @Override
    public void setMuted(boolean muted) {
        audioManager.adjustStreamVolume(getStreamType(),
                muted ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
    }

    @Override
    public void setSpeakerOn(boolean speakerOn) {
        audioManager.setSpeakerphoneOn(speakerOn);
    }

    /** The voice call stream while routed over Bluetooth (when the player follows the route). */
    @Override
    public synchronized int getStreamTypeFor(boolean routeFlag) {
        return routeFlag && connectionType == CONNECTION_TYPE_RAW_SCO
                ? AudioManager.STREAM_VOICE_CALL : AudioManager.STREAM_MUSIC;
    }

    @Override
    public synchronized AudioAttributes getAudioAttributesFor(boolean routeFlag) {
        boolean sco = routeFlag && connectionType == CONNECTION_TYPE_RAW_SCO;
        return new AudioAttributes.Builder()
                .setUsage(sco ? AudioAttributes.USAGE_VOICE_COMMUNICATION
                        : AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
    }

    /** Takes transient audio focus (others duck) while speech plays, and gives it back. */
    @Override
    @SuppressWarnings("deprecation")
    public synchronized void setSpeechFocus(boolean focused) {
        if (focused == speechFocus) {
            return;
        }
        speechFocus = focused;
        if (focused) {
            audioManager.requestAudioFocus(null, getStreamType(),
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK);
        } else {
            audioManager.abandonAudioFocus(null);
        }
    }

    @Override
    public synchronized void setSpeechActive(boolean active) {
        speechActive = active;
    }

    synchronized boolean isSpeechActive() {
        return speechActive;
    }

    @Override
    public synchronized void logEvent(String event) {
        if (events.size() == 20) {
            events.remove(0);
        }
        events.add(clock.elapsedRealtime() + " " + event);
    }

    /** The audio system reports the property, such as a device's supported rate, as set. */
    @Override
    public boolean hasFeature(String feature) {
        return audioManager.getProperty(feature) != null;
    }

    /**
     * Told the kind of the active query (AudioServiceWorker passes 4 voice, 5 spoken answer, 0
     * typed, 3 spoken, 2 recognized, -1 other). It is no volume level: the volume stays as the
     * user set it, and the kind is kept and logged for dumps.
     */
    @Override
    public void setStreamVolume(int queryKind) {
        synchronized (this) {
            this.queryKind = queryKind;
        }
        logEvent("query kind " + queryKind);
    }

    @Override
    public synchronized void setAudioSessionId(int audioSessionId) {
        this.audioSessionId = audioSessionId;
    }

    @Override
    public synchronized void setRouteMode(int mode) {
        routeType = mode;
    }

    /**
     * Picks the connection for the route: Bluetooth SCO where the route wants Bluetooth, the
     * connection type allows it and a headset is there; none for ROUTE_NO_AUDIO or without
     * Bluetooth. The callback runs on the executor once the route is set.
     */
    @Override
    public void startRouting(int route, int connectionType, final CompletionCallback callback) {
        synchronized (this) {
            routeType = route;
            boolean wantsBluetooth = route == ROUTE_BLUETOOTH_REQUIRED || route == ROUTE_BLUETOOTH_PREFERRED;
            boolean allowsSco = connectionType == CONNECTION_TYPE_ANY
                    || connectionType == CONNECTION_TYPE_RAW_SCO;
            int next = wantsBluetooth && allowsSco && isBluetoothAvailable()
                    ? CONNECTION_TYPE_RAW_SCO : CONNECTION_TYPE_NONE;
            if (next != this.connectionType) {
                if (next == CONNECTION_TYPE_RAW_SCO && routingCount > 0) {
                    startSco();
                } else if (next == CONNECTION_TYPE_NONE) {
                    stopSco();
                }
                this.connectionType = next;
            }
            logEvent("route " + ROUTE_NAMES[route] + " connection " + CONNECTION_TYPE_NAMES[next]);
        }
        if (callback != null) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete();
                }
            });
        }
    }

    @SuppressWarnings("deprecation")
    private void startSco() {
        if (!scoStarted) {
            scoStarted = true;
            audioManager.startBluetoothSco();
            audioManager.setBluetoothScoOn(true);
        }
    }

    @SuppressWarnings("deprecation")
    private void stopSco() {
        if (scoStarted) {
            scoStarted = false;
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
    }
}
