/*
 * Turns entries into Card2 objects for the adapter factory base. The three adapter hooks cast the
 * opaque data context to CardRenderingContext and pass it to createCard, createNodeCard or
 * createEntryCard. The clock given to the constructor feeds one TextResolver, which every
 * BackgroundTextCard built here shares.
 */
package com.google.android.apps.gsa.sidekick.shared.cards;

import com.google.android.apps.gsa.shared.text.format.TextResolver;
import com.google.android.libraries.clock.Clock;
import com.google.android.apps.gsa.shared.util.SystemClock2;
import com.google.android.apps.gsa.sidekick.shared.helper.CardHelper;
import com.google.android.apps.gsa.sidekick.shared.util.CardUtil;
import com.google.android.libraries.clock.Clock;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protos.sidekick.entries.Entry;
import com.google.proto.sidekick.model.EntryTreeNode;
import com.google.protos.sidekick.entries.SubEntry;

public class CardAdapterFactory extends BaseEntryAdapterFactory {
    public final Clock clock;
    public final CardUtil sidekickUtil;
    public final CardHelper cardHelper;
    public final TextResolver textResolver;
 
    public CardAdapterFactory(Clock clock) {
        this.clock = clock;
        this.sidekickUtil = new CardUtil();
        // CardHelper is built on the same CardUtil instance held in sidekickUtil.
        this.cardHelper = new CardHelper(sidekickUtil);
        this.textResolver = new TextResolver(clock);
    }
 
    @Override
    public Object createEntryAdapter(Entry entry, SubEntry subEntry, int layoutType,
            Object dataContext) {
        return createEntryCard(entry, subEntry, layoutType,
                (CardRenderingContext) dataContext);
    }
 
    @Override
    public Object createCardAdapter(Entry entry, Object dataContext) {
        // The cast accepts null, which is what getCardAdapter passes; any other object that is not
        // a CardRenderingContext throws ClassCastException.
        return createCard(entry, (CardRenderingContext) dataContext);
    }
 
    @Override
    public Object createNodeAdapter(EntryTreeNode node, Object dataContext) {
        return createNodeCard(node, (CardRenderingContext) dataContext);
    }

    public Card2 createCard(Entry entry, CardRenderingContext renderingContext) {
    	// Entries with state 3 get no card. Otherwise type 67 yields a TutorialCard, 121 a
    	// BackgroundTextCard and 126 an IcebreakerCard, and any other type returns null.
    	if( entry.state != 3 ){
    		switch(entry.type){
		        case 67:
		        	return new TutorialCard(entry);
		        case 121:
		        	return new BackgroundTextCard(entry, textResolver);
		        case 126:
		        	return new IcebreakerCard(entry);
		        default:
		        	break;
	    	}
    	}
    	return null;
    }
 
    public Card2 createNodeCard(EntryTreeNode node, CardRenderingContext renderingContext) {
        Card2 result = null;
        return result;
    }
 
    public Card2 createEntryCard(Entry entry, SubEntry subEntry, int layoutType,
            CardRenderingContext renderingContext) {
        Card2 result = null;
        return result;
    }
}
