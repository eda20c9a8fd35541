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

/**
 * icon, title and url are required; iconSourceId is optional and defaults to 0.
 */
public final class PopularConfigItem {
    public final String icon;
    public final String title;
    public final String url;
    public final int iconSourceId;

    public PopularConfigItem(final int seenMask, final String icon, final String title, final String url, final int iconSourceId) {
        // icon, title and url are required
        if (7 != (seenMask & 7)) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 7, Serializer.descriptor);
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
     * Bypasses the seen-mask checks: every value, including iconSourceId, is taken as given.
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
        // Relies on the three strings being non-null; iconSourceId is added as is.
        int result = icon.hashCode();
        result = result * 31 + title.hashCode();
        result = result * 31 + url.hashCode();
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
            // true marks iconSourceId optional, matching the bit-8 default in the constructor.
            pluginSerialDesc.addElement("iconSourceId", true);
            descriptor = pluginSerialDesc;
        }

        @Override
        public SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public KSerializer<?>[] childSerializers() {
            return new KSerializer[]{StringSerializer.INSTANCE, StringSerializer.INSTANCE, StringSerializer.INSTANCE, IntSerializer.INSTANCE};
        }

        @Override
        public PopularConfigItem deserialize(Decoder decoder) {
            String str = null;
            String str2 = null;
            String str3 = null;
            int bitMask0 = 0;
            // Stays 0 unless index 3 is read, matching the constructor default.
            int i = 0;
            CompositeDecoder composite = decoder.beginStructure(descriptor);
            if (composite.decodeSequentially()) {
                str = composite.decodeStringElement(descriptor, 0);
                // str3 holds title (index 1) and str2 holds url (index 2); the constructor call
                // keeps that mapping.
                str3 = composite.decodeStringElement(descriptor, 1);
                str2 = composite.decodeStringElement(descriptor, 2);
                i = composite.decodeIntElement(descriptor, 3);
                // Sequential mode reads all four indices, so mask 15 marks iconSourceId as present
                // too.
                bitMask0 = 15;
            } else {
                boolean reading = true;
                while (reading) {
                    int index = composite.decodeElementIndex(descriptor);
                    // -1 ends decoding and any other unknown index throws UnknownFieldException; a
                    // repeated key overwrites the earlier value.
                    if (index == -1) {
                        reading = false;
                    } else if (index == 0) {
                        str = composite.decodeStringElement(descriptor, 0);
                        bitMask0 |= 1;
                    } else if (index == 1) {
                        str3 = composite.decodeStringElement(descriptor, 1);
                        bitMask0 |= 2;
                    } else if (index == 2) {
                        str2 = composite.decodeStringElement(descriptor, 2);
                        bitMask0 |= 4;
                    } else if (index == 3) {
                        i = composite.decodeIntElement(descriptor, 3);
                        bitMask0 |= 8;
                    } else {
                        throw new UnknownFieldException(index);
                    }
                }
            }
            composite.endStructure(descriptor);
            // The argument order is icon, title, url, so str3 goes before str2.
            return new PopularConfigItem(bitMask0, str, str3, str2, i);
        }

        @Override
        public void serialize(Encoder encoder, PopularConfigItem value) {
            CompositeEncoder output = encoder.beginStructure(descriptor);
            output.encodeStringElement(descriptor, 0, value.icon);
            output.encodeStringElement(descriptor, 1, value.title);
            output.encodeStringElement(descriptor, 2, value.url);
            output.encodeIntElement(descriptor, 3, value.iconSourceId);
            output.endStructure(descriptor);
        }

        @Override
        public KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }
    }
}
