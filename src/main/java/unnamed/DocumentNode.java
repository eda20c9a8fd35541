package unnamed;

import org.jsoup.nodes.Document;

/**
 * The root of a parsed tree (jsoup's Document), with its output settings (j): the syntax it is
 * written in (i).
 */
public class DocumentNode extends Element {
    public final OutputSettings j = new OutputSettings();

    public DocumentNode(String baseUri) {
        super(new TagInfo("#root"), baseUri, new Attributes());
    }

    @Override
    public String nodeName() {
        return "#document";
    }

    public static class OutputSettings {
        public Document.OutputSettings.Syntax i = Document.OutputSettings.Syntax.html;
    }
}
