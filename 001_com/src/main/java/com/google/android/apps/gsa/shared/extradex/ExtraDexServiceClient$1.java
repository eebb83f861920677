package com.google.android.apps.gsa.shared.extradex;

import android.os.Handler;
import android.os.Message;

/**
 * Handles replies from ExtraDexService. new Handler() uses the current thread's Looper, so the
 * client must be constructed on a thread that has one.
 */
class ExtraDexServiceClient$1 extends Handler {
    final ExtraDexServiceClient client;

    ExtraDexServiceClient$1(ExtraDexServiceClient extraDexServiceClient) {
        this.client = extraDexServiceClient;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 2:
                // Message 2 holds the dex name in "EXTRADEX_NAME" and the result code in arg1.
                this.client.completePreload(message.getData().getString("EXTRADEX_NAME"), message.arg1);
                return;
            default:
                int what = message.what;
                StringBuilder sb = new StringBuilder(31);
                sb.append("Unexpected message: ");
                sb.append(what);
                throw new IllegalArgumentException(sb.toString());
        }
    }
}
