/*
 * Collects three lazy string lists, five optional booleans, a repeated list of
 * DescriptorProtos.UninterpretedOption entries, extensions and unknown fields, and turns them into
 * a bj. Data comes in by merging another message (p sends a bj to a(bj) and anything else to the
 * superclass merge) or by parsing a stream (q). It leaves through aXd, or aXc when initialization
 * must be checked, and the build and buildPartial overrides forward to these. The int UN is shared
 * bit state that every merge and build reads and updates. The repeated entries live either in jAZ
 * or, once aWG has run, in jBb.
 */
package com.google.protobuf;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class bk extends GeneratedMessage.ExtendableBuilder implements bl {
  /**
   * Bits 1, 2, 4 and 256 mean the builder owns a private mutable copy of jDt, jDu, jDv and jAZ.
   * Bits 8, 16, 32, 64 and 128 mean jDw, jDx, jDy, jAY and jDz have been set.
   */
  private int UN;
  private LazyStringList jDt;
  private LazyStringList jDu;
  private LazyStringList jDv;
  private boolean jDw;
  private boolean jDx;
  private boolean jDy;
  private boolean jAY;
  private boolean jDz;
  /**
   * Holds the entries only while jBb is null; aWG hands this list to jBb and sets this field to
   * null.
   */
  private List jAZ;
  private RepeatedFieldBuilder jBb;

  /**
   * The a, b, c and mergeFrom overrides all forward to p or q, so every merge path runs the same
   * code.
   */
  @Override
  public final AbstractMessage.Builder a(Message other) {
    return this.p(other);
  }

  @Override
  public final AbstractMessage.Builder a(CodedInputStream cis, ExtensionRegistryLite registry) {
    return this.q(cis, registry);
  }

  @Override
  public final Message getDefaultInstanceForType() {
    return bj.jDA;
  }

  @Override
  public final Message aWs() {
    return this.aXd();
  }

  @Override
  public final Message aWt() {
    return this.aXc();
  }

  @Override
  public final MessageLite buildPartial() {
    return this.aXd();
  }

  @Override
  public final MessageLite build() {
    return this.aXc();
  }

  @Override
  public final AbstractMessageLite.Builder b(CodedInputStream cis, ExtensionRegistryLite registry) {
    return this.q(cis, registry);
  }

  @Override
  public final Message.Builder c(Message other) {
    return this.p(other);
  }

  @Override
  public final MessageLite.Builder mergeFrom(CodedInputStream cis, ExtensionRegistryLite registry) {
    return this.q(cis, registry);
  }

  @Override
  protected final GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    return DescriptorProtos.jzV.ensureFieldAccessorsInitialized(bj.class, bk.class);
  }

  bk()
  {
    super();
    // Lists start as shared empty instances with their ownership bits clear, so the first merge
    // either adopts another list or copies before adding to it.
    this.jDt = LazyStringArrayList.EMPTY;
    this.jDu = LazyStringArrayList.EMPTY;
    this.jDv = LazyStringArrayList.EMPTY;
    this.jAZ = Collections.emptyList();
    if (GeneratedMessage.alwaysUseFieldBuilders) {
      this.aWG();
    }
  }

  bk(GeneratedMessage.BuilderParent parent) {
    super(parent);
    this.jDt = LazyStringArrayList.EMPTY;
    this.jDu = LazyStringArrayList.EMPTY;
    this.jDv = LazyStringArrayList.EMPTY;
    this.jAZ = Collections.emptyList();
    if (GeneratedMessage.alwaysUseFieldBuilders) {
      this.aWG();
    }
  }

  @Override
  public final Descriptors.Descriptor getDescriptorForType() {
    return DescriptorProtos.jzU;
  }

  /**
   * Like aXd, but throws the exception from newUninitializedMessageException(result) when a field-999 entry or extensions is not
   * initialized.
   */
  public final bj aXc() {
    bj result = this.aXd();
    if (result.isInitialized()) {
      return result;
    } else {
      throw this.newUninitializedMessageException(result);
    }
  }

  public final bj aXd() {
    bj result = new bj(this);
    // Captured before the list bits below are cleared, though only the boolean bits are read from
    // it.
    int from_bitField0_ = this.UN;
    int to_bitField0_ = 0;

    // Freezing the owned list and clearing its bit lets the result and the builder share one list;
    // the next add in a(bj) then copies it first instead of changing the built message.
    if ((this.UN & 1) == 1) {
      this.jDt = this.jDt.getUnmodifiableView();
      this.UN &= ~1;
    }

    result.jDt = this.jDt;

    if ((this.UN & 2) == 2) {
      this.jDu = this.jDu.getUnmodifiableView();
      this.UN &= ~2;
    }

    result.jDu = this.jDu;

    if ((this.UN & 4) == 4) {
      this.jDv = this.jDv.getUnmodifiableView();
      this.UN &= ~4;
    }

    result.jDv = this.jDv;

    // the builder keeps the presence bits of the booleans three places higher than the message
    if ((from_bitField0_ & 8) == 8) {
      to_bitField0_ |= 1;
    }

    // Each value is copied whether or not its bit is set; only the bit records presence.
    result.jDw = this.jDw;
    if ((from_bitField0_ & 16) == 16) {
      to_bitField0_ |= 2;
    }

    result.jDx = this.jDx;
    if ((from_bitField0_ & 32) == 32) {
      to_bitField0_ |= 4;
    }

    result.jDy = this.jDy;
    // For example, builder bit 64 (jAY) becomes bit 8 of the result, which a(bj) maps back to 64.
    if ((from_bitField0_ & 64) == 64) {
      to_bitField0_ |= 8;
    }

    result.jAY = this.jAY;
    if ((from_bitField0_ & 128) == 128) {
      to_bitField0_ |= 16;
    }

    result.jDz = this.jDz;
    // Without a field builder, the plain list is frozen the same way as the string lists.
    if (this.jBb == null) {
      if ((this.UN & 256) == 256) {
        this.jAZ = Collections.unmodifiableList(this.jAZ);
        this.UN &= ~256;
      }

      result.jAZ = this.jAZ;
    } else {
      result.jAZ = this.jBb.build();
    }

    result.UN = to_bitField0_;
    this.onBuilt();
    return result;
  }

  public final bk p(Message other) {
    bk message1 = this;
    // Only a bj takes the field-by-field path; other messages go through the superclass merge.
    if (other instanceof bj) {
      message1 = this.a((bj) other);
    }
    else {
      super.a(other);
    }
    return message1;
  }

  public final bk a(bj other) {
    // Merging jDA, the instance returned by getDefaultInstanceForType, changes nothing.
    if (other != bj.jDA) {
      if (!other.jDt.isEmpty()) {
        // If this list is empty, the other list is adopted without copying and its bit is cleared
        // because it is shared. Example: adopting ["x"] and then merging ["y"] copies into a new
        // LazyStringArrayList, sets bit 1 and gives ["x","y"].
        if (this.jDt.isEmpty()) {
          this.jDt = other.jDt;
          this.UN &= -2;
        } else {
          if ((this.UN & 1) != 1) {
            this.jDt = new LazyStringArrayList(this.jDt);
            this.UN |= 1;
          }

          this.jDt.addAll(other.jDt);
        }

        this.onChanged();
      }

      if (!other.jDu.isEmpty()) {
        if (this.jDu.isEmpty()) {
          this.jDu = other.jDu;
          this.UN &= -3;
        } else {
          if ((this.UN & 2) != 2) {
            this.jDu = new LazyStringArrayList(this.jDu);
            this.UN |= 2;
          }

          this.jDu.addAll(other.jDu);
        }

        this.onChanged();
      }

      if (!other.jDv.isEmpty()) {
        if (this.jDv.isEmpty()) {
          this.jDv = other.jDv;
          this.UN &= -5;
        } else {
          if ((this.UN & 4) != 4) {
            this.jDv = new LazyStringArrayList(this.jDv);
            this.UN |= 4;
          }

          this.jDv.addAll(other.jDv);
        }

        this.onChanged();
      }

      // Other's bits 1 to 16 map to this builder's bits 8 to 128. Only fields set in other
      // overwrite values here.
      if ((other.UN & 1) == 1) {
        this.UN |= 8;
        this.jDw = other.jDw;
        this.onChanged();
      }

      if ((other.UN & 2) == 2) {
        this.UN |= 16;
        this.jDx = other.jDx;
        this.onChanged();
      }

      if ((other.UN & 4) == 4) {
        this.UN |= 32;
        this.jDy = other.jDy;
        this.onChanged();
      }

      if ((other.UN & 8) == 8) {
        this.UN |= 64;
        this.jAY = other.jAY;
        this.onChanged();
      }

      if ((other.UN & 16) == 16) {
        this.UN |= 128;
        this.jDz = other.jDz;
        this.onChanged();
      }

      // Same adopt-or-copy rule as the string lists; -257 clears bit 256.
      if (this.jBb == null) {
        if (!other.jAZ.isEmpty()) {
          if (this.jAZ.isEmpty()) {
            this.jAZ = other.jAZ;
            this.UN &= -257;
          } else {
            if ((this.UN & 256) != 256) {
              this.jAZ = new ArrayList<>(this.jAZ);
              this.UN |= 256;
            }

            this.jAZ.addAll(other.jAZ);
          }

          this.onChanged();
        }
      } else if (!other.jAZ.isEmpty()) {
        // An empty jBb is dropped so other's list can be adopted without copying, then recreated
        // when GeneratedMessage.alwaysUseFieldBuilders is set.
        if (this.jBb.isEmpty()) {
          this.jBb.parent = null;
          this.jBb = null;
          this.jAZ = other.jAZ;
          this.UN &= -257;
          // aWG runs while jBb is null, so a recreated builder wraps the adopted list with bit 256
          // clear.
          this.jBb = GeneratedMessage.alwaysUseFieldBuilders ? this.aWG() : null;
        } else {
          this.jBb.addAllMessages(other.jAZ);
        }
      }

      // Extensions and unknown fields are merged after all declared fields.
      this.mergeExtensionFields((GeneratedMessage.ExtendableMessage) other);
      this.mergeUnknownFields(other.unknownFields);
      this.onChanged();
    }
    return this;
  }

  @Override
  public final boolean isInitialized() {
    // Reads from whichever store is active, and returns false at the first uninitialized entry.
    for (int i = 0; i < (this.jBb == null ? this.jAZ.size() : this.jBb.getCount()); i++) {
      DescriptorProtos.UninterpretedOption entry = this.jBb == null ? (DescriptorProtos.UninterpretedOption) this.jAZ.get(i) : (DescriptorProtos.UninterpretedOption) this.jBb.getMessage(i, false);
      if (!entry.isInitialized()) {
        return false;
      }
    }

    // Extensions are checked only after every entry has passed.
    return this.extensions.isInitialized();
  }

  /**
   * When parsing fails with InvalidProtocolBufferException, the partial message is merged before the exception is rethrown.
   * For other exceptions nothing is merged.
   */
  public final bk q(CodedInputStream cis, ExtensionRegistryLite registry) {
    try {
      bj parsed = null;
      try {
        // lets the checked catch clause below compile
        if (false) {
          throw (InvalidProtocolBufferException) null;
        }
        parsed = (bj) bj.fng.parsePartialFrom(cis, registry);
      } catch (InvalidProtocolBufferException e) {
        parsed = (bj) e.unfinishedMessage;
        throw e;
      } finally {
        // On success parsed is the whole message; on InvalidProtocolBufferException it is the
        // partial one set in the catch. Either way it is merged before q returns or rethrows.
        if (parsed != null) {
          this.a(parsed);
        }
      }
      return this;
    } catch (Throwable undeclared) {
      // Any throwable, including the exception rethrown above, leaves unchanged through
      // sneakyThrow, though q declares no checked exceptions.
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Passes the ownership bit so the new builder knows whether it may change jAZ in place. Nulling
   * jAZ keeps one store live, and later calls return the same builder.
   */
  private final RepeatedFieldBuilder aWG() {
    if (this.jBb == null) {
      this.jBb = new RepeatedFieldBuilder(this.jAZ, (this.UN & 256) == 256, this.getParentForChildren(), this.isClean);
      this.jAZ = null;
    }

    return this.jBb;
  }

  // throws a checked exception without declaring it
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
