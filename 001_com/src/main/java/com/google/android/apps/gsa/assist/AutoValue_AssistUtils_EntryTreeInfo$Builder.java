package com.google.android.apps.gsa.assist;

import com.google.proto.sidekick.model.EntryTree;

final class AutoValue_AssistUtils_EntryTreeInfo$Builder extends AssistUtils.EntryTreeInfo.Builder
{

    /**
     * Boxed types let null mean "never set", so build() can tell an unset property from false or
     * 0.
     */
    private EntryTree entryTree;
    private Integer mode;
    private Boolean spinner;
    private Boolean voiceQueryCard;
    private Boolean cached;

    AutoValue_AssistUtils_EntryTreeInfo$Builder()
    {
    }

    /**
     * Copies all four properties, so build() succeeds at once if entryTreeInfo is valid.
     */
    AutoValue_AssistUtils_EntryTreeInfo$Builder(AssistUtils.EntryTreeInfo entryTreeInfo)
    {
        entryTree = entryTreeInfo.getEntryTree();
        mode = Integer.valueOf(entryTreeInfo.getMode());
        spinner = Boolean.valueOf(entryTreeInfo.isSpinner());
        voiceQueryCard = Boolean.valueOf(entryTreeInfo.isVoiceQueryCard());
        cached = Boolean.valueOf(entryTreeInfo.isCached());
    }

    public final AssistUtils.EntryTreeInfo.Builder setEntryTree(EntryTree entryTree)
    {
        this.entryTree = entryTree;
        return this;
    }

    public final AssistUtils.EntryTreeInfo.Builder setMode(int i)
    {
        mode = Integer.valueOf(i);
        return this;
    }

    public final AssistUtils.EntryTreeInfo.Builder setSpinner(boolean value)
    {
        spinner = Boolean.valueOf(value);
        return this;
    }

    public final AssistUtils.EntryTreeInfo.Builder setCached(boolean value)
    {
        cached = Boolean.valueOf(value);
        return this;
    }

    public final AssistUtils.EntryTreeInfo.Builder setVoiceQueryCard(boolean value)
    {
        voiceQueryCard = Boolean.valueOf(value);
        return this;
    }

    /**
     * Collects the names of every unset property. With entryTree and mode unset, the message is
     * "Missing required properties: entryTree mode".
     */
    public final AssistUtils.EntryTreeInfo build()
    {
        String s = "";
        if(entryTree == null)
        {
            s = String.valueOf(s).concat(" entryTree");
        }
        if(mode == null)
        {
            s = String.valueOf(s).concat(" mode");
        }
        if(spinner == null)
        {
            s = String.valueOf(s).concat(" spinner");
        }
        if(voiceQueryCard == null)
        {
            s = String.valueOf(s).concat(" voiceQueryCard");
        }
        if(cached == null)
        {
            s = String.valueOf(s).concat(" cached");
        }
        if(!s.isEmpty())
        {
            String missing = String.valueOf(s);
            String message;
            if(missing.length() != 0)
            {
                message = "Missing required properties:".concat(missing);
            } else
            {
                message = new String("Missing required properties:");
            }
            throw new IllegalStateException(message);
        } else
        {
            // All four properties are non-null here, so unboxing cannot throw.
            return new AutoValue_AssistUtils_EntryTreeInfo(entryTree, mode.intValue(), spinner.booleanValue(), voiceQueryCard.booleanValue(), cached.booleanValue());
        }
    }
}
