/*
 * Casts the loaded actions component to ActionFactory and asks it for a voice action converter
 * configured with the parent's flags.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.common.base.Function;

class ActionState$2$1 implements Function {
    final ActionState$2 parent;

    ActionState$2$1(ActionState$2 parent) {
        this.parent = parent;
    }

    @Override
    public Object apply(Object actionComponent) {
        return ((ActionFactory)actionComponent).createVoiceActionToActionV2Converter(this.parent.configFlags);
    }
}
