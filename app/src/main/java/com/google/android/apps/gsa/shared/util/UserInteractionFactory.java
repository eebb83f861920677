package com.google.android.apps.gsa.shared.util;

/**
 * Makes the user interactions that a card's controller records; the immersive card controller
 * hands out the one it is built with. The first commit calls none of its members.
 */
public interface UserInteractionFactory {
}
