/*
 * Tests how the third-party welcome card and the embeddable card are built as modular cards from
 * an Entry, and how EmbeddableCardListener turns card events into logging requests. Most factories
 * first get a scroll listener through the injected helper, then createController is called and its
 * result is cast to CardState so buildModularCard can be inspected. One test re-parses the built
 * card from its bytes to check what survives the wire. Other tests pin the NullPointerException
 * thrown when a required field is missing, and show that explicit card data given to
 * EmbeddableCardFactory is used until setCardData replaces the entry.
 */
package com.google.android.apps.gsa.extradex.nowcards.embeddable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.google.android.apps.gsa.extradex.nowcards.base.EntryCardFactory;
import com.google.android.apps.gsa.extradex.nowcards.base.EntryCardFactoryFieldInjector;
import com.google.android.apps.gsa.extradex.nowcards.module.CardState;
import com.google.android.apps.gsa.extradex.nowcards.module.ScrollListener;
import com.google.android.apps.gsa.extradex.nowcards.thirdparty.ThirdPartyCardFactory;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.apps.sidekick.modular.proto.ModularCard;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.android.sidekick.shared.remoteapi.LoggingRequest;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.now.entries.EmbeddableCardEntry;
import com.google.protos.now.entries.ThirdPartyInfo;
import com.google.protos.sidekick.entries.Entry;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The now cards that the device builds from an entry: third-party welcome and embeddable cards. */
@RunWith(RobolectricTestRunner.class)
public class EmbeddableAndThirdPartyCardsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Injects a provider that returns an empty ScrollListener, so the factory has that member
     * before createController runs; returns the same factory so calls can be chained.
     */
    private static <T extends EntryCardFactory> T injected(T factory) {
        EntryCardFactoryFieldInjector.injectScrollListener(factory, () -> new ScrollListener() {});
        return factory;
    }

    /**
     * Builds a type 60 entry whose description is a parameter, so a test can pass null and see the
     * build fail.
     */
    private static Entry thirdPartyEntry(String description) {
        Entry entry = new Entry();
        entry.type = 60;
        entry.thirdPartyInfo = new ThirdPartyInfo();
        entry.thirdPartyInfo.title = "Welcome";
        entry.thirdPartyInfo.description = description;
        entry.thirdPartyInfo.learnMoreUrl = "https://example.com/more";
        return entry;
    }

    /**
     * Wraps the bytes as the embeddable payload; calling it with (byte[]) null leaves cardBytes
     * null rather than an empty array.
     */
    private static Entry embeddableEntry(byte... bytes) {
        Entry entry = new Entry();
        entry.embeddableCardEntry = new EmbeddableCardEntry();
        entry.embeddableCardEntry.cardBytes = bytes;
        return entry;
    }

    @Test
    public void thirdPartyCardIsOneWelcomeModuleThatSurvivesTheWire() throws Exception {
        Entry entry = thirdPartyEntry("Cards from an app");
        CardState card = (CardState) injected(new ThirdPartyCardFactory())
                .createController(entry, CardRenderingContext.DEFAULT);

        // Serializing and re-parsing means the assertions below see only fields that survive the
        // nano protobuf wire format.
        ModularCard built = ModularCard.parseFrom(MessageNano.toByteArray(card.buildModularCard(context)));

        assertEquals(1, built.modules.length);
        CardModule module = built.modules[0];
        assertEquals(60, module.type);
        assertEquals("Welcome", module.thirdPartyWelcome.title);
        assertEquals("Cards from an app", module.thirdPartyWelcome.description);
        assertEquals("https://example.com/more", module.thirdPartyWelcome.learnMoreUrl);
        assertEquals(7, module.thirdPartyWelcome.presenceMask);
        assertEquals(60, module.entry.type);
    }

    @Test
    public void thirdPartyCardWithoutDescriptionIsNotBuilt() {
        CardState card = (CardState) injected(new ThirdPartyCardFactory())
                .createController(thirdPartyEntry(null), CardRenderingContext.DEFAULT);
        // A null description makes the build throw instead of producing a card without one.
        assertThrows(NullPointerException.class, () -> card.buildModularCard(context));
    }

    @Test
    public void embeddableCardReadsItsBytesFromTheEntryAndCannotBeDismissed() {
        Entry entry = embeddableEntry((byte) 1, (byte) 2);
        CardState card = (CardState) injected(new EmbeddableCardCreator())
                .createController(entry, CardRenderingContext.DEFAULT);

        CardModule module = card.buildModularCard(context).modules[0];

        assertEquals(79, module.type);
        assertArrayEquals(new byte[] {1, 2}, module.embeddableCard.cardBytes);
        // assertSame shows the module holds the very entry object passed in, not a parsed copy.
        assertSame(entry, module.entry);
        assertFalse(card.isDismissible());
    }

    @Test
    public void explicitCardDataWinsUntilTheEntryIsReplaced() {
        EmbeddableCardEntry explicit = new EmbeddableCardEntry();
        explicit.cardBytes = new byte[] {7};
        // This four-argument overload takes the explicit EmbeddableCardEntry next to the entry,
        // and this factory gets no scroll listener injection first.
        CardState card = (CardState) new EmbeddableCardFactory().createController(
                embeddableEntry((byte) 1), explicit, CardRenderingContext.DEFAULT, null);
        assertArrayEquals(new byte[] {7}, card.buildModularCard(context).modules[0].embeddableCard.cardBytes);

        // Passing a new entry drops the explicit data, so the bytes now come from the new entry
        // (9) instead of the explicit 7.
        card.setCardData(embeddableEntry((byte) 9));
        assertArrayEquals(new byte[] {9}, card.buildModularCard(context).modules[0].embeddableCard.cardBytes);
    }

    @Test
    public void embeddableCardWithoutBytesIsNotBuilt() {
        CardState card = (CardState) injected(new EmbeddableCardCreator())
                .createController(embeddableEntry((byte[]) null), CardRenderingContext.DEFAULT);
        assertThrows(NullPointerException.class, () -> card.buildModularCard(context));
    }

    @Test
    public void cardEventsAreLoggedOnlyWithAnEntryAndANumericActionType() {
        List<LoggingRequest> sent = new ArrayList<>();
        // A dynamic proxy acts as the CardActionListener: it records the argument of each
        // sendLoggingRequest call and returns null for every method.
        CardActionListener sender = (CardActionListener) Proxy.newProxyInstance(
                CardActionListener.class.getClassLoader(), new Class<?>[] {CardActionListener.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("sendLoggingRequest")) {
                        sent.add((LoggingRequest) args[0]);
                    }
                    return null;
                });
        EmbeddableCardListener listener = new EmbeddableCardListener(sender);
        Map<String, String> data = new HashMap<>();
        data.put("action_type", "12");

        // No entry is set on the listener yet, so the click is not logged.
        listener.notify("click", data);
        assertEquals(0, sent.size());

        Entry entry = new Entry();
        entry.type = 79;
        listener.entry = entry;
        // With an entry and a numeric action_type of "12", this is the one event that gets logged.
        listener.notify("click", data);
        // A non-numeric action_type cannot be parsed, so this event is dropped.
        data.put("action_type", "twelve");
        listener.notify("click", data);
        // A null data map is also dropped rather than sent.
        listener.notify("click", null);

        assertEquals(1, sent.size());
        assertEquals(12, sent.get(0).actionType);
        assertEquals(79, sent.get(0).entry.type);
        // The logged request carries the action type and entry, but no target element.
        assertNull(sent.get(0).targetElement);
    }
}
