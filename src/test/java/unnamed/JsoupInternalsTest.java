/*
 * Checks jsoup-derived classes. An attribute list is case-sensitive and keeps insertion order. An
 * XML tree builder keeps the declaration, doctype and comments as nodes. An or-evaluator is built
 * from several parts. A stream wrapper caps how many bytes can be read.
 */
package unnamed;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;
import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

public class JsoupInternalsTest {

    @Test
    public void attributesReadWriteAndPrint() {
        Attributes attributes = new Attributes();
        attributes.put("id", "a\"b").put("hidden", "").put("ID", "x");
        // Putting an existing key replaces its value in place, so id stays first. "ID" is a
        // separate entry because keys are case-sensitive here.
        attributes.put("id", "c");

        assertEquals("c", attributes.get("id"));
        assertEquals("x", attributes.get("ID"));
        // A missing key reads as an empty string, not null.
        assertEquals("", attributes.get("title"));
        // An empty value prints as a bare name, and the replaced quoted value no longer appears.
        assertEquals(" id=\"c\" hidden ID=\"x\"", attributes.toString());

        attributes.put("title", "1 < 2 & \"3\"");
        // Inside attribute text, & and " are escaped while < is kept as written.
        assertEquals(" id=\"c\" hidden ID=\"x\" title=\"1 < 2 &amp; &quot;3&quot;\"", attributes.toString());

        Iterator<TextBase> iterator = attributes.iterator();
        assertEquals("id", iterator.next().key);
        // Removing through the iterator drops the attribute it just returned.
        iterator.remove();
        assertEquals(" hidden ID=\"x\" title=\"1 < 2 &amp; &quot;3&quot;\"", attributes.toString());
    }

    @Test
    public void theXmlTreeBuilderKeepsTheTreeAsWritten() {
        Element doc = new XmlTreeBuilder().parse(new StringReader("<?xml version=\"1.0\"?><!DOCTYPE note SYSTEM \"n.dtd\">"
                + "<a><b x=\"1\">t &amp; u</a><c/><!-- hi --></z>"), "", new ParseErrorList(0, 0), ParseSettings.preserveCase);
        List<Node> top = doc.childNodes();
        // The five top-level nodes are the declaration, the doctype, a, c and the comment.
        assertEquals(5, top.size());
        assertEquals("1.0", top.get(0).attr("version"));
        assertEquals("n.dtd", top.get(1).attr("systemId"));
        // </a> closes the b left open inside it; the stray </z> is dropped
        Element b = (Element) top.get(2).childNodes().get(0);
        assertEquals("1", b.attr("x"));
        assertEquals("t & u", ((LeafNode) b.childNodes().get(0)).getValue());
        assertTrue(((Element) top.get(3)).tag.selfClosing);
        assertEquals(" hi ", ((LeafNode) top.get(4)).getValue());
        // siblingIndex counts from 0 among the parent's children, so the last of five is 4.
        assertEquals(4, top.get(4).siblingIndex());
    }

    @Test
    public void anOrBuiltFromSeveralPartsTakesThemAsOneClause() {
        Elements links = Jsoup.parse("<a class=x>1</a><a>2</a>").select("a");
        // Passed together, the two parts form a single clause that needs both. The second link is
        // an a tag without class x, so it fails.
        Evaluator both = new CombiningEvaluator.OrEvaluator(new Evaluator.Tag("a"), new Evaluator.Class("x"));
        assertTrue(both.matches(links.first(), links.first()));
        assertFalse(both.matches(links.last(), links.last()));
    }

    @Test
    public void aTimeoutStreamKeepsItsLimitAcrossResetAndReportsSocketTimeouts() throws IOException {
        // The last argument, 10, acts as the byte cap. Trace: 2 bytes are read, the mark is set,
        // and 5 more bring the count to 7. reset rewinds to 2 together with the count, so 8 more
        // bytes reach the cap of 10.
        TimeoutInputStream in = new TimeoutInputStream(new ByteArrayInputStream(new byte[20]), 4, 10);
        byte[] buffer = new byte[20];
        in.read(buffer, 0, 2);
        in.mark(100);
        in.read(buffer, 0, 5);
        in.reset();
        int total = 0;
        for (int read; (read = in.read(buffer, 0, 20)) != -1; ) {
            total += read;
        }
        assertEquals(8, total);
        InputStream stalled = new InputStream() {
            public int read() throws IOException {
                throw new SocketTimeoutException();
            }
        };
        // When every read times out, the SocketTimeoutException comes through as itself.
        assertThrows(SocketTimeoutException.class, () -> new TimeoutInputStream(stalled, 4, 0).read(buffer, 0, 4));
    }
}
