/*
 * Hand-written protobuf encoding: each message type is filled through its Builder and turned into
 * bytes by toByteArray, which runs a Writer lambda through toBytes. Nested messages are encoded to
 * their own byte arrays first and then written as length-delimited fields, so PostData calls
 * Header and Entry, and those call KeyValue, for each record. Number fields are written on every
 * call, even when zero, while null strings are left out. KeyValue's fields and PostData's entry
 * list are copied at build time, but Header and Entry keep their Builder, so setters called after
 * build still change what they write.
 */
package com.vallenix.frog.v2.protobuf;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Messages of the frog v2 protocol (PostData = one Header plus its Entries), written in the
 * protobuf wire format. Field numbers follow the order of the fields as the senders set them.
 */
public final class Frog {

    private Frog() {
    }

    private interface Writer {
        void writeTo(CodedOutputStream out) throws IOException;
    }

    /**
     * Encodes into memory, so an IOException is not expected; it is rethrown unchecked so the
     * public toByteArray methods need no throws clause.
     */
    private static byte[] toBytes(Writer writer) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            CodedOutputStream out = CodedOutputStream.newInstance(bytes);
            writer.writeTo(out);
            // CodedOutputStream buffers internally; without flush the array would miss the last
            // bytes written, or all of them for a small message.
            out.flush();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    private static void writeString(CodedOutputStream out, int field, String value) throws IOException {
        // A null string leaves the field out entirely; an empty string is still written as its tag
        // followed by a zero length.
        if (value != null) {
            out.writeString(field, value);
        }
    }

    private static void writeMessage(CodedOutputStream out, int field, byte[] message) throws IOException {
        // A nested message goes on the wire the same way as a bytes field: tag, varint length,
        // then the encoded bytes.
        out.writeBytes(field, ByteString.copyFrom(message));
    }

    public static final class KeyValue {
        private final String key;
        private final String value;

        private KeyValue(Builder builder) {
            key = builder.key;
            value = builder.value;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * With key "a" and value "b" this gives 0A 01 61 12 01 62: tag (1<<3)|2 = 0x0A, length 1,
         * 'a', then tag (2<<3)|2 = 0x12, length 1, 'b'.
         */
        public byte[] toByteArray() {
            return toBytes(out -> {
                writeString(out, 1, key);
                writeString(out, 2, value);
            });
        }

        public static final class Builder {
            private String key;
            private String value;

            public Builder setKey(String key) {
                this.key = key;
                return this;
            }

            public Builder setValue(String value) {
                this.value = value;
                return this;
            }

            public KeyValue build() {
                return new KeyValue(this);
            }
        }
    }

    public static final class Header {
        /**
         * The builder itself, not a copy: fields set on it after build() show up in every later
         * toByteArray.
         */
        private final Builder b;

        private Header(Builder builder) {
            b = builder;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return toBytes(out -> {
                // A negative userId or device is written as a ten-byte varint, as protobuf does
                // for any negative int64 or int32.
                out.writeInt64(1, b.userId);
                out.writeInt32(2, b.device);
                writeString(out, 3, b.deviceId);
                writeString(out, 4, b.osVersion);
                writeString(out, 5, b.appVersion);
                writeString(out, 6, b.model);
                writeString(out, 7, b.manufacturer);
                writeString(out, 8, b.operator);
                writeString(out, 9, b.phoneNumber);
                // Doubles are fixed 64-bit fields, eight bytes after tag (10<<3)|1 = 81 for
                // screenSize.
                out.writeDouble(10, b.screenSize);
                out.writeDouble(11, b.screenWidth);
                out.writeDouble(12, b.screenHeight);
                writeString(out, 13, b.imei);
                // Each extension becomes its own field-14 record in the order added; an empty list
                // writes nothing for it.
                for (KeyValue kv : b.extension) {
                    writeMessage(out, 14, kv.toByteArray());
                }
            });
        }

        public static final class Builder {
            private long userId;
            private int device;
            private String deviceId;
            private String osVersion;
            private String appVersion;
            private String model;
            private String manufacturer;
            private String operator;
            private String phoneNumber;
            private double screenSize;
            private double screenWidth;
            private double screenHeight;
            private String imei;
            /**
             * Final but mutable: addExtension appends, and a built Header sees appends made
             * afterwards.
             */
            private final List<KeyValue> extension = new ArrayList<>();

            public Builder setUserId(long v) { userId = v; return this; }
            public Builder setDevice(int v) { device = v; return this; }
            public Builder setDeviceId(String v) { deviceId = v; return this; }
            public Builder setOsVersion(String v) { osVersion = v; return this; }
            public Builder setAppVersion(String v) { appVersion = v; return this; }
            public Builder setModel(String v) { model = v; return this; }
            public Builder setManufacturer(String v) { manufacturer = v; return this; }
            public Builder setOperator(String v) { operator = v; return this; }
            public Builder setPhoneNumber(String v) { phoneNumber = v; return this; }
            public Builder setScreenSize(double v) { screenSize = v; return this; }
            public Builder setScreenWidth(double v) { screenWidth = v; return this; }
            public Builder setScreenHeight(double v) { screenHeight = v; return this; }
            public Builder setImei(String v) { imei = v; return this; }
            public Builder addExtension(KeyValue v) { extension.add(v); return this; }

            public Header build() {
                return new Header(this);
            }
        }
    }

    public static final class Entry {
        private final Builder b;

        private Entry(Builder builder) {
            b = builder;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return toBytes(out -> {
                // productId, timestamp, seqId and net have no unset state; an Entry built without
                // them writes zeros.
                out.writeInt32(1, b.productId);
                out.writeInt64(2, b.timestamp);
                out.writeInt64(3, b.seqId);
                writeString(out, 4, b.url);
                out.writeInt32(5, b.net);
                // Each key-value pair becomes a separate field-6 record, in insertion order.
                for (KeyValue kv : b.keyValues) {
                    writeMessage(out, 6, kv.toByteArray());
                }
            });
        }

        public static final class Builder {
            private int productId;
            private long timestamp;
            private long seqId;
            private String url;
            private int net;
            private final List<KeyValue> keyValues = new ArrayList<>();

            public Builder setProductId(int v) { productId = v; return this; }
            public Builder setTimestamp(long v) { timestamp = v; return this; }
            public Builder setSeqId(long v) { seqId = v; return this; }
            public Builder setUrl(String v) { url = v; return this; }
            public Builder setNet(int v) { net = v; return this; }
            public Builder addKeyValues(KeyValue v) { keyValues.add(v); return this; }

            public Entry build() {
                return new Entry(this);
            }
        }
    }

    public static final class PostData {
        private final Header head;
        private final List<Entry> entries;

        private PostData(Builder builder) {
            head = builder.head;
            // Copies the list so addEntries calls after build() do not change this PostData; the
            // Entry objects themselves are shared.
            entries = new ArrayList<>(builder.entries);
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public byte[] toByteArray() {
            return toBytes(out -> {
                if (head != null) {
                    writeMessage(out, 1, head.toByteArray());
                }
                // Entries follow the header, each as its own field-2 record, so a reader sees them
                // in the order they were added.
                for (Entry entry : entries) {
                    writeMessage(out, 2, entry.toByteArray());
                }
            });
        }

        public static final class Builder {
            private Header head;
            private final List<Entry> entries = new ArrayList<>();

            public Builder setHead(Header v) { head = v; return this; }
            public Builder addEntries(Entry v) { entries.add(v); return this; }

            public PostData build() {
                return new PostData(this);
            }
        }
    }
}
