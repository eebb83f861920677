/*
 * Holds the fixed text tables for person, phone-type, phone-number, recipient, message-body and
 * confirm prompts, each as a pair of PromptSets: one for the first ask and its retries after no
 * match, one for time-outs. Each PromptEntry names resource ids for a title, a spoken text and an
 * eyes-free text, plus its attempt and its least item count. Entries stay grouped by attempt in
 * ascending order, with one attempt's entries contiguous, so keep that order when adding any.
 * getAttemptCount gives 3 for every default set but smsSimpleDefaults, which gives 0, and 2 for
 * every time-out set.
 */
package com.google.android.apps.gsa.extradex.actions.carddecision;

import com.google.android.googlequicksearchbox.R;

/**
 * The text sets of the contact and message prompts: for each, the entries of a first ask and of a
 * time-out, by attempt. An entry for "many" items needs four or more listed items; -1 is no text.
 */
final class PromptStrings {
    /**
     * Private so the class is never instantiated. It only holds static tables, built once when the
     * class is first loaded and shared by every caller that reads them.
     */
    private PromptStrings() {
    }

    /**
     * Attempt 0 speaks the same text whether or not the user is looking. Attempt 1 has a few entry
     * and a many entry, and the many entry needs 4 listed items: with 3 items only the few entry
     * qualifies (3 < 4), while with 5 both do. Attempt 3 has the message-specific closing texts,
     * the only entries that differ from callNamedDefaults and contactNamedDefaults.
     */
    static final PromptSet smsNamedDefaults = new PromptSet(new PromptEntry[] {
        new PromptEntry(R.string.person_disambig_title, R.string.person_disambig_tts, R.string.person_disambig_tts, 0),
        new PromptEntry(R.string.person_disambig_title, R.string.person_disambig_tts, R.string.person_disambig_few_nomatch_1_eyes_free_tts, 1),
        new PromptEntry(R.string.person_disambig_title, R.string.person_disambig_tts, R.string.person_disambig_many_nomatch_1_eyes_free_tts, 1, 4),
        new PromptEntry(R.string.person_disambig_title, R.string.person_disambig_nomatch_2_tts, R.string.person_disambig_nomatch_2_eyes_free_tts, 2),
        new PromptEntry(R.string.person_disambig_title, R.string.action_sms_person_disambig_nomatch_last_tts, R.string.action_sms_person_disambig_nomatch_last_eyes_free_tts, 3)
    });

    /**
     * Time-out entries have no regular spoken text (-1), so only the title and the eyes-free text
     * carry words; an id of -1 formats to null in PromptResult. Attempts run from 0 to 2, one step
     * fewer than the default set, and the split into a few and a many entry falls on attempt 0
     * here rather than on attempt 1.
     */
    static final PromptSet smsNamedTimeouts = new PromptSet(new PromptEntry[] {
        new PromptEntry(R.string.person_disambig_title, -1, R.string.person_disambig_few_timeout_1_eyes_free_tts, 0),
        new PromptEntry(R.string.person_disambig_title, -1, R.string.person_disambig_many_timeout_1_eyes_free_tts, 0, 4),
        new PromptEntry(R.string.person_disambig_title, -1, R.string.person_disambig_timeout_2_eyes_free_tts, 1),
        new PromptEntry(R.string.person_disambig_title, -1, R.string.action_sms_person_disambig_timeout_last_eyes_free_tts, 2)
    });

    /**
     * Same entries as smsNamedDefaults except attempt 3, whose spoken and eyes-free texts are the
     * call ones.
     */
    static final PromptSet callNamedDefaults = new PromptSet(new PromptEntry[] {
        new PromptEntry(R.string.person_disambig_title, R.string.person_disambig_tts, R.string.person_disambig_tts, 0),
        new PromptEntry(R.string.person_disambig_title, R.string.person_disambig_tts, R.string.person_disambig_few_nomatch_1_eyes_free_tts, 1),
        new PromptEntry(R.string.person_disambig_title, R.string.person_disambig_tts, R.string.person_disambig_many_nomatch_1_eyes_free_tts, 1, 4),
        new PromptEntry(R.string.person_disambig_title, R.string.person_disambig_nomatch_2_tts, R.string.person_disambig_nomatch_2_eyes_free_tts, 2),
        new PromptEntry(R.string.person_disambig_title, R.string.action_call_person_disambig_nomatch_last_tts, R.string.action_call_person_disambig_nomatch_last_eyes_free_tts, 3)
    });

    /**
     * Matches smsNamedTimeouts except attempt 2, which has the call-specific eyes-free text;
     * attempt 0 still splits at 4 listed items.
     */
    static final PromptSet callNamedTimeouts = new PromptSet(new PromptEntry[] {
        new PromptEntry(R.string.person_disambig_title, -1, R.string.person_disambig_few_timeout_1_eyes_free_tts, 0),
        new PromptEntry(R.string.person_disambig_title, -1, R.string.person_disambig_many_timeout_1_eyes_free_tts, 0, 4),
        new PromptEntry(R.string.person_disambig_title, -1, R.string.person_disambig_timeout_2_eyes_free_tts, 1),
        new PromptEntry(R.string.person_disambig_title, -1, R.string.action_call_person_disambig_timeout_last_eyes_free_tts, 2)
    });

    /**
     * Same entries as smsNamedDefaults except attempt 3, which has the contact-info closing texts.
     */
    static final PromptSet contactNamedDefaults = new PromptSet(new PromptEntry[] {
        new PromptEntry(R.string.person_disambig_title, R.string.person_disambig_tts, R.string.person_disambig_tts, 0),
        new PromptEntry(R.string.person_disambig_title, R.string.person_disambig_tts, R.string.person_disambig_few_nomatch_1_eyes_free_tts, 1),
        new PromptEntry(R.string.person_disambig_title, R.string.person_disambig_tts, R.string.person_disambig_many_nomatch_1_eyes_free_tts, 1, 4),
        new PromptEntry(R.string.person_disambig_title, R.string.person_disambig_nomatch_2_tts, R.string.person_disambig_nomatch_2_eyes_free_tts, 2),
        new PromptEntry(R.string.person_disambig_title, R.string.action_contact_info_person_disambig_nomatch_last_tts, R.string.action_contact_info_person_disambig_nomatch_last_eyes_free_tts, 3)
    });

    /**
     * Matches smsNamedTimeouts except attempt 2, which has the contact-info eyes-free text.
     */
    static final PromptSet contactNamedTimeouts = new PromptSet(new PromptEntry[] {
        new PromptEntry(R.string.person_disambig_title, -1, R.string.person_disambig_few_timeout_1_eyes_free_tts, 0),
        new PromptEntry(R.string.person_disambig_title, -1, R.string.person_disambig_many_timeout_1_eyes_free_tts, 0, 4),
        new PromptEntry(R.string.person_disambig_title, -1, R.string.person_disambig_timeout_2_eyes_free_tts, 1),
        new PromptEntry(R.string.person_disambig_title, -1, R.string.action_contact_info_person_disambig_timeout_last_eyes_free_tts, 2)
    });

    /**
     * Here the many split falls on attempts 0 and 3, and there the many entry also swaps the
     * title. With 4 or more items, both the shown heading and the speech can come from the many
     * entry. Attempts 1 and 2 have only the few texts, whatever the item count.
     */
    static final PromptSet smsListDefaults = new PromptSet(new PromptEntry[] {
        new PromptEntry(R.string.phone_endpoint_type_disambig_few_title, R.string.phone_endpoint_type_disambig_few_tts, R.string.phone_endpoint_type_disambig_few_tts, 0),
        new PromptEntry(R.string.phone_endpoint_type_disambig_many_title, R.string.phone_endpoint_type_disambig_many_tts, R.string.phone_endpoint_type_disambig_many_tts, 0, 4),
        new PromptEntry(R.string.phone_endpoint_type_disambig_few_title, R.string.phone_endpoint_type_disambig_few_tts, R.string.phone_endpoint_type_disambig_few_nomatch_1_eyes_free_tts, 1),
        new PromptEntry(R.string.phone_endpoint_type_disambig_few_title, R.string.phone_endpoint_type_disambig_few_nomatch_2_tts, R.string.phone_endpoint_type_disambig_few_nomatch_2_eyes_free_tts, 2),
        new PromptEntry(R.string.phone_endpoint_type_disambig_few_title, R.string.phone_endpoint_type_disambig_few_nomatch_last_tts, R.string.phone_endpoint_type_disambig_few_nomatch_last_eyes_free_tts, 3),
        new PromptEntry(R.string.phone_endpoint_type_disambig_many_title, R.string.phone_endpoint_type_disambig_many_nomatch_last_tts, R.string.phone_endpoint_type_disambig_many_nomatch_last_eyes_free_tts, 3, 4)
    });

    /**
     * There are no many entries, so every attempt has exactly one entry, using the few title
     * whatever the number of listed items.
     */
    static final PromptSet smsListTimeouts = new PromptSet(new PromptEntry[] {
        new PromptEntry(R.string.phone_endpoint_type_disambig_few_title, -1, R.string.phone_endpoint_type_disambig_timeout_1_eyes_free_tts, 0),
        new PromptEntry(R.string.phone_endpoint_type_disambig_few_title, -1, R.string.phone_endpoint_type_disambig_timeout_2_eyes_free_tts, 1),
        new PromptEntry(R.string.phone_endpoint_type_disambig_few_title, -1, R.string.phone_endpoint_type_disambig_timeout_last_eyes_free_tts, 2)
    });

    /**
     * One entry per attempt with no item minimum. Even attempt 0 has its own eyes-free text,
     * unlike the person and recipient sets, where attempt 0 repeats the spoken text.
     */
    static final PromptSet smsNumberDefaults = new PromptSet(new PromptEntry[] {
        new PromptEntry(R.string.phone_endpoint_instance_disambig_title, R.string.phone_endpoint_instance_disambig_tts, R.string.phone_endpoint_instance_disambig_eyes_free_tts, 0),
        new PromptEntry(R.string.phone_endpoint_instance_disambig_title, R.string.phone_endpoint_instance_disambig_nomatch_1_tts, R.string.phone_endpoint_instance_disambig_nomatch_1_eyes_free_tts, 1),
        new PromptEntry(R.string.phone_endpoint_instance_disambig_title, R.string.phone_endpoint_instance_disambig_nomatch_2_tts, R.string.phone_endpoint_instance_disambig_nomatch_2_eyes_free_tts, 2),
        new PromptEntry(R.string.phone_endpoint_instance_disambig_title, R.string.phone_endpoint_instance_disambig_nomatch_last_tts, R.string.phone_endpoint_instance_disambig_nomatch_last_eyes_free_tts, 3)
    });

    /**
     * Three time-out steps, 0 to 2, each with only an eyes-free text and the same title.
     */
    static final PromptSet smsNumberTimeouts = new PromptSet(new PromptEntry[] {
        new PromptEntry(R.string.phone_endpoint_instance_disambig_title, -1, R.string.phone_endpoint_instance_disambig_timeout_1_eyes_free_tts, 0),
        new PromptEntry(R.string.phone_endpoint_instance_disambig_title, -1, R.string.phone_endpoint_instance_disambig_timeout_2_eyes_free_tts, 1),
        new PromptEntry(R.string.phone_endpoint_instance_disambig_title, -1, R.string.phone_endpoint_instance_disambig_timeout_last_eyes_free_tts, 2)
    });

    /**
     * One entry for each attempt from 0 to 3. Attempt 0 reuses its spoken text as the eyes-free
     * text, while later attempts have separate texts for each.
     */
    static final PromptSet smsCancelDefaults = new PromptSet(new PromptEntry[] {
        new PromptEntry(R.string.action_sms_who_title, R.string.action_sms_who_tts, R.string.action_sms_who_tts, 0),
        new PromptEntry(R.string.action_sms_who_title, R.string.action_sms_nomatch_1_tts, R.string.action_sms_nomatch_1_eyes_free_tts, 1),
        new PromptEntry(R.string.action_sms_who_title, R.string.action_sms_nomatch_2_tts, R.string.action_sms_nomatch_2_eyes_free_tts, 2),
        new PromptEntry(R.string.action_sms_who_title, R.string.action_sms_nomatch_last_tts, R.string.action_sms_nomatch_last_eyes_free_tts, 3)
    });

    /**
     * Three time-out steps, with the same title as the default set so the card heading does not
     * change on a time-out.
     */
    static final PromptSet smsCancelTimeouts = new PromptSet(new PromptEntry[] {
        new PromptEntry(R.string.action_sms_who_title, -1, R.string.action_sms_who_timeout_1_eyes_free_tts, 0),
        new PromptEntry(R.string.action_sms_who_title, -1, R.string.action_sms_who_timeout_2_eyes_free_tts, 1),
        new PromptEntry(R.string.action_sms_who_title, -1, R.string.action_sms_who_timeout_last_eyes_free_tts, 2)
    });

    /**
     * The call counterpart of smsCancelDefaults: the same four-attempt shape, with call texts and
     * title.
     */
    static final PromptSet callCancelDefaults = new PromptSet(new PromptEntry[] {
        new PromptEntry(R.string.action_call_who_title, R.string.action_call_who_tts, R.string.action_call_who_tts, 0),
        new PromptEntry(R.string.action_call_who_title, R.string.action_call_nomatch_1_tts, R.string.action_call_nomatch_1_eyes_free_tts, 1),
        new PromptEntry(R.string.action_call_who_title, R.string.action_call_nomatch_2_tts, R.string.action_call_nomatch_2_eyes_free_tts, 2),
        new PromptEntry(R.string.action_call_who_title, R.string.action_call_nomatch_last_tts, R.string.action_call_nomatch_last_eyes_free_tts, 3)
    });

    /**
     * The call counterpart of smsCancelTimeouts: attempts 0 to 2 with eyes-free texts only.
     */
    static final PromptSet callCancelTimeouts = new PromptSet(new PromptEntry[] {
        new PromptEntry(R.string.action_call_who_title, -1, R.string.action_call_who_timeout_1_eyes_free_tts, 0),
        new PromptEntry(R.string.action_call_who_title, -1, R.string.action_call_who_timeout_2_eyes_free_tts, 1),
        new PromptEntry(R.string.action_call_who_title, -1, R.string.action_call_who_timeout_last_eyes_free_tts, 2)
    });

    /**
     * The contact-info counterpart of smsCancelDefaults, with the same four-attempt shape.
     */
    static final PromptSet contactCancelDefaults = new PromptSet(new PromptEntry[] {
        new PromptEntry(R.string.action_contact_info_who_title, R.string.action_contact_info_who_tts, R.string.action_contact_info_who_tts, 0),
        new PromptEntry(R.string.action_contact_info_who_title, R.string.action_contact_info_nomatch_1_tts, R.string.action_contact_info_nomatch_1_eyes_free_tts, 1),
        new PromptEntry(R.string.action_contact_info_who_title, R.string.action_contact_info_nomatch_2_tts, R.string.action_contact_info_nomatch_2_eyes_free_tts, 2),
        new PromptEntry(R.string.action_contact_info_who_title, R.string.action_contact_info_nomatch_last_tts, R.string.action_contact_info_nomatch_last_eyes_free_tts, 3)
    });

    /**
     * The contact-info counterpart of smsCancelTimeouts, with attempts 0 to 2.
     */
    static final PromptSet contactCancelTimeouts = new PromptSet(new PromptEntry[] {
        new PromptEntry(R.string.action_contact_info_who_title, -1, R.string.action_contact_info_who_timeout_1_eyes_free_tts, 0),
        new PromptEntry(R.string.action_contact_info_who_title, -1, R.string.action_contact_info_who_timeout_2_eyes_free_tts, 1),
        new PromptEntry(R.string.action_contact_info_who_title, -1, R.string.action_contact_info_who_timeout_last_eyes_free_tts, 2)
    });

    /**
     * A single entry for attempt 0 only, so getAttemptCount gives 0 and this set has no retry
     * text. Its time-out set still has three steps.
     */
    static final PromptSet smsSimpleDefaults = new PromptSet(new PromptEntry[] {
        new PromptEntry(R.string.action_sms_missing_body_title, R.string.action_sms_missing_body_tts, R.string.action_sms_missing_body_tts, 0)
    });

    /**
     * Three time-out steps keep the same title as the single default entry.
     */
    static final PromptSet smsSimpleTimeouts = new PromptSet(new PromptEntry[] {
        new PromptEntry(R.string.action_sms_missing_body_title, -1, R.string.action_sms_get_message_timeout_1_eyes_free_tts, 0),
        new PromptEntry(R.string.action_sms_missing_body_title, -1, R.string.action_sms_get_message_timeout_2_eyes_free_tts, 1),
        new PromptEntry(R.string.action_sms_missing_body_title, -1, R.string.action_sms_get_message_timeout_last_eyes_free_tts, 2)
    });

    /**
     * Like smsNumberDefaults, attempt 0 has distinct spoken and eyes-free texts, and attempts 1 to
     * 3 each have their own pair.
     */
    static final PromptSet smsSendDefaults = new PromptSet(new PromptEntry[] {
        new PromptEntry(R.string.action_sms_confirm_title, R.string.action_sms_confirm_tts, R.string.action_sms_confirm_eyes_free_tts, 0),
        new PromptEntry(R.string.action_sms_confirm_title, R.string.action_sms_confirm_nomatch_1_tts, R.string.action_sms_confirm_nomatch_1_eyes_free_tts, 1),
        new PromptEntry(R.string.action_sms_confirm_title, R.string.action_sms_confirm_nomatch_2_tts, R.string.action_sms_confirm_nomatch_2_eyes_free_tts, 2),
        new PromptEntry(R.string.action_sms_confirm_title, R.string.action_sms_confirm_nomatch_last_tts, R.string.action_sms_confirm_nomatch_last_eyes_free_tts, 3)
    });

    /**
     * Time-outs for the confirm prompt, attempts 0 to 2, each with only an eyes-free text.
     */
    static final PromptSet smsSendTimeouts = new PromptSet(new PromptEntry[] {
        new PromptEntry(R.string.action_sms_confirm_title, -1, R.string.action_sms_confirm_timeout_1_eyes_free_tts, 0),
        new PromptEntry(R.string.action_sms_confirm_title, -1, R.string.action_sms_confirm_timeout_2_eyes_free_tts, 1),
        new PromptEntry(R.string.action_sms_confirm_title, -1, R.string.action_sms_confirm_timeout_last_eyes_free_tts, 2)
    });
}
