package unnamed;

import kotlin.reflect.KClass;
import kotlinx.serialization.SerializationException;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonNull;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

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
    public void nullDescriptorsThatAreEqualShareASetEntry() {
        assertEquals(1, new HashSet<>(Arrays.asList(new NullDescriptor(), new NullDescriptor())).size());
    }

    @Test
    public void aFormattedTextBodyPrintsQuotedAndEscaped() {
        assertEquals("\"a\\\"b\\n\\u0001\"", new TextBody("a\"b\n\u0001", true).toString());
        assertEquals("a\"b", new TextBody("a\"b", false).toString());
    }

    @Test
    public void aJsonFormatRefusesASubclassItsDiscriminatorCannotMark() {
        Map<KClass, Serializer<?>> subclasses = new HashMap<>();
        subclasses.put(Reflection.getOrCreateKotlinClass(String.class), new Serializer<String>() {
            public kotlinx.serialization.descriptors.SerialDescriptor getDescriptor() {
                return StringSerializer.descriptor;
            }

            public String deserialize(Decoder decoder) {
                return null;
            }
        });
        ModuleImpl module = new ModuleImpl();
        module.polymorphic.put(Reflection.getOrCreateKotlinClass(CharSequence.class), subclasses);
        assertThrows(IllegalArgumentException.class, () -> new ModuleCollector(new JsonConfiguration(false, "type"), module));
        new ModuleCollector(new JsonConfiguration(true, "type"), module);
    }
}
