/*
 * Activity that shows its layout in a window flagged to dismiss the keyguard. While it exists, it
 * listens for the user-present broadcast through a UserPresentReceiver that holds a reference to
 * it. onCreate handles the launching intent before super.onCreate, then sets the content and
 * registers the receiver. onDestroy unregisters that receiver after super.onDestroy.
 */
package com.google.android.apps.gsa.search.dismisskeyguard;

import android.content.IntentFilter;
import android.os.Bundle;

import com.google.android.apps.gsa.shared.ui.BaseActivity;
import com.google.android.googlequicksearchbox.R;

public class DismissKeyguardActivity extends BaseActivity {

    private UserPresentReceiver receiver;

    public DismissKeyguardActivity() {
        super("DismissKeyGuardActivity", 6);
    }

    @Override
    public void onCreate(Bundle bundle) {
        // super.onCreate receives the bundle returned by prepareSavedInstanceState, not the raw
        // one.
        Bundle savedState = prepareSavedInstanceState(bundle);
        handleIncomingIntent(getIntent());
        super.onCreate(savedState);
        setContentView(R.layout.dismiss_keyguard);
        // WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        getWindow().addFlags(4194304);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.USER_PRESENT");
        receiver = new UserPresentReceiver(this);
        registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }
}
