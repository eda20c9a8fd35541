/*
 * Holds a downloader configuration made of three string lists and two user-agent strings, together
 * with a kotlinx.serialization serializer for it. Serializer.deserialize reads the five elements
 * either in sequence or by index, sets one seenMask bit per element received (1, 2, 4, 8, 16), and
 * passes the mask to the constructor. The constructor throws a missing-field exception unless all
 * five bits are present. serialize always writes all five elements. The element order in the
 * descriptor, childSerializers, deserialize and serialize has to match, because each of them
 * addresses elements by the indices 0 to 4.
 */
package com.tools.videodownloader.utils;

import java.util.List;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.ArrayListSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import unnamed.Preconditions;

public final class DownloaderConfig {
    public final List<String> forbid;
    public final List<String> youtubeDLOnly;
    public final List<String> captureOnly;
    public final String userAgentMobileOnWebView;
    public final String userAgentMobileOnDesktop;

    /**
     * seenMask has bit i set when element i was decoded. A payload without captureOnly gives
     * 1|2|8|16 = 27, and 27 is not 31, so the exception is thrown. Bits above 0x1f are ignored, so
     * 0x3f still passes.
     */
    public DownloaderConfig(final int seenMask, final List<String> forbid, final List<String> youtubeDLOnly, final List<String> captureOnly, final String userAgentMobileOnWebView, final String userAgentMobileOnDesktop) {
        // all five properties are required
        if (31 != (seenMask & 0x1f)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 31, Serializer.descriptor);
            // The call above throws, so this line only closes the branch for the compiler.
            throw null;
        }
        // The lists are kept by reference and this constructor makes no copy, so later changes to
        // a caller's list are visible through this object.
        this.forbid = forbid;
        this.youtubeDLOnly = youtubeDLOnly;
        this.captureOnly = captureOnly;
        this.userAgentMobileOnWebView = userAgentMobileOnWebView;
        this.userAgentMobileOnDesktop = userAgentMobileOnDesktop;
    }

    @Override
    public int hashCode() {
        // Combines the five fields in declaration order with a multiplier of 31, matching the
        // fields that equals compares.
        int result = forbid.hashCode();
        result = result * 31 + youtubeDLOnly.hashCode();
        result = result * 31 + captureOnly.hashCode();
        result = result * 31 + userAgentMobileOnWebView.hashCode();
        result = result * 31 + userAgentMobileOnDesktop.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof DownloaderConfig obj)) {
            return false;
        }

        if (!Preconditions.areEqual(forbid, obj.forbid)) {
            return false;
        }

        if (!Preconditions.areEqual(youtubeDLOnly, obj.youtubeDLOnly)) {
            return false;
        }

        if (!Preconditions.areEqual(captureOnly, obj.captureOnly)) {
            return false;
        }

        if (!Preconditions.areEqual(userAgentMobileOnWebView, obj.userAgentMobileOnWebView)) {
            return false;
        }

        if (!Preconditions.areEqual(userAgentMobileOnDesktop, obj.userAgentMobileOnDesktop)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "DownloaderConfig(forbid=" + forbid + ", youtubeDLOnly=" + youtubeDLOnly + ", captureOnly=" + captureOnly + ", userAgentMobileOnWebView=" + userAgentMobileOnWebView + ", userAgentMobileOnDesktop=" + userAgentMobileOnDesktop + ')';
    }

    /**
     * Returns the single shared Serializer instance.
     */
    public static KSerializer<DownloaderConfig> serializer() {
        return Serializer.INSTANCE;
    }

    /**
     * Keeps no per-call state, so one INSTANCE is shared by all calls.
     */
    public static final class Serializer implements GeneratedSerializer<DownloaderConfig> {
        public static final Serializer INSTANCE = new Serializer();

        public static final SerialDescriptor descriptor;
        static {
            // The element count of 5 and the order of the addElement calls fix indices 0 to 4.
            // Each element is added with the optional flag false, which matches the constructor's
            // demand for all five bits.
            PluginGeneratedSerialDescriptor pluginSerialDesc = new PluginGeneratedSerialDescriptor("com.tools.videodownloader.utils.DownloaderConfig", INSTANCE, 5);
            pluginSerialDesc.addElement("forbid", false);
            pluginSerialDesc.addElement("youtubeDLOnly", false);
            pluginSerialDesc.addElement("captureOnly", false);
            pluginSerialDesc.addElement("userAgentMobileOnWebView", false);
            pluginSerialDesc.addElement("userAgentMobileOnDesktop", false);
            descriptor = pluginSerialDesc;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Element serializers in index order: three string lists, then two plain strings.
            return new KSerializer[]{new ArrayListSerializer<>(StringSerializer.INSTANCE), new ArrayListSerializer<>(StringSerializer.INSTANCE), new ArrayListSerializer<>(StringSerializer.INSTANCE), StringSerializer.INSTANCE, StringSerializer.INSTANCE};
        }

        @Override
        public DownloaderConfig deserialize(Decoder decoder) {
            // Declared as Object to hold the untyped decode results, and cast back to List or
            // String at the constructor call.
            Object forbid = null;
            Object youtubeDLOnly = null;
            Object captureOnly = null;
            Object userAgentMobileOnWebView = null;
            Object userAgentMobileOnDesktop = null;
            int seenMask = 0;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            // In sequential mode the format supplies every element in index order, so all five are
            // read directly and the mask is set to 31 at once.
            if (composite.decodeSequentially()) {
                // null is passed as the previous value because nothing has been read for this
                // element yet.
                forbid = composite.decodeSerializableElement(descriptor, 0, new ArrayListSerializer<>(StringSerializer.INSTANCE), null);
                youtubeDLOnly = composite.decodeSerializableElement(descriptor, 1, new ArrayListSerializer<>(StringSerializer.INSTANCE), null);
                captureOnly = composite.decodeSerializableElement(descriptor, 2, new ArrayListSerializer<>(StringSerializer.INSTANCE), null);
                userAgentMobileOnWebView = composite.decodeStringElement(descriptor, 3);
                userAgentMobileOnDesktop = composite.decodeStringElement(descriptor, 4);
                seenMask = 31;
            } else {
                boolean reading = true;
                while (reading) {
                    // DECODE_DONE ends the structure; any index outside 0 to 4 raises
                    // UnknownFieldException.
                    int index = composite.decodeElementIndex(descriptor);
                    switch (index) {
                        case CompositeDecoder.DECODE_DONE:
                            reading = false;
                            break;
                        case 0:
                            // The value read so far is passed as the previous value, so a repeated
                            // key is handed to the list serializer together with the earlier
                            // result instead of starting from null.
                            forbid = composite.decodeSerializableElement(descriptor, 0, new ArrayListSerializer<>(StringSerializer.INSTANCE), forbid);
                            // Each case ORs in its own bit. After forbid and both user agents have
                            // been read, the mask is 1|8|16 = 25.
                            seenMask |= 1;
                            break;
                        case 1:
                            youtubeDLOnly = composite.decodeSerializableElement(descriptor, 1, new ArrayListSerializer<>(StringSerializer.INSTANCE), youtubeDLOnly);
                            seenMask |= 2;
                            break;
                        case 2:
                            captureOnly = composite.decodeSerializableElement(descriptor, 2, new ArrayListSerializer<>(StringSerializer.INSTANCE), captureOnly);
                            seenMask |= 4;
                            break;
                        case 3:
                            // A repeated string key replaces the earlier value; the bit is already
                            // set, so the mask stays the same.
                            userAgentMobileOnWebView = composite.decodeStringElement(descriptor, 3);
                            seenMask |= 8;
                            break;
                        case 4:
                            userAgentMobileOnDesktop = composite.decodeStringElement(descriptor, 4);
                            seenMask |= 16;
                            break;
                        default:
                            throw new UnknownFieldException(index);
                    }
                }
            }
            // Missing fields are not checked here; the constructor rejects them using seenMask.
            composite.endStructure(descriptor);
            // The raw casts are unchecked. A mask short of 31 makes the constructor throw before
            // any field is assigned.
            return new DownloaderConfig(seenMask, (List) forbid, (List) youtubeDLOnly, (List) captureOnly, (String) userAgentMobileOnWebView, (String) userAgentMobileOnDesktop);
        }

        @Override
        public void serialize(Encoder encoder, DownloaderConfig value) {
            // All five elements are written every time in index order, so reading this output back
            // sets every seenMask bit.
            CompositeEncoder output = encoder.beginStructure(descriptor);
            output.encodeSerializableElement(descriptor, 0, new ArrayListSerializer<>(StringSerializer.INSTANCE), value.forbid);
            output.encodeSerializableElement(descriptor, 1, new ArrayListSerializer<>(StringSerializer.INSTANCE), value.youtubeDLOnly);
            output.encodeSerializableElement(descriptor, 2, new ArrayListSerializer<>(StringSerializer.INSTANCE), value.captureOnly);
            output.encodeStringElement(descriptor, 3, value.userAgentMobileOnWebView);
            output.encodeStringElement(descriptor, 4, value.userAgentMobileOnDesktop);
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            // DownloaderConfig has no type parameters, so the library default is used.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }
}
