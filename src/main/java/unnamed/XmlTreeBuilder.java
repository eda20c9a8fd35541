package unnamed;

import java.io.Reader;
import java.io.StringReader;

import org.jsoup.nodes.Document;

/**
 * Builds the tree exactly as tags open and close, with the document itself at the bottom of the
 * stack.
 */
public class XmlTreeBuilder extends BaseTreeBuilder {
    @Override
    public InputSanitizer getDefaultState() {
        return InputSanitizer.PASS_THROUGH;
    }

    @Override
    public void initialiseParse(Reader reader, String str, ParseErrorList parseErrorList, InputSanitizer sanitizer) {
        super.initialiseParse(reader, str, parseErrorList, sanitizer);
        this.stack.add(this.doc);
        // Makes the document serialize with XML output syntax.
        this.doc.j.i=Document.OutputSettings.Syntax.xml;
    }

    @Override
    public boolean process(Token jVar) {
        switch (jVar.a.ordinal()) {
            // doctype
            case 0: {
                Token.e doctypeToken = (Token.e) jVar;
                // The doctype name goes through the settings sanitizer, and the two ids are kept
                // as given. pubSysKey is set only when the token has one.
                LeafNode doctypeNode = new DocumentTypeNode(this.settings.sanitize(doctypeToken.b.toString()), doctypeToken.d.toString(), doctypeToken.e.toString());
                String str = doctypeToken.c;
                if (str != null) {
                    doctypeNode.c("pubSysKey", str);
                }
                currentElement().x(doctypeNode);
                return true;
            }

            // start tag
            case 1: {
                Token.h hVar2 = (Token.h) jVar;
                TagInfo tag = TagInfo.of(hVar2.p(), this.settings);
                Object unused = Element.i;
                Attributes attributes = hVar2.j;
                InputSanitizer sanitizer = this.settings;
                sanitizer.sanitizeAttributes(attributes);
                Element element = new Element(tag, this.baseUri, attributes);
                currentElement().x(element);
                // When hVar2.i is set the element is never pushed, so it can hold no children. It
                // is marked selfClosing only if its name is not in knownTags.
                if (hVar2.i) {
                    if (!TagInfo.knownTags.containsKey(tag.name)) {
                        tag.selfClosing = true;
                    }
                } else {
                    this.stack.add(element);
                }
                return true;
            }

            // end tag: pop the stack up to the matching open element
            case 2: {
                Token.g gVar = (Token.g) jVar;
                String sanitize = this.settings.sanitize(gVar.b);
                Element openElement = null;
                // Finds the nearest open element with the sanitized name, searching from the top.
                // An end tag with no match is ignored.
                for (int size = this.stack.size() - 1; size >= 0; size--) {
                    Element candidate = this.stack.get(size);
                    if (candidate.q().equals(sanitize)) {
                        openElement = candidate;
                        break;
                    }
                }
                if (openElement == null) {
                    return true;
                }
                // Pops the match and everything above it, so unclosed inner elements close too.
                // For example, </b> turns [doc, a, b, c] into [doc, a].
                for (int size2 = this.stack.size() - 1; size2 >= 0; size2--) {
                    Element last = this.stack.get(size2);
                    this.stack.remove(size2);
                    if (last == openElement) {
                        break;
                    }
                }
                return true;
            }

            // comment, bogus comments like <!...> or <?...?> become declarations
            case 3: {
                Token.d_2 dVar = (Token.d_2) jVar;
                String obj = dVar.i();
                LeafNode juVar = new CommentNode(obj);
                // A bogus comment longer than one char that starts with '!' or '?' is reparsed as
                // a tag. Its first and last chars are dropped, so '?xml version="1.0"?' parses as
                // <xml version="1.0">.
                if (dVar.c) {
                    String value = juVar.x();
                    if (value.length() > 1 && (value.startsWith("!") || value.startsWith("?"))) {
                        BaseTreeBuilder builder = new XmlTreeBuilder();
                        // A separate builder and a fresh error list keep this reparse apart from
                        // the outer parse's stack and errors.
                        Element parsed = builder.parse(new StringReader(StringUtils.newBuilder("<").append(value.substring(1, value.length() - 1)).append(">").toString()), this.baseUri, new ParseErrorList(0, 0), InputSanitizer.PASS_THROUGH);
                        // When parsed.g() is 0 the plain comment node is kept. Otherwise the first
                        // element's name and attributes become a declaration that records whether
                        // it began with '!'.
                        if (parsed.g() > 0) {
                            Element first = (Element) parsed.A().get(0);
                            LeafNode declarationNode = new DeclarationNode(this.settings.sanitize(first.d.name), value.startsWith("!"));
                            declarationNode.d().b(first.d());
                            juVar = declarationNode;
                        }
                    }
                }
                currentElement().x(juVar);
                return true;
            }

            // character data
            case 4: {
                Token.c characterToken = (Token.c) jVar;
                String str2 = characterToken.b;
                // Token.b tokens become CharacterDataNode, and all other character tokens become
                // PlainTextNode.
                currentElement().x(characterToken instanceof Token.b ? new CharacterDataNode(str2) : new PlainTextNode(str2));
                return true;
            }

            // end of file
            case 5:
                // End of file adds nothing, and elements still open stay on the stack.
                return true;
        }
        // Reached only for a token type outside the six handled above.
        throw new IllegalArgumentException(StringUtils.newBuilder("Unexpected token type: ").append(jVar.a).toString());
    }
}
