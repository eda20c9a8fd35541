/*
 * Subclasses decide how the text is kept; the marker is passed straight through to JsonValue.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A JSON string, number or boolean, given by its text (kotlinx.serialization's sealed
 * JsonPrimitive): TextBody is one.
 */
public abstract class JsonPrimitiveValue extends JsonValue {
    public JsonPrimitiveValue(DefaultConstructorMarker marker) {
        super(marker);
    }

    public abstract String getContent();
}
