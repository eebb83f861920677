/*
 * Feeds serialized cards responses into a response handler tied to a fetch result for the query
 * "song". It then checks what the result holds once finish is called. cardsResponse builds the
 * given number of empty cards, puts an action cards extension with one entry on the first, and
 * adds client metadata when a cookie is given. One test expects action data and an event id from a
 * good response. The other expects unparsable bytes plus a set error to fail the result.
 */
package com.google.android.apps.gsa.search.core.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.actions.proto.nano.ActionCard;
import com.google.actions.proto.nano.ActionCardEntry;
import com.google.actions.proto.nano.ActionCards;
import com.google.android.apps.gsa.injection.CoreComponent;
import com.google.android.apps.gsa.injection.CoreComponentHolder;
import com.google.android.apps.gsa.search.shared.actions.ActionData;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.cards.api.proto.nano.response.ClientMetadata;
import com.google.cards.api.proto.nano.response.GetRenderedCardsResponse;
import com.google.protobuf.nano.MessageNano;
import com.google.ui.card.nano.Card;
import com.google.ui.card.nano.CardExtensions;
import com.google.ui.card.nano.CardList;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A stream of cards responses as the sound search hands it to the result of its query. */
@RunWith(RobolectricTestRunner.class)
public class ResponseHandlerTest {
    private Query query;
    private FetchResult result;
    private ResponseHandler handler;

    @Before
    public void setUp() {
        CoreComponent core = ((CoreComponentHolder) RuntimeEnvironment.getApplication()).getCoreComponent();
        query = Query.EMPTY.withQueryChars("song");
        // The handler writes into this result, and the asserts read it back through its futures.
        result = FetchResultFactory.create(query, 1L, core.taskRunner(), core.getFileStore());
        handler = new ResponseHandler(result, query, core.getLibraryClock());
    }

    private static byte[] cardsResponse(int cards, String cookie, long responseId) {
        GetRenderedCardsResponse response = new GetRenderedCardsResponse();
        response.cardList = new CardList();
        response.cardList.cards = new Card[cards];
        for (int i = 0; i < cards; i++) {
            response.cardList.cards[i] = new Card();
        }
        // Only the first card gets the action cards extension, and only when there is at least one
        // card.
        if (cards > 0) {
            ActionCardEntry entry = new ActionCardEntry();
            entry.card = new ActionCard();
            ActionCards actionCards = new ActionCards();
            actionCards.entries = new ActionCardEntry[] {entry};
            response.cardList.cards[0].extensions = new CardExtensions();
            response.cardList.cards[0].extensions.setExtension(ActionCards.EXTENSION, actionCards);
        }
        if (cookie != null) {
            response.clientMetadata = new ClientMetadata();
            response.clientMetadata.cookie = cookie;
            response.clientMetadata.responseId = responseId;
            // Sets two bits, 1 | 4 = 5, in the metadata's bit field alongside the cookie and
            // response id.
            response.clientMetadata.bitField0_ = 1 | 4;
        }
        return MessageNano.toByteArray(response);
    }

    @Test
    public void theCardsOfAResponseBecomeTheResultsActionDataAndTheStreamCompletesIt() throws Exception {
        // Two cards with response id 7: after finish, the result is done and not failed, its
        // action data counts 2 results, and the event id is "7".
        handler.handleBytes(cardsResponse(2, "cookie-1", 7));
        handler.finish();

        assertTrue(result.isDone());
        assertFalse(result.isFailed());
        ActionData data = (ActionData) result.getActionDataFuture().get();
        assertEquals(2, data.getResultCount());
        // The response id names the result's event.
        assertEquals("7", result.getEventIdFuture().get());
        assertTrue(result.getFinishedFuture().isDone());
    }

    @Test
    public void bytesThatDoNotParseAreDroppedAndAnErrorFailsTheResult() throws Exception {
        // The bytes 0xff 0x01 do not parse as a response and are dropped. The error set before
        // finish is what fails the result, and the finished future still completes.
        handler.handleBytes(new byte[] {(byte) 0xff, 0x01});
        handler.error = new IOException("connection reset");
        handler.finish();

        assertTrue(result.isFailed());
        assertTrue(result.getFinishedFuture().isDone());
    }
}
