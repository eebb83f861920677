package com.google.android.apps.gsa.search.shared.actions.modular.arguments;

import com.google.android.apps.gsa.search.shared.contact.ContactQuery;
import com.google.android.apps.gsa.search.shared.contact.ContactType;
import com.google.protos.actions.nano.ActionCandidate;
import com.google.protos.actions.nano.ActionRequest;
import com.google.protos.actions.nano.ArgumentConstraint;

/** Helpers for person arguments. */
public final class PersonArguments {
    private PersonArguments() {
    }

    /**
     * The kind of contact that an intent asks of the person argument argumentId: a default
     * contact when one of the intent's candidates takes that argument, else null.
     */
    public static ContactQuery findContactQuery(ActionRequest request, int argumentId) {
        if (request == null) {
            return null;
        }
        for (ActionCandidate[] group : new ActionCandidate[][] {request.mainCandidates, request.candidates}) {
            if (group == null) {
                continue;
            }
            for (ActionCandidate candidate : group) {
                if (candidate == null || candidate.requiredArgs == null) {
                    continue;
                }
                for (ArgumentConstraint constraint : candidate.requiredArgs) {
                    if (constraint != null && constraint.argumentId == argumentId) {
                        return new ContactQuery(ContactType.DEFAULT, null);
                    }
                }
            }
        }
        return null;
    }
}
