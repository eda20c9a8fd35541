package unnamed;

import org.junit.Test;

import java.util.Iterator;

import static org.junit.Assert.assertEquals;

public class JsoupInternalsTest {

    @Test
    public void attributesReadWriteAndPrint() {
        Attributes attributes = new Attributes();
        attributes.put("id", "a\"b").put("hidden", "").put("ID", "x");
        attributes.put("id", "c");

        assertEquals("c", attributes.get("id"));
        assertEquals("x", attributes.get("ID"));
        assertEquals("", attributes.get("title"));
        assertEquals(" id=\"c\" hidden ID=\"x\"", attributes.toString());

        attributes.put("title", "1 < 2 & \"3\"");
        assertEquals(" id=\"c\" hidden ID=\"x\" title=\"1 < 2 &amp; &quot;3&quot;\"", attributes.toString());

        Iterator<TextBase> iterator = attributes.iterator();
        assertEquals("id", iterator.next().key);
        iterator.remove();
        assertEquals(" hidden ID=\"x\" title=\"1 < 2 &amp; &quot;3&quot;\"", attributes.toString());
    }
}
