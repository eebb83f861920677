/*
 * Turns the phone's call-state changes into the matching CallStateCallback call, once the caller
 * has subscribed through listen. The TelephonyManager is looked up once, at construction, and is
 * reused for subscribing and for unsubscribing.
 */
package com.google.android.apps.gsa.velvet.util;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * Follows the phone's call state and tells the callback: ringing starts a call, off-hook answers
 * it, idle ends it. listen(PhoneStateListener.LISTEN_CALL_STATE) starts following, listen(0)
 * stops.
 */
public class CallStateMonitor extends PhoneStateListener {
    private final CallStateCallback callback;
    private final TelephonyManager telephonyManager;

    public CallStateMonitor(CallStateCallback callback, Context context) {
        this.callback = callback;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public void listen(int events) {
        // When no telephony service was found, subscribing and unsubscribing both do nothing, so
        // the callback is never called.
        if (this.telephonyManager != null) {
            this.telephonyManager.listen(this, events);
        }
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        switch (state) {
            case TelephonyManager.CALL_STATE_RINGING:
                this.callback.onCallStarted();
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                this.callback.onCallAnswered();
                break;
            case TelephonyManager.CALL_STATE_IDLE:
                this.callback.onCallEnded();
                break;
            // A state other than these three gives no callback.
            default:
                break;
        }
    }
}
