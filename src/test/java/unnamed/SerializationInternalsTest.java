package unnamed;

import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonNull;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

public class SerializationInternalsTest {

    @Test
    public void theNullSerializerDecodesOnlyNull() {
        assertSame(JsonNull.INSTANCE, Json.Default.decodeFromString(JsonNullSerializer.INSTANCE, "null"));
        assertThrows(SerializationException.class, () -> Json.Default.decodeFromString(JsonNullSerializer.INSTANCE, "1"));
    }

    @Test
    public void aFormattedTextBodyPrintsQuotedAndEscaped() {
        assertEquals("\"a\\\"b\\n\\u0001\"", new TextBody("a\"b\n\u0001", true).toString());
        assertEquals("a\"b", new TextBody("a\"b", false).toString());
    }
}
