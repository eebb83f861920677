/*
 * Tests two argument views under Robolectric: EntityDisambiguationView, which lays out one row per
 * candidate in a Disambiguation and reports a clicked row's entity to its listener, and
 * GroupArgumentView, whose text shows the selected option of a GroupArgument and which
 * GroupItemClickListener updates by position. Each test binds a view and drives it through
 * performClick or onItemClick. It then checks the view's children or text, the value held by the
 * argument, and the calls made to the listener.
 */
package com.google.android.apps.gsa.extradex.actionsui.modular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.google.android.apps.gsa.extradex.actionsui.DisambiguationItemView;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentListener;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.EntityArgument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.GroupArgument;
import com.google.android.apps.gsa.search.shared.contact.Disambiguation;
import com.google.protos.actions.arguments.ActionHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The argument views of a modular action card: picking an entity, and picking a group option. */
@RunWith(RobolectricTestRunner.class)
public class ModularArgumentViewsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void entityRowsOfferTheCandidatesUntilOneIsSelected() {
        EntityArgument.Entity first = new EntityArgument.Entity("Joe's Pizza", "Main St", null);
        EntityArgument.Entity second = new EntityArgument.Entity("Joe's Pizza", "Harbor Rd", null);
        Disambiguation entities = new Disambiguation("joe's pizza", Arrays.asList(first, second), false);
        EntityDisambiguationView view = new EntityDisambiguationView(context);
        final List<Object> picked = new ArrayList<>();
        // The listener adds whatever it is handed to picked, so the list records each entity
        // delivered by a row click, in order.
        view.setListener(picked::add);

        view.bindDisambiguation(entities, null);
        // Two rows with a divider between them; a click on a row hands back its entity.
        assertEquals(3, view.getChildCount());
        // The children are row, divider, row, so index 2 is the row for second, and only that
        // entity is expected in picked.
        view.getChildAt(2).performClick();
        assertEquals(Collections.singletonList(second), picked);

        // Once one is selected only it shows, and it no longer takes clicks.
        entities.select(second, true);
        // Rebinding after select is what makes the view show the selection; the child count drops
        // from 3 to 2.
        view.bindDisambiguation(entities, null);
        assertEquals(2, view.getChildCount());
        // The first child is now the row for the selected entity, holding the very same object.
        assertSame(second, ((DisambiguationItemView) view.getChildAt(0)).getItem());
        assertFalse(view.getChildAt(0).hasOnClickListeners());
    }

    @Test
    public void pickingAnotherGroupOptionSelectsItAndTellsTheListener() {
        // Options are addressed by index; the last argument, 0, makes Ring the initial value, as
        // the text check below confirms.
        GroupArgument argument = new GroupArgument(new ActionHolder(), new String[] {"Ring", "Vibrate", "Silent"}, 0);
        // A one-element array, so the anonymous listener can increment the count even though a
        // captured local must be effectively final.
        final int[] changes = {0};
        GroupArgumentView view = new GroupArgumentView(context);
        view.bind(argument, new ArgumentListener() {
            @Override
            public void onValueChanged() {
                changes[0]++;
            }
        });
        assertEquals("Ring", view.getText().toString());

        GroupItemClickListener listener = new GroupItemClickListener(view);
        // Only the position matters here: the parent and the view are null, and position 2 is
        // Silent in the options array.
        listener.onItemClick(null, null, 2, 2L);
        assertEquals(Integer.valueOf(2), argument.value);
        assertEquals("Silent", view.getText().toString());
        assertEquals(1, changes[0]);

        // Picking the option already selected changes nothing.
        listener.onItemClick(null, null, 2, 2L);
        // Still 1: a click on the current position does not notify the listener again.
        assertEquals(1, changes[0]);
    }
}
