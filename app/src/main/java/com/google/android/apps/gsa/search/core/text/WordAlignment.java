package com.google.android.apps.gsa.search.core.text;

/**
 * Finds where the words of a text, as split from it, start in that text.
 */
public final class WordAlignment {
    private WordAlignment() {
    }

    /**
     * The offset in text of each word, looked for in order from the end of the one before; -1 for
     * a word that is not found after it.
     */
    public static int[] alignWords(String text, String[] words) {
        int[] offsets = new int[words.length];
        int from = 0;
        for (int i = 0; i < words.length; i++) {
            int at = text.indexOf(words[i], from);
            offsets[i] = at;
            if (at >= 0) {
                from = at + words[i].length();
            }
        }
        return offsets;
    }
}
