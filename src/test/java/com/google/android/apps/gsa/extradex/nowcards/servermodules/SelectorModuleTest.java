/*
 * Tests SelectorModule's item-click handling. The module's card is built by hand with an entry, a
 * selector, a card selector request and a type 7 client action. Two options are set, and its view
 * is inflated from qp_selector_module. A proxy listener records every call. Picking a new option
 * updates the selector, shows the option's label, records the action and asks for a refresh from
 * the card selector. The progress bar stays visible until an ENTRIES_UPDATED broadcast arrives.
 */
package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.android.apps.gsa.shared.text.resolver.TextResolver;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.android.apps.gsa.sidekick.shared.util.CardUtil;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.googlequicksearchbox.R;
import com.google.proto.now.messages.CardSelectorRequest;
import com.google.protos.now.cards.Selector;
import com.google.protos.now.cards.SelectorOption;
import com.google.protos.now.entries.ActionSelector;
import com.google.protos.sidekick.entries.Entry;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The selector module: picking another option records it and asks for the entries it selects. */
@RunWith(RobolectricTestRunner.class)
public class SelectorModuleTest {

    @Test
    public void pickingAnOptionRecordsItAndRefreshesUntilEntriesUpdate() {
        Application app = RuntimeEnvironment.getApplication();
        // Each element is a listener method name and its argument array, in call order.
        final List<Object[]> calls = new ArrayList<>();
        CardActionListener listener = (CardActionListener) Proxy.newProxyInstance(
                CardActionListener.class.getClassLoader(), new Class<?>[]{CardActionListener.class},
                (proxy, method, args) -> {
                    calls.add(new Object[]{method.getName(), args});
                    return null;
                });
        SelectorModule module = new SelectorModule(app, listener, new CardHelper(new CardUtil()), new TextResolver(null));
        module.card = new CardModule();
        module.card.entry = new Entry();
        module.card.selector = new Selector();
        module.card.cardSelector = new CardSelectorRequest();
        module.card.clientAction = new ActionSelector();
        module.card.clientAction.actionType = 7;
        module.selectorOptions = new SelectorOption[]{option("day", "Today"), option("week", "This week")};
        // The view is assigned to mView directly, so the click listener finds the value label and
        // the progress bar without the module building its own view.
        module.mView = LayoutInflater.from(app).inflate(R.layout.qp_selector_module, null);

        SelectorModuleItemClickListener clickListener = new SelectorModuleItemClickListener(module);
        // The option already selected changes nothing.
        clickListener.onItemClick(null, null, 0, 0);
        assertEquals(0, calls.size());

        // Position 1 stores the option's value, not its label, as selectedValue and sets bit 16 of
        // bitField0 alongside it, while the label is what the view shows.
        clickListener.onItemClick(null, null, 1, 1);
        assertEquals("week", module.card.selector.selectedValue);
        assertTrue((module.card.selector.bitField0 & 16) != 0);
        assertEquals("This week", ((TextView) module.mView.findViewById(R.id.selector_value)).getText().toString());
        assertEquals(2, calls.size());
        assertEquals("recordAction", calls.get(0)[0]);
        // recordAction receives the client action's type, 7, as its second argument.
        assertEquals(7, ((Object[]) calls.get(0)[1])[1]);
        assertEquals("refreshFromCardSelector", calls.get(1)[0]);
        // refreshFromCardSelector gets the card's own CardSelectorRequest object.
        assertSame(module.card.cardSelector, ((Object[]) calls.get(1)[1])[0]);
        View progressBar = module.mView.findViewById(R.id.ttl_progress_bar);
        assertEquals(View.VISIBLE, progressBar.getVisibility());

        // The broadcast is delivered only once the main looper is idled; the module's receiver
        // then hides the progress bar.
        app.sendBroadcast(new Intent("com.google.android.apps.now.ENTRIES_UPDATED"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, progressBar.getVisibility());
    }

    private static SelectorOption option(String value, String label) {
        SelectorOption option = new SelectorOption();
        option.value = value;
        option.label = label;
        return option;
    }
}
