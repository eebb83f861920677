package com.google.android.apps.gsa.searchplate.modes;

/**
 * The search plate's modes as SearchPlate applies them: 0 the idle plate with its hint, 1 text
 * editing, 2 voice listening, 3 music and 4 TV listening, 5 and 12 text with results, 6 follow-on,
 * 7 voice results, 8 error, 9 voice with full suggestions, 10 streaming voice results.
 */
public final class PlateModes {
    private static final String[] NAMES = {
        "IDLE", "TEXT", "VOICE", "MUSIC", "TV", "TEXT_RESULTS", "FOLLOW_ON", "VOICE_RESULTS",
        "ERROR", "VOICE_SUGGESTIONS", "STREAMING_RESULTS", "MODE_11", "TEXT_PROMPT"};

    private PlateModes() {
    }

    public static boolean isValidMode(int mode) {
        return mode >= 0 && mode < NAMES.length;
    }

    /** A saved mode that is no longer valid restores as the idle plate. */
    public static int toValidMode(int mode) {
        return isValidMode(mode) ? mode : 0;
    }

    public static String modeToString(int mode) {
        return isValidMode(mode) ? NAMES[mode] : "UNKNOWN(" + mode + ")";
    }

    /** Modes that show the voice UI (logo, transcript or audio progress) instead of the text box. */
    public static boolean isVoiceMode(int mode) {
        switch (mode) {
            case 2:
            case 3:
            case 4:
            case 7:
            case 8:
            case 9:
            case 10:
                return true;
            default:
                return false;
        }
    }

    /** Modes in which the search box is shown for typing, so it may keep focus. */
    public static boolean keepsFocus(int mode) {
        return mode == 1 || mode == 5 || mode == 6 || mode == 12;
    }

    /** Text entry is possible in the same modes that keep focus. */
    public static boolean isModeSupported(int mode) {
        return keepsFocus(mode);
    }

    /** A typed query is sent from the plate in the text modes. */
    public static boolean isSendMode(int mode) {
        return keepsFocus(mode);
    }

    /** Every mode but the idle plate belongs to a search. */
    public static boolean isSearchMode(int mode) {
        return isValidMode(mode) && mode != 0;
    }

    public static boolean isVisible(int mode) {
        return isValidMode(mode);
    }

    /** Modes in which the clear-or-voice button container is shown (see SearchPlate.applyMode). */
    public static boolean showsVoiceButton(int mode) {
        return mode == 0 || mode == 1 || mode == 5 || mode == 12;
    }
}
