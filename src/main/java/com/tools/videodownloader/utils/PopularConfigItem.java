/*
 * Describes one popular entry: an icon string, a title, a url and an int iconSourceId. It comes
 * with a kotlinx.serialization serializer in which icon, title and url are required and
 * iconSourceId is optional with a default of 0. The masked constructor is the deserializer's path:
 * bits 1, 2 and 4 must all be set, and when bit 8 is missing iconSourceId becomes 0. The
 * four-argument constructor is for direct creation and does no checks. serialize writes all four
 * values.
 */
package com.tools.videodownloader.utils;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.IntSerializer;
import kotlinx.serialization.internal.PluginExceptionsKt;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

import unnamed.Preconditions;

public final class PopularConfigItem {
    public final String icon;
    public final String title;
    public final String url;
    public final int iconSourceId;

    /**
     * A mask of 7 passes the required check (7 & 7 = 7), but 7 & 8 = 0, so iconSourceId becomes 0
     * whatever was passed. A mask of 11 gives 11 & 7 = 3, so the constructor throws.
     */
    public PopularConfigItem(final int seenMask, final String icon, final String title, final String url, final int iconSourceId) {
        // icon, title and url are required
        if (7 != (seenMask & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 7, Serializer.descriptor);
            // The call above throws, so this line only closes the branch for the compiler.
            throw null;
        }
        this.icon = icon;
        this.title = title;
        this.url = url;
        // iconSourceId is optional and falls back to 0
        if ((seenMask & 8) == 0) {
            this.iconSourceId = 0;
        } else {
            this.iconSourceId = iconSourceId;
        }
    }

    /**
     * Takes all four values as given, with no mask and no required-field check.
     */
    public PopularConfigItem(final String icon, final String title, final String url, final int iconSourceId) {
        super();
        this.icon = icon;
        this.title = title;
        this.url = url;
        this.iconSourceId = iconSourceId;
    }

    @Override
    public int hashCode() {
        int result = icon.hashCode();
        result = result * 31 + title.hashCode();
        result = result * 31 + url.hashCode();
        // iconSourceId is already an int, so it is added as-is without a hashCode call.
        result = result * 31 + iconSourceId;
        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }

        if (!(other instanceof PopularConfigItem obj)) {
            return false;
        }

        if (!Preconditions.areEqual(icon, obj.icon)) {
            return false;
        }

        if (!Preconditions.areEqual(title, obj.title)) {
            return false;
        }

        if (!Preconditions.areEqual(url, obj.url)) {
            return false;
        }

        if (iconSourceId != obj.iconSourceId) {
            return false;
        }

        return true;
    }

    @Override
    public String toString() {
        return "PopularConfigItem(icon=" + icon + ", title=" + title + ", url=" + url + ", iconSourceId=" + iconSourceId + ')';
    }

    public static final class Serializer implements GeneratedSerializer<PopularConfigItem> {
        public static final Serializer INSTANCE = new Serializer();

        public static final SerialDescriptor descriptor;
        static {
            PluginGeneratedSerialDescriptor pluginSerialDesc = new PluginGeneratedSerialDescriptor("com.tools.videodownloader.utils.PopularConfigItem", INSTANCE, 4);
            pluginSerialDesc.addElement("icon", false);
            pluginSerialDesc.addElement("title", false);
            pluginSerialDesc.addElement("url", false);
            // The optional flag is true only for iconSourceId, which is why the constructor
            // accepts a mask without bit 8.
            pluginSerialDesc.addElement("iconSourceId", true);
            descriptor = pluginSerialDesc;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            // Element serializers in index order: three strings, then one int.
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, IntSerializer.INSTANCE};
        }

        @Override
        public PopularConfigItem deserialize(Decoder decoder) {
            String icon = null;
            String url = null;
            String title = null;
            int seenMask = 0;
            // Starts at 0, the same value as the constructor's default, so a missing iconSourceId
            // ends up as 0 either way.
            int iconSourceId = 0;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            if (composite.decodeSequentially()) {
                icon = composite.decodeStringElement(descriptor, 0);
                title = composite.decodeStringElement(descriptor, 1);
                url = composite.decodeStringElement(descriptor, 2);
                iconSourceId = composite.decodeIntElement(descriptor, 3);
                // Sequential mode reads every element, so all four bits are set at once: 1|2|4|8 =
                // 15.
                seenMask = 15;
            } else {
                boolean reading = true;
                while (reading) {
                    int index = composite.decodeElementIndex(descriptor);
                    // DECODE_DONE ends decoding, an unknown index throws UnknownFieldException; a
                    // repeated key overwrites the earlier value.
                    if (index == CompositeDecoder.DECODE_DONE) {
                        reading = false;
                    } else if (index == 0) {
                        icon = composite.decodeStringElement(descriptor, 0);
                        seenMask |= 1;
                    } else if (index == 1) {
                        title = composite.decodeStringElement(descriptor, 1);
                        seenMask |= 2;
                    } else if (index == 2) {
                        url = composite.decodeStringElement(descriptor, 2);
                        seenMask |= 4;
                    } else if (index == 3) {
                        // Setting bit 8 tells the constructor to keep this value instead of its
                        // default.
                        iconSourceId = composite.decodeIntElement(descriptor, 3);
                        seenMask |= 8;
                    } else {
                        throw new UnknownFieldException(index);
                    }
                }
            }
            composite.endStructure(descriptor);
            // The locals are passed to the constructor, which checks the mask before anything is
            // assigned.
            return new PopularConfigItem(seenMask, icon, title, url, iconSourceId);
        }

        @Override
        public void serialize(Encoder encoder, PopularConfigItem value) {
            CompositeEncoder output = encoder.beginStructure(descriptor);
            output.encodeStringElement(descriptor, 0, value.icon);
            output.encodeStringElement(descriptor, 1, value.title);
            output.encodeStringElement(descriptor, 2, value.url);
            // iconSourceId is written unconditionally, with no check for the default 0.
            output.encodeIntElement(descriptor, 3, value.iconSourceId);
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            // PopularConfigItem has no type parameters, so the library default is used.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }
}
