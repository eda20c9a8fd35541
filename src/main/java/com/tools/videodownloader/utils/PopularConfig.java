/*
 * Holds two lists of PopularConfigItem, sites and videos, with a kotlinx.serialization serializer
 * for the pair. Serializer.deserialize reads both lists, sets bit 1 for sites and bit 2 for
 * videos, and the constructor throws a missing-field exception unless both bits are set. Each list
 * element is decoded by PopularConfigItem.Serializer, so every item goes through that class's own
 * required-field and default checks. The Companion object is how callers obtain the serializer.
 * serialize always writes both lists.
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

import unnamed.Preconditions;

public final class PopularConfig {
    public final List<PopularConfigItem> sites;
    public final List<PopularConfigItem> videos;

    /**
     * A payload containing only sites gives mask 1. Since 1 & 3 = 1, not 3, the constructor throws
     * before either field is set.
     */
    public PopularConfig(final int seenMask, final List<PopularConfigItem> sites, final List<PopularConfigItem> videos) {
        super();
        // both properties are required
        if (3 != (seenMask & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 3, Serializer.descriptor);
            // The call above throws, so this line only closes the branch for the compiler.
            throw null;
        }
        // The lists are stored as given, with no copy made here.
        this.sites = sites;
        this.videos = videos;
    }

    @Override
    public int hashCode() {
        // Combines sites and videos with a multiplier of 31, matching what equals compares.
        int result = sites.hashCode();
        result = result * 31 + videos.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof PopularConfig obj)) {
            return false;
        }

        if (!Preconditions.areEqual(sites, obj.sites)) {
            return false;
        }

        if (!Preconditions.areEqual(videos, obj.videos)) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "PopularConfig(sites=" + sites + ", videos=" + videos + ')';
    }

    // Where kotlinx.serialization looks up the serializer of decodeFromString<PopularConfig>().
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * Returns the shared Serializer.INSTANCE.
         */
        public KSerializer<PopularConfig> serializer() {
            return Serializer.INSTANCE;
        }
    }

    /**
     * Keeps no per-call state, so one INSTANCE is shared.
     */
    public static final class Serializer implements GeneratedSerializer<PopularConfig> {
        public static final Serializer INSTANCE = new Serializer();

        public static final SerialDescriptor descriptor;
        static {
            // The element count of 2 and the addElement order fix sites at index 0 and videos at
            // index 1. Both are added with the optional flag false, which matches the
            // constructor's check.
            PluginGeneratedSerialDescriptor pluginSerialDesc = new PluginGeneratedSerialDescriptor("com.tools.videodownloader.utils.PopularConfig", INSTANCE, 2);
            pluginSerialDesc.addElement("sites", false);
            pluginSerialDesc.addElement("videos", false);
            descriptor = pluginSerialDesc;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Both elements are lists whose items are handled by
            // PopularConfigItem.Serializer.INSTANCE.
            return new KSerializer[]{new ArrayListSerializer<>(PopularConfigItem.Serializer.INSTANCE), new ArrayListSerializer<>(PopularConfigItem.Serializer.INSTANCE)};
        }

        @Override
        public PopularConfig deserialize(Decoder decoder) {
            Object sites = null;
            Object videos = null;
            int seenMask = 0;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            // In sequential mode both lists arrive in index order, so they are read directly and
            // the mask is set to 3 at once.
            if (composite.decodeSequentially()) {
                sites = composite.decodeSerializableElement(descriptor, 0, new ArrayListSerializer<>(PopularConfigItem.Serializer.INSTANCE), null);
                videos = composite.decodeSerializableElement(descriptor, 1, new ArrayListSerializer<>(PopularConfigItem.Serializer.INSTANCE), null);
                seenMask = 3;
            } else {
                boolean reading = true;
                while (reading) {
                    int index = composite.decodeElementIndex(descriptor);
                    // DECODE_DONE ends decoding; any other index throws UnknownFieldException.
                    if (index == CompositeDecoder.DECODE_DONE) {
                        reading = false;
                    } else if (index == 0) {
                        // The list read so far is passed as the previous value, so a repeated key
                        // reaches the list serializer together with the earlier result.
                        sites = composite.decodeSerializableElement(descriptor, 0, new ArrayListSerializer<>(PopularConfigItem.Serializer.INSTANCE), sites);
                        seenMask |= 1;
                    } else if (index == 1) {
                        videos = composite.decodeSerializableElement(descriptor, 1, new ArrayListSerializer<>(PopularConfigItem.Serializer.INSTANCE), videos);
                        seenMask |= 2;
                    } else {
                        throw new UnknownFieldException(index);
                    }
                }
            }
            composite.endStructure(descriptor);
            // The unchecked casts are only reached after decoding ends; a mask below 3 makes the
            // constructor throw.
            return new PopularConfig(seenMask, (List) sites, (List) videos);
        }

        @Override
        public void serialize(Encoder encoder, PopularConfig value) {
            CompositeEncoder output = encoder.beginStructure(descriptor);
            // Both lists are written every time, so reading this output back sets both mask bits.
            output.encodeSerializableElement(descriptor, 0, new ArrayListSerializer<>(PopularConfigItem.Serializer.INSTANCE), value.sites);
            output.encodeSerializableElement(descriptor, 1, new ArrayListSerializer<>(PopularConfigItem.Serializer.INSTANCE), value.videos);
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            // PopularConfig has no type parameters, so the library default is used.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }
}
