/*
 * The root JSON value type; its constructor takes Kotlin's default-constructor marker and ignores
 * it.
 */
package unnamed;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * A JSON value (kotlinx.serialization's JsonElement, a sealed Kotlin class that Java can't
 * extend): ReadOnlyItemList is an array of them.
 */
public abstract class JsonValue {
    public JsonValue(DefaultConstructorMarker marker) {
    }
}
