/*
 * Holds the car API client for projected mode and reports voice session changes to the car. The
 * constructor hands CarConnectionCallbacks both the connection and failure roles, which keep
 * carConnected current and notify actionState. On first use while connected,
 * reportVoiceSessionChange() obtains and enables a CarMessageManager, then sends the session
 * state. releaseMessageManager() discards that manager on suspension, so the next report starts
 * over.
 */
package com.google.android.apps.gsa.extradex.projectedmode;

import android.content.Context;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.gms.car.CarMessageManager;
import com.google.android.gms.car.CarNotConnectedException;
import com.google.android.gms.common.api.GoogleApiClient;

public class Component {
    /**
     * Written only by CarConnectionCallbacks. While it is false, reportVoiceSessionChange() does
     * nothing at all.
     */
    boolean carConnected;
    final ActionState actionState;
    final GoogleApiClient apiClient;
    private CarMessageManager messageManager;
    final CarSession carSession;
    private boolean voiceMessagingEnabled;

    public Component(Context context, ActionState actionState) {
        this.actionState = actionState;
        CarConnectionCallbacks callbacks = new CarConnectionCallbacks(this);
        this.apiClient = com.google.android.gms.car.Car.a(context, callbacks, callbacks, new CarStateListener(this));
        this.carSession = new CarSession(context, this.apiClient);
    }

    /**
     * An active session sends 1 as the last argument of J, and an inactive one sends 2. If getting
     * or enabling the manager fails, the error is logged and nothing is sent.
     * voiceMessagingEnabled then stays false, so the next call tries again.
     */
    public final void reportVoiceSessionChange(boolean sessionActive) {
        if (this.carConnected) {
            if (!this.voiceMessagingEnabled) {
                try {
                    try {
                        CarMessageManager manager = com.google.android.gms.car.Car.fQo
                                .getCarMessageManager(this.apiClient);
                        this.messageManager = manager;
                        this.messageManager.kq(0);
                        this.voiceMessagingEnabled = true;
                    } catch (Exception exception) {
                        // Any failure, checked or runtime, is wrapped so that the single outer
                        // handler logs it and returns.
                        throw new CarNotConnectedException("Failed to create car message manager", exception);
                    }
                } catch (CarNotConnectedException carException) {
                    Logger2.error("CarApiManager", "Failed to enable voice messaging", new Object[]{carException});
                    return;
                }
            }
            try {
                this.messageManager.J(0, 0,
                        sessionActive ? 1 : 2);
            } catch (CarNotConnectedException carException) {
                Logger2.error("CarApiManager",
                        "reportVoiceSessionChangeToCar(): Error reporting voice session change",
                        new Object[]{carException});
            } catch (RuntimeException runtimeException) {
                Logger2.error("CarApiManager",
                        "reportVoiceSessionChangeToCar(): Error reporting voice session change",
                        new Object[]{runtimeException});
            }
        }
    }

    /**
     * With no manager held, this only resets voiceMessagingEnabled, which still forces the manager
     * to be enabled again on the next report.
     */
    final void releaseMessageManager() {
        if (this.messageManager != null) {
            this.messageManager.fSY = null;
            this.messageManager.awB();
            this.messageManager = null;
        }
        this.voiceMessagingEnabled = false;
    }
}
