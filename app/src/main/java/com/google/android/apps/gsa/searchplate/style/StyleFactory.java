package com.google.android.apps.gsa.searchplate.style;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.google.android.apps.gsa.searchplate.api.ImeHelper;
import com.google.android.apps.gsa.searchplate.api.SearchPlateStyle;

/** The plate's styles. */
public final class StyleFactory {
    /** Private command that carries query text from the input method, under {@link #EXTRA_TEXT}. */
    public static final String ACTION_SET_TEXT = "com.google.android.apps.gsa.searchplate.SET_TEXT";
    public static final String EXTRA_TEXT = "text";

    /** The default style: with input overridden, the input method may set the query by command. */
    public static final SearchPlateStyle DEFAULT_STYLE = new SearchPlateStyle() {
        @Override
        public ImeHelper createImeHelper() {
            return new CommandImeHelper();
        }
    };

    private StyleFactory() {
    }

    /** Takes the query text that any input method sends with {@link #ACTION_SET_TEXT}. */
    static final class CommandImeHelper implements ImeHelper {
        private CharSequence pendingText;

        @Override
        public boolean isComposing() {
            return pendingText != null;
        }

        @Override
        public boolean isSupported(String inputMethod) {
            return !TextUtils.isEmpty(inputMethod);
        }

        @Override
        public void configure(EditorInfo outAttrs) {
            outAttrs.imeOptions |= EditorInfo.IME_FLAG_NO_EXTRACT_UI;
        }

        @Override
        public void onPrivateIMECommand(String action, Bundle data) {
            if (ACTION_SET_TEXT.equals(action) && data != null && data.containsKey(EXTRA_TEXT)) {
                pendingText = data.getCharSequence(EXTRA_TEXT);
            }
        }

        @Override
        public boolean hasPendingText() {
            return pendingText != null;
        }

        @Override
        public CharSequence takePendingText(Editable current) {
            CharSequence text = pendingText != null ? pendingText : current;
            pendingText = null;
            return text;
        }
    }
}
