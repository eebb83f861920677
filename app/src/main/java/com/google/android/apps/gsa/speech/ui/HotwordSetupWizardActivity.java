package com.google.android.apps.gsa.speech.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.apps.gsa.hotword.ActionState;
import com.google.android.apps.gsa.search.core.starter.ActivityIntentStarter;
import com.google.android.apps.gsa.shared.util.intent.IntentCallback;

/**
 * Launches the hotword setup flow, passes its result code back to the caller and finishes once the
 * flow returns.
 */
public class HotwordSetupWizardActivity extends Activity {
    private ActivityIntentStarter wizardDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        wizardDelegate = new ActivityIntentStarter(this, 1000);
        wizardDelegate.restoreState(savedInstanceState);
        // A recreated activity's flow is still showing; its result arrives in onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        Intent oobeIntent = ActionState.createIntent(HotwordSetupWizardActivity.this, false, 5);
        wizardDelegate.startForResult(oobeIntent, new IntentCallback() {
            @Override
            public final boolean onResult(int resultCode, Intent data, Context context) {
                // Only the result code is forwarded; the data intent from the flow is dropped.
                HotwordSetupWizardActivity.this.setResult(resultCode);
                HotwordSetupWizardActivity.this.finish();
                return true;
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved here so that restoreState in onCreate gets the delegate's state back after
        // recreation.
        wizardDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go through the delegate so that the callback registered in onCreate can run. The
        // delegate keeps no callback across recreation, so the flow's result then ends here alike.
        if (wizardDelegate != null && !wizardDelegate.onActivityResult(requestCode, resultCode, data)) {
            setResult(resultCode);
            finish();
        }
    }
}
