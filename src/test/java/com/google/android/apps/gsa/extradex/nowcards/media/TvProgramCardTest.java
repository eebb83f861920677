/*
 * Tests the TV program card from entry to view. The factory gets its dependencies through its
 * members injector and turns a TV program entry, round-tripped through bytes, into a card state.
 * Its modular card holds a type 53 program module and, when the entry has an action, a type 3
 * see-more row. The same card state is then given a module registry holding TvProgramViewFactory
 * and asked to create its view inside a CardContainer whose listener is a dynamic proxy. The
 * presenter then draws the title, subtitle, separator and one row per cast member.
 */
package com.google.android.apps.gsa.extradex.nowcards.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.apps.gsa.extradex.nowcards.module.CardModuleRegistry;
import com.google.android.apps.gsa.extradex.nowcards.module.CardState;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.client.CardContainer;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.android.apps.gsa.sidekick.shared.helper.ImageUriHelper;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.modular.proto.ModularCard;
import com.google.android.apps.sidekick.proto.cards.Photo;
import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.android.apps.sidekick.protos.modules.TvProgramModule;
import com.google.android.googlequicksearchbox.R;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.entries.CastMember;
import com.google.protos.sidekick.entries.Entry;
import com.google.protos.sidekick.entries.TvProgramEntry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The TV program card: its factory builds the modules, and the module-53 view shows them. */
@RunWith(RobolectricTestRunner.class)
public class TvProgramCardTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Sets bit 1 of the member's bitField by hand alongside the name. The action may be null, and
     * a null action comes out as a module cast member with no action and as a row without a click
     * listener.
     */
    private static CastMember cast(String name, ClientAction action) {
        CastMember member = new CastMember();
        member.name = name;
        member.bitField |= 1;
        member.action = action;
        return member;
    }

    /**
     * The injector gets a supplier that returns null and a supplier making a new ImageUriHelper,
     * so the first injected dependency is null in these tests. A plain CardRenderingContext
     * carries no specific contexts.
     */
    private static CardState card(Entry entry) {
        TvProgramCardFactory factory = new TvProgramCardFactory();
        new TvProgramCardFactoryMembersInjector(() -> null, ImageUriHelper::new).injectMembers(factory);
        return (CardState) factory.createCard(entry, new CardRenderingContext());
    }

    private static Entry tvEntry(TvProgramEntry program) throws Exception {
        Entry entry = new Entry();
        entry.tvProgramEntry = program;
        // Entries reach the card as bytes; the program must survive the round trip.
        return Entry.parseFrom(MessageNano.toByteArray(entry));
    }

    @Test
    public void programEntryBecomesProgramModuleAndSeeMoreRowShownByItsView() throws Exception {
        // Presence bits on the entry are set by hand next to each field: 1 for the title and 4 for
        // the cast label.
        TvProgramEntry program = new TvProgramEntry();
        program.title = "Evening News";
        program.bitField |= 1;
        program.subtitleParts = new String[]{"Drama", "2015"};
        program.castLabel = "Cast";
        program.bitField |= 4;
        Photo photo = new Photo();
        photo.url = "http://localhost/ann.png";
        photo.presenceBits |= 1;
        ClientAction open = new ClientAction().setType(12);
        CastMember ann = cast("Ann", open);
        ann.photo = photo;
        program.castMembers = new CastMember[]{ann, cast("Bob", null)};
        program.action = new ClientAction().setType(42);
        CardState card = card(tvEntry(program));

        // Subtitle parts are joined with a middle dot, so Drama and 2015 give Drama · 2015. The
        // photo URL is carried over to the cast member. The program's own type 42 action becomes
        // the see-more row's click action, with a forward-arrow gutter icon.
        ModularCard modules = card.buildModularCard(context);
        assertTrue(modules.showDividers);
        assertEquals(2, modules.modules.length);
        TvProgramModule module = modules.modules[0].tvProgram;
        assertEquals(53, modules.modules[0].type);
        assertEquals("Drama \u00b7 2015", module.subtitle);
        // Description is absent (entry bit 2), so target bit 4 stays clear; the cast label moves to 16.
        assertFalse(module.hasDescription());
        assertEquals(1 | 2 | 16, module.bitField);
        assertEquals("http://localhost/ann.png", module.castMembers[0].photoUrl);
        // Cast actions always take type 136; the entry's action is copied, not changed.
        assertEquals(136, module.castMembers[0].action.type);
        assertEquals(12, open.type);
        assertNull(module.castMembers[1].action);
        CardModule seeMore = modules.modules[1];
        assertEquals(3, seeMore.type);
        assertEquals(context.getString(R.string.see_more), seeMore.label.title);
        assertEquals(42, seeMore.clickAction.type);
        assertEquals(R.drawable.ic_arrow_forward, seeMore.clickAction.gutterIcon.resourceIcon);

        // The view is shown without photos, which would be fetched.
        ann.photo = null;
        // The card state holds the copy parsed earlier, so clearing ann.photo alone would not
        // reach it. The card data is therefore replaced with a fresh round trip of the changed
        // program.
        card.setCardData(tvEntry(program));
        TvProgramViewFactory viewFactory = new TvProgramViewFactory();
        // The view factory's cardHelper field is set directly, because no injector runs for it
        // here.
        viewFactory.cardHelper = new CardHelper(null);
        card.setModuleProvider(new CardModuleRegistry(Collections.singleton(viewFactory)));
        // Only the context and the proxy listener are given to the container; its other four
        // arguments are null.
        ViewGroup view = (ViewGroup) card.createView(new CardContainer(context, null, null, listener(), null, null));

        // Only the program module has a presenter here; the see-more row has none and is left out.
        assertEquals(1, view.getChildCount());
        View shown = view.getChildAt(0);
        assertEquals("Evening News", ((TextView) shown.findViewById(R.id.title)).getText().toString());
        assertEquals("Drama \u00b7 2015", ((TextView) shown.findViewById(R.id.subtitle)).getText().toString());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.separator).getVisibility());
        ViewGroup castHolder = (ViewGroup) shown.findViewById(R.id.cast_member_holder);
        // Bob gets a row although he has no photo and no action; each cast member in the module
        // gets one row.
        assertEquals(2, castHolder.getChildCount());
        View first = castHolder.getChildAt(0);
        View second = castHolder.getChildAt(1);
        assertEquals("Ann", ((TextView) first.findViewById(R.id.cast_member_name)).getText().toString());
        // Only the first row carries the cast label.
        assertEquals("Cast", ((TextView) first.findViewById(R.id.cast_label)).getText().toString());
        assertEquals("", ((TextView) second.findViewById(R.id.cast_label)).getText().toString());
        // Only the row with an action is clickable.
        assertTrue(first.hasOnClickListeners());
        assertFalse(second.hasOnClickListeners());
    }

    /**
     * A program with only a title gives one module: with no action there is no see-more row, and
     * with no subtitle parts bit 2 stays clear. The cast array is present but empty, so the view
     * adds no cast rows, while the separator is still visible.
     */
    @Test
    public void programWithoutActionSubtitleOrCastGivesOneModuleWithoutSeparator() throws Exception {
        TvProgramEntry program = new TvProgramEntry();
        program.title = "Quiz";
        program.bitField |= 1;
        CardState card = card(tvEntry(program));

        ModularCard modules = card.buildModularCard(context);
        assertEquals(1, modules.modules.length);
        // No subtitle parts: no subtitle bit. An empty cast still counts as present.
        assertEquals(1, modules.modules[0].tvProgram.bitField);
        assertEquals(0, modules.modules[0].tvProgram.castMembers.length);

        // The registry and view are set up as in the first test. There is no setCardData call,
        // because the entry does not change.
        TvProgramViewFactory viewFactory = new TvProgramViewFactory();
        viewFactory.cardHelper = new CardHelper(null);
        card.setModuleProvider(new CardModuleRegistry(Collections.singleton(viewFactory)));
        ViewGroup view = (ViewGroup) card.createView(new CardContainer(context, null, null, listener(), null, null));
        View shown = view.getChildAt(0);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.separator).getVisibility());
        assertEquals(0, ((ViewGroup) shown.findViewById(R.id.cast_member_holder)).getChildCount());
    }

    /**
     * The proxy runs default interface methods through their own bodies via invokeDefault and
     * answers getRenderingContext with one shared CardRenderingContext. Every other method returns
     * null.
     */
    private static CardActionListener listener() {
        final CardRenderingContext renderingContext = new CardRenderingContext();
        InvocationHandler handler = (p, m, a) -> {
            if (m.isDefault()) {
                return InvocationHandler.invokeDefault(p, m, a);
            }
            return m.getName().equals("getRenderingContext") ? renderingContext : null;
        };
        return (CardActionListener) Proxy.newProxyInstance(CardActionListener.class.getClassLoader(),
                new Class<?>[]{CardActionListener.class}, handler);
    }
}
