/*
 * Holds lists for element names, descriptors, annotation lists and optional flags, each starting
 * empty, plus class-level annotations that default to Kotlin's empty list. The constructor only
 * rejects a null serial name.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class SerialDescriptorBuilder {
    public List<? extends Annotation> annotations = EmptyList.INSTANCE;
    public final List<String> elementNames=new ArrayList<>();

    public final List<SerialDescriptor> elementDescriptors=new ArrayList<>();
    public final List<List<Annotation>> elementAnnotations=new ArrayList<>();
    public final List<Boolean> elementOptional=new ArrayList<>();

    public SerialDescriptorBuilder(String serialName) {
        Intrinsics.checkNotNullParameter(serialName, "serialName");
        // created and discarded
        new HashSet<String>();
    }
}
