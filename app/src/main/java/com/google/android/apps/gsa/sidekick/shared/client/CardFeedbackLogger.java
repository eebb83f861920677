/*
 * Turns card feedback changes into ExecutedAction events for a NowRemoteClient. onFeedbackChanged
 * finds an action in feedbackData, rewrites its state except when the state is 3, and passes it to
 * sendFeedbackInfo, which stamps the time and zone offset and logs it as a one-element list.
 * feedbackData, sourceIntent and hasSource are assigned from outside and read on every change.
 */
package com.google.android.apps.gsa.sidekick.shared.client;

import com.google.common.collect.ImmutableList;
import android.content.Intent;

import com.google.android.apps.gsa.shared.util.ArrayUtil;
import com.google.android.apps.gsa.shared.util.common.DatabaseUtil;
import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.host.api.CardChangeListener;
import com.google.android.apps.gsa.sidekick.shared.util.ActionUtil;
import com.google.android.libraries.clock.Clock;
import com.google.protos.sidekick.entries.ActionInfo;
import com.google.protos.sidekick.model.ExecutedAction;
import com.google.proto.sidekick.model.EntryTreeNode;

import java.util.TimeZone;

public class CardFeedbackLogger
implements CardChangeListener
{
    private final Clock clock;
    private final NowRemoteClient cardsLogSink;
    boolean pendingFeedback;
    EntryTreeNode feedbackData;
    /**
     * Stays -1 until the first change; every path of onFeedbackChanged then stores the latest
     * state here.
     */
    int lastState = -1;
    public Intent sourceIntent = null;
    public boolean hasSource = false;

    public CardFeedbackLogger (Clock clock, NowRemoteClient cardsLogSink) {
        this.clock = clock;
        this.cardsLogSink = cardsLogSink;
    }

    @Override
    public final void onFeedbackChanged(int state) {

        DatabaseUtil.checkThread();
        ActionInfo infoScroll;
        // State 3 logs the type 258 action as found, with no source, and clears pendingFeedback
        // even when nothing is sent.
        if (state == 3) {

            if (feedbackData == null) {
                infoScroll = null;
            } else {
                infoScroll = ActionUtil.findAction(feedbackData, 258);
            }

            if (infoScroll != null)
            {
                sendFeedbackInfo(infoScroll, null); }
            pendingFeedback = false;
            this.lastState = state;
            return;

        }
        {
            // Every other state needs the type 257 action; with no feedbackData or no match,
            // pendingFeedback is set and nothing is logged.
            infoScroll =  feedbackData != null ? ActionUtil.findAction(feedbackData, 257) : null;

        }


        if (infoScroll == null)
        {
            pendingFeedback = true;
        }
        else {

            ActionInfo newActionInfo = ArrayUtil.copyInto(infoScroll, new ActionInfo());
            // Maps feedback state to action state: 0 gives 1, 2 gives 3, and any other value, such
            // as 1, gives 2.
            if (state == 0) {
                newActionInfo.setState(1);
            } else if (state == 2) {
                newActionInfo.setState(3);
            } else {
                newActionInfo.setState(2);
            }

            String infoSource = "and/gsa/gel/minus1";
            if ((this.sourceIntent != null) && (this.sourceIntent.hasExtra("source"))) {
                // If the extra is not a string, getStringExtra returns null and sendFeedbackInfo
                // then leaves the source off.
                infoSource = sourceIntent.getStringExtra("source");
            }
            sendFeedbackInfo(newActionInfo, infoSource);

            pendingFeedback = false;
        }

        lastState = state;
    }
    private void sendFeedbackInfo(ActionInfo info, String source)
    {
        ExecutedAction cardEvent = new ExecutedAction();
        cardEvent.info = info;
        long clockNow = this.clock.currentTimeMillis();
        // Integer division truncates to whole seconds, so 1,999 ms gives 1; the offset is taken at
        // the same instant, so UTC+2 gives 7200.
        cardEvent.setTimestampSeconds(clockNow / 1000L);
        cardEvent.setTimezoneOffsetSeconds((int) (TimeZone.getDefault().getOffset(clockNow) / 1000L));
        // The source, the default string included, is attached only when hasSource is set.
        if (hasSource && (source != null)) {
            if (source == null) {
                throw new NullPointerException();
            }
            cardEvent.source = source;
            cardEvent.bitField |= 2097152;
        }

        this.cardsLogSink.logEvents(ImmutableList.of(cardEvent));
    }
}
