/*
 * Pairs an integer request id with a Bundle of extras, both fixed at construction.
 */
package com.google.android.apps.gsa.sidekick.shared.client.cache;

import android.os.Bundle;

class RequestKey {
    final int requestId;
    final Bundle extras;
    
    RequestKey(int requestId, Bundle extras) {
        super();
        this.requestId = requestId;
        this.extras = extras;
    }
}
