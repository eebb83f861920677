package com.google.android.apps.gsa.search.shared.actions;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.actions.nano.ActionCardInfo;
import com.google.protos.actions.nano.ActionEventInfo;
import com.google.protos.actions.nano.ServerAction;
import com.google.protos.actions.proto.SpokenResponse;
import com.google.protos.search.card.model.CardData;
import com.google.search.proto.query.SearchEntry;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The actions that the answer to a query holds: the voice actions to offer, the card and spoken
 * answer that come with them, and how they change the web results. NONE stands for a query that
 * has no action; EMPTY for an answer that held none.
 */
public class ActionData implements Parcelable, Dumpable {

    public static final Parcelable.Creator<ActionData> CREATOR =
            new Parcelable.Creator<ActionData>() {
                @Override
                public ActionData createFromParcel(Parcel in) {
                    return new ActionData(in);
                }

                @Override
                public ActionData[] newArray(int size) {
                    return new ActionData[size];
                }
            };

    /** No action for the query. */
    public static final ActionData NONE = new ActionData(Collections.<VoiceAction>emptyList(), 0);

    /** An answer without actions. */
    public static final ActionData EMPTY = new ActionData(Collections.<VoiceAction>emptyList(), 0);

    /** The spoken part of an action answer. */
    public static final class Response {
        public final SpokenResponse spokenResponse;

        /** What the server sent about the answer, or null. */
        public Metadata metadata;

        public Response(SpokenResponse spokenResponse) {
            this.spokenResponse = spokenResponse;
        }
    }

    /** What the server sent about an answer: the token that its logs are tied to. */
    public static final class Metadata {
        public final String token;

        public Metadata(String token) {
            this.token = token;
        }
    }

    private final List<VoiceAction> voiceActions;

    /** The id that logs of this answer carry. */
    public final int loggingId;

    /** Data that stands in until the network answer for the query arrives. */
    public boolean placeholder;

    /** Data of a conversation that goes on, which later data joins rather than replaces. */
    public boolean isContinuous;

    /** Data that replaces whatever the query already has. */
    public boolean isForced;

    /** The last data for the query; later data does not change what is shown. */
    public boolean isFinal;

    /** Whether a search can stand in when the action fails. */
    public boolean fallback;

    /** How the action changes the web results shown with it (0: not at all). */
    public int effectOnWebResults;

    public Response response;

    /** Audio of the spoken answer as the server synthesized it, or null. */
    public byte[] ttsResponse;

    public CardData cardData;

    /** The search that this answer stands for in the conversation's discourse context, or null. */
    public SearchEntry discourseEntry;

    /** The actions of the server's answer, in its order. */
    public ServerAction[] serverActions = new ServerAction[0];

    /** How many results the server's answer holds beside its actions. */
    public int resultCount;

    /** The card that the server shows with the answer, or null. */
    public ActionCardInfo cardInfo;

    /** What the server gives to log with this answer's events; null when it is not logged. */
    public ActionEventInfo eventInfo;

    /** The answer is shown in the immersive actions screen rather than in the results. */
    public boolean immersive;

    public ActionData(List<VoiceAction> voiceActions, int loggingId) {
        this.voiceActions = voiceActions == null
                ? Collections.<VoiceAction>emptyList()
                : Collections.unmodifiableList(new ArrayList<>(voiceActions));
        this.loggingId = loggingId;
    }

    protected ActionData(Parcel in) {
        int count = in.readInt();
        List<VoiceAction> actions = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            actions.add((VoiceAction) in.readParcelable(getClass().getClassLoader()));
        }
        voiceActions = Collections.unmodifiableList(actions);
        loggingId = in.readInt();
        placeholder = in.readByte() != 0;
        isContinuous = in.readByte() != 0;
        isForced = in.readByte() != 0;
        isFinal = in.readByte() != 0;
        fallback = in.readByte() != 0;
        effectOnWebResults = in.readInt();
        byte[] spoken = in.createByteArray();
        try {
            response = spoken == null ? null
                    : new Response(spoken.length == 0 ? null : MessageNano.mergeFrom(new SpokenResponse(), spoken));
            byte[] card = in.createByteArray();
            cardData = card == null ? null : MessageNano.mergeFrom(new CardData(), card);
        } catch (InvalidProtocolBufferNanoException e) {
            throw new IllegalArgumentException("Bad action data in parcel", e);
        }
        ttsResponse = in.createByteArray();
        byte[] entry = in.createByteArray();
        try {
            discourseEntry = entry == null ? null : MessageNano.mergeFrom(new SearchEntry(), entry);
            serverActions = new ServerAction[in.readInt()];
            for (int i = 0; i < serverActions.length; i++) {
                serverActions[i] = ServerAction.parseFrom(in.createByteArray());
            }
            resultCount = in.readInt();
            byte[] card = in.createByteArray();
            cardInfo = card == null ? null : ActionCardInfo.parseFrom(card);
            byte[] event = in.createByteArray();
            eventInfo = event == null ? null : ActionEventInfo.parseFrom(event);
            String token = in.readString();
            if (token != null && response != null) {
                response.metadata = new Metadata(token);
            }
            immersive = in.readByte() != 0;
        } catch (InvalidProtocolBufferNanoException e) {
            throw new IllegalArgumentException("Bad action data in parcel", e);
        }
    }

    public List<VoiceAction> getVoiceActions() {
        return voiceActions;
    }

    public boolean isEmpty() {
        return voiceActions.isEmpty();
    }

    /** Whether the server's answer holds no action. */
    public boolean isNoAction() {
        return serverActions.length == 0;
    }

    public int getResultCount() {
        return resultCount;
    }

    public boolean hasAction(int index) {
        return index >= 0 && index < serverActions.length;
    }

    public ServerAction getAction(int index) {
        return serverActions[index];
    }

    /** What a sound search heard, when this data answers one. */
    public com.google.audio.ears.proto.nano.EarsResponse earsResponse;

    /** The action data of a sound search's heard match: the song as the action, and the response. */
    public static ActionData fromMatchResult(com.google.audio.ears.proto.nano.EarsResponse response) {
        java.util.List<VoiceAction> actions = new java.util.ArrayList<>();
        for (com.google.audio.ears.proto.nano.EarsResult result : response.results) {
            SoundSearchResult song = com.google.android.apps.gsa.search.core.results.SoundSearchResults.fromMatch(result.match, false);
            if (song != null) {
                actions.add(song);
                break;
            }
        }
        ActionData data = new ActionData(actions, 0);
        data.earsResponse = response;
        return data;
    }

    /** Whether the first action has an argument at index. */
    public boolean hasArgument(int index) {
        return hasAction(0) && index >= 0 && index < serverActions[0].arguments.length;
    }

    /** The first action's argument at index. */
    public com.google.search.actions.proto.ActionArgument getArgument(int index) {
        return serverActions[0].arguments[index];
    }

    /** Whether the first action is to run by itself after a delay. */
    public boolean hasExecutionDelay() {
        return hasAction(0) && serverActions[0].execution != null && serverActions[0].execution.delayMs > 0;
    }

    /** Whether the answer's events are logged back to the search server: it gave their details. */
    public boolean isGwsLoggable() {
        return eventInfo != null;
    }

    public boolean isImmersive() {
        return immersive;
    }

    /** How many of the voice actions are errors. */
    public int getErrorCount() {
        int count = 0;
        for (VoiceAction action : voiceActions) {
            if (action instanceof com.google.android.apps.gsa.search.shared.actions.errors.SearchError) {
                count++;
            }
        }
        return count;
    }

    public boolean isPlaceholder() {
        return placeholder;
    }

    /** Whether this is the network's answer rather than a stand-in for it. */
    public boolean isResolved() {
        return !placeholder;
    }

    public boolean hasFallback() {
        return fallback;
    }

    /** Whether the answer has something to say aloud: spoken text or synthesized audio. */
    public boolean hasVoiceResponse() {
        return ttsResponse != null
                || (response != null && response.spokenResponse != null
                        && (response.spokenResponse.presenceBits & 4) != 0);
    }

    /**
     * The action data of a server answer: answer is the action that the server sent (a
     * ServerAction) or the rendered cards of a cards response (a CardList, counted as results);
     * card is the card that came with it (an ActionCardInfo), or null.
     */
    public static ActionData create(MessageNano answer, MessageNano card, String queryId,
            boolean isContinuous, boolean isForced) {
        ActionData data = new ActionData(null, 0);
        if (answer instanceof ServerAction) {
            data.serverActions = new ServerAction[] {(ServerAction) answer};
        } else if (answer instanceof com.google.ui.card.nano.CardList) {
            data.resultCount = ((com.google.ui.card.nano.CardList) answer).cards.length;
        }
        if (card instanceof ActionCardInfo) {
            data.cardInfo = (ActionCardInfo) card;
        }
        data.isContinuous = isContinuous;
        data.isForced = isForced;
        return data;
    }

    /** Whether data holds an action that can still be carried out. */
    public static boolean isActionable(ActionData data) {
        if (data == null) {
            return false;
        }
        for (VoiceAction action : data.voiceActions) {
            if (action.isActionable()) {
                return true;
            }
        }
        return false;
    }

    /** Whether this data holds an action that can still be carried out. */
    public boolean isActionable() {
        return isActionable(this);
    }

    /** Whether the web results must be shown beside data: without actions or effect, they must. */
    public static boolean needsWebView(ActionData data) {
        return data == null || data.isEmpty() || data.effectOnWebResults == 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(voiceActions.size());
        for (VoiceAction action : voiceActions) {
            dest.writeParcelable(action, flags);
        }
        dest.writeInt(loggingId);
        dest.writeByte((byte) (placeholder ? 1 : 0));
        dest.writeByte((byte) (isContinuous ? 1 : 0));
        dest.writeByte((byte) (isForced ? 1 : 0));
        dest.writeByte((byte) (isFinal ? 1 : 0));
        dest.writeByte((byte) (fallback ? 1 : 0));
        dest.writeInt(effectOnWebResults);
        dest.writeByteArray(response == null ? null
                : response.spokenResponse == null ? new byte[0] : MessageNano.toByteArray(response.spokenResponse));
        dest.writeByteArray(cardData == null ? null : MessageNano.toByteArray(cardData));
        dest.writeByteArray(ttsResponse);
        dest.writeByteArray(discourseEntry == null ? null : MessageNano.toByteArray(discourseEntry));
        dest.writeInt(serverActions.length);
        for (ServerAction action : serverActions) {
            dest.writeByteArray(MessageNano.toByteArray(action));
        }
        dest.writeInt(resultCount);
        dest.writeByteArray(cardInfo == null ? null : MessageNano.toByteArray(cardInfo));
        dest.writeByteArray(eventInfo == null ? null : MessageNano.toByteArray(eventInfo));
        dest.writeString(response == null || response.metadata == null ? null : response.metadata.token);
        dest.writeByte((byte) (immersive ? 1 : 0));
    }

    @Override
    public void dump(Dumper dumper) {
        dumper.dumpTitle("ActionData");
        dumper.forKey("logging id").dumpValue(Redactable.nonSensitive(Integer.valueOf(loggingId)));
        dumper.forKey("actions").dumpValue(Redactable.nonSensitive(Integer.valueOf(voiceActions.size())));
        for (VoiceAction action : voiceActions) {
            action.dump(dumper.child("action"));
        }
    }

    @Override
    public String toString() {
        String name = this == NONE ? "NONE" : this == EMPTY ? "EMPTY" : "ActionData";
        return name + "[loggingId=" + loggingId + ", actions=" + voiceActions.size()
                + ", continuous=" + isContinuous + ", final=" + isFinal + "]";
    }
}
