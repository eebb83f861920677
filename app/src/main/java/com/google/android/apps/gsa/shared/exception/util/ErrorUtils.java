/*
 * Maps error categories, codes and speech error objects to the labels, resources and type codes
 * shown for them. A label joins a one-letter category prefix with the numeric code. Message and
 * icon resources are chosen by testing the error's class in a fixed order, with the offline
 * no-match and permission cases checked first. Only category 211 has a lookup table for type
 * codes.
 */
package com.google.android.apps.gsa.shared.exception.util;

import android.util.Log;
import android.util.Pair;

import com.google.android.apps.gsa.shared.logger.errors.ErrorCodes;
import com.google.android.apps.gsa.shared.speech.exception.ActivityInjector;
import com.google.android.apps.gsa.shared.speech.exception.AudioError;
import com.google.android.apps.gsa.shared.speech.exception.Component;
import com.google.android.apps.gsa.shared.speech.exception.CorpusConfig;
import com.google.android.apps.gsa.shared.speech.exception.LocationOracle;
import com.google.android.apps.gsa.shared.speech.exception.NetworkError;
import com.google.android.apps.gsa.shared.speech.exception.OfflineActionsError;
import com.google.android.apps.gsa.shared.speech.exception.RefreshListener;
import com.google.android.apps.gsa.shared.speech.exception.UiResponseCallback;
import com.google.android.googlequicksearchbox.R;

public class ErrorUtils {
    /**
     * Builds the short label; for example, category 212 with code 404 gives "H404", and an unknown
     * category logs a message and gives a "U" prefix.
     */
    public static String getErrorLabel(int category, int errorCode) {
        String valueOf = String.valueOf(getErrorPrefix(category, true));
        // The extra 11 in the capacity fits the longest int text, "-2147483648".
        StringBuilder stringBuilder = new StringBuilder(String.valueOf(valueOf).length() + 11);
        stringBuilder.append(valueOf).append(errorCode);
        return stringBuilder.toString();
    }

    /**
     * True only for the single pair of category 262174 with code 211; every other pair gives
     * false.
     */
    public static boolean isSpecialError(int category, int errorCode) {
        if (category == 262174 && errorCode == 211) {
            return true;
        }
        return false;
    }

    /**
     * The arguments are code first and category second, unlike the other methods here. Only
     * category 211 consults the ErrorCodes table and returns the second half of the stored Pair. A
     * missing entry or any other category gives 8.
     */
    public static int getErrorTypeCode(int errorCode, int category) {
        Pair pair;
        switch (category) {
            case 211:
                pair = (Pair) ErrorCodes.errorCodes.get(errorCode);
                if (pair == null) {
                    return 8;
                }
                return ((Integer) pair.second).intValue();
            default:
                return 8;
        }
    }

    /**
     * shortSize true picks a one-letter prefix for labels; false picks a heading that ends in a
     * newline. Categories other than 211, 212 and 216 are logged at error level on every call.
     */
    public static String getErrorPrefix(int category, boolean shortSize) {
        String str;
        switch (category) {
            case 211:
                str = shortSize ? "G" : "Client Error:\n";
                break;
            case 212:
                str = shortSize ? "H" : "HTTP Error:\n";
                break;
            case 216:
                str = shortSize ? "S" : "S3 Voice Search Error:\n";
                break;
            default:
                // Capacity 31 covers the 20-character text plus an int of up to 11 characters.
                StringBuilder stringBuilder = new StringBuilder(31);
                stringBuilder.append("Unknown error type: ").append(category);
                Log.e("ErrorUtils", stringBuilder.toString());
                str = shortSize ? "U" : "Unknown Error:\n";
                break;
        }
        return str;
    }

    /**
     * The checks run in order, and the order matters. An offline no-match is also a CorpusConfig,
     * so testing it first gives the offline-mode string rather than no_match. Where two variants
     * exist, offlineActions true picks the ime_ string. Component shares the audio strings,
     * ActivityInjector shares the network strings, and UiResponseCallback ignores the flag. A null
     * error passes no test and falls through to server_error.
     */
    public static int getErrorMessageResId(boolean offlineActions, RefreshListener error) {
        int i;
        if (isOfflineNoMatch(error)) {
            if (offlineActions) {
                i = R.string.ime_no_matches_offline_mode;
            } else {
                i = R.string.no_matches_offline_mode;
            }
            return i;
        } else if (isPermissionError(error)) {
            return R.string.permission_required_message;
        } else {
            if (error instanceof AudioError) {
                if (offlineActions) {
                    i = R.string.ime_audio_error;
                } else {
                    i = R.string.audio_error;
                }
                return i;
            } else if (error instanceof NetworkError) {
                if (offlineActions) {
                    i = R.string.ime_network_error;
                } else {
                    i = R.string.network_error;
                }
                return i;
            } else if (error instanceof CorpusConfig) {
                if (offlineActions) {
                    i = R.string.ime_no_match;
                } else {
                    i = R.string.no_match;
                }
                return i;
            } else if (error instanceof Component) {
                if (offlineActions) {
                    i = R.string.ime_audio_error;
                } else {
                    i = R.string.audio_error;
                }
                return i;
            } else if (error instanceof ActivityInjector) {
                if (offlineActions) {
                    i = R.string.ime_network_error;
                } else {
                    i = R.string.network_error;
                }
                return i;
            } else if ((error instanceof OfflineActionsError) || (error instanceof LocationOracle)) {
                if (offlineActions) {
                    i = R.string.ime_offline_unavailable_error;
                } else {
                    i = R.string.offline_voice_actions_error;
                }
                return i;
            } else if (error instanceof UiResponseCallback) {
                return R.string.vs_hint_tap_to_speak;
            } else {
                return R.string.server_error;
            }
        }
    }

    /**
     * Returns the speech bubble only for a CorpusConfig that is neither an ActivityInjector nor an
     * offline no-match. Every other error, including null, gets 0.
     */
    public static int getErrorIconResId(RefreshListener error) {
        if (!((error instanceof ActivityInjector) || isOfflineNoMatch(error))) {
            if (error instanceof CorpusConfig) {
                return R.drawable.ic_speachbubble;
            }
        }
        return 0;
    }

    /**
     * An offline no-match is a CorpusConfig whose source field equals 1; null fails the instanceof
     * test.
     */
    public static boolean isOfflineNoMatch(RefreshListener error) {
        return (error instanceof CorpusConfig) && error.source == 1;
    }

    /**
     * A null error is never treated as a permission error.
     */
    public static boolean isPermissionError(RefreshListener error) {
        return error != null && error.getErrorCode() == 393244;
    }
}
