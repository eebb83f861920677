/*
 * Each call to onArgumentUpdated, including the one the constructor makes, asks the controller for
 * its current argument and tests its kind in a fixed order: person, entity, provider, location.
 * The first match binds that kind's view with a new pick listener, shows only that view and points
 * content.detailViews at its item rows. When nothing matches, every view is hidden and detailViews
 * is cleared.
 */
package com.google.android.apps.gsa.extradex.actionsui.modular;

import com.google.android.apps.gsa.search.shared.actions.modular.arguments.Argument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.EntityArgument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.LocationArgument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.PersonArgument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ProviderArgument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.SimpleArgumentListener;
import com.google.android.apps.gsa.search.shared.contact.Disambiguation;
import com.google.android.apps.gsa.search.shared.contact.PersonDisambiguation;
import com.google.android.apps.gsa.search.shared.ui.actions.ActionCallback;

/**
 * Keeps the disambiguation content in step with the argument that the card asks about: it shows
 * the list of that argument's kind (persons and their contacts, entities, apps or places) with
 * the listener that hands the user's pick to the controller, at once and on each change.
 */
final class RefreshListener extends SimpleArgumentListener {
    private final DisambiguationContent content;
    private final ActionController controller;
    private final ActionCallback callback;

    RefreshListener(DisambiguationContent content, ActionController controller, ActionCallback callback) {
        this.content = content;
        this.controller = controller;
        this.callback = callback;
        // Runs last, after all fields are set, because it reads content and controller; the
        // content is therefore filled as soon as the listener exists.
        onArgumentUpdated();
    }

    @Override
    public void onArgumentUpdated() {
        DisambiguationContent content = this.content;
        // The result is dereferenced on the next line, so the controller must have a current
        // argument whenever this runs; a null one throws NullPointerException.
        Argument argument = this.controller.getCurrentArgument();
        int argumentId = argument.id;
        // A person argument without a value does not stop here and falls through to the later
        // tests.
        if (argument instanceof PersonArgument && ((PersonArgument) argument).value != null) {
            PersonDisambiguation persons = (PersonDisambiguation) ((PersonArgument) argument).value;
            // Only this branch records its disambiguation on the content; the other branches leave
            // personDisambiguation as it was.
            content.personDisambiguation = persons;
            content.contactView.setPersonListener(new DisambiguationContent.PersonPickListener(content, persons, this.controller, argumentId));
            content.contactView.bindPersons(persons);
            content.showOnly(content.contactView);
            content.detailViews = content.contactView.itemViews;
        } else if (argument instanceof EntityArgument && ((EntityArgument) argument).value != null
                && !((Disambiguation) ((EntityArgument) argument).value).isEmpty()) {
            // Reached only when the entity value is present and not empty, so this view is never
            // bound to an empty list; an empty one falls through to the later tests.
            Disambiguation entities = (Disambiguation) ((EntityArgument) argument).value;
            content.entityView.setListener(new DisambiguationContent.EntitySelectionListener(content, entities, this.controller, argumentId));
            content.entityView.bindDisambiguation(entities, null);
            content.showOnly(content.entityView);
            content.detailViews = content.entityView.itemViews;
        } else if (argument instanceof ProviderArgument && ((ProviderArgument) argument).hasValue()) {
            // Here the test is hasValue, and the listener takes the whole argument instead of the
            // controller and an argument id.
            ProviderArgument providers = (ProviderArgument) argument;
            content.providerView.setListener(new DisambiguationContent.ProviderSelectionListener(content, providers));
            content.providerView.bindDisambiguation(providers.getDisambiguation(), null);
            content.showOnly(content.providerView);
            content.detailViews = content.providerView.itemViews;
        } else if (argument instanceof LocationArgument) {
            // A location argument is shown whether or not it has a value, and its callback gets
            // the controller but no argument id.
            content.localResultsView.bindResults((LocationArgument) argument,
                    new DisambiguationContent.LocationResultCallback(content, this.controller));
            content.showOnly(content.localResultsView);
            content.detailViews = content.localResultsView.itemViews;
        } else {
            // showOnly(null) hides every view, and the cleared detailViews leaves callers no item
            // rows.
            content.showOnly(null);
            content.detailViews = null;
        }
    }
}
