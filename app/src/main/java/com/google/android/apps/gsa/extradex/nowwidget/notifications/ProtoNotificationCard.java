/*
 * Builds a notification card from one EntryNotification proto and the Entry it belongs to, reading
 * the proto for text, flags, priority, buttons, expiry, tag and feedback. The proto's type is
 * returned by getDefaults, so it drives the id, dismissible and silent logic inherited from
 * BaseNotificationCard. createPendingIntent turns the proto's client action spec into a
 * ClientAction and sends it as a broadcast to NotificationReceiver. Without a usable spec it falls
 * back to the base activity intent. String templates are resolved through the TextResolver given
 * at construction.
 */
package com.google.android.apps.gsa.extradex.nowwidget.notifications;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.apps.gsa.shared.text.resolver.TextResolver;
import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.android.apps.gsa.sidekick.main.kato.NotificationUriProvider;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationReceiver;
import com.google.android.apps.gsa.sidekick.main.topdeck.TopdeckFeedback;
import com.google.android.apps.gsa.sidekick.shared.util.ActionUtil;
import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.android.apps.sidekick.protos.actions.OpenUrlAction;
import com.google.android.apps.sidekick.protos.client.PromptAction;
import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.common.collect.Lists;
import com.google.protos.sidekick.cards.ClientActionSpec;
import com.google.protos.sidekick.cards.Entry;
import com.google.protos.sidekick.cards.EntryNotification;
import com.google.protos.sidekick.cards.FeedbackPrompt;
import com.google.protos.sidekick.cards.NotificationButton;
import com.google.protos.sidekick.cards.OpenUrlSpec;
import com.google.protos.sidekick.cards.PromptSpec;

import java.util.List;

/** Notification card based on an {@link EntryNotification} proto. */
public abstract class ProtoNotificationCard extends BaseNotificationCard {
    /**
     * This holds the notification proto, not the Entry; the Entry is the single element of entries
     * and is returned by getEntry.
     */
    public final EntryNotification entry;
    public final TextResolver stringResolver;

    public ProtoNotificationCard(
            Entry entry, EntryNotification notificationEntry, TextResolver stringResolver) {
        // Wrapping the Entry as a one-element set satisfies the base class's non-empty check, and
        // ImmutableSet.of rejects a null entry.
        super(ImmutableSet.of(entry));
        Preconditions.checkNotNull(notificationEntry);
        // The type must be set because getDefaults returns it, and the id, priority and
        // dismissible logic all depend on it.
        Preconditions.checkArgument(notificationEntry.hasType());

        this.entry = notificationEntry;
        this.stringResolver = stringResolver;
    }

    public final CharSequence getSubtitle(Context context) {
        if (this.entry.subtitle != null) {
            return this.stringResolver.resolve(context, this.entry.subtitle, null);
        }
        return null;
    }

    public final Entry getEntry() {
        // entries always holds exactly the one Entry passed to the constructor, so the first
        // element is that Entry.
        return (Entry) this.entries.iterator().next();
    }

    @Override
    protected final PendingIntent createPendingIntent(
            Context context, Intent additionalIntent, String eventId) {
        // Converts the notification's client action, if any, into the action sent with a broadcast.
        ClientAction action = null;
        // The spec fields are tried in the order openUrl, non-empty launchUri, prompt. The first
        // one present decides the action type (1, 26 or 4) and the rest are ignored. With none of
        // them, the labeled break leaves action null.
        ClientActionSpec actionSpec = this.entry.clientAction;
        buildAction: {
            if (actionSpec != null) {
                ClientAction newAction = new ClientAction();
                if (actionSpec.openUrl != null) {
                    newAction.setType(1);
                    OpenUrlSpec openUrl = actionSpec.openUrl;
                    OpenUrlAction openUrlAction = new OpenUrlAction();
                    if (openUrl.hasType()) {
                        openUrlAction.setType(openUrl.type);
                    }
                    if (openUrl.hasUrl()) {
                        openUrlAction.setUrl(openUrl.url);
                        if (openUrl.hasLabel()) {
                            openUrlAction.setLabel(openUrl.label);
                        }
                        if (openUrl.hasPackageName()) {
                            openUrlAction.setPackageName(openUrl.packageName);
                        }
                        if (openUrl.hasForceBrowser()) {
                            openUrlAction.setForceBrowser(openUrl.forceBrowser);
                        }
                    } else {
                        // Without a URL the open-url payload is dropped, yet the action keeps type
                        // 1 and is still sent.
                        openUrlAction = null;
                    }
                    newAction.openUrlAction = openUrlAction;
                } else if (actionSpec.launchUri != null && !actionSpec.launchUri.isEmpty()) {
                    newAction.setType(26);
                    newAction.setLaunchUri(actionSpec.launchUri);
                } else {
                    if (actionSpec.prompt == null) {
                        break buildAction;
                    }
                    newAction.setType(4);
                    PromptSpec prompt = actionSpec.prompt;
                    PromptAction promptAction = new PromptAction();
                    promptAction.fromNotification = true;
                    promptAction.bitField0 |= 0x10;
                    promptAction.titleFormat = prompt.titleFormat;
                    // A title resolved from the template wins, and the literal title is used only
                    // when there is no template or it resolves to null. The message below follows
                    // the same rule.
                    if (prompt.titleTemplate != null) {
                        String title = this.stringResolver.resolve(context, prompt.titleTemplate, null);
                        if (title != null) {
                            promptAction.setTitle(title);
                        }
                    }
                    if (!promptAction.hasTitle() && prompt.hasTitle()) {
                        promptAction.setTitle(prompt.title);
                    }
                    promptAction.messageFormat = prompt.messageFormat;
                    if (prompt.messageTemplate != null) {
                        String message = this.stringResolver.resolve(context, prompt.messageTemplate, null);
                        if (message != null) {
                            promptAction.setMessage(message);
                        }
                    }
                    if (!promptAction.hasMessage() && prompt.hasMessage()) {
                        promptAction.setMessage(prompt.message);
                    }
                    promptAction.positiveButton = prompt.positiveButton;
                    promptAction.negativeButton = prompt.negativeButton;
                    promptAction.extras = prompt.extras;
                    newAction.promptAction = promptAction;
                }
                // The logging type is copied for whichever of the three action kinds was built.
                if (actionSpec.hasLoggingType()) {
                    newAction.setLoggingType(actionSpec.loggingType);
                }
                action = newAction;
            }
        }
        PendingIntent pendingIntent;
        if (action == null) {
            // With no client action, tapping opens the search activity just as in the base class.
            pendingIntent = super.createPendingIntent(context, additionalIntent, eventId);
        } else {
            // Client actions go to NotificationReceiver as a broadcast that carries the entries,
            // the action as a message extra and the notification id. The data URI uses the same
            // id_event form as the base class, so each event keeps its own PendingIntent.
            Intent actionIntent = new Intent(context, NotificationReceiver.class);
            actionIntent.setAction("com.google.android.apps.sidekick.NOTIFICATION_CLIENT_ACTION");
            int notificationId = getNotificationId();
            actionIntent.setData(Uri.parse(new StringBuilder(String.valueOf(eventId).length() + 35)
                    .append("notification_content://")
                    .append(notificationId)
                    .append("_")
                    .append(eventId)
                    .toString()));

            ActionUtil.putEntries(actionIntent, "notification_entries", this.entries);
            HashUtil.putMessageExtra(actionIntent, "clientActionKey", action);
            actionIntent.putExtra("notificationIdKey", getNotificationId());
            // Merges the caller's extras, e.g. topdeck-tap-event, into the broadcast.
            actionIntent.fillIn(additionalIntent, 0);
            pendingIntent = PendingIntent.getBroadcast(context, 0, actionIntent, 134217728);
        }
        return pendingIntent;
    }

    protected final String getDetailText() {
        if (this.entry.hasDetailText()) {
            return this.entry.detailText;
        }
        return null;
    }

    @Override
    public int getDefaults() {
        return this.entry.type;
    }

    @Override
    public final boolean isOngoing() {
        // Each of these three flags uses the proto value only when its own bit in bitField0 is
        // set, and otherwise falls back to isSilent.
        return (this.entry.bitField0 & 0x1000) != 0 ? this.entry.ongoing : isSilent();
    }

    @Override
    public final boolean isCancellable() {
        return (this.entry.bitField0 & 0x2000) != 0 ? this.entry.cancellable : isSilent();
    }

    @Override
    public final boolean isAutoCancel() {
        return (this.entry.bitField0 & 0x4000) != 0 ? this.entry.autoCancel : isSilent();
    }

    @Override
    public final boolean isGroupSummary() {
        // A group summary needs both a dismissible type (4) and the proto's groupSummary flag.
        return isDismissible() && this.entry.groupSummary;
    }

    @Override
    public final int getPriority() {
        // Only type 6 uses the proto priority, mapping 0..4 to -2..2; e.g. 3 gives 1, which makes
        // isPriority true. Any other type, or a priority outside 0..4, gives -2 for a dismissible
        // card and 0 otherwise.
        boolean isHeadsUpNotificationEnabled = true;
        if (getDefaults() != 6) {
            isHeadsUpNotificationEnabled = false;
        }
        if (isHeadsUpNotificationEnabled) {
            switch (this.entry.priority) {
                case 0:
                    return -2;
                case 1:
                    return -1;
                case 2:
                    return 0;
                case 3:
                    return 1;
                case 4:
                    return 2;
            }
        }
        return isDismissible() ? -2 : isSilent() ? 0
                : getDefaults() == 1 ? 0
                        : getDefaults() == 5 ? 0 : 0;
    }

    @Override
    public Iterable getActions(CardRenderingContext ctx) {
        List actions = Lists.newArrayList();
        // Only buttons that have both a label and an action become actions, and with no buttons
        // the list is empty.
        if (this.entry.buttons != null && this.entry.buttons.length != 0) {
            for (NotificationButton button : this.entry.buttons) {
                if (button.hasLabel() && button.hasAction()) {
                    actions.add(new NotificationButtonAction(button));
                }
            }
        }

        return actions;
    }

    public final Long getExpiryTime() {
        if (entry.hasExpiryTime()) {
            return entry.expiryTime;
        } else {
            return null;
        }
    }

    @Override
    public final String getTag() {
        if (entry.hasTag()) {
            return entry.tag;
        } else {
            return null;
        }
    }

    public final TopdeckFeedback getFeedback() {
        // Only feedback of type 1 produces a TopdeckFeedback; any other type, or no feedback,
        // gives null.
        if ((this.entry.feedback != null) && (this.entry.feedback.type == 1)) {
            FeedbackPrompt feedbackInfo = this.entry.feedback;
            return new TopdeckFeedback(
                    feedbackInfo.type, feedbackInfo.question, feedbackInfo.positiveLabel,
                    feedbackInfo.negativeLabel, feedbackInfo.positiveResponse,
                    feedbackInfo.negativeResponse);
        }
        return null;
    }

    @Override
    public final Uri getNotificationUri() {
        // The URI is derived from both the notification proto and the card's single Entry.
        return new NotificationUriProvider(
                this.entry, getEntry()).getNotificationUri();
    }
}
