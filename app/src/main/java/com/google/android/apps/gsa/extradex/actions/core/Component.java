package com.google.android.apps.gsa.extradex.actions.core;

/**
 * Decides what to do with each of the actions plug-in's own action kinds (the card decision
 * factory, carddecision.PreferenceChangeListener, is one); each decide returns the decision for
 * the action.
 */
public interface Component {
    Object decide(AgendaAction action);

    Object decide(ButtonAction action);

    Object decide(HelpAction action);

    Object decide(ModularAnswer action);

    Object decide(ReadNotificationAction action);

    Object decide(ShowContactInformationAction action);
}
