/*
 * Trampoline with no visible UI for text-selection requests. onCreate turns off the enter
 * animation, logs when the PROCESS_TEXT text is missing or null, creates an AssistLauncher and
 * finishes at once on every path. The launch itself happens in onDestroy, only for the
 * PROCESS_TEXT action while finishing: the intent's extras, or an empty Bundle, are tagged with
 * interactor source 26 and passed to AssistLauncher.launch.
 */
package com.google.android.apps.gsa.assist;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.apps.gsa.search.shared.assist.AssistLauncher;
import com.google.android.apps.gsa.shared.util.common.Logger2;

@TargetApi(value=23)
public class LaunchNowOnTapActivity extends Activity {
    private Intent intent;
    private AssistLauncher interactionHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate with 0 and 0 so the activity opens with no animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        this.intent = getIntent();
        if (this.intent.hasExtra("android.intent.extra.PROCESS_TEXT")) {
            if (this.intent.getStringExtra("android.intent.extra.PROCESS_TEXT") == null) {
                Logger2.e("LaunchNowOnTapActivity", "Intent contained a null string.");
            }
            this.interactionHandler = new AssistLauncher(this);
            finish();
            return;
        }
        Logger2.e("LaunchNowOnTapActivity", "Intent did not contain EXTRA_PROCESS_TEXT.");
        this.interactionHandler = new AssistLauncher(this);
        finish();
    }

    @Override
    public void onDestroy() {
        // intent and interactionHandler were both set in onCreate.
        if ("android.intent.action.PROCESS_TEXT".equals(this.intent.getAction()) && isFinishing()) {
            Bundle bundle = this.intent.getExtras();
            if (bundle == null) {
                bundle = new Bundle();
            }
            // 26 is one of the sources AssistUtils.isSpecialInteractorSource accepts.
            bundle.putInt("extra_interactor_source_activity", 26);
            this.interactionHandler.launch(2, false, bundle);
        }
        super.onDestroy();
    }
}
