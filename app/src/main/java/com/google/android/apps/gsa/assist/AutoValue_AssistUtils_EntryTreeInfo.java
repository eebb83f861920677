/*
 * Concrete EntryTreeInfo: it stores the five properties in final fields and gives them value
 * semantics, so two instances with equal trees, modes and flags are equal and hash alike. Its
 * Builder keeps each property boxed, so one never set stays null; build() names every missing one
 * in an IllegalStateException, or passes the unboxed values to the constructor. The constructor
 * rejects a null tree itself, so an instance never holds one.
 */
package com.google.android.apps.gsa.assist;

import com.google.proto.sidekick.model.EntryTree;

final class AutoValue_AssistUtils_EntryTreeInfo extends AssistUtils.EntryTreeInfo
{

    private final EntryTree entryTree;
    private final int mode;
    private final boolean spinner;
    private final boolean voiceQueryCard;
    private final boolean cached;

    AutoValue_AssistUtils_EntryTreeInfo(EntryTree entryTree, int mode, boolean spinner, boolean voiceQueryCard, boolean cached)
    {
        // Only the tree can be null; the other four are primitives.
        if(entryTree == null)
        {
            throw new NullPointerException("Null entryTree");
        } else
        {
            this.entryTree = entryTree;
            this.mode = mode;
            this.spinner = spinner;
            this.voiceQueryCard = voiceQueryCard;
            this.cached = cached;
            return;
        }
    }

    final EntryTree getEntryTree()
    {
        return entryTree;
    }

    final int getMode()
    {
        return mode;
    }

    final boolean isSpinner()
    {
        return spinner;
    }

    final boolean isCached()
    {
        return cached;
    }

    final boolean isVoiceQueryCard()
    {
        return voiceQueryCard;
    }

    public final String toString()
    {
        String s = String.valueOf(entryTree);
        int i = mode;
        boolean spinnerValue = spinner;
        boolean voiceQueryCardValue = voiceQueryCard;
        // 80 is a capacity hint for the fixed text; the builder grows past it if needed.
        return new StringBuilder(80 + String.valueOf(s).length()).append("EntryTreeInfo{entryTree=").append(s).append(", mode=").append(i).append(", spinner=").append(spinnerValue).append(", voiceQueryCard=").append(voiceQueryCardValue).append(", cached=").append(cached).append("}").toString();
    }

    /**
     * Accepts any EntryTreeInfo and reads it through getters, so another subclass with the same
     * values compares equal; the tree is compared with equals.
     */
    public final boolean equals(Object obj)
    {
        boolean equal = false;
        if(obj != this)
        {
            if(obj instanceof AssistUtils.EntryTreeInfo)
            {
                AssistUtils.EntryTreeInfo other = (AssistUtils.EntryTreeInfo)obj;
                if(entryTree.equals(other.getEntryTree()) && mode == other.getMode()
                        && spinner == other.isSpinner() && voiceQueryCard == other.isVoiceQueryCard()
                        && cached == other.isCached())
                {
                    equal = true;
                }
            }
        } else
        {
            return true;
        }
        return equal;
    }

    public final int hashCode()
    {
        // 0xf4243 is 1000003; each step computes h = (h * 1000003) ^ field, starting from 1000003
        // ^ tree hash, then mixing in mode.
        int i = (0xf4243 ^ entryTree.hashCode()) * 0xf4243 ^ mode;
        boolean spinnerValue = spinner;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        int j = (i * 0xf4243) ^ (spinnerValue ? 1231 : 1237);
        int voiceQueryCardHash;
        if(voiceQueryCard)
        {
            voiceQueryCardHash = 1231;
        } else
        {
            voiceQueryCardHash = 1237;
        }
        return (j * 0xf4243 ^ voiceQueryCardHash) * 0xf4243 ^ (cached ? 1231 : 1237);
    }

  static final class Builder extends AssistUtils.EntryTreeInfo.Builder
  {

      private EntryTree entryTree;
      /**
       * Boxed so that null means the setter was never called.
       */
      private Integer mode;
      private Boolean spinner;
      private Boolean voiceQueryCard;
      private Boolean cached;

      Builder()
      {
      }

      /**
       * Copies every property of an existing value, so one value can be the base for a changed
       * copy.
       */
      Builder(AssistUtils.EntryTreeInfo entryTreeInfo)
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

      public final AssistUtils.EntryTreeInfo build()
      {
          String s = "";
          // Each missing name is added with a leading space; a Builder with no setters called
          // fails with "Missing required properties: entryTree mode spinner voiceQueryCard
          // cached".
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
              // Every boxed field was checked above, so unboxing cannot meet null.
              return new AutoValue_AssistUtils_EntryTreeInfo(entryTree, mode.intValue(), spinner.booleanValue(), voiceQueryCard.booleanValue(), cached.booleanValue());
          }
      }
  }
}
