/*
 * Receives user actions on the search plate: text edits and selection, focus and keyboard changes,
 * voice start, stop and cancel, toggles, and logo taps. SearchPlateLogo calls only onTapSpeak,
 * onTapCancel and onTapFinish.
 */
package com.google.android.apps.gsa.searchplate;

public interface PlateListener {
    void onBackPressed();

    void onClearText();

    boolean isActionEnabled(int i);

    void onTextChanged(CharSequence charSequence, int i, boolean z);

    void onTextSelected(CharSequence charSequence, int i, int i2);

    void onVoiceCancel();

    void onVoiceStart();

    void onVoiceStop();

    void onFocusLost();
    void onFocusGained();
    void onKeyboardHidden();
    void onKeyboardShown();
    void onTapCancel();
    void onTapFinish();
    void onTapSpeak();
    void onMicToggled(boolean arvsLogic);
    void onSearchToggled(boolean arvsLogic);
    void onSubmitText();
}
