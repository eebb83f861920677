package com.google.android.apps.gsa.handsfree;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.voice.output.TtsSpeaker;
import com.google.android.googlequicksearchbox.R;

import dagger.Lazy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads incoming messages out hands-free: each sender's messages are spoken once audio is free,
 * after which the messages' read actions run and the notification stream is unmuted again. A
 * notification lists the senders whose messages wait.
 */
public class MessageDispatcher implements HandsFreeState {
    static final int NOTIFICATION_ID = 0x68667331;
    static final String CHANNEL_ID = "handsfree_messages";

    public final MessageStore messageStore = new MessageStore();
    /** The actions that mark a sender's messages read, run once they are read out. */
    public final Map<MessageSender, List<MessageAction>> readActions = new HashMap<>();
    /** The reply intents of instant messages, by sender name. */
    public final Map<String, PendingIntent> replyIntents = new HashMap<>();
    public final Lazy audioState;
    public final AudioManager audioManager;
    private final Context context;
    private final Lazy ttsSpeaker;

    public MessageDispatcher(Context context, Lazy audioState, Lazy ttsSpeaker) {
        this.context = context;
        this.audioState = audioState;
        this.ttsSpeaker = ttsSpeaker;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    /** Speaks the sender's unread messages (or only who sent them), then marks them read. */
    public void announce(MessageSender sender, boolean messageOnly) {
        List<String> bodies = this.messageStore.takeMessages(sender);
        String text = messageOnly && !bodies.isEmpty()
                ? this.context.getString(R.string.handsfree_message_announcement, sender.getDisplayName(), TextUtils.join(". ", bodies))
                : this.context.getString(R.string.handsfree_message_sender_announcement, sender.getDisplayName());
        ((TtsSpeaker) this.ttsSpeaker.get()).speak(text, () -> {
            this.audioManager.setStreamMute(AudioManager.STREAM_NOTIFICATION, false);
            List<MessageAction> actions;
            synchronized (this.readActions) {
                actions = this.readActions.remove(sender);
            }
            if (actions != null) {
                for (MessageAction action : actions) {
                    action.execute();
                }
            }
            updateNotification();
        });
    }

    /** Shows the senders whose messages wait to be read, or removes the notification when none. */
    public void updateNotification() {
        NotificationManager manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        List<MessageSender> senders = this.messageStore.getSenders();
        if (senders.isEmpty()) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        StringBuilder names = new StringBuilder();
        for (MessageSender sender : senders) {
            if (names.length() > 0) {
                names.append(", ");
            }
            names.append(sender.getDisplayName());
        }
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    this.context.getString(R.string.handsfree_messages_channel), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this.context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this.context);
        }
        manager.notify(NOTIFICATION_ID, builder.setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(this.context.getString(R.string.handsfree_messages_channel))
                .setContentText(names.toString())
                .build());
    }
}
