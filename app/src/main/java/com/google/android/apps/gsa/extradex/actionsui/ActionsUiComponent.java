package com.google.android.apps.gsa.extradex.actionsui;

import com.google.android.apps.gsa.extradex.actionsui.immersive.ActionsComponent;
import com.google.android.apps.gsa.extradex.actionsui.immersive.ActionsUiParams;

/**
 * The action cards' UI as the extra-dex jar hands it to the screens that show cards: it builds the
 * card and action view factories for one screen from that screen's params.
 */
public interface ActionsUiComponent {
    ActionsComponent createActionsComponent(ActionsUiParams params);
}
