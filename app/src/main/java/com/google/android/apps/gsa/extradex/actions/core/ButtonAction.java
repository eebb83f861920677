package com.google.android.apps.gsa.extradex.actions.core;

import com.google.android.apps.gsa.search.shared.actions.AbstractVoiceAction;

/**
 * An action the user runs by pressing its card's button; it is never prompted for.
 */
public class ButtonAction extends AbstractVoiceAction {
}
