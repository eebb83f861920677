package com.google.android.apps.gsa.extradex.actionsui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.gsa.search.shared.contact.Disambiguation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A disambiguation list: every candidate is a clickable row with dividers between rows until one
 * is chosen, then only the choice shows, read-only.
 */
@RunWith(RobolectricTestRunner.class)
public class DisambiguationViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /** A row that shows its candidate's action, as a subclass of the list builds it. */
    static final class Row extends TextView implements DisambiguationItemView {
        final Parcelable item;

        Row(Context context, Parcelable item) {
            super(context);
            this.item = item;
        }

        @Override
        public Object getItem() {
            return item;
        }
    }

    private final DisambiguationView view = new DisambiguationView(context) {
        @Override
        public View createItemView(Parcelable item, Object data, boolean singleItem) {
            return new Row(getContext(), item);
        }
    };

    @Test
    public void candidatesAreClickableRowsUntilOneIsChosen() {
        Intent mom = new Intent("mom");
        Intent dad = new Intent("dad");
        Intent sis = new Intent("sis");
        Disambiguation disambiguation = new Disambiguation("call", Arrays.asList(mom, dad, sis), false);
        final List<Object> picked = new ArrayList<>();
        view.setListener(new SelectionListener() {
            @Override
            public void onItemSelected(Object item) {
                picked.add(item);
            }
        });

        view.bindDisambiguation(disambiguation, null);
        // Three rows with a divider between each two: none after the last.
        assertEquals(5, view.getChildCount());
        assertTrue(view.getChildAt(0) instanceof Row);
        assertFalse(view.getChildAt(1) instanceof Row);
        assertTrue(view.getChildAt(4) instanceof Row);
        view.getChildAt(2).performClick();
        assertEquals(Arrays.<Object>asList(dad), picked);

        // Once chosen, only the choice shows, with its divider, and it takes no clicks.
        disambiguation.select(dad, true);
        view.bindDisambiguation(disambiguation, null);
        assertEquals(2, view.getChildCount());
        assertSame(dad, ((Row) view.getChildAt(0)).item);
        assertFalse(view.getChildAt(0).hasOnClickListeners());

        // Dividers can be turned off.
        view.dividersDisabled = true;
        view.bindDisambiguation(new Disambiguation("call", Arrays.asList(mom, sis), false), null);
        assertEquals(2, view.getChildCount());
    }

    @Test(expected = IllegalArgumentException.class)
    public void anEmptyDisambiguationIsRefused() {
        view.bindDisambiguation(new Disambiguation("call", new ArrayList(), false), null);
    }
}
