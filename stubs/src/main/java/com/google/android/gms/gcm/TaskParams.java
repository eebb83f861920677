// Stand-in for Play services' client library (com.google.android.gms.gcm.TaskParams): the tag and
// extras of a task that is due.
package com.google.android.gms.gcm;

import android.os.Bundle;

public final class TaskParams {
    public final String tag;
    public final Bundle extras;

    public TaskParams(String tag, Bundle extras) {
        this.tag = tag;
        this.extras = extras != null ? extras : new Bundle();
    }
}
