package com.google.android.apps.gsa.sidekick.shared.util;

/**
 * The card utilities that one card factory shares with its CardHelper; one instance is made per
 * factory and handed to both.
 */
public class CardUtil {
}
