/*
 * Treats extracted editor text as empty when the object is null or its text is null or
 * zero-length.
 */
package com.google.android.apps.gsa.voiceime;

import android.text.TextUtils;
import android.view.inputmethod.ExtractedText;

public class ExtractedTextUtil {
    public static boolean isEmpty(ExtractedText extractedText) {
        if ((extractedText == null) || (TextUtils.isEmpty(extractedText.text))) {
            return true;
        }
        return false;
    }
}
