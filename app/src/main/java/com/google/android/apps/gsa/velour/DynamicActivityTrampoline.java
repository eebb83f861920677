/*
 * Relaunches its own incoming intent, unchanged except for its target, at the dynamic host
 * activity named by class string, then finishes itself so it leaves no entry behind.
 */
package com.google.android.apps.gsa.velour;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

public class DynamicActivityTrampoline extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        intent.setComponent(
                new ComponentName(this, "com.google.android.apps.gsa.velour.dynamichosts.VelvetDynamicHostActivity"));
        startActivity(intent);
        finish();
    }
}
