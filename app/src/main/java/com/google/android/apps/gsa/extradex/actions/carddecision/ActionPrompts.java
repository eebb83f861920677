/*
 * Holds the shared static prompt templates and picks the string resource to show or speak for a
 * given attempt. A caller binds a template to its data, such as a list, a name or two texts, to
 * get a Prompt. It then passes that Prompt with the attempt state to buildPrompt. buildPrompt
 * picks the default or timeout PromptSet, finds the entries for the current attempt and returns a
 * PromptResult holding the title, the text and the format arguments. The bound prompts call the
 * list helpers at the bottom while building those arguments.
 */
package com.google.android.apps.gsa.extradex.actions.carddecision;

import com.google.common.base.Preconditions;
import android.content.res.Resources;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.shared.actions.modular.ListJoiner;
import com.google.android.apps.gsa.search.shared.actions.util.LocaleUtil;
import com.google.android.googlequicksearchbox.R;

import java.util.ArrayList;
import java.util.List;

public final class ActionPrompts {
  /**
   * Groups the named-list, plain-list and number-list templates that share one ActionKind, whose
   * string each bound prompt resolves as its kind argument.
   */
  public static final PromptBundle smsPromptBundle = new PromptBundle(
      new NamedListPrompt(PromptStrings.smsNamedDefaults, PromptStrings.smsNamedTimeouts, ActionKind.SMS),
      new ListPrompt(PromptStrings.smsListDefaults, PromptStrings.smsListTimeouts, ActionKind.SMS),
      new NumberListPrompt(PromptStrings.smsNumberDefaults, PromptStrings.smsNumberTimeouts, PhoneNumberKind.PHONE_NUMBER, ActionKind.SMS));

  /**
   * Laid out like smsPromptBundle but with ActionKind.CALL; its list and number templates reuse
   * the SMS PromptSets and differ only in the kind string they resolve.
   */
  public static final PromptBundle callPromptBundle = new PromptBundle(
      new NamedListPrompt(PromptStrings.callNamedDefaults, PromptStrings.callNamedTimeouts, ActionKind.CALL),
      new ListPrompt(PromptStrings.smsListDefaults, PromptStrings.smsListTimeouts, ActionKind.CALL),
      new NumberListPrompt(PromptStrings.smsNumberDefaults, PromptStrings.smsNumberTimeouts, PhoneNumberKind.PHONE_NUMBER, ActionKind.CALL));

  public static final NamedListPrompt contactInfoPrompt = new NamedListPrompt(
      PromptStrings.contactNamedDefaults, PromptStrings.contactNamedTimeouts, ActionKind.CONTACT_INFO);

  /**
   * Cancel prompts resolve the spoken cancel command and then the action's canceling string as
   * format arguments, and report zero items.
   */
  public static final Prompt smsCancelPrompt = new CancelCommandPrompt(
      PromptStrings.smsCancelDefaults, PromptStrings.smsCancelTimeouts, ActionKind.SMS);

  public static final Prompt callCancelPrompt = new CancelCommandPrompt(
      PromptStrings.callCancelDefaults, PromptStrings.callCancelTimeouts, ActionKind.CALL);

  public static final Prompt contactCancelPrompt = new CancelCommandPrompt(
      PromptStrings.contactCancelDefaults, PromptStrings.contactCancelTimeouts, ActionKind.CONTACT_INFO);

  public static final Prompt smsSimplePrompt = new SimplePrompt(
      PromptStrings.smsSimpleDefaults, PromptStrings.smsSimpleTimeouts, ActionKind.SMS);

  public static final SmsPrompt smsSendPrompt = new SmsPrompt(
      PromptStrings.smsSendDefaults, PromptStrings.smsSendTimeouts, ActionKind.SMS, SmsCommandKind.SMS);

  /**
   * Relationship name prompts build their PromptSets inline: four default entries and three
   * timeout entries, all sharing one title resource.
   */
  public static final NamePrompt whoIsRelationPrompts = new NamePrompt(
      new PromptSet(new PromptEntry[] {
          new PromptEntry(R.string.action_who_is_relation_title, R.string.action_who_is_relation_title, R.string.action_who_is_relation_title, 0),
          new PromptEntry(R.string.action_who_is_relation_title, R.string.action_who_is_relation_title, R.string.action_who_is_relation_title, 1),
          new PromptEntry(R.string.action_who_is_relation_title, R.string.action_who_is_relation_1_tts, R.string.action_who_is_relation_eyes_free_1_tts, 2),
          new PromptEntry(R.string.action_who_is_relation_title, R.string.action_who_is_relation_last_tts, R.string.action_who_is_relation_eyes_free_last_tts, 3)
      }),
      new PromptSet(new PromptEntry[] {
          new PromptEntry(R.string.action_who_is_relation_title, -1, R.string.action_who_is_relation_timeout_1_eyes_free_tts, 0),
          new PromptEntry(R.string.action_who_is_relation_title, -1, R.string.action_who_is_relation_timeout_2_eyes_free_tts, 1),
          new PromptEntry(R.string.action_who_is_relation_title, -1, R.string.action_who_is_relation_timeout_last_eyes_free_tts, 2)
      })
  );

  /**
   * Differs from whoIsRelationPrompts only in the title resource; the spoken resources are the
   * same.
   */
  public static final NamePrompt whoIsYourRelationPrompts = new NamePrompt(
      new PromptSet(new PromptEntry[] {
          new PromptEntry(R.string.action_who_is_your_relation_title, R.string.action_who_is_your_relation_title, R.string.action_who_is_your_relation_title, 0),
          new PromptEntry(R.string.action_who_is_your_relation_title, R.string.action_who_is_your_relation_title, R.string.action_who_is_your_relation_title, 1),
          new PromptEntry(R.string.action_who_is_your_relation_title, R.string.action_who_is_relation_1_tts, R.string.action_who_is_relation_eyes_free_1_tts, 2),
          new PromptEntry(R.string.action_who_is_your_relation_title, R.string.action_who_is_relation_last_tts, R.string.action_who_is_relation_eyes_free_last_tts, 3)
      }),
      new PromptSet(new PromptEntry[] {
          new PromptEntry(R.string.action_who_is_your_relation_title, -1, R.string.action_who_is_relation_timeout_1_eyes_free_tts, 0),
          new PromptEntry(R.string.action_who_is_your_relation_title, -1, R.string.action_who_is_relation_timeout_2_eyes_free_tts, 1),
          new PromptEntry(R.string.action_who_is_your_relation_title, -1, R.string.action_who_is_relation_timeout_last_eyes_free_tts, 2)
      })
  );

  /**
   * Bound to two texts through forRelationshipAndName; every entry within each PromptSet shares
   * the title resource.
   */
  public static final PromptPairSet addRelationshipPrompts = new PromptPairSet(
      new PromptSet(new PromptEntry[] {
          new PromptEntry(R.string.add_relationship_subject, R.string.add_relationship_subject, R.string.add_relationship_subject, 0),
          new PromptEntry(R.string.add_relationship_subject, R.string.add_relationship_subject_1_tts, R.string.add_relationship_subject_1_tts, 1),
          new PromptEntry(R.string.add_relationship_subject, R.string.add_relationship_subject_2_tts, R.string.add_relationship_subject_2_tts_eyes_free, 2),
          new PromptEntry(R.string.add_relationship_subject, R.string.add_relationship_subject_last_tts, R.string.add_relationship_subject_last_tts_eyes_free, 3)
      }),
      new PromptSet(new PromptEntry[] {
          new PromptEntry(R.string.add_relationship_subject, -1, R.string.add_relationship_subject, 0),
          new PromptEntry(R.string.add_relationship_subject, -1, R.string.action_add_your_relation_timeout_1_eyes_free_tts, 1),
          new PromptEntry(R.string.add_relationship_subject, -1, R.string.action_add_your_relation_timeout_last_eyes_free_tts, 2)
      })
  );

  /**
   * Reuses the numbered spoken and timeout resources of addRelationshipPrompts, with its own
   * subject resource in place of add_relationship_subject.
   */
  public static final PromptPairSet addYourRelationshipPrompts = new PromptPairSet(
      new PromptSet(new PromptEntry[] {
          new PromptEntry(R.string.add_your_relationship_subject, R.string.add_your_relationship_subject, R.string.add_your_relationship_subject, 0),
          new PromptEntry(R.string.add_your_relationship_subject, R.string.add_relationship_subject_1_tts, R.string.add_relationship_subject_1_tts, 1),
          new PromptEntry(R.string.add_your_relationship_subject, R.string.add_relationship_subject_2_tts, R.string.add_relationship_subject_2_tts_eyes_free, 2),
          new PromptEntry(R.string.add_your_relationship_subject, R.string.add_relationship_subject_last_tts, R.string.add_relationship_subject_last_tts_eyes_free, 3)
      }),
      new PromptSet(new PromptEntry[] {
          new PromptEntry(R.string.add_your_relationship_subject, -1, R.string.add_your_relationship_subject, 0),
          new PromptEntry(R.string.add_your_relationship_subject, -1, R.string.action_add_your_relation_timeout_1_eyes_free_tts, 1),
          new PromptEntry(R.string.add_your_relationship_subject, -1, R.string.action_add_your_relation_timeout_last_eyes_free_tts, 2)
      })
  );

  /**
   * Returns null when the chosen PromptSet is null, otherwise a PromptResult for the current
   * attempt. Throws IllegalArgumentException when the attempt count goes negative or when no entry
   * for the attempt fits the prompt's item count. uiResources goes into the result; cardResources
   * only resolves the format arguments.
   */
  public static PromptResult buildPrompt(Resources uiResources, Resources cardResources, boolean isEyesFree,
      AttemptState attemptState, Prompt prompt, GsaConfigFlags configFlags) {

    // A null attempt state counts as zero remaining attempts, which also forces the default set.
    // Once total attempts reach the integer flag 579, the count becomes Integer.MAX_VALUE, so the
    // min below selects the set's attempt count as the index.
    int remainingAttempts;
    if (attemptState == null) {
      remainingAttempts = 0;
    } else if (attemptState.getTotalAttempts() >= configFlags.getInteger(579)) {
      remainingAttempts = Integer.MAX_VALUE;
    } else {
      remainingAttempts = attemptState.getRemainingAttempts();
    }

    // The timeout set is used only when there is an attempt state that reports a timeout and at
    // least one attempt remains; every other case takes the default set.
    PromptSet promptSet = !(attemptState == null || !attemptState.hasTimedOut() || remainingAttempts <= 0)
        ? prompt.getTimeoutSets()
        : prompt.getDefaultSets();

    if (promptSet == null) {
      return null;
    }

    // The decrement comes after the set is chosen. With 1 remaining on a retry that timed out, the
    // timeout set is picked but attempt index 0 is used. With 0 remaining on a retry, the count
    // becomes -1 and the check below throws.
    if (attemptState != null && !attemptState.isFirstAttempt()) {
      remainingAttempts--;
    }

    int itemCount = prompt.getItemCount();
    Preconditions.checkArgument(remainingAttempts >= 0);
    Preconditions.checkArgument(itemCount >= 0);

    // Clamped to the set's attempt count: with 5 remaining and a count of 3, index 3 is used.
    int attemptIndex = Math.min(remainingAttempts, promptSet.getAttemptCount());

    // Entries for one attempt are contiguous; the last of them whose minimum item count is met is used.
    PromptRange promptRange = new PromptRange();
    // If no entry carries attemptIndex, begin reaches the array length, the range stays empty and
    // the final exception is thrown.
    while (promptRange.begin < promptSet.entries.length && promptSet.entries[promptRange.begin].attempt != attemptIndex) {
      promptRange.begin++;
    }

    promptRange.end = promptRange.begin;
    while (promptRange.end < promptSet.entries.length && promptSet.entries[promptRange.end].attempt == attemptIndex) {
      promptRange.end++;
    }

    for (int entryIndex = promptRange.end - 1; entryIndex >= promptRange.begin; entryIndex--) {
      PromptEntry entry = promptSet.entries[entryIndex];
      if (entry.minItems <= itemCount) {
        // Eyes-free mode swaps in the entry's eyes-free resource; the title resource is the same
        // in both modes.
        int resId = isEyesFree ? entry.eyesFreeResId : entry.resId;
        // This is true whenever the min above picked the attempt count rather than the remaining
        // count.
        boolean isLastAttempt = remainingAttempts >= promptSet.getAttemptCount();
        return new PromptResult(entry.titleResId, resId, uiResources, isLastAttempt, prompt.getFormatArgs(cardResources));
      }
    }

    throw new IllegalArgumentException(String.format(
        "number of items %s is less than the minimum number of items of all ResourceSets for attempt %s",
        Integer.valueOf(itemCount), Integer.valueOf(attemptIndex)));
  }

  /**
   * Numbers items from 1 in iteration order, passing the index and item.toString() to the
   * numbered_name_list_item format. For [Ann, Bob] the arguments are (1, Ann) and then (2, Bob). A
   * null item throws NullPointerException.
   */
  static List formatNumberedList(Resources resources, List items) {
    List result = new ArrayList(items.size());
    int index = 1;
    for (Object item : items) {
      result.add(resources.getString(R.string.numbered_name_list_item, Integer.valueOf(index), item.toString()));
      index++;
    }
    return result;
  }

  /**
   * Reads the integer flag 1 as a maximum length. A negative limit, or one at least the list size,
   * returns the same list. Otherwise the result is a subList view of the first limit items: limit
   * 2 on five items keeps items 0 and 1, and limit 0 yields an empty view.
   */
  public static List limitList(List items, GsaConfigFlags configFlags) {
    int limit = configFlags.getInteger(1);
    if (limit < 0 || limit >= items.size()) {
      return items;
    }
    return items.subList(0, limit);
  }

  /**
   * Joins the items into one string with ListJoiner, using the locale taken from the given
   * resources.
   */
  static String joinList(Resources resources, List items) {
    return ListJoiner.join(LocaleUtil.fromResources(resources), items, false);
  }
}
