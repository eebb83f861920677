package com.google.android.apps.gsa.extradex.nowwidget.notifications;

import android.content.Context;
import android.content.Intent;

import com.google.android.apps.gsa.shared.util.HashUtil;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationAction2;
import com.google.android.apps.gsa.sidekick.main.notifications.NotificationReceiver;
import com.google.android.apps.sidekick.proto.module.ClientAction;
import com.google.android.apps.sidekick.protos.actions.OpenUrlAction;
import com.google.android.apps.sidekick.protos.client.PromptAction;
import com.google.protos.sidekick.cards.ClientActionSpec;
import com.google.protos.sidekick.cards.NotificationButton;

/**
 * A button of a proto notification: its label, and a tap that sends its client action to the
 * notification receiver, as a tap on the notification itself does. The action is the button's
 * URL to open, else its intent URI to launch, else its prompt with the plain title and message.
 */
public class NotificationButtonAction implements NotificationAction2 {
    private final NotificationButton button;

    public NotificationButtonAction(NotificationButton button) {
        this.button = button;
    }

    /** Shown on the notification's own channel. */
    @Override
    public String getChannelId() {
        return null;
    }

    /** The button shows its label only. */
    @Override
    public int getIconRes() {
        return 0;
    }

    @Override
    public Intent getActionIntent(Context context) {
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction("com.google.android.apps.sidekick.NOTIFICATION_CLIENT_ACTION");
        HashUtil.putMessageExtra(intent, "clientActionKey", toClientAction(this.button.action));
        return intent;
    }

    @Override
    public String getActionLabel(Context context) {
        return this.button.label;
    }

    /** Offered while the button has both a label and an action. */
    @Override
    public boolean isActive() {
        return this.button.hasLabel() && this.button.hasAction();
    }

    private static ClientAction toClientAction(ClientActionSpec spec) {
        ClientAction action = new ClientAction();
        if (spec.openUrl != null) {
            action.setType(1);
            if (spec.openUrl.hasUrl()) {
                OpenUrlAction open = new OpenUrlAction().setUrl(spec.openUrl.url);
                if (spec.openUrl.hasType()) {
                    open.setType(spec.openUrl.type);
                }
                action.openUrlAction = open;
            }
        } else if (spec.launchUri != null && !spec.launchUri.isEmpty()) {
            action.setType(26);
            action.setLaunchUri(spec.launchUri);
        } else if (spec.prompt != null) {
            action.setType(4);
            PromptAction prompt = new PromptAction().setFromNotification(true);
            if (spec.prompt.hasTitle()) {
                prompt.setTitle(spec.prompt.title);
            }
            if (spec.prompt.hasMessage()) {
                prompt.setMessage(spec.prompt.message);
            }
            prompt.positiveButton = spec.prompt.positiveButton;
            prompt.negativeButton = spec.prompt.negativeButton;
            prompt.extras = spec.prompt.extras;
            action.promptAction = prompt;
        }
        if (spec.hasLoggingType()) {
            action.setLoggingType(spec.loggingType);
        }
        return action;
    }
}
