/*
 * Casts the loaded actions component to ActionFactory and asks it for the remote-search variant of
 * the voice action converter, using the parent's flags.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.common.base.Function;

class ActionState$3$1 implements Function {
    final ActionState$3 parent;

    ActionState$3$1(ActionState$3 parent) {
        this.parent = parent;
    }

    @Override
    public Object apply(Object actionComponent) {
        return ((ActionFactory)actionComponent).createVoiceActionToActionV2ForRemoteSearchConverter(this.parent.configFlags);
    }
}
