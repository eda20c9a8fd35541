/*
 * A root element with the fixed tag "#root" and an empty attribute set. Its output settings object
 * is created with the node and can be changed in place.
 */
package unnamed;

import org.jsoup.nodes.Document;

/**
 * The root of a parsed tree (jsoup's Document), with its output settings: the syntax it is
 * written in.
 */
public class DocumentNode extends Element {
    public final OutputSettings outputSettings = new OutputSettings();

    public DocumentNode(String baseUri) {
        super(new TagInfo("#root"), baseUri, new Attributes());
    }

    @Override
    public String nodeName() {
        return "#document";
    }

    public static class OutputSettings {
        /**
         * Stays html until a caller sets another syntax.
         */
        public Document.OutputSettings.Syntax syntax = Document.OutputSettings.Syntax.html;
    }
}
