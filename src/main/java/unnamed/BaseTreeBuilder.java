/*
 * parse resets all state through initialiseParse, then reads tokens one by one and hands each to
 * the subclass's process. The end-of-file token is processed too before the loop stops. doc is the
 * root being built and stack holds the open elements with the innermost last; errors and settings
 * are passed through unchanged for process to use.
 */
package unnamed;

import java.io.Reader;
import java.util.ArrayList;

/**
 * Builds a tree from markup (jsoup's package-private TreeBuilder): the tokeniser reads the input
 * and process places each token; the open elements stand on the stack.
 */
public abstract class BaseTreeBuilder {
    public Tokeniser tokeniser;
    public DocumentNode doc;
    public ArrayList<Element> stack;
    public String baseUri;
    public ParseErrorList errors;
    public ParseSettings settings;

    public abstract ParseSettings defaultSettings();

    public abstract boolean process(Token token);

    public void initialiseParse(Reader reader, String baseUri, ParseErrorList errors, ParseSettings settings) {
        this.doc = new DocumentNode(baseUri);
        this.baseUri = baseUri;
        this.errors = errors;
        this.settings = settings;
        this.stack = new ArrayList<>(32);
        this.tokeniser = new Tokeniser(reader);
    }

    /**
     * The document built from the whole input.
     */
    public Element parse(Reader reader, String baseUri, ParseErrorList errors, ParseSettings settings) {
        initialiseParse(reader, baseUri, errors, settings);
        Token token;
        do {
            token = tokeniser.read();
            process(token);
        } while (token.type != Token.TokenType.EOF);
        return doc;
    }

    public Element currentElement() {
        // Throws IndexOutOfBoundsException when no element is open.
        return stack.get(stack.size() - 1);
    }
}
