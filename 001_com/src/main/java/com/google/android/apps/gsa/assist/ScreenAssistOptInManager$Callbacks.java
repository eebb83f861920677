package com.google.android.apps.gsa.assist;

import android.content.Intent;

/**
 * The opt-in UI reports its outcome through these hooks. Which ones fire is decided by the
 * Internal implementation.
 */
public interface ScreenAssistOptInManager$Callbacks
{
    void startActivity(Intent intent);
    
    void onAccepted();
    
    void onDeclined();
    
    void onDismissed();
    
    void onReady();
    
    void onError();
}
