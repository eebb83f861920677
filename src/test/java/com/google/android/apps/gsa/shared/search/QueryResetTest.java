/*
 * Builds Query objects through QueryBuilder and checks what each transformation keeps. The three
 * transformations are a parcel round trip, the chain that turns a committed voice query into a
 * fresh typed one, and withQueryOptions merging extras into a new query.
 */
package com.google.android.apps.gsa.shared.search;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * What a query keeps when it crosses to a client and back, and when the search controller rebuilds
 * it after a settings change: the text as first typed and the searchbox state go along, and the
 * rebuilt query is an uncommitted typed one with no voice data.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryResetTest {

    @Test
    public void originalTextAndSearchboxStateSurviveAParcel() {
        // withSearchBoxStateBytes is applied after build, so it works on a finished Query rather
        // than on the builder.
        Query query = Query.EMPTY.toBuilder().setQueryChars("weather").setOriginalQuery("wether").build()
                .withSearchBoxStateBytes(new byte[] {1, 2, 3});
        Parcel parcel = Parcel.obtain();
        query.writeToParcel(parcel, 0);
        // The position must go back to 0 before reading, or createFromParcel would start at the
        // end of what was written.
        parcel.setDataPosition(0);
        Query copy = Query.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertEquals("weather", copy.queryString);
        assertEquals("wether", copy.originalQueryString);
        assertArrayEquals(new byte[] {1, 2, 3}, copy.searchBoxState);
    }

    @Test
    public void theRebuiltQueryIsAnUncommittedTypedQueryWithoutVoiceData() {
        // Both flags are set so the reset can be shown to drop the voice state and the rewritten
        // mark.
        QueryBuilder spoken = Query.EMPTY.toBuilder().setQueryChars("pizza").addFlags(Query.FLAG_VOICE | Query.FLAG_REWRITTEN);
        spoken.audioRequestId = "audio-1";
        Query committed = spoken.build().asCommit();
        assertTrue(committed.isCommitted());

        // committed.originalQueryString is already "pizza" even though setOriginalQuery was never
        // called on the spoken builder, and passing it back keeps it through the reset.
        Query reset = committed.buildUpon().clearCommit().setSelection(0).clearSuggestion().clearCorrection()
                .clearVoiceData().setTimestamp(42L).setOriginalQuery(committed.originalQueryString)
                .markAsTextQuery().build();

        assertFalse(reset.isCommitted());
        assertFalse(reset.isVoiceSearch());
        assertNull(reset.audioRequestId);
        assertEquals(0, reset.getSelectionStart());
        assertEquals(0, reset.getSelectionEnd());
        // Masking with FLAG_REWRITTEN checks that just this bit is cleared, whatever other flags
        // the text query carries.
        assertEquals(0L, reset.flags & Query.FLAG_REWRITTEN);
        assertEquals("pizza", reset.originalQueryString);
    }

    @Test
    public void queryOptionsJoinTheExtrasWithoutChangingTheOriginal() {
        Query query = Query.EMPTY.toBuilder().setQueryChars("news").build();
        Bundle options = new Bundle();
        options.putString("tbm", "nws");

        Query withOptions = query.withQueryOptions(options);

        assertEquals("nws", withOptions.extras.getString("tbm"));
        // extras may be null on a query that never had options, so either null or a bundle without
        // the key counts as unchanged.
        assertTrue(query.extras == null || !query.extras.containsKey("tbm"));
        // The == checks identity: an empty bundle gives back the same instance, not a copy.
        assertTrue("no options leave the query as it is", query == query.withQueryOptions(new Bundle()));
    }
}
