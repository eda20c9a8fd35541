package unnamed;

import org.junit.Test;

import java.io.StringReader;
import java.util.Iterator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    @Test
    public void theXmlTreeBuilderKeepsTheTreeAsWritten() {
        Element doc = new XmlTreeBuilder().parse(new StringReader("<?xml version=\"1.0\"?><!DOCTYPE note SYSTEM \"n.dtd\">"
                + "<a><b x=\"1\">t &amp; u</a><c/><!-- hi --></z>"), "", new ParseErrorList(0, 0), InputSanitizer.PASS_THROUGH);
        List<Node> top = doc.childNodes();
        assertEquals(5, top.size());
        assertEquals("1.0", top.get(0).attr("version"));
        assertEquals("n.dtd", top.get(1).attr("systemId"));
        // </a> closes the b left open inside it; the stray </z> is dropped
        Element b = (Element) top.get(2).childNodes().get(0);
        assertEquals("1", b.attr("x"));
        assertEquals("t & u", ((LeafNode) b.childNodes().get(0)).x());
        assertTrue(((Element) top.get(3)).d.selfClosing);
        assertEquals(" hi ", ((LeafNode) top.get(4)).x());
    }
}
