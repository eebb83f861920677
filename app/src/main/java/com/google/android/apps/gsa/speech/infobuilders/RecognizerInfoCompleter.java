/*
 * Completes a RecognizerInfo by appending speech-biasing contexts, built from the context data
 * provider, to its existing context set. When the info has no context set it is returned as is.
 * Otherwise contexts are gathered in a fixed order (generic tokens, contact disambiguation, one
 * per contact, action state, handsfree, then timed biasing) and appended in that order. The
 * passed-in object is changed in place and returned, so callers sharing it see the added contexts.
 * Phrase lists that come back empty add no context at all.
 */
package com.google.android.apps.gsa.speech.infobuilders;

import android.content.SharedPreferences;

import com.google.android.apps.gsa.shared.util.ArrayUtil;
import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.NamedCallable;
import com.google.android.apps.gsa.speech.context.ContactContext;
import com.google.android.apps.gsa.speech.context.ContextDataProvider;
import com.google.android.apps.gsa.speech.results.RecognitionResultSource;
import com.google.common.base.Supplier;
import com.google.common.collect.Lists;
import com.google.speech.common.grammar.proto.ContactName;
import com.google.speech.common.grammar.proto.ContactNameList;
import com.google.speech.common.grammar.proto.Phrase;
import com.google.speech.common.grammar.proto.PhraseList;
import com.google.speech.common.grammar.proto.SpeechContext;
import com.google.speech.common.grammar.proto.TimedBiasing;
import com.google.speech.common.grammar.proto.TimedBiasingPhrase;
import com.google.speech.recognizer.api.proto.RecognizerInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class RecognizerInfoCompleter
  extends NamedCallable
{
  private final RecognizerInfo recognizerInfo;
  private final ContextDataProvider contextProvider;
  private final RecognitionResultSource sessionConfig;
  private final SharedPreferences prefs;

  @Override
  public Object call()
  {
    RecognizerInfo result;
    if (this.recognizerInfo.contextSet == null)
    {
      result = this.recognizerInfo;
    }
    else
    {
      List contexts = Lists.newArrayList();
      // A non-null preference value replaces the default name "generictoken" for the generic token
      // context.
      String overrideName = this.prefs.getString("overrideRequestContextName", null);
      String genericName = overrideName == null ? "generictoken" : overrideName;
      contexts.addAll(buildContextGrammar(this.contextProvider.getGenericTokens(), genericName));
      contexts.addAll(buildContextGrammar(this.contextProvider.getContactDisambigPhrases(), "contactdisambig"));
      contexts.addAll(buildContactGrammars());
      contexts.addAll(buildContextGrammar(this.contextProvider.getActionStatePhrases(), "actionstate"));
      contexts.addAll(buildContextGrammar(this.contextProvider.getHandsfreePhrases(), "handsfree"));
      // Timed biasing phrases produce at most one context, of type 3, holding one
      // TimedBiasingPhrase per phrase string; an empty list adds nothing.
      List timedPhrases = (List)this.contextProvider.getTimedBiasingPhrases().get();
      List timedContexts = Lists.newArrayListWithCapacity(1);
      if (!timedPhrases.isEmpty())
      {
        TimedBiasing timedBiasing = new TimedBiasing();
        timedBiasing.phrases = ArrayUtil.extend(timedBiasing.phrases, timedPhrases.size());
        for (int i = 0; i < timedPhrases.size(); i++)
        {
          String phrase = (String)timedPhrases.get(i);
          timedBiasing.phrases[i] = new TimedBiasingPhrase().setText(phrase);
        }
        SpeechContext timedContext = new SpeechContext();
        timedContext.timedBiasing = timedBiasing;
        timedContext.setType(3);
        timedContext.setName("timedBiasing");
        timedContexts.add(timedContext);
      }
      contexts.addAll(timedContexts);
      // Append each built context to the recognizer's existing context array.
      for (SpeechContext context : (List<SpeechContext>)contexts)
      {
        // The array grows by one slot per context and the new context goes at the old length. For
        // example, an array of 2 with 3 new contexts ends at 5, with the new ones at indexes 2, 3
        // and 4.
        int length = this.recognizerInfo.contextSet.contexts.length;
        this.recognizerInfo.contextSet.contexts = ArrayUtil.extend(this.recognizerInfo.contextSet.contexts, 1);
        this.recognizerInfo.contextSet.contexts[length] = context;
      }
      result = this.recognizerInfo;
    }
    return result;
  }

  public RecognizerInfoCompleter(RecognizerInfo recognizerInfo,
                                 ContextDataProvider contextProvider,
                                 RecognitionResultSource sessionConfig,
                                 SharedPreferences prefs) {
      super("S3RecognizerInfoComplet", 1, 0);
      this.recognizerInfo = recognizerInfo;
      this.contextProvider = contextProvider;
      this.sessionConfig = sessionConfig;
      this.prefs = prefs;
  }

  /**
   * Returns an empty list when there are no phrases, or a one-element list holding a type 0
   * context named contextName whose phrase list carries every phrase in supplier order.
   */
  private final List buildContextGrammar(Supplier phraseSupplier, String contextName)
  {
    List phrases = (List)phraseSupplier.get();
    ArrayList grammars = Lists.newArrayListWithCapacity(1);
    if (!phrases.isEmpty())
    {
      PhraseList phraseList = new PhraseList();
      phraseList.phrases = ArrayUtil.extend(phraseList.phrases, phrases.size());
      for (int i = 0; i < phrases.size(); i++)
      {
        String text = (String)phrases.get(i);
        Phrase[] phraseArray = phraseList.phrases;
        Phrase phrase = new Phrase();
        // A null phrase aborts the whole completion with a NullPointerException rather than being
        // skipped.
        if (text == null) {
          throw new NullPointerException();
        }
        phrase.text = text;
        phrase.bitField0 |= 0x1;
        phraseArray[i] = phrase;
      }
      SpeechContext context = new SpeechContext();
      context.phraseList = phraseList;
      context.setType(0);
      context.setName(contextName);
      grammars.add(context);
    }
    return grammars;
  }

  /**
   * Builds one type 2 context per contact context, in provider order, named after it and tagged
   * with the session language when one is set.
   */
  private final List buildContactGrammars()
  {
    List contactContexts = this.contextProvider.getContactContexts();
    List grammars = Lists.newArrayListWithCapacity(contactContexts.size());
    Iterator contextIterator = contactContexts.iterator();
    while (contextIterator.hasNext())
    {
      ContactContext contactContext = (ContactContext)contextIterator.next();
      SpeechContext context = new SpeechContext();
      context.setType(2);
      context.setName(contactContext.name);
      String language = this.sessionConfig.getLanguage();
      if (language != null)
      {
        if (language == null) {
          throw new NullPointerException();
        }
        context.language = language;
        context.bitField0 |= 0x8;
      }
      // The context is added before its names are attached; since the list holds the same object,
      // names set below still appear in the result.
      grammars.add(context);
      List contactNames = contactContext.getContactNames();
      // With null or empty names, the context is sent without a contact name list.
      if ((contactNames != null) && (!contactNames.isEmpty()))
      {
        List validNames = Lists.newArrayListWithCapacity(contactNames.size());
        Iterator nameIterator = contactNames.iterator();
        while (nameIterator.hasNext())
        {
          String name = (String)nameIterator.next();
          ContactName contactName = new ContactName().setName(name);
          try
          {
            // Serializing fails for names that are not valid unicode; such names are skipped.
            contactName.getSerializedSize();
            validNames.add(contactName);
          }
          catch (Exception e)
          {
            // A name that fails to serialize is logged and dropped, while the remaining names for
            // that contact are kept.
            Logger2.logError("S3RecognizerInfoComplet", e, "Malformed unicode contact name %s", name);
          }
        }
        ContactNameList nameList = new ContactNameList();
        nameList.names = HashUtil.addAll(nameList.names, validNames);
        context.contactNames = nameList;
      }
    }
    return grammars;
  }
}
