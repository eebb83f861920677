/*
 * Tests that QueryBoxModule's editor-action listener acts only on the search action. On search it
 * URL-encodes the typed query, puts it into the query box's %s URL template, starts an ACTION_VIEW
 * activity on the application for the result, and sends one logging request through the card
 * action listener. The module's card and entry are set by hand. The listener is a proxy that keeps
 * each LoggingRequest and returns null from every call.
 */
package com.google.android.apps.gsa.extradex.nowcards.servermodules;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.robolectric.RuntimeEnvironment;

import com.google.android.apps.gsa.shared.text.resolver.TextResolver;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.android.apps.gsa.sidekick.shared.util.CardUtil;
import com.google.android.apps.sidekick.cards.proto.QueryBox;
import com.google.android.apps.sidekick.modular.proto.CardModule;
import com.google.android.sidekick.shared.remoteapi.LoggingRequest;
import com.google.protos.now.entries.FormattedText;
import com.google.protos.sidekick.entries.Entry;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The query box module: a submitted query fills the URL template, is logged and opened. */
@RunWith(RobolectricTestRunner.class)
public class QueryBoxModuleTest {

    @Test
    public void submittedQueryOpensResolvedUrlAndIsLogged() {
        Application app = RuntimeEnvironment.getApplication();
        final List<LoggingRequest> logged = new ArrayList<>();
        InvocationHandler handler = (proxy, method, args) -> {
            if (method.getName().equals("sendLoggingRequest")) {
                logged.add((LoggingRequest) args[0]);
            }
            return null;
        };
        CardActionListener listener = (CardActionListener) Proxy.newProxyInstance(
                CardActionListener.class.getClassLoader(), new Class<?>[]{CardActionListener.class}, handler);
        // The TextResolver is given null, and the card field is filled directly after
        // construction, before any listener reads it.
        QueryBoxModule module = new QueryBoxModule(app, listener, new CardHelper(new CardUtil()), new TextResolver(null));
        module.card = new CardModule();
        module.card.entry = new Entry();
        QueryBox queryBox = new QueryBox();
        queryBox.urlTemplate = new FormattedText();
        queryBox.urlTemplate.text = "https://example.com/search?q=%s";
        EditText editText = new EditText(app);

        // Another IME action does nothing.
        assertFalse(new QueryBoxEditorActionListener(module, queryBox).onEditorAction(editText, EditorInfo.IME_ACTION_NEXT, null));
        // Robolectric's shadow of the application records started activities, so null here means
        // the ignored action started none.
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        editText.setText("coffee & tea");
        assertTrue(new QueryBoxEditorActionListener(module, queryBox).onEditorAction(editText, EditorInfo.IME_ACTION_SEARCH, null));
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The query is encoded before it fills %s: the spaces become %20 and the ampersand becomes
        // %26, so coffee & tea cannot split the URL's query string.
        assertEquals("https://example.com/search?q=coffee%20%26%20tea", started.getDataString());
        // Exactly one logging request is sent for the one search.
        assertEquals(1, logged.size());
    }
}
