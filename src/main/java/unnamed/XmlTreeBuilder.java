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
    public ParseSettings defaultSettings() {
        return ParseSettings.preserveCase;
    }

    @Override
    public void initialiseParse(Reader reader, String baseUri, ParseErrorList parseErrorList, ParseSettings settings) {
        super.initialiseParse(reader, baseUri, parseErrorList, settings);
        this.stack.add(this.doc);
        // Makes the document serialize with XML output syntax.
        this.doc.outputSettings.syntax=Document.OutputSettings.Syntax.xml;
    }

    @Override
    public boolean process(Token token) {
        switch (token.type) {
            // doctype
            case Doctype: {
                Token.Doctype doctypeToken = (Token.Doctype) token;
                // The doctype name is normalized by the settings, and the two ids are kept
                // as given. pubSysKey is set only when the token has one.
                LeafNode doctypeNode = new DocumentTypeNode(this.settings.normalizeTag(doctypeToken.name.toString()), doctypeToken.publicIdentifier.toString(), doctypeToken.systemIdentifier.toString());
                String pubSysKey = doctypeToken.pubSysKey;
                if (pubSysKey != null) {
                    doctypeNode.attr("pubSysKey", pubSysKey);
                }
                currentElement().appendChild(doctypeNode);
                return true;
            }

            // start tag
            case StartTag: {
                Token.StartTag startTag = (Token.StartTag) token;
                TagInfo tag = TagInfo.valueOf(startTag.name(), this.settings);
                Attributes attributes = startTag.attributes;
                this.settings.normalizeAttributes(attributes);
                Element element = new Element(tag, this.baseUri, attributes);
                currentElement().appendChild(element);
                // When startTag.selfClosing is set the element is never pushed, so it can hold no
                // children. It is marked selfClosing only if its name is not in knownTags.
                if (startTag.selfClosing) {
                    if (!TagInfo.knownTags.containsKey(tag.name)) {
                        tag.selfClosing = true;
                    }
                } else {
                    this.stack.add(element);
                }
                return true;
            }

            // end tag: pop the stack up to the matching open element
            case EndTag: {
                Token.EndTag endTag = (Token.EndTag) token;
                String elName = this.settings.normalizeTag(endTag.tagName);
                Element openElement = null;
                // Finds the nearest open element with the normalized name, searching from the top.
                // An end tag with no match is ignored.
                for (int size = this.stack.size() - 1; size >= 0; size--) {
                    Element candidate = this.stack.get(size);
                    if (candidate.tagName().equals(elName)) {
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
            case Comment: {
                Token.Comment commentToken = (Token.Comment) token;
                String data = commentToken.getData();
                LeafNode insert = new CommentNode(data);
                // A bogus comment longer than one char that starts with '!' or '?' is reparsed as
                // a tag. Its first and last chars are dropped, so '?xml version="1.0"?' parses as
                // <xml version="1.0">.
                if (commentToken.bogus) {
                    String value = insert.getValue();
                    if (value.length() > 1 && (value.startsWith("!") || value.startsWith("?"))) {
                        BaseTreeBuilder builder = new XmlTreeBuilder();
                        // A separate builder and a fresh error list keep this reparse apart from
                        // the outer parse's stack and errors.
                        Element parsed = builder.parse(new StringReader(StringUtils.newBuilder("<").append(value.substring(1, value.length() - 1)).append(">").toString()), this.baseUri, new ParseErrorList(0, 0), ParseSettings.preserveCase);
                        // When parsed has no child nodes the plain comment node is kept. Otherwise
                        // the first element's name and attributes become a declaration that
                        // records whether it began with '!'.
                        if (parsed.childNodeSize() > 0) {
                            Element first = (Element) parsed.childNodes().get(0);
                            LeafNode declarationNode = new DeclarationNode(this.settings.normalizeTag(first.tag.name), value.startsWith("!"));
                            declarationNode.attributes().addAll(first.attributes());
                            insert = declarationNode;
                        }
                    }
                }
                currentElement().appendChild(insert);
                return true;
            }

            // character data
            case Character: {
                Token.Character characterToken = (Token.Character) token;
                String text = characterToken.data;
                // Token.CData tokens become CharacterDataNode, and all other character tokens become
                // PlainTextNode.
                currentElement().appendChild(characterToken instanceof Token.CData ? new CharacterDataNode(text) : new PlainTextNode(text));
                return true;
            }

            // end of file
            case EOF:
                // End of file adds nothing, and elements still open stay on the stack.
                return true;
        }
        // Reached only for a token type outside the six handled above.
        throw new IllegalArgumentException(StringUtils.newBuilder("Unexpected token type: ").append(token.type).toString());
    }
}
