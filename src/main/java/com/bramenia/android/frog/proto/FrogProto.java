/*
 * Encodes and decodes a family of protobuf-lite messages: two number-mapped enums, a pair of
 * strings, a string paired with a 64-bit number, a large record whose fields 1 to 7 are required
 * and which carries repeated lists of the two small messages, and a batch holding a repeated list
 * of records. Each message is parsed by its static PARSER, which runs a private constructor tag by
 * tag. Each is written by getSerializedSize followed by writeTo, both gated by per-field presence
 * bits. Builders hold values in public fields, merge from messages or streams, and hand out an
 * immutable copy through buildPartial or the checking build.
 */
package com.bramenia.android.frog.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no state of its own; it only groups the enums, messages, builders and interfaces below,
 * all of which are static nested types and can be used without an instance of this class.
 */
public final class FrogProto {

  /**
   * Protobuf enum {@code PlatformType}
   */
  public enum PlatformType
          implements Internal.EnumLite {
    /**
     * <code>IPHONE = 0;</code>
     */
    IPHONE(0, 0),
    /**
     * <code>ANDROID = 1;</code>
     */
    ANDROID(1, 1),
    /**
     * <code>WEB = 2;</code>
     */
    WEB(2, 2),
    /**
     * <code>IPAD = 3;</code>
     */
    IPAD(3, 3),
    /**
     * <code>MAC = 4;</code>
     */
    MAC(4, 4),
    /**
     * <code>WINDOWS = 5;</code>
     */
    WINDOWS(5, 5),
    /**
     * <code>MINI_PROGRAM = 6;</code>
     */
    MINI_PROGRAM(6, 6),
    /**
     * <code>UNKNOWN = 7;</code>
     */
    UNKNOWN(7, 7);

    /**
     * <code>IPHONE = 0;</code>
     */
    public static final int IPHONE_VALUE = 0;
    /**
     * <code>ANDROID = 1;</code>
     */
    public static final int ANDROID_VALUE = 1;
    /**
     * <code>WEB = 2;</code>
     */
    public static final int WEB_VALUE = 2;
    /**
     * <code>IPAD = 3;</code>
     */
    public static final int IPAD_VALUE = 3;
    /**
     * <code>MAC = 4;</code>
     */
    public static final int MAC_VALUE = 4;
    /**
     * <code>WINDOWS = 5;</code>
     */
    public static final int WINDOWS_VALUE = 5;
    /**
     * <code>MINI_PROGRAM = 6;</code>
     */
    public static final int MINI_PROGRAM_VALUE = 6;
    /**
     * <code>UNKNOWN = 7;</code>
     */
    public static final int UNKNOWN_VALUE = 7;

    /**
     * Returns the wire number stored by the constructor, which is what the record serializer
     * writes; for these constants it equals declaration order, so the constant declared sixth
     * yields 5.
     */
    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * Maps a wire number back to a constant with an explicit switch rather than by ordinal, so
     * renumbering a constant needs a matching case here. Any number outside 0 to 7 returns null;
     * the record parser treats null as an unrecognised value and leaves the field unset instead of
     * failing.
     */
    public static PlatformType valueOf(int value) {
      switch (value) {
        case 0:
          return IPHONE;
        case 1:
          return ANDROID;
        case 2:
          return WEB;
        case 3:
          return IPAD;
        case 4:
          return MAC;
        case 5:
          return WINDOWS;
        case 6:
          return MINI_PROGRAM;
        case 7:
          return UNKNOWN;
        default:
          return null;
      }
    }

    /**
     * Exposes the lookup map the protobuf runtime uses to turn parsed numbers into constants; it
     * answers exactly as valueOf does, including null for numbers with no constant.
     */
    public static Internal.EnumLiteMap<PlatformType>
    internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Stateless anonymous map that hands every lookup to valueOf, so the switch above stays the
     * single place where numbers and constants are paired.
     */
    private static Internal.EnumLiteMap<PlatformType>
        internalValueMap =
          new Internal.EnumLiteMap<PlatformType>() {
            @Override
            public PlatformType findValueByNumber(int number) {
              return PlatformType.valueOf(number);
            }
          };

    /**
     * Wire number of this constant, set once in the constructor and never changed.
     */
    private final int value;

    /**
     * The first argument is accepted but not stored; only the second becomes the wire number, so
     * editing the first has no effect on encoding or decoding.
     */
    private PlatformType(int index, int value) {
      this.value = value;
    }
  }

  /**
   * Protobuf enum {@code Net}
   */
  public enum Net
          implements Internal.EnumLite {
    /**
     * <code>NET_UNKNOWN = 0;</code>
     */
    NET_UNKNOWN(0, 0),
    /**
     * <code>NET_WIFI = 1;</code>
     */
    NET_WIFI(1, 1),
    /**
     * <code>NET_2G = 2;</code>
     */
    NET_2G(2, 2),
    /**
     * <code>NET_3G = 3;</code>
     */
    NET_3G(3, 3),
    /**
     * <code>NET_4G = 4;</code>
     */
    NET_4G(4, 4),
    /**
     * <code>NET_ETHERNET = 5;</code>
     */
    NET_ETHERNET(5, 5),
    /**
     * <code>NET_5G = 6;</code>
     */
    NET_5G(6, 6),
    /**
     * <code>NET_OFFLINE = 7;</code>
     */
    NET_OFFLINE(7, 7);

    /**
     * <code>NET_UNKNOWN = 0;</code>
     */
    public static final int NET_UNKNOWN_VALUE = 0;
    /**
     * <code>NET_WIFI = 1;</code>
     */
    public static final int NET_WIFI_VALUE = 1;
    /**
     * <code>NET_2G = 2;</code>
     */
    public static final int NET_2G_VALUE = 2;
    /**
     * <code>NET_3G = 3;</code>
     */
    public static final int NET_3G_VALUE = 3;
    /**
     * <code>NET_4G = 4;</code>
     */
    public static final int NET_4G_VALUE = 4;
    /**
     * <code>NET_ETHERNET = 5;</code>
     */
    public static final int NET_ETHERNET_VALUE = 5;
    /**
     * <code>NET_5G = 6;</code>
     */
    public static final int NET_5G_VALUE = 6;
    /**
     * <code>NET_OFFLINE = 7;</code>
     */
    public static final int NET_OFFLINE_VALUE = 7;

    /**
     * Returns the wire number written for this constant by the record serializer; NET_OFFLINE
     * yields 7, the highest defined value.
     */
    @Override
    public final int getNumber() {
      return value;
    }

    /**
     * Decodes a wire number with a switch. 0 maps to NET_UNKNOWN, which is also the record's
     * default, while numbers such as 8 or -1 return null and are discarded by the record parser
     * rather than mapped to a fallback constant.
     */
    public static Net valueOf(int value) {
      switch (value) {
        case 0:
          return NET_UNKNOWN;
        case 1:
          return NET_WIFI;
        case 2:
          return NET_2G;
        case 3:
          return NET_3G;
        case 4:
          return NET_4G;
        case 5:
          return NET_ETHERNET;
        case 6:
          return NET_5G;
        case 7:
          return NET_OFFLINE;
        default:
          return null;
      }
    }

    /**
     * Returns the shared lookup map the runtime consults when decoding this enum; the same object
     * is returned on every call.
     */
    public static Internal.EnumLiteMap<Net>
    internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Delegates to valueOf so map lookups and direct lookups cannot disagree about which numbers
     * are known.
     */
    private static Internal.EnumLiteMap<Net>
        internalValueMap =
          new Internal.EnumLiteMap<Net>() {
            @Override
            public Net findValueByNumber(int number) {
              return Net.valueOf(number);
            }
          };

    /**
     * Wire number of this constant, fixed at construction.
     */
    private final int value;

    /**
     * Only the second argument is kept; the first is ignored, so the wire number alone decides
     * what getNumber reports.
     */
    private Net(int index, int value) {
      this.value = value;
    }
  }

  /**
   * Protobuf type {@code KeyValue}
   */
  public static final class KeyValue extends GeneratedMessageLite implements KeyValueOrBuilder {
    /**
     * The key is field 1 and the value field 2, both length-delimited, which gives the tags 10
     * (1<<3|2) and 18 (2<<3|2) matched in the parser below.
     */
    public static final int KEY_FIELD_NUMBER = 1;
    public static final int VALUE_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0L;
    /**
     * Parser that runs the private stream constructor; the static parseFrom helpers and the record
     * parser, for each embedded key/value entry, all go through this instance.
     */
    public static Parser<KeyValue> PARSER = new AbstractParser<KeyValue>() {
      @Override
      public KeyValue parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        // Builds a fresh message straight from the stream; a failure surfaces as
        // InvalidProtocolBufferException carrying the partly filled message rather than as a null
        // result.
        return new KeyValue(input, extensionRegistry);
      }
    };
    /**
     * Shared default, created through the constructor that skips initialisation; the static block
     * below then gives it empty strings. Builders compare against this exact instance to skip
     * merging.
     */
    private static final KeyValue defaultInstance = new KeyValue(true);
    /**
     * Cache for isInitialized: -1 means not yet computed, 0 means false and 1 means true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Cache for getSerializedSize, with -1 meaning not yet computed; writeTo fills it before
     * writing and later calls reuse it.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Presence flags: 0x1 marks the key as set and 0x2 the value. A field whose bit is clear is
     * neither reported by its has method nor written, even if a value is stored.
     */
    private int bitField0_;
    /**
     * Holds either a String or a ByteString; the getters below convert between the two forms on
     * demand and keep the converted form.
     */
    private Object value_;
    private Object key_;

    static {
      // Gives the default instance its empty-string values; it sits after the static field
      // initialisers, so PARSER and defaultInstance already exist when it runs.
      defaultInstance.initFields();
    }

    /**
     * Used only by buildPartial, which assigns the fields and presence bits right after this
     * constructor returns.
     */
    private KeyValue(GeneratedMessageLite.Builder builder) {
      super(builder);
    }

    /**
     * Skips initFields on purpose; only the default instance is made this way, and the static
     * block fills its fields in.
     */
    private KeyValue(boolean noInit) {
    }

    /**
     * Reads one message from the stream until the end tag. Each tag is the field number shifted
     * left three bits plus the wire type, and the switch matches those combined values.
     */
    private KeyValue(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Defaults are set first, so any field absent from the input reads as an empty string while
      // its presence bit stays clear.
      initFields();
      try {
        boolean done = false;
        while (!done) {
          // readTag returns 0 at the end of the input or of the enclosing length-limited entry,
          // which ends the loop through the case below.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 is field 1 as bytes; the raw bytes are kept and decoded only when getKey is
            // first called.
            case 10: {
              bitField0_ |= 0x00000001;
              key_ = input.readBytes();
              break;
            }
            // Tag 18 is field 2 as bytes; if it appears twice on the wire, the later value
            // overwrites the earlier one.
            case 18: {
              bitField0_ |= 0x00000002;
              value_ = input.readBytes();
              break;
            }
            // Every other tag, including a known field number sent with a different wire type,
            // goes to parseUnknownField; a false result stops parsing of this message.
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches this partly filled message so callers such as mergeFromStream can still merge
        // what was read before the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Plain I/O failures are rewrapped as the protobuf exception type, again carrying the
        // partial message.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike, so a message that is returned or attached to an
        // exception is in its final state.
        makeExtensionsImmutable();
      }
    }

    /**
     * Returns the same instance on every call; it reports neither field as present.
     */
    public static KeyValue getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public KeyValue getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Resets both fields to empty strings without touching presence bits, so it relies on
     * bitField0_ starting at zero in a new object.
     */
    private void initFields() {
      key_ = "";
      value_ = "";
    }

    @Override
    public Parser<KeyValue> getParserForType() {
      return PARSER;
    }

    /**
     * True only when the key was parsed or merged in; a key that is present may still be an empty
     * string.
     */
    public boolean hasKey() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * Returns the key as a String, decoding stored bytes as UTF-8. The String replaces the bytes
     * only when they are valid UTF-8; otherwise the bytes are kept, so reserialising writes them
     * back unchanged and every call decodes them again.
     */
    public String getKey() {
      Object ref = key_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          key_ = s;
        }
        return s;
      }
    }

    /**
     * Returns the key as bytes, encoding and keeping a stored String so that getSerializedSize and
     * writeTo, which both call this, encode it only once.
     */
    public ByteString getKeyBytes() {
      Object ref = key_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        key_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Checks bit 0x2, set only by the parser or by a builder merge that saw the value.
     */
    public boolean hasValue() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * Same lazy decoding as getKey: valid UTF-8 bytes are decoded once, and from then on the
     * stored String is returned directly.
     */
    public String getValue() {
      Object ref = value_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          value_ = s;
        }
        return s;
      }
    }

    /**
     * Encodes on demand and keeps the ByteString, after which getValue must decode again; the
     * stored form follows whichever getter ran last.
     */
    public ByteString getValueBytes() {
      Object ref = value_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        value_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * No field is required, so this always reports true; the memo byte only saves repeating the
     * trivial check.
     */
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) {
        return isInitialized == 1;
      }

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Adds tag, length prefix and data bytes for each present field and caches the total. Example:
     * key "ab" alone gives 1 tag byte, 1 length byte and 2 data bytes, so 4.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
          .computeBytesSize(1, getKeyBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
          .computeBytesSize(2, getValueBytes());
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Delegates to the base class, which supplies the object that Java serialization writes in
     * place of this message.
     */
    @Override
    public Object writeReplace()
        throws ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Fills the size cache first, then writes the present fields in field-number order, the same
     * order used to compute the size.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getKeyBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getValueBytes());
      }
    }

    /**
     * Each static helper hands the data to PARSER; malformed input raises
     * InvalidProtocolBufferException, and the overloads taking a registry pass it through to the
     * stream constructor.
     */
    public static KeyValue parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static KeyValue parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static KeyValue parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static KeyValue parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static KeyValue parseFrom(InputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static KeyValue parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * stored back to back in one stream.
     */
    public static KeyValue parseDelimitedFrom(InputStream input)
        throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static KeyValue parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static KeyValue parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static KeyValue parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * A new builder starts with empty strings and no presence bits.
     */
    public static Builder newBuilder() { return new Builder(); }
    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies only the fields the prototype marks as present; absent ones keep the builder's empty
     * defaults.
     */
    public static Builder newBuilder(KeyValue prototype) {
      Builder builder = newBuilder();
      builder.mergeFrom(prototype);
      return builder;
    }
    /**
     * Returns a builder seeded from this message; building from it yields a new message and leaves
     * this one unchanged.
     */
    @Override
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Protobuf type {@code KeyValue}
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements KeyValueOrBuilder {
      /**
       * Builder presence flags use the same bits as the message: 0x1 for the key and 0x2 for the
       * value.
       */
      public int bitField0_;
      /**
       * Public fields accept either a String or a ByteString; buildPartial copies whichever object
       * is stored without converting it.
       */
      public Object key_ = "";
      public Object value_ = "";

      @Override
      public final KeyValue buildPartial() {
        // The builder constructor runs first; fields and bits are then written straight into the
        // new message.
        KeyValue result = new KeyValue(this);
        // Presence bits are copied one by one; a builder with only 0x2 set gives toBitField0 0 and
        // then finalBitField0 2, a message with just the value present.
        int fromBitField0 = bitField0_;
        int toBitField0 = 1;
        if ((fromBitField0 & 1) != 1) {
          toBitField0 = 0;
        }
        // Values are copied even when their bit is clear; only the bits decide what the message
        // reports and writes.
        result.key_ = key_;
        int finalBitField0 = (fromBitField0 & 2) == 2 ? toBitField0 | 2 : toBitField0;
        result.value_ = value_;
        result.bitField0_ = finalBitField0;
        return result;
      }

      /**
       * Overwrites a field only when the other message has it present, so a merge never clears a
       * value already set here.
       */
      public final void mergeFrom(KeyValue other) {
        // The default instance has nothing present, so returning early gives the same result as
        // walking its fields.
        if (other == KeyValue.getDefaultInstance()) return;
        if (other.hasKey()) {
          bitField0_ |= 0x00000001;
          key_ = other.key_;
        }
        if (other.hasValue()) {
          bitField0_ |= 0x00000002;
          value_ = other.value_;
        }
      }

      /**
       * Unlike buildPartial, validates the result first; for this type the check always passes, so
       * it never throws.
       */
      @Override
      public final MessageLite build() {
        KeyValue result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Parses a whole message from the stream and merges it in. If parsing fails, the partly read
       * message from the exception is still merged in the finally block before the exception
       * propagates.
       */
      public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        KeyValue parsedMessage = null;
        try {
          parsedMessage = KeyValue.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (KeyValue) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
      }

      /**
       * Resets both values and clears bits 0x1 and 0x2 while leaving any other bits of bitField0_
       * as they were.
       */
      @Override
      public final GeneratedMessageLite.Builder clear() {
        super.clear();
        key_ = "";
        int bits = bitField0_;
        value_ = "";
        bitField0_ = bits & ~3;
        return this;
      }

      @Override
      public final GeneratedMessageLite getDefaultInstanceForType() {
        // Returns the message type's shared default, the same instance getDefaultInstance returns.
        return KeyValue.getDefaultInstance();
      }

      @Override
      public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Delegates to mergeFromStream and returns this builder so calls can be chained.
        mergeFromStream(input, extensionRegistry);
        return this;
      }

      @Override
      public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
        // The cast throws ClassCastException if a message of another type is passed in.
        mergeFrom((KeyValue) other);
        return this;
      }

      /**
       * Copies through buildPartial, so the clone and the original refer to the same String or
       * ByteString objects; assigning a new value on one builder does not affect the other.
       */
      @Override
      public final GeneratedMessageLite.Builder clone() {
        Builder builder = new Builder();
        builder.mergeFrom(buildPartial());
        return builder;
      }

      /**
       * Always true, since this type has no required fields.
       */
      @Override
      public final boolean isInitialized() {
        return true;
      }
    }
  }

  /**
   * Protobuf type {@code SessionId}
   */
  public static final class SessionId extends GeneratedMessageLite implements SessionIdOrBuilder {
    /**
     * The name is field 1, length-delimited (tag 10), and the number is field 2, a varint (tag 16
     * = 2<<3|0).
     */
    public static final int NAME_FIELD_NUMBER = 1;
    public static final int VALUE_FIELD_NUMBER = 2;
    private static final long serialVersionUID = 0L;
    /**
     * Parser used by the static helpers and by the record parser for each embedded session entry.
     */
    public static Parser<SessionId> PARSER = new AbstractParser<SessionId>() {
      @Override
      public SessionId parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return new SessionId(input, extensionRegistry);
      }
    };
    /**
     * Default instance with an empty name and value 0; the static block below gives it those
     * values before it is handed out.
     */
    private static final SessionId defaultInstance = new SessionId(true);
    /**
     * isInitialized cache: -1 unknown, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Size cache, -1 until getSerializedSize has run once.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Bit 0x1 marks the name as present and 0x2 the number.
     */
    private int bitField0_;
    /**
     * Read and written as int64, so negative numbers are valid but take ten varint bytes on the
     * wire.
     */
    private long value_;
    /**
     * Holds a String or a ByteString, swapped lazily by the name getters.
     */
    private Object name_;

    static {
      // Fills in the default instance's fields after the static fields above have been
      // initialised.
      defaultInstance.initFields();
    }

    private SessionId(GeneratedMessageLite.Builder builder) {
      super(builder);
    }

    /**
     * Skips initialisation; used only for the default instance.
     */
    private SessionId(boolean noInit) {
    }

    /**
     * Parses tags until the end of the message, setting a presence bit for each recognised field
     * it reads.
     */
    private SessionId(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Defaults first, so an absent name reads as an empty string and an absent number as 0.
      initFields();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 keeps the name as raw bytes until getName is called.
            case 10: {
              bitField0_ |= 0x00000001;
              name_ = input.readBytes();
              break;
            }
            // Tag 16 reads a varint for field 2; a second occurrence replaces the first.
            case 16: {
              bitField0_ |= 0x00000002;
              value_ = input.readInt64();
              break;
            }
            // Any other tag goes to parseUnknownField; a false result ends this message.
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The partly filled message rides on the exception so builders can still merge it.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Runs whether parsing succeeded or not.
        makeExtensionsImmutable();
      }
    }

    public static SessionId getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public SessionId getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Sets default values only; presence bits are untouched.
     */
    private void initFields() {
      name_ = "";
      value_ = 0L;
    }

    /**
     * True only when a name was parsed or merged in.
     */
    public boolean hasName() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * Decodes stored bytes as UTF-8 and keeps the String only when the bytes are valid UTF-8, so
     * invalid bytes round-trip unchanged.
     */
    public String getName() {
      Object ref = name_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          name_ = s;
        }
        return s;
      }
    }

    /**
     * Encodes a stored String once and keeps the bytes for size computation and writing.
     */
    public ByteString getNameBytes() {
      Object ref = name_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        name_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public boolean hasValue() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    /**
     * Returns 0 when the field is absent; hasValue distinguishes an absent number from an explicit
     * 0.
     */
    public long getValue() {
      return value_;
    }

    /**
     * No required fields, so this caches and returns true.
     */
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) {
        return isInitialized == 1;
      }

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Example: name "x" and value 5 give 1+1+1 bytes for the name plus 1 tag byte and 1 varint
     * byte for the number, 5 bytes in total, cached for writeTo.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
            .computeBytesSize(1, getNameBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
            .computeInt64Size(2, value_);
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Returns the shared parser, so runtime code can parse this type without naming the class.
     */
    @Override
    public Parser<SessionId> getParserForType() {
      return PARSER;
    }

    @Override
    public Object writeReplace()
            throws ObjectStreamException {
      // Uses the base class's serialization replacement.
      return super.writeReplace();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
      // Fills the size cache before writing, then emits present fields in field order.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getNameBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt64(2, value_);
      }
    }

    /**
     * Helpers delegate to PARSER and throw InvalidProtocolBufferException on malformed input.
     */
    public static SessionId parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SessionId parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SessionId parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SessionId parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SessionId parseFrom(InputStream input)
            throws IOException {
      return PARSER.parseFrom(input);
    }
    public static SessionId parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Expects a varint length before the message bytes.
     */
    public static SessionId parseDelimitedFrom(InputStream input)
            throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static SessionId parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    public static SessionId parseFrom(
        CodedInputStream input)
        throws IOException {
      return PARSER.parseFrom(input);
    }
    public static SessionId parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Fresh builder with an empty name, value 0 and no presence bits.
     */
    public static Builder newBuilder() {
      return new Builder();
    }

    @Override
    public Builder newBuilderForType() {
      return newBuilder();
    }

    /**
     * Seeds a builder with the prototype's present fields only.
     */
    public static Builder newBuilder(SessionId prototype) {
      Builder builder = newBuilder();
      builder.mergeFrom(prototype);
      return builder;
    }

    /**
     * Builder seeded from this message; the message itself is left unchanged.
     */
    @Override
    public Builder toBuilder() {
      return newBuilder(this);
    }

    /**
     * Protobuf type {@code SessionId}
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements SessionIdOrBuilder {
      /**
       * Same two flags as the message: 0x1 for the name and 0x2 for the number.
       */
      public int bitField0_;
      public long value_;
      /**
       * Accepts a String or a ByteString and is copied as is by buildPartial.
       */
      public Object name_ = "";

      @Override
      public final SessionId buildPartial() {
        // Builder constructor first, then every field and bit is assigned directly.
        SessionId result = new SessionId(this);
        int fromBitField0 = bitField0_;
        int toBitField0 = 1;
        if ((fromBitField0 & 1) != 1) {
          toBitField0 = 0;
        }
        result.name_ = name_;
        // Bit 0x2 is added onto whatever bit 0x1 produced; builder bits 3 give message bits 3,
        // builder bits 2 give 2.
        int finalBitField0 = (fromBitField0 & 2) == 2 ? toBitField0 | 2 : toBitField0;
        // Copied regardless of its bit; a clear bit means the number is neither reported nor
        // written.
        result.value_ = value_;
        result.bitField0_ = finalBitField0;
        return result;
      }

      /**
       * Copies the name object and the number only when present in other, setting the matching
       * builder bit.
       */
      public final void mergeFrom(SessionId other) {
        // Merging the default instance would change nothing, so it returns at once.
        if (other == SessionId.getDefaultInstance()) return;
        if (other.hasName()) {
          bitField0_ |= 0x00000001;
          name_ = other.name_;
        }
        if (other.hasValue()) {
          long value = other.getValue();
          bitField0_ |= 0x00000002;
          value_ = value;
        }
      }

      @Override
      public final MessageLite build() {
        // The check always passes for this type, so build and buildPartial behave alike.
        SessionId result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Parses and merges one message; on a parse error the partial message is merged in finally
       * and the exception is rethrown.
       */
      public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        SessionId parsedMessage = null;
        try {
          parsedMessage = SessionId.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (SessionId) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
      }

      /**
       * Restores defaults and clears the two presence bits; higher bits of bitField0_ are left
       * alone.
       */
      @Override
      public final GeneratedMessageLite.Builder clear() {
        super.clear();
        name_ = "";
        int bits = bitField0_;
        value_ = 0L;
        bitField0_ = bits & ~3;
        return this;
      }

      @Override
      public final GeneratedMessageLite getDefaultInstanceForType() {
        return SessionId.getDefaultInstance();
      }

      @Override
      public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Returns this builder after delegating, so calls can be chained.
        mergeFromStream(input, extensionRegistry);
        return this;
      }

      @Override
      public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
        // Casts without a check, so passing another message type throws ClassCastException.
        mergeFrom((SessionId) other);
        return this;
      }

      /**
       * Clones by building a message and merging it into a new builder; only present fields carry
       * over.
       */
      @Override
      public final GeneratedMessageLite.Builder clone() {
        Builder builder = new Builder();
        builder.mergeFrom(buildPartial());
        return builder;
      }

      @Override
      public final boolean isInitialized() {
        // No required fields, so this is always true.
        return true;
      }
    }
  }

  /**
   * Protobuf type {@code Frog}
   */
  public static final class Frog extends GeneratedMessageLite implements FrogOrBuilder {
    /**
     * Required field 1, written as an int64 varint with tag 8.
     */
    public static final int TIMESTAMP_FIELD_NUMBER = 1;
    /**
     * Reads 0 when absent; presence comes from bit 0x1 of bitField0_.
     */
    private long timestamp_;
    public static final int PRODUCT_ID_FIELD_NUMBER = 2;
    /**
     * int32 varint; negative values are sign-extended and take ten bytes on the wire.
     */
    private int productId_;
    public static final int SEQ_ID_FIELD_NUMBER = 3;
    private long seqId_;
    public static final int PLATFORM_TYPE_FIELD_NUMBER = 4;
    /**
     * Defaults to the constant numbered 0 but counts as absent until bit 0x8 is set; an
     * unrecognised number on the wire leaves it at that default.
     */
    private PlatformType platformType_;

    public static final int YFD_U_FIELD_NUMBER = 5;
    /**
     * Required field 5, stored as a String or a ByteString like the other text fields.
     */
    private Object yfdU_;

    public static final int URL_FIELD_NUMBER = 6;
    private Object url_;

    public static final int EVENT_ID_FIELD_NUMBER = 7;
    /**
     * Last of the seven required fields; fields 1 to 7 must all be present for isInitialized and
     * build to succeed.
     */
    private long eventId_;

    public static final int CUSTOM_EXTEND_FIELD_NUMBER = 15;
    /**
     * Repeated field 15 with no presence bit in bitField0_; its size alone decides how many
     * entries are written, and zero entries write nothing.
     */
    private List<KeyValue> customExtend_;

    public static final int USER_ID_FIELD_NUMBER = 16;
    /**
     * Uses message bit 0x80, while the builder keeps this field at 0x100.
     */
    private long userId_;

    public static final int MODEL_FIELD_NUMBER = 17;
    private Object model_;

    public static final int MANUFACTURER_FIELD_NUMBER = 18;
    private Object manufacturer_;

    public static final int VENDOR_FIELD_NUMBER = 19;
    private Object vendor_;

    public static final int OPERATOR_FIELD_NUMBER = 20;
    private Object operator_;

    public static final int OS_TYPE_FIELD_NUMBER = 21;
    private Object osType_;

    public static final int OS_VERSION_FIELD_NUMBER = 22;
    private Object osVersion_;

    public static final int SCREEN_SIZE_FIELD_NUMBER = 23;
    /**
     * Written as a fixed 8-byte double (wire type 1), so tag 185 = 23<<3|1 is followed by exactly
     * eight bytes.
     */
    private double screenSize_;

    public static final int SCREEN_WIDTH_FIELD_NUMBER = 24;
    private double screenWidth_;

    public static final int SCREEN_HEIGHT_FIELD_NUMBER = 25;
    private double screenHeight_;

    public static final int IMEI_FIELD_NUMBER = 26;
    private Object imei_;

    public static final int IDFA_FIELD_NUMBER = 27;
    private Object idfa_;

    public static final int IDFV_FIELD_NUMBER = 28;
    private Object idfv_;

    public static final int UA_FIELD_NUMBER = 29;
    private Object ua_;

    public static final int LANGUAGE_FIELD_NUMBER = 30;
    private Object language_;

    public static final int NET_FIELD_NUMBER = 31;
    /**
     * Like the field 4 enum, defaults to number 0 but is present only once bit 0x400000 is set.
     */
    private Net net_;

    public static final int CURRENT_PAGE_FIELD_NUMBER = 32;
    private Object currentPage_;

    public static final int REF_PAGE_FIELD_NUMBER = 33;
    private Object refPage_;

    public static final int HOST_PRODUCT_ID_FIELD_NUMBER = 34;
    private int hostProductId_;

    public static final int DURATION_FIELD_NUMBER = 35;
    private long duration_;

    public static final int APP_VERSION_FIELD_NUMBER = 36;
    private Object appVersion_;

    public static final int KEY_FROM_FIELD_NUMBER = 37;
    private Object keyFrom_;

    public static final int WECHAT_OPENID_FIELD_NUMBER = 38;
    private Object wechatOpenid_;

    public static final int SESSION_ID_FIELD_NUMBER = 39;
    /**
     * Repeated field 39, handled like field 15: no presence bit, entries written in list order.
     */
    private List<SessionId> sessionId_;

    public static final int EVENT_ACTION_FIELD_NUMBER = 40;
    private Object eventAction_;

    public static final int EVENT_NAME_FIELD_NUMBER = 41;
    /**
     * Takes the top bit 0x80000000 of bitField0_, which is why every field after it records
     * presence in bitField1_.
     */
    private Object eventName_;

    /**
     * No field uses number 42, so a tag with that number falls to the parser's default branch.
     */
    public static final int ORIGIN_USER_ID_FIELD_NUMBER = 43;

    private long originUserId_;

    public static final int PRIMARY_USER_ID_FIELD_NUMBER = 44;
    private long primaryUserId_;

    public static final int OAID_FIELD_NUMBER = 45;
    private Object oaid_;

    public static final int YFD_S_FIELD_NUMBER = 46;
    private Object yfdS_;

    /**
     * Presence bits for fields 1 to 41 except the two repeated ones, assigned in declaration order
     * from 0x1 up to 0x80000000.
     */
    private int bitField0_;
    /**
     * Presence bits for fields 43 to 46: 0x1, 0x2, 0x4 and 0x8.
     */
    private int bitField1_;

    private static final long serialVersionUID = 0L;

    /**
     * parsePartialFrom itself does not check required fields; AbstractParser's parseFrom methods
     * run isInitialized after it returns and throw if a required field is missing.
     */
    public static Parser<Frog> PARSER = new AbstractParser<Frog>() {
      @Override
      public Frog parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return new Frog(input, extensionRegistry);
      }
    };

    /**
     * Default with every field at its initial value and no presence bits, so it fails
     * isInitialized.
     */
    private static final Frog defaultInstance = new Frog(true);
    /**
     * -1 until isInitialized runs; afterwards 0 or 1 is returned straight away.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * -1 until getSerializedSize runs; writeTo fills it first.
     */
    private int memoizedSerializedSize = -1;

    static {
      // Gives the default instance its default values once the static fields above exist.
      defaultInstance.initFields();
    }

    /**
     * Used by buildPartial, which then assigns all fields and both presence words.
     */
    private Frog(GeneratedMessageLite.Builder builder) {
      super(builder);
    }

    /**
     * Leaves fields unset; only the default instance is created this way.
     */
    private Frog(boolean noInit) {
    }

    /**
     * Reads tags until the end, setting each field's presence bit when the field is seen. Repeated
     * fields collect into lists created on first use.
     */
    private Frog(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Defaults first; both lists start as the shared empty list, which is replaced rather than
      // added to.
      initFields();
      // Local flags that record which repeated lists this constructor created, separate from the
      // presence bits: 0x80 for field 15 and 0x80000000 for field 39.
      int mutableBitField0 = 0;
      try {
        boolean done = false;
        while (!done) {
          // A tag packs field number and wire type, e.g. 8 is field 1 as a varint (1<<3|0) and 42
          // is field 5 length-delimited (5<<3|2).
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8:
              bitField0_ |= 0x00000001;
              timestamp_ = input.readInt64();
              break;
            case 16:
              bitField0_ |= 0x00000002;
              productId_ = input.readInt32();
              break;
            case 24:
              bitField0_ |= 0x00000004;
              seqId_ = input.readInt64();
              break;
            // The enum is read as a varint and mapped with valueOf. For a number with no constant,
            // such as 9, the value is discarded and bit 0x8 stays clear, which makes the record
            // fail isInitialized.
            case 32: {
              PlatformType value = PlatformType.valueOf(input.readEnum());
              if (value != null) {
                bitField0_ |= 0x00000008;
                platformType_ = value;
              }
              break;
            }
            case 42:
              bitField0_ |= 0x00000010;
              yfdU_ = input.readBytes();
              break;
            case 50:
              bitField0_ |= 0x00000020;
              url_ = input.readBytes();
              break;
            case 56:
              bitField0_ |= 0x00000040;
              eventId_ = input.readInt64();
              break;
            // Tag 122 is field 15 (15<<3|2). The list is created on the first entry only, so later
            // entries accumulate in wire order; readMessage limits each nested parse to the
            // entry's length prefix.
            case 122: {
              if ((mutableBitField0 & 0x00000080) != 0x00000080) {
                customExtend_ = new ArrayList<>();
                mutableBitField0 |= 0x00000080;
              }
              customExtend_.add(input.readMessage(KeyValue.PARSER, extensionRegistry));
              break;
            }
            // Tag 128 is field 16; from here on tags need two varint bytes, since 128 no longer
            // fits in seven bits.
            case 128:
              bitField0_ |= 0x00000080;
              userId_ = input.readInt64();
              break;
            case 138:
              bitField0_ |= 0x00000100;
              model_ = input.readBytes();
              break;
            case 146:
              bitField0_ |= 0x00000200;
              manufacturer_ = input.readBytes();
              break;
            case 154:
              bitField0_ |= 0x00000400;
              vendor_ = input.readBytes();
              break;
            case 162:
              bitField0_ |= 0x00000800;
              operator_ = input.readBytes();
              break;
            case 170:
              bitField0_ |= 0x00001000;
              osType_ = input.readBytes();
              break;
            case 178:
              bitField0_ |= 0x00002000;
              osVersion_ = input.readBytes();
              break;
            // Tag 185 is field 23 with wire type 1, a little-endian 64-bit double.
            case 185:
              bitField0_ |= 0x00004000;
              screenSize_ = input.readDouble();
              break;
            case 193:
              bitField0_ |= 0x00008000;
              screenWidth_ = input.readDouble();
              break;
            case 201:
              bitField0_ |= 0x00010000;
              screenHeight_ = input.readDouble();
              break;
            case 210:
              bitField0_ |= 0x00020000;
              imei_ = input.readBytes();
              break;
            case 218:
              bitField0_ |= 0x00040000;
              idfa_ = input.readBytes();
              break;
            case 226:
              bitField0_ |= 0x00080000;
              idfv_ = input.readBytes();
              break;
            case 234:
              bitField0_ |= 0x00100000;
              ua_ = input.readBytes();
              break;
            case 242:
              bitField0_ |= 0x00200000;
              language_ = input.readBytes();
              break;
            // Tag 248 is field 31; unknown enum numbers are dropped here the same way as for field
            // 4.
            case 248: {
              Net value = Net.valueOf(input.readEnum());
              if (value != null) {
                bitField0_ |= 0x00400000;
                net_ = value;
              }
              break;
            }
            case 258:
              bitField0_ |= 0x00800000;
              currentPage_ = input.readBytes();
              break;
            case 266:
              bitField0_ |= 0x01000000;
              refPage_ = input.readBytes();
              break;
            case 272:
              bitField0_ |= 0x02000000;
              hostProductId_ = input.readInt32();
              break;
            case 280:
              bitField0_ |= 0x04000000;
              duration_ = input.readInt64();
              break;
            case 290:
              bitField0_ |= 0x08000000;
              appVersion_ = input.readBytes();
              break;
            case 298:
              bitField0_ |= 0x10000000;
              keyFrom_ = input.readBytes();
              break;
            case 306:
              bitField0_ |= 0x20000000;
              wechatOpenid_ = input.readBytes();
              break;
            // Tag 314 is field 39 (39<<3|2), collected like field 15 but tracked with the local
            // flag 0x80000000.
            case 314: {
              if ((mutableBitField0 & 0x80000000) != 0x80000000) {
                sessionId_ = new ArrayList<>();
                mutableBitField0 |= 0x80000000;
              }
              sessionId_.add(input.readMessage(SessionId.PARSER, extensionRegistry));
              break;
            }
            case 322:
              bitField0_ |= 0x40000000;
              eventAction_ = input.readBytes();
              break;
            // Field 41 takes the last free bit of bitField0_.
            case 330:
              bitField0_ |= 0x80000000;
              eventName_ = input.readBytes();
              break;
            // Tag 344 is field 43 (43<<3|0); this field and the later ones record presence in
            // bitField1_.
            case 344:
              bitField1_ |= 0x00000001;
              originUserId_ = input.readInt64();
              break;
            case 352:
              bitField1_ |= 0x00000002;
              primaryUserId_ = input.readInt64();
              break;
            case 362:
              bitField1_ |= 0x00000004;
              oaid_ = input.readBytes();
              break;
            case 370:
              bitField1_ |= 0x00000008;
              yfdS_ = input.readBytes();
              break;
            // Tags with no case, such as field 42 or a known field with a different wire type, go
            // to parseUnknownField; false ends the message.
            default: {
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Hands the partly read record to the caller through the exception.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // I/O failures are rewrapped so callers only catch the protobuf exception type.
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Lists are made read-only in finally, so even a record attached to a parse exception
        // exposes unmodifiable lists; a list never created here stays the shared empty list.
        if ((mutableBitField0 & 0x00000080) == 0x00000080) {
          customExtend_ = Collections.unmodifiableList(customExtend_);
        }
        if ((mutableBitField0 & 0x80000000) == 0x80000000) {
          sessionId_ = Collections.unmodifiableList(sessionId_);
        }
        // Final step on every path, after both lists are settled.
        makeExtensionsImmutable();
      }
    }

    public static Frog getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public Frog getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Sets every field to its default without clearing the presence words, so it relies on a new
     * object's zeroed bits.
     */
    private void initFields() {
      timestamp_ = 0L;
      productId_ = 0;
      seqId_ = 0L;
      // Both enum fields default to their constants numbered 0.
      platformType_ = PlatformType.IPHONE;
      yfdU_ = "";
      url_ = "";
      eventId_ = 0L;
      // The shared immutable empty list; parsing replaces it instead of adding to it.
      customExtend_ = Collections.emptyList();
      userId_ = 0L;
      model_ = "";
      manufacturer_ = "";
      vendor_ = "";
      operator_ = "";
      osType_ = "";
      osVersion_ = "";
      screenSize_ = 0D;
      screenWidth_ = 0D;
      screenHeight_ = 0D;
      imei_ = "";
      idfa_ = "";
      idfv_ = "";
      ua_ = "";
      language_ = "";
      net_ = Net.NET_UNKNOWN;
      currentPage_ = "";
      refPage_ = "";
      hostProductId_ = 0;
      duration_ = 0L;
      appVersion_ = "";
      keyFrom_ = "";
      wechatOpenid_ = "";
      sessionId_ = Collections.emptyList();
      eventAction_ = "";
      eventName_ = "";
      originUserId_ = 0L;
      primaryUserId_ = 0L;
      oaid_ = "";
      yfdS_ = "";
    }

    @Override
    public Parser<Frog> getParserForType() {
      return PARSER;
    }

    public boolean hasTimestamp() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }

    /**
     * Returns 0 when absent; use hasTimestamp to tell absent from zero.
     */
    public long getTimestamp() {
      return timestamp_;
    }

    public boolean hasProductId() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }

    public int getProductId() {
      return productId_;
    }

    /**
     * Checks bit 0x4, set by the parser on tag 24 or by a builder that had the field.
     */
    public boolean hasSeqId() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }

    public long getSeqId() {
      return seqId_;
    }

    public boolean hasPlatformType() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }

    /**
     * Returns the constant numbered 0 when the field is absent or was sent with an unknown number,
     * never null after initFields.
     */
    public PlatformType getPlatformType() {
      return platformType_;
    }

    public boolean hasYfdU() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }

    /**
     * Decodes stored bytes as UTF-8 and keeps the String only when the bytes are valid, so invalid
     * bytes are decoded again on every call and are written back unchanged.
     */
    public String getYfdU() {
      Object ref = yfdU_;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        yfdU_ = s;
      }
      return s;
    }

    /**
     * Encodes a stored String once and keeps the bytes, so size computation and writeTo share one
     * encoding.
     */
    public ByteString getYfdUBytes() {
      Object ref = yfdU_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        yfdU_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public boolean hasUrl() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }

    public String getUrl() {
      Object ref = url_;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        url_ = s;
      }
      return s;
    }

    public ByteString getUrlBytes() {
      Object ref = url_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        url_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public boolean hasEventId() {
      return ((bitField0_ & 0x00000040) == 0x00000040);
    }

    public long getEventId() {
      return eventId_;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<KeyValue> getCustomExtendList() {
      return customExtend_;
    }

    /**
     * The same list viewed through the read-only interface that each KeyValue implements.
     */
    public List<? extends KeyValueOrBuilder> getCustomExtendOrBuilderList() {
      return customExtend_;
    }

    /**
     * Zero for a record with no entries in field 15.
     */
    public int getCustomExtendCount() {
      return customExtend_.size();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside 0 to count minus one.
     */
    public KeyValue getCustomExtend(int index) {
      return customExtend_.get(index);
    }

    public KeyValueOrBuilder getCustomExtendOrBuilder(int index) {
      return customExtend_.get(index);
    }

    /**
     * Checks message bit 0x80; the matching builder bit is 0x100.
     */
    public boolean hasUserId() {
      return ((bitField0_ & 0x00000080) == 0x00000080);
    }

    public long getUserId() {
      return userId_;
    }

    public boolean hasModel() {
      return ((bitField0_ & 0x00000100) == 0x00000100);
    }

    /**
     * Same lazy decoding as the other text getters: bytes become a cached String only when they
     * are valid UTF-8.
     */
    public String getModel() {
      Object ref = model_;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        model_ = s;
      }
      return s;
    }

    public ByteString getModelBytes() {
      Object ref = model_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        model_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public boolean hasManufacturer() {
      return ((bitField0_ & 0x00000200) == 0x00000200);
    }

    public String getManufacturer() {
      Object ref = manufacturer_;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        manufacturer_ = s;
      }
      return s;
    }

    public ByteString getManufacturerBytes() {
      Object ref = manufacturer_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        manufacturer_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public boolean hasVendor() {
      return ((bitField0_ & 0x00000400) == 0x00000400);
    }

    public String getVendor() {
      Object ref = vendor_;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        vendor_ = s;
      }
      return s;
    }

    public ByteString getVendorBytes() {
      Object ref = vendor_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        vendor_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public boolean hasOperator() {
      return ((bitField0_ & 0x00000800) == 0x00000800);
    }

    public String getOperator() {
      Object ref = operator_;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        operator_ = s;
      }
      return s;
    }

    public ByteString getOperatorBytes() {
      Object ref = operator_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        operator_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public boolean hasOsType() {
      return ((bitField0_ & 0x00001000) == 0x00001000);
    }

    public String getOsType() {
      Object ref = osType_;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        osType_ = s;
      }
      return s;
    }

    public ByteString getOsTypeBytes() {
      Object ref = osType_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        osType_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public boolean hasOsVersion() {
      return ((bitField0_ & 0x00002000) == 0x00002000);
    }

    public String getOsVersion() {
      Object ref = osVersion_;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        osVersion_ = s;
      }
      return s;
    }

    public ByteString getOsVersionBytes() {
      Object ref = osVersion_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        osVersion_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public boolean hasScreenSize() {
      return ((bitField0_ & 0x00004000) == 0x00004000);
    }

    /**
     * Returns 0.0 when absent; hasScreenSize tells whether the value came from the wire or a
     * builder.
     */
    public double getScreenSize() {
      return screenSize_;
    }

    public boolean hasScreenWidth() {
      return ((bitField0_ & 0x00008000) == 0x00008000);
    }

    public double getScreenWidth() {
      return screenWidth_;
    }

    public boolean hasScreenHeight() {
      return ((bitField0_ & 0x00010000) == 0x00010000);
    }

    public double getScreenHeight() {
      return screenHeight_;
    }

    public boolean hasImei() {
      return ((bitField0_ & 0x00020000) == 0x00020000);
    }

    public String getImei() {
      Object ref = imei_;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        imei_ = s;
      }
      return s;
    }

    public ByteString getImeiBytes() {
      Object ref = imei_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        imei_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public boolean hasIdfa() {
      return ((bitField0_ & 0x00040000) == 0x00040000);
    }

    public String getIdfa() {
      Object ref = idfa_;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        idfa_ = s;
      }
      return s;
    }

    public ByteString getIdfaBytes() {
      Object ref = idfa_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        idfa_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public boolean hasIdfv() {
      return ((bitField0_ & 0x00080000) == 0x00080000);
    }

    public String getIdfv() {
      Object ref = idfv_;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        idfv_ = s;
      }
      return s;
    }

    public ByteString getIdfvBytes() {
      Object ref = idfv_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        idfv_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public boolean hasUa() {
      return ((bitField0_ & 0x00100000) == 0x00100000);
    }

    public String getUa() {
      Object ref = ua_;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        ua_ = s;
      }
      return s;
    }

    public ByteString getUaBytes() {
      Object ref = ua_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        ua_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public boolean hasLanguage() {
      return ((bitField0_ & 0x00200000) == 0x00200000);
    }

    public String getLanguage() {
      Object ref = language_;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        language_ = s;
      }
      return s;
    }

    public ByteString getLanguageBytes() {
      Object ref = language_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        language_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public boolean hasNet() {
      return ((bitField0_ & 0x00400000) == 0x00400000);
    }

    /**
     * Returns NET_UNKNOWN when the field is absent or carried an unrecognised number.
     */
    public Net getNet() {
      return net_;
    }

    public boolean hasCurrentPage() {
      return ((bitField0_ & 0x00800000) == 0x00800000);
    }

    public String getCurrentPage() {
      Object ref = currentPage_;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        currentPage_ = s;
      }
      return s;
    }

    public ByteString getCurrentPageBytes() {
      Object ref = currentPage_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        currentPage_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public boolean hasRefPage() {
      return ((bitField0_ & 0x01000000) == 0x01000000);
    }

    public String getRefPage() {
      Object ref = refPage_;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        refPage_ = s;
      }
      return s;
    }

    public ByteString getRefPageBytes() {
      Object ref = refPage_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        refPage_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public boolean hasHostProductId() {
      return ((bitField0_ & 0x02000000) == 0x02000000);
    }

    /**
     * int32 value of field 34, 0 when absent.
     */
    public int getHostProductId() {
      return hostProductId_;
    }

    public boolean hasDuration() {
      return ((bitField0_ & 0x04000000) == 0x04000000);
    }

    public long getDuration() {
      return duration_;
    }

    public boolean hasAppVersion() {
      return ((bitField0_ & 0x08000000) == 0x08000000);
    }

    public String getAppVersion() {
      Object ref = appVersion_;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        appVersion_ = s;
      }
      return s;
    }

    public ByteString getAppVersionBytes() {
      Object ref = appVersion_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        appVersion_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public boolean hasKeyFrom() {
      return ((bitField0_ & 0x10000000) == 0x10000000);
    }

    public String getKeyFrom() {
      Object ref = keyFrom_;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        keyFrom_ = s;
      }
      return s;
    }

    public ByteString getKeyFromBytes() {
      Object ref = keyFrom_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        keyFrom_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public boolean hasWechatOpenid() {
      return ((bitField0_ & 0x20000000) == 0x20000000);
    }

    public String getWechatOpenid() {
      Object ref = wechatOpenid_;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        wechatOpenid_ = s;
      }
      return s;
    }

    public ByteString getWechatOpenidBytes() {
      Object ref = wechatOpenid_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        wechatOpenid_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    /**
     * Returns the stored list of field 39 entries directly, in wire or merge order.
     */
    public List<SessionId> getSessionIdList() {
      return sessionId_;
    }

    public List<? extends SessionIdOrBuilder> getSessionIdOrBuilderList() {
      return sessionId_;
    }

    /**
     * Zero when no field 39 entries were read or merged.
     */
    public int getSessionIdCount() {
      return sessionId_.size();
    }

    public SessionId getSessionId(int index) {
      return sessionId_.get(index);
    }

    public SessionIdOrBuilder getSessionIdOrBuilder(int index) {
      return sessionId_.get(index);
    }

    public boolean hasEventAction() {
      return ((bitField0_ & 0x40000000) == 0x40000000);
    }

    public String getEventAction() {
      Object ref = eventAction_;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        eventAction_ = s;
      }
      return s;
    }

    public ByteString getEventActionBytes() {
      Object ref = eventAction_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        eventAction_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    /**
     * Tests the top bit of bitField0_, the last bit that word can hold.
     */
    public boolean hasEventName() {
      return ((bitField0_ & 0x80000000) == 0x80000000);
    }

    public String getEventName() {
      Object ref = eventName_;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        eventName_ = s;
      }
      return s;
    }

    public ByteString getEventNameBytes() {
      Object ref = eventName_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        eventName_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    /**
     * Tests bitField1_ bit 0x1; the builder tracks this field with bitField1_ bit 0x4.
     */
    public boolean hasOriginUserId() {
      return ((bitField1_ & 0x00000001) == 0x00000001);
    }

    public long getOriginUserId() {
      return originUserId_;
    }

    public boolean hasPrimaryUserId() {
      return ((bitField1_ & 0x00000002) == 0x00000002);
    }

    public long getPrimaryUserId() {
      return primaryUserId_;
    }

    public boolean hasOaid() {
      return ((bitField1_ & 0x00000004) == 0x00000004);
    }

    /**
     * Lazily decoded like the other text fields; presence is bitField1_ bit 0x4.
     */
    public String getOaid() {
      Object ref = oaid_;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        oaid_ = s;
      }
      return s;
    }

    public ByteString getOaidBytes() {
      Object ref = oaid_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        oaid_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    public boolean hasYfdS() {
      return ((bitField1_ & 0x00000008) == 0x00000008);
    }

    /**
     * Lazily decoded text of field 46; presence is bitField1_ bit 0x8.
     */
    public String getYfdS() {
      Object ref = yfdS_;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      if (bs.isValidUtf8()) {
        yfdS_ = s;
      }
      return s;
    }

    public ByteString getYfdSBytes() {
      Object ref = yfdS_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        yfdS_ = b;
        return b;
      }
      return (ByteString) ref;
    }

    /**
     * Checks required fields 1 to 7 in order and caches the answer; the first missing one decides.
     * Optional and repeated fields are not checked, and the embedded entry types always report
     * initialized.
     */
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) {
        return isInitialized == 1;
      }

      if (!hasTimestamp()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasProductId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasSeqId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasPlatformType()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasYfdU()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasUrl()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasEventId()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // Reached only when all seven required bits are set.
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Sums the encoded size of every present field and every repeated entry in the order writeTo
     * uses. The total is cached, which stays valid because later String/ByteString swaps keep the
     * same bytes.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
                .computeInt64Size(1, timestamp_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
                .computeInt32Size(2, productId_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
                .computeInt64Size(3, seqId_);
      }
      // Enums are sized by their number; number 3 costs a one-byte tag and a one-byte varint.
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
                .computeEnumSize(4, platformType_.getNumber());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream
                .computeBytesSize(5, getYfdUBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += CodedOutputStream
                .computeBytesSize(6, getUrlBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        size += CodedOutputStream
                .computeInt64Size(7, eventId_);
      }
      // Repeated entries have no presence bit; computeMessageSize adds each entry's tag and length
      // prefix, and an empty list adds nothing.
      for (int i = 0; i < customExtend_.size(); i++) {
        size += CodedOutputStream
                .computeMessageSize(15, customExtend_.get(i));
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        size += CodedOutputStream
                .computeInt64Size(16, userId_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        size += CodedOutputStream
                .computeBytesSize(17, getModelBytes());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        size += CodedOutputStream
                .computeBytesSize(18, getManufacturerBytes());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        size += CodedOutputStream
                .computeBytesSize(19, getVendorBytes());
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        size += CodedOutputStream
                .computeBytesSize(20, getOperatorBytes());
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        size += CodedOutputStream
                .computeBytesSize(21, getOsTypeBytes());
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        size += CodedOutputStream
                .computeBytesSize(22, getOsVersionBytes());
      }
      // A double always costs a one-byte tag plus eight bytes, nine in total, whatever its value.
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        size += CodedOutputStream
                .computeDoubleSize(23, screenSize_);
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        size += CodedOutputStream
                .computeDoubleSize(24, screenWidth_);
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        size += CodedOutputStream
                .computeDoubleSize(25, screenHeight_);
      }
      if (((bitField0_ & 0x00020000) == 0x00020000)) {
        size += CodedOutputStream
                .computeBytesSize(26, getImeiBytes());
      }
      if (((bitField0_ & 0x00040000) == 0x00040000)) {
        size += CodedOutputStream
                .computeBytesSize(27, getIdfaBytes());
      }
      if (((bitField0_ & 0x00080000) == 0x00080000)) {
        size += CodedOutputStream
                .computeBytesSize(28, getIdfvBytes());
      }
      if (((bitField0_ & 0x00100000) == 0x00100000)) {
        size += CodedOutputStream
                .computeBytesSize(29, getUaBytes());
      }
      if (((bitField0_ & 0x00200000) == 0x00200000)) {
        size += CodedOutputStream
                .computeBytesSize(30, getLanguageBytes());
      }
      if (((bitField0_ & 0x00400000) == 0x00400000)) {
        size += CodedOutputStream
                .computeEnumSize(31, net_.getNumber());
      }
      if (((bitField0_ & 0x00800000) == 0x00800000)) {
        size += CodedOutputStream
                .computeBytesSize(32, getCurrentPageBytes());
      }
      if (((bitField0_ & 0x01000000) == 0x01000000)) {
        size += CodedOutputStream
                .computeBytesSize(33, getRefPageBytes());
      }
      if (((bitField0_ & 0x02000000) == 0x02000000)) {
        size += CodedOutputStream
                .computeInt32Size(34, hostProductId_);
      }
      if (((bitField0_ & 0x04000000) == 0x04000000)) {
        size += CodedOutputStream
                .computeInt64Size(35, duration_);
      }
      if (((bitField0_ & 0x08000000) == 0x08000000)) {
        size += CodedOutputStream
                .computeBytesSize(36, getAppVersionBytes());
      }
      if (((bitField0_ & 0x10000000) == 0x10000000)) {
        size += CodedOutputStream
                .computeBytesSize(37, getKeyFromBytes());
      }
      if (((bitField0_ & 0x20000000) == 0x20000000)) {
        size += CodedOutputStream
                .computeBytesSize(38, getWechatOpenidBytes());
      }
      for (int i = 0; i < sessionId_.size(); i++) {
        size += CodedOutputStream
                .computeMessageSize(39, sessionId_.get(i));
      }
      if (((bitField0_ & 0x40000000) == 0x40000000)) {
        size += CodedOutputStream
                .computeBytesSize(40, getEventActionBytes());
      }
      if (((bitField0_ & 0x80000000) == 0x80000000)) {
        size += CodedOutputStream
                .computeBytesSize(41, getEventNameBytes());
      }
      // Fields 43 onward are gated by bitField1_; their tags take two bytes, so
      // computeInt64Size(43, 5) is 2 + 1 = 3.
      if (((bitField1_ & 0x00000001) == 0x00000001)) {
        size += CodedOutputStream
                .computeInt64Size(43, originUserId_);
      }
      if (((bitField1_ & 0x00000002) == 0x00000002)) {
        size += CodedOutputStream
                .computeInt64Size(44, primaryUserId_);
      }
      if (((bitField1_ & 0x00000004) == 0x00000004)) {
        size += CodedOutputStream
                .computeBytesSize(45, getOaidBytes());
      }
      if (((bitField1_ & 0x00000008) == 0x00000008)) {
        size += CodedOutputStream
                .computeBytesSize(46, getYfdSBytes());
      }
      // Stored so writeTo and any enclosing batch reuse it instead of recomputing.
      memoizedSerializedSize = size;
      return size;
    }

    @Override
    public Object writeReplace()
            throws ObjectStreamException {
      return super.writeReplace();
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
      // Fills the size cache first; the return value is not needed here.
      getSerializedSize();
      // Present fields are written in ascending field-number order.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeInt64(1, timestamp_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeInt32(2, productId_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeInt64(3, seqId_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeEnum(4, platformType_.getNumber());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, getYfdUBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeBytes(6, getUrlBytes());
      }
      if (((bitField0_ & 0x00000040) == 0x00000040)) {
        output.writeInt64(7, eventId_);
      }
      // The two repeated fields are written at their numbered positions, 15 and 39, one
      // length-prefixed entry at a time.
      for (int i = 0; i < customExtend_.size(); i++) {
        output.writeMessage(15, customExtend_.get(i));
      }
      if (((bitField0_ & 0x00000080) == 0x00000080)) {
        output.writeInt64(16, userId_);
      }
      if (((bitField0_ & 0x00000100) == 0x00000100)) {
        output.writeBytes(17, getModelBytes());
      }
      if (((bitField0_ & 0x00000200) == 0x00000200)) {
        output.writeBytes(18, getManufacturerBytes());
      }
      if (((bitField0_ & 0x00000400) == 0x00000400)) {
        output.writeBytes(19, getVendorBytes());
      }
      if (((bitField0_ & 0x00000800) == 0x00000800)) {
        output.writeBytes(20, getOperatorBytes());
      }
      if (((bitField0_ & 0x00001000) == 0x00001000)) {
        output.writeBytes(21, getOsTypeBytes());
      }
      if (((bitField0_ & 0x00002000) == 0x00002000)) {
        output.writeBytes(22, getOsVersionBytes());
      }
      if (((bitField0_ & 0x00004000) == 0x00004000)) {
        output.writeDouble(23, screenSize_);
      }
      if (((bitField0_ & 0x00008000) == 0x00008000)) {
        output.writeDouble(24, screenWidth_);
      }
      if (((bitField0_ & 0x00010000) == 0x00010000)) {
        output.writeDouble(25, screenHeight_);
      }
      if (((bitField0_ & 0x00020000) == 0x00020000)) {
        output.writeBytes(26, getImeiBytes());
      }
      if (((bitField0_ & 0x00040000) == 0x00040000)) {
        output.writeBytes(27, getIdfaBytes());
      }
      if (((bitField0_ & 0x00080000) == 0x00080000)) {
        output.writeBytes(28, getIdfvBytes());
      }
      if (((bitField0_ & 0x00100000) == 0x00100000)) {
        output.writeBytes(29, getUaBytes());
      }
      if (((bitField0_ & 0x00200000) == 0x00200000)) {
        output.writeBytes(30, getLanguageBytes());
      }
      if (((bitField0_ & 0x00400000) == 0x00400000)) {
        output.writeEnum(31, net_.getNumber());
      }
      if (((bitField0_ & 0x00800000) == 0x00800000)) {
        output.writeBytes(32, getCurrentPageBytes());
      }
      if (((bitField0_ & 0x01000000) == 0x01000000)) {
        output.writeBytes(33, getRefPageBytes());
      }
      if (((bitField0_ & 0x02000000) == 0x02000000)) {
        output.writeInt32(34, hostProductId_);
      }
      if (((bitField0_ & 0x04000000) == 0x04000000)) {
        output.writeInt64(35, duration_);
      }
      if (((bitField0_ & 0x08000000) == 0x08000000)) {
        output.writeBytes(36, getAppVersionBytes());
      }
      if (((bitField0_ & 0x10000000) == 0x10000000)) {
        output.writeBytes(37, getKeyFromBytes());
      }
      if (((bitField0_ & 0x20000000) == 0x20000000)) {
        output.writeBytes(38, getWechatOpenidBytes());
      }
      for (int i = 0; i < sessionId_.size(); i++) {
        output.writeMessage(39, sessionId_.get(i));
      }
      if (((bitField0_ & 0x40000000) == 0x40000000)) {
        output.writeBytes(40, getEventActionBytes());
      }
      if (((bitField0_ & 0x80000000) == 0x80000000)) {
        output.writeBytes(41, getEventNameBytes());
      }
      // bitField1_ gates fields 43 to 46, mirroring getSerializedSize.
      if (((bitField1_ & 0x00000001) == 0x00000001)) {
        output.writeInt64(43, originUserId_);
      }
      if (((bitField1_ & 0x00000002) == 0x00000002)) {
        output.writeInt64(44, primaryUserId_);
      }
      if (((bitField1_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(45, getOaidBytes());
      }
      if (((bitField1_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(46, getYfdSBytes());
      }
    }

    /**
     * These helpers throw InvalidProtocolBufferException for malformed bytes and also when any of
     * the seven required fields is missing, because AbstractParser checks isInitialized after
     * parsing.
     */
    public static Frog parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static Frog parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Frog parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static Frog parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Frog parseFrom(InputStream input)
            throws IOException {
      return PARSER.parseFrom(input);
    }

    public static Frog parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Reads a varint length and then one record of that length, for streams of back-to-back
     * records.
     */
    public static Frog parseDelimitedFrom(InputStream input)
            throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }

    public static Frog parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static Frog parseFrom(
            CodedInputStream input)
            throws IOException {
      return PARSER.parseFrom(input);
    }

    public static Frog parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * New builder with default values and no presence bits; build fails until fields 1 to 7 are
     * set.
     */
    public static Builder newBuilder() {
      return new Builder();
    }

    @Override
    public Builder newBuilderForType() {
      return newBuilder();
    }

    /**
     * Seeds a builder with the prototype's present fields and repeated entries.
     */
    public static Builder newBuilder(Frog prototype) {
      Builder builder = newBuilder();
      builder.mergeFrom(prototype);
      return builder;
    }

    @Override
    public Builder toBuilder() {
      // The builder starts with this record's values; this record is not changed by later edits to
      // it.
      return newBuilder(this);
    }

    /**
     * Protobuf type {@code Frog}
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements FrogOrBuilder {
      // The builder keeps an extra flag (0x80) for the custom_extend list, so its presence
      // bits from user_id onwards sit one place higher than the message's.
      public int hostProductId_;
      public long duration_;
      public long originUserId_;
      public long primaryUserId_;
      /**
       * Builder presence word: 0x1 to 0x40 for fields 1 to 7, 0x80 while customExtend_ is a
       * privately owned ArrayList, 0x100 to 0x40000000 for fields 16 to 38, and 0x80000000 while
       * sessionId_ is privately owned.
       */
      public int bitField0_;
      /**
       * Second builder presence word: 0x1 field 40, 0x2 field 41, 0x4 field 43, 0x8 field 44, 0x10
       * field 45, 0x20 field 46.
       */
      public int bitField1_;
      public long timestamp_;
      public int productId_;
      public long seqId_;
      public long eventId_;
      public long userId_;
      public double screenSize_;
      public double screenWidth_;
      public double screenHeight_;
      /**
       * Defaults mirror the record's initFields, so an untouched builder holds the default values
       * but no presence bits.
       */
      public PlatformType platformType_ = PlatformType.IPHONE;
      public Object yfdU_ = "";
      public Object url_ = "";
      /**
       * Starts as the shared immutable empty list; mergeFrom adopts another record's list or
       * copies into an ArrayList before appending.
       */
      public List<KeyValue> customExtend_ = Collections.emptyList();
      public Object model_ = "";
      public Object manufacturer_ = "";
      public Object vendor_ = "";
      public Object operator_ = "";
      public Object osType_ = "";
      public Object osVersion_ = "";
      public Object imei_ = "";
      public Object idfa_ = "";
      public Object idfv_ = "";
      public Object ua_ = "";
      public Object language_ = "";
      public Net net_ = Net.NET_UNKNOWN;
      public Object currentPage_ = "";
      public Object refPage_ = "";
      public Object appVersion_ = "";
      public Object keyFrom_ = "";
      public Object wechatOpenid_ = "";
      /**
       * Handled like customExtend_, with ownership tracked in the top bit of bitField0_.
       */
      public List<SessionId> sessionId_ = Collections.emptyList();
      public Object eventAction_ = "";
      public Object eventName_ = "";
      public Object oaid_ = "";
      public Object yfdS_ = "";

      /**
       * Translates the builder's presence layout into the record's. Both words are captured first,
       * because the list handling below clears builder bits partway through.
       */
      @Override
      public final Frog buildPartial() {
        Frog result = new Frog(this);
        int fromBitField0 = bitField0_;
        int fromBitField1 = bitField1_;
        // Starts at 1 and is zeroed below if builder bit 0x4 (field 43) is clear, so it ends as
        // the record's bit 0x1 for that field.
        int toBitField1 = 1;
        int toBitField0;
        if ((fromBitField0 & 1) == 1) {
          toBitField0 = 1;
        } else {
          toBitField0 = 0;
        }
        result.timestamp_ = timestamp_;
        if ((fromBitField0 & 2) == 2) {
          toBitField0 |= 2;
        }
        result.productId_ = productId_;
        if ((fromBitField0 & 4) == 4) {
          toBitField0 |= 4;
        }
        result.seqId_ = seqId_;
        if ((fromBitField0 & 8) == 8) {
          toBitField0 |= 8;
        }
        result.platformType_ = platformType_;
        if ((fromBitField0 & 0x10) == 16) {
          toBitField0 |= 0x10;
        }
        result.yfdU_ = yfdU_;
        if ((fromBitField0 & 0x20) == 32) {
          toBitField0 |= 0x20;
        }
        result.url_ = url_;
        if ((fromBitField0 & 0x40) == 64) {
          toBitField0 |= 0x40;
        }
        result.eventId_ = eventId_;
        // If the builder owns a mutable list, it is wrapped read-only and ownership is dropped, so
        // the next merge copies again and the built record can't be changed through the builder.
        // This reads and clears the live bitField0_, not the captured copy.
        if ((bitField0_ & 0x80) == 128) {
          customExtend_ = Collections.unmodifiableList(customExtend_);
          bitField0_ &= ~0x80;
        }
        result.customExtend_ = customExtend_;
        // From here the record bit is the builder bit shifted down one place: builder 0x100 (field
        // 16) becomes record 0x80.
        if ((fromBitField0 & 0x100) == 256) {
          toBitField0 |= 0x80;
        }
        result.userId_ = userId_;
        if ((fromBitField0 & 0x200) == 512) {
          toBitField0 |= 0x100;
        }
        result.model_ = model_;
        if ((fromBitField0 & 0x400) == 1024) {
          toBitField0 |= 0x200;
        }
        result.manufacturer_ = manufacturer_;
        if ((fromBitField0 & 0x800) == 2048) {
          toBitField0 |= 0x400;
        }
        result.vendor_ = vendor_;
        if ((fromBitField0 & 0x1000) == 4096) {
          toBitField0 |= 0x800;
        }
        result.operator_ = operator_;
        if ((fromBitField0 & 0x2000) == 8192) {
          toBitField0 |= 0x1000;
        }
        result.osType_ = osType_;
        if ((fromBitField0 & 0x4000) == 16384) {
          toBitField0 |= 0x2000;
        }
        result.osVersion_ = osVersion_;
        if ((fromBitField0 & 0x8000) == 32768) {
          toBitField0 |= 0x4000;
        }
        result.screenSize_ = screenSize_;
        if ((fromBitField0 & 0x10000) == 65536) {
          toBitField0 |= 0x8000;
        }
        result.screenWidth_ = screenWidth_;
        if ((fromBitField0 & 0x20000) == 131072) {
          toBitField0 |= 0x10000;
        }
        result.screenHeight_ = screenHeight_;
        if ((fromBitField0 & 0x40000) == 262144) {
          toBitField0 |= 0x20000;
        }
        result.imei_ = imei_;
        if ((fromBitField0 & 0x80000) == 524288) {
          toBitField0 |= 0x40000;
        }
        result.idfa_ = idfa_;
        if ((fromBitField0 & 0x100000) == 1048576) {
          toBitField0 |= 0x80000;
        }
        result.idfv_ = idfv_;
        if ((fromBitField0 & 0x200000) == 2097152) {
          toBitField0 |= 0x100000;
        }
        result.ua_ = ua_;
        if ((0x400000 & fromBitField0) == 4194304) {
          toBitField0 |= 0x200000;
        }
        result.language_ = language_;
        if ((0x800000 & fromBitField0) == 8388608) {
          toBitField0 |= 0x400000;
        }
        result.net_ = net_;
        if ((0x1000000 & fromBitField0) == 16777216) {
          toBitField0 |= 0x800000;
        }
        result.currentPage_ = currentPage_;
        if ((0x2000000 & fromBitField0) == 33554432) {
          toBitField0 |= 0x1000000;
        }
        result.refPage_ = refPage_;
        if ((0x4000000 & fromBitField0) == 67108864) {
          toBitField0 |= 0x2000000;
        }
        result.hostProductId_ = hostProductId_;
        if ((0x8000000 & fromBitField0) == 134217728) {
          toBitField0 |= 0x4000000;
        }
        result.duration_ = duration_;
        if ((0x10000000 & fromBitField0) == 268435456) {
          toBitField0 |= 0x8000000;
        }
        result.appVersion_ = appVersion_;
        if ((0x20000000 & fromBitField0) == 536870912) {
          toBitField0 |= 0x10000000;
        }
        result.keyFrom_ = keyFrom_;
        if ((fromBitField0 & 0x40000000) == 1073741824) {
          toBitField0 |= 0x20000000;
        }
        result.wechatOpenid_ = wechatOpenid_;
        // Same freeze as for field 15, using the top bit; the 0x7fffffff mask clears only that
        // bit.
        if ((bitField0_ & 0x80000000) == Integer.MIN_VALUE) {
          sessionId_ = Collections.unmodifiableList(sessionId_);
          bitField0_ &= 0x7fffffff;
        }
        result.sessionId_ = sessionId_;
        // Builder bitField1_ 0x1 and 0x2 (fields 40 and 41) move into the top two bits of the
        // record's first word.
        if ((fromBitField1 & 1) == 1) {
          toBitField0 |= 0x40000000;
        }
        result.eventAction_ = eventAction_;
        if ((fromBitField1 & 2) == 2) {
          toBitField0 |= 0x80000000;
        }
        result.eventName_ = eventName_;
        // Builder bits 0x4, 0x8, 0x10 and 0x20 become record bitField1_ 0x1, 0x2, 0x4 and 0x8;
        // builder bitField1_ 0x28 yields record 0xA.
        if ((fromBitField1 & 4) != 4) {
          toBitField1 = 0;
        }
        result.originUserId_ = originUserId_;
        if ((fromBitField1 & 8) == 8) {
          toBitField1 |= 2;
        }
        result.primaryUserId_ = primaryUserId_;
        if ((fromBitField1 & 0x10) == 16) {
          toBitField1 |= 4;
        }
        result.oaid_ = oaid_;
        int finalBitField1 = (fromBitField1 & 0x20) == 32 ? toBitField1 | 8 : toBitField1;
        result.yfdS_ = yfdS_;
        // Values were copied regardless of their bits; only these translated words decide what the
        // record reports and writes.
        result.bitField0_ = toBitField0;
        result.bitField1_ = finalBitField1;
        return result;
      }

      /**
       * Restores every field to its default and clears presence and ownership flags. The partial
       * masks leave bitField0_ at zero: from 0xFFFFFFFF, clearedBits is 0xFFFFFF80, the 0x8000007f
       * mask leaves 0x80000000, and the final 0x7fffffff mask clears that.
       */
      public final void resetFields() {
        // Runs the base class reset before this class's fields are restored.
        super.clear();
        timestamp_ = 0L;
        int bits = bitField0_;
        productId_ = 0;
        seqId_ = 0L;
        bitField0_ = bits & ~7;
        platformType_ = PlatformType.IPHONE;
        yfdU_ = "";
        url_ = "";
        eventId_ = 0L;
        bitField0_ = bits & ~0x7f;
        // Back to the shared empty list, so the next merge adopts or copies rather than appending
        // to a list a built record may hold.
        customExtend_ = Collections.emptyList();
        int clearedBits = bitField0_;
        userId_ = 0L;
        model_ = "";
        manufacturer_ = "";
        vendor_ = "";
        operator_ = "";
        osType_ = "";
        osVersion_ = "";
        screenSize_ = 0.0;
        screenWidth_ = 0.0;
        screenHeight_ = 0.0;
        imei_ = "";
        idfa_ = "";
        idfv_ = "";
        ua_ = "";
        language_ = "";
        bitField0_ = ~0x7fff80 & clearedBits;
        net_ = Net.NET_UNKNOWN;
        currentPage_ = "";
        refPage_ = "";
        hostProductId_ = 0;
        duration_ = 0L;
        appVersion_ = "";
        keyFrom_ = "";
        wechatOpenid_ = "";
        bitField0_ = clearedBits & 0x8000007f;
        sessionId_ = Collections.emptyList();
        bitField0_ &= 0x7fffffff;
        eventAction_ = "";
        int bits1 = bitField1_;
        eventName_ = "";
        originUserId_ = 0L;
        primaryUserId_ = 0L;
        oaid_ = "";
        yfdS_ = "";
        // Clears the six presence bits for fields 40 to 46 and keeps any higher bits.
        bitField1_ = bits1 & ~0x3f;
      }

      /**
       * Throws the runtime's uninitialized-message exception when any of fields 1 to 7 is absent.
       * buildPartial has already run, so owned lists are frozen even when this throws.
       */
      @Override
      public final MessageLite build() {
        Frog result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies each present field of other and sets the builder's bit for it; absent fields leave
       * builder values alone. Scalars are read through getters, while text fields copy the raw
       * String or ByteString object.
       */
      public final void mergeFrom(Frog other) {
        // The default record has nothing present and empty lists, so merging it would change
        // nothing.
        if (other == Frog.getDefaultInstance()) return;
        if (other.hasTimestamp()) {
          long timestamp = other.getTimestamp();
          bitField0_ |= 1;
          timestamp_ = timestamp;
        }
        if (other.hasProductId()) {
          int productId = other.getProductId();
          bitField0_ |= 2;
          productId_ = productId;
        }
        if (other.hasSeqId()) {
          long seqId = other.getSeqId();
          bitField0_ |= 4;
          seqId_ = seqId;
        }
        if (other.hasPlatformType()) {
          PlatformType platformType = other.getPlatformType();
          bitField0_ |= 8;
          platformType_ = platformType;
        }
        if (other.hasYfdU()) {
          bitField0_ |= 0x10;
          yfdU_ = other.yfdU_;
        }
        if (other.hasUrl()) {
          bitField0_ |= 0x20;
          url_ = other.url_;
        }
        if (other.hasEventId()) {
          long eventId = other.getEventId();
          bitField0_ |= 0x40;
          eventId_ = eventId;
        }
        // An empty builder list adopts other's list without copying and is marked not owned.
        // Otherwise the list is copied once into an owned ArrayList under flag 0x80 and appended
        // to, so 2 existing entries plus 3 from other give 5 in order.
        if (!other.customExtend_.isEmpty()) {
          if (customExtend_.isEmpty()) {
            customExtend_ = other.customExtend_;
            bitField0_ &= ~0x80;
          } else {
            if ((bitField0_ & 0x80) != 128) {
              customExtend_ = new ArrayList<>(customExtend_);
              bitField0_ |= 0x80;
            }
            customExtend_.addAll(other.customExtend_);
          }
        }
        // The builder bit for field 16 is 0x100, one place above the record's 0x80.
        if (other.hasUserId()) {
          long userId = other.getUserId();
          bitField0_ |= 0x100;
          userId_ = userId;
        }
        if (other.hasModel()) {
          bitField0_ |= 0x200;
          model_ = other.model_;
        }
        if (other.hasManufacturer()) {
          bitField0_ |= 0x400;
          manufacturer_ = other.manufacturer_;
        }
        if (other.hasVendor()) {
          bitField0_ |= 0x800;
          vendor_ = other.vendor_;
        }
        if (other.hasOperator()) {
          bitField0_ |= 0x1000;
          operator_ = other.operator_;
        }
        if (other.hasOsType()) {
          bitField0_ |= 0x2000;
          osType_ = other.osType_;
        }
        if (other.hasOsVersion()) {
          bitField0_ |= 0x4000;
          osVersion_ = other.osVersion_;
        }
        if (other.hasScreenSize()) {
          double screenSize = other.getScreenSize();
          bitField0_ |= 0x8000;
          screenSize_ = screenSize;
        }
        if (other.hasScreenWidth()) {
          double screenWidth = other.getScreenWidth();
          bitField0_ |= 0x10000;
          screenWidth_ = screenWidth;
        }
        if (other.hasScreenHeight()) {
          double screenHeight = other.getScreenHeight();
          bitField0_ |= 0x20000;
          screenHeight_ = screenHeight;
        }
        if (other.hasImei()) {
          bitField0_ |= 0x40000;
          imei_ = other.imei_;
        }
        if (other.hasIdfa()) {
          bitField0_ |= 0x80000;
          idfa_ = other.idfa_;
        }
        if (other.hasIdfv()) {
          bitField0_ |= 0x100000;
          idfv_ = other.idfv_;
        }
        if (other.hasUa()) {
          bitField0_ |= 0x200000;
          ua_ = other.ua_;
        }
        if (other.hasLanguage()) {
          bitField0_ |= 0x400000;
          language_ = other.language_;
        }
        if (other.hasNet()) {
          Net net = other.getNet();
          bitField0_ |= 0x800000;
          net_ = net;
        }
        if (other.hasCurrentPage()) {
          bitField0_ |= 0x1000000;
          currentPage_ = other.currentPage_;
        }
        if (other.hasRefPage()) {
          bitField0_ |= 0x2000000;
          refPage_ = other.refPage_;
        }
        if (other.hasHostProductId()) {
          int hostProductId = other.getHostProductId();
          bitField0_ |= 0x4000000;
          hostProductId_ = hostProductId;
        }
        if (other.hasDuration()) {
          long duration = other.getDuration();
          bitField0_ |= 0x8000000;
          duration_ = duration;
        }
        if (other.hasAppVersion()) {
          bitField0_ |= 0x10000000;
          appVersion_ = other.appVersion_;
        }
        if (other.hasKeyFrom()) {
          bitField0_ |= 0x20000000;
          keyFrom_ = other.keyFrom_;
        }
        if (other.hasWechatOpenid()) {
          bitField0_ |= 0x40000000;
          wechatOpenid_ = other.wechatOpenid_;
        }
        // Same adopt-or-copy rule as field 15, with ownership tracked in the top bit 0x80000000.
        if (!other.sessionId_.isEmpty()) {
          if (sessionId_.isEmpty()) {
            sessionId_ = other.sessionId_;
            bitField0_ &= 0x7fffffff;
          } else {
            if ((bitField0_ & 0x80000000) != Integer.MIN_VALUE) {
              sessionId_ = new ArrayList<>(sessionId_);
              bitField0_ |= 0x80000000;
            }
            sessionId_.addAll(other.sessionId_);
          }
        }
        // Fields 40 and 41 use bitField1_ in the builder, although the record keeps them in
        // bitField0_.
        if (other.hasEventAction()) {
          bitField1_ |= 1;
          eventAction_ = other.eventAction_;
        }
        if (other.hasEventName()) {
          bitField1_ |= 2;
          eventName_ = other.eventName_;
        }
        if (other.hasOriginUserId()) {
          long originUserId = other.getOriginUserId();
          bitField1_ |= 4;
          originUserId_ = originUserId;
        }
        if (other.hasPrimaryUserId()) {
          long primaryUserId = other.getPrimaryUserId();
          bitField1_ |= 8;
          primaryUserId_ = primaryUserId;
        }
        if (other.hasOaid()) {
          bitField1_ |= 0x10;
          oaid_ = other.oaid_;
        }
        if (other.hasYfdS()) {
          bitField1_ |= 0x20;
          yfdS_ = other.yfdS_;
        }
      }

      @Override
      public final GeneratedMessageLite.Builder clear() {
        // Delegates to resetFields, which also runs the base class reset.
        resetFields();
        return this;
      }

      /**
       * Parses one record and merges it in. The record is not required to have fields 1 to 7 at
       * this point; build checks them later.
       */
      public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        Frog parsedMessage = null;
        try {
          parsedMessage = Frog.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // The unfinished record is merged in the finally block, so fields read before the error
          // land in this builder before the exception propagates.
          parsedMessage = (Frog) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
      }

      @Override
      public final GeneratedMessageLite getDefaultInstanceForType() {
        return Frog.getDefaultInstance();
      }

      @Override
      public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        mergeFromStream(input, extensionRegistry);
        return this;
      }

      @Override
      public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
        // Casts without a check, so a message of another type throws ClassCastException.
        mergeFrom((Frog) other);
        return this;
      }

      /**
       * Cloning through buildPartial freezes any owned lists, so the clone and this builder share
       * them read-only and each copies before its next append.
       */
      @Override
      public final GeneratedMessageLite.Builder clone() {
        Builder builder = new Builder();
        builder.mergeFrom(buildPartial());
        return builder;
      }

      /**
       * Checks builder bits for fields 1 to 7 directly, without caching; these bits sit at the
       * same positions as in the record, so the answer matches the record's check.
       */
      @Override
      public final boolean isInitialized() {
        int bits = bitField0_;
        return (bits & 1) == 1 && (bits & 2) == 2 && (bits & 4) == 4 && (bits & 8) == 8 && (bits & 0x10) == 16
                && (bits & 0x20) == 32 && (bits & 0x40) == 64;
      }
    }
  }

  /**
   * Holds a repeated list of records at field 1 with no other fields and no presence bits; it is
   * initialized only when every record has all its required fields.
   */
  public static final class BatchFrog extends GeneratedMessageLite implements BatchFrogOrBuilder {
    public static final int FROGS_FIELD_NUMBER = 1;
    private static final long serialVersionUID = 0L;
    /**
     * Parser used by the static helpers; parsePartialFrom does not check the records' required
     * fields.
     */
    public static Parser<BatchFrog> PARSER = new AbstractParser<BatchFrog>() {
      @Override
      public BatchFrog parsePartialFrom(
              CodedInputStream input,
              ExtensionRegistryLite extensionRegistry)
              throws InvalidProtocolBufferException {
        return new BatchFrog(input, extensionRegistry);
      }
    };
    /**
     * Default batch with an empty list; it reports initialized because it has no records to check.
     */
    private static final BatchFrog defaultInstance = new BatchFrog(true);
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    /**
     * Shared empty list until parsing or building supplies one.
     */
    private List<Frog> frogs_;

    static {
      // Sets the default instance's list once the static fields exist.
      defaultInstance.initFields();
    }

    private BatchFrog(GeneratedMessageLite.Builder builder) {
      super(builder);
    }

    private BatchFrog(boolean noInit) {
    }

    /**
     * Reads records from field 1 until the end tag, creating the list on the first record only.
     */
    private BatchFrog(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      initFields();
      int mutableBitField0 = 0;
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 is field 1, length-delimited; each record is parsed within its length prefix,
            // without checking its required fields here.
            case 10: {
              if ((mutableBitField0 & 0x00000001) != 0x00000001) {
                frogs_ = new ArrayList<>();
                mutableBitField0 |= 0x00000001;
              }
              frogs_.add(input.readMessage(Frog.PARSER, extensionRegistry));
              break;
            }
            default: {
              // Any other tag goes to parseUnknownField; false ends the batch.
              if (!parseUnknownField(input, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Passes the partly read batch along with the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(
            e.getMessage()).setUnfinishedMessage(this);
      } finally {
        // Wrapped read-only in finally, so even a partial batch on an exception exposes an
        // unmodifiable list.
        if ((mutableBitField0 & 0x00000001) == 0x00000001) {
          frogs_ = Collections.unmodifiableList(frogs_);
        }
        makeExtensionsImmutable();
      }
    }

    public static BatchFrog getDefaultInstance() {
      return defaultInstance;
    }

    @Override
    public BatchFrog getDefaultInstanceForType() {
      return defaultInstance;
    }

    private void initFields() {
      // Shared immutable empty list; parsing replaces it rather than adding to it.
      frogs_ = Collections.emptyList();
    }

    /**
     * Returns the stored list itself, in wire or merge order.
     */
    public List<Frog> getFrogsList() {
      return frogs_;
    }

    public List<? extends FrogOrBuilder> getFrogsOrBuilderList() {
      return frogs_;
    }

    public int getFrogsCount() {
      return frogs_.size();
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list.
     */
    public Frog getFrogs(int index) {
      return frogs_.get(index);
    }

    public FrogOrBuilder getFrogsOrBuilder(int index) {
      return frogs_.get(index);
    }

    /**
     * Checks records in order, stopping at the first one missing a required field; an empty batch
     * is initialized. Each record caches its own answer, so repeated calls are cheap.
     */
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) {
        return isInitialized == 1;
      }

      for (int i = 0; i < getFrogsCount(); i++) {
        if (!getFrogs(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public Parser<BatchFrog> getParserForType() {
      return PARSER;
    }

    @Override
    public Object writeReplace()
            throws ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Sums each record's size plus its tag and length prefix; one record with a 200-byte body
     * costs 1 tag byte, 2 length bytes (200 needs two varint bytes) and 200, so 203.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      for (int i = 0; i < frogs_.size(); i++) {
        size += CodedOutputStream
                .computeMessageSize(1, frogs_.get(i));
      }
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Fills the size cache, then writes each record as a length-prefixed field 1 in list order.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
      getSerializedSize();
      for (int i = 0; i < frogs_.size(); i++) {
        output.writeMessage(1, frogs_.get(i));
      }
    }

    /**
     * These helpers throw when any record lacks a required field, since isInitialized covers every
     * record after parsing.
     */
    public static BatchFrog parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static BatchFrog parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static BatchFrog parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static BatchFrog parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static BatchFrog parseFrom(InputStream input)
            throws IOException {
      return PARSER.parseFrom(input);
    }

    public static BatchFrog parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Expects a varint length before the batch bytes.
     */
    public static BatchFrog parseDelimitedFrom(InputStream input)
            throws IOException {
      return PARSER.parseDelimitedFrom(input);
    }

    public static BatchFrog parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }

    public static BatchFrog parseFrom(
            CodedInputStream input)
            throws IOException {
      return PARSER.parseFrom(input);
    }

    public static BatchFrog parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * New builder with an empty list and no ownership flag.
     */
    public static Builder newBuilder() {
      return new Builder();
    }

    @Override
    public Builder newBuilderForType() {
      return newBuilder();
    }

    /**
     * Seeds a builder by adopting the prototype's list.
     */
    public static Builder newBuilder(BatchFrog prototype) {
      Builder builder = newBuilder();
      builder.mergeFrom(prototype);
      return builder;
    }

    @Override
    public Builder toBuilder() {
      return newBuilder(this);
    }

    /**
     * Protobuf type {@code BatchFrog}
     */
    public static final class Builder extends GeneratedMessageLite.Builder implements BatchFrogOrBuilder {
      /**
       * Flag 0x1 means frogs_ is an ArrayList this builder owns and may append to.
       */
      public int bitField0_;
      /**
       * Starts as the shared immutable empty list, which is never appended to directly.
       */
      public List<Frog> frogs_ = Collections.emptyList();

      @Override
      public final BatchFrog buildPartial() {
        BatchFrog result = new BatchFrog(this);
        // An owned list is frozen and ownership dropped, so the built batch cannot be changed
        // through this builder and the next merge copies again.
        if ((bitField0_ & 1) == 1) {
          frogs_ = Collections.unmodifiableList(frogs_);
          bitField0_ &= ~1;
        }
        result.frogs_ = frogs_;
        return result;
      }

      /**
       * Adopts other's list when this one is empty; otherwise copies once into an owned ArrayList
       * and appends, so 1 existing record plus 4 merged gives 5.
       */
      public final void mergeFrom(BatchFrog other) {
        if (other == BatchFrog.getDefaultInstance()) return;
        if (!other.frogs_.isEmpty()) {
          if (frogs_.isEmpty()) {
            frogs_ = other.frogs_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            if ((bitField0_ & 1) != 1) {
              frogs_ = new ArrayList<>(frogs_);
              bitField0_ |= 1;
            }
            frogs_.addAll(other.frogs_);
          }
        }
      }

      @Override
      public final MessageLite build() {
        // Throws when any record is missing one of fields 1 to 7; the list has already been frozen
        // by buildPartial.
        BatchFrog result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessageLite.Builder.newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Parses a batch and merges its records in, merging the partial batch too before rethrowing
       * on a parse error.
       */
      public final void mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        BatchFrog parsedMessage = null;
        try {
          parsedMessage = BatchFrog.PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (BatchFrog) e.getUnfinishedMessage();
          throw e;
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
      }

      @Override
      public final GeneratedMessageLite.Builder clear() {
        // Runs the base reset, then drops the list and its ownership flag.
        super.clear();
        frogs_ = Collections.emptyList();
        bitField0_ &= ~1;
        return this;
      }

      @Override
      public final GeneratedMessageLite getDefaultInstanceForType() {
        return BatchFrog.getDefaultInstance();
      }

      /**
       * Checks each record in the builder's list without caching; an empty list is initialized.
       */
      @Override
      public final boolean isInitialized() {
        for (int i = 0; i < frogs_.size(); i++) {
          if (!frogs_.get(i).isInitialized()) {
            return false;
          }
        }
        return true;
      }

      @Override
      public final AbstractMessageLite.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        mergeFromStream(input, extensionRegistry);
        return this;
      }

      @Override
      public final GeneratedMessageLite.Builder mergeFrom(GeneratedMessageLite other) {
        // Casts without a check, so another message type throws ClassCastException.
        mergeFrom((BatchFrog) other);
        return this;
      }

      @Override
      public final GeneratedMessageLite.Builder clone() {
        // Cloning freezes an owned list through buildPartial, so both builders share it read-only
        // until one of them appends.
        Builder builder = new Builder();
        builder.mergeFrom(buildPartial());
        return builder;
      }
    }
  }

  /**
   * Marker interface adding nothing beyond MessageLiteOrBuilder, so code typed against it sees
   * only the base read-only methods.
   */
  public interface BatchFrogOrBuilder
          extends MessageLiteOrBuilder {
  }

  /**
   * Read-only view type for key/value entries, returned by the record's OrBuilder list getters.
   */
  public interface KeyValueOrBuilder
          extends MessageLiteOrBuilder {}
  /**
   * Read-only view type for records, used by the batch's OrBuilder getters.
   */
  public interface FrogOrBuilder
          extends MessageLiteOrBuilder {}
  /**
   * Read-only view type for session entries, used by the record's OrBuilder getters.
   */
  public interface SessionIdOrBuilder
          extends MessageLiteOrBuilder {}
}
