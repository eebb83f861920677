/*
 * Callbacks for reset, session end and suggest mode change, the last receiving the new mode.
 */
package com.google.android.apps.gsa.search.core.state;

public interface SearchboxStateListener
{
    void onReset();
    
    void onSessionEnd();
    
    void onSuggestModeChanged(int p0);
}
