/*
 * The constructor reads the whole reader into input. Each read() tests the text at pos against the
 * token forms in a fixed order, builds the first one that matches and moves pos past it, using
 * until, doctype or startTag for the forms they parse. Once the input is used up, every call
 * returns a new EOF token.
 */
package unnamed;

import org.jsoup.parser.Parser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;

/**
 * Cuts markup into tokens, one per read (jsoup's package-private Tokeniser, for XML): doctypes,
 * tags with their attributes, comments, CDATA, declarations as bogus comments, and text with its
 * entities decoded.
 */
public class Tokeniser {
    public final String input;
    public int pos;

    public Tokeniser(Reader reader) {
        StringBuilder text = new StringBuilder();
        char[] buffer = new char[4096];
        // Reads 4096 chars at a time until the end, leaves the reader open, and rethrows an
        // IOException unchecked.
        try {
            for (int n; (n = reader.read(buffer)) != -1; ) {
                text.append(buffer, 0, n);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        input = text.toString();
    }

    public Token read() {
        if (pos >= input.length()) {
            return new Token(Token.TokenType.EOF);
        }
        // <!--, <![CDATA[ and <!DOCTYPE must be tried before the plain <! case, which would
        // otherwise take them as bogus comments.
        if (input.startsWith("<!--", pos)) {
            return new Token.Comment(until("-->", pos + 4), false);
        }
        if (input.startsWith("<![CDATA[", pos)) {
            return new Token.CData(until("]]>", pos + 9));
        }
        // DOCTYPE matches in any case, while comments and CDATA must match exactly.
        if (input.regionMatches(true, pos, "<!DOCTYPE", 0, 9)) {
            return doctype(until(">", pos + 9));
        }
        if (input.startsWith("<!", pos) || input.startsWith("<?", pos)) {
            return new Token.Comment(until(">", pos + 1), true);
        }
        // An end tag needs a letter after </, so </ or </3 falls through to text. Its name is the
        // trimmed body up to the first whitespace, so </item extra> gives item.
        if (input.startsWith("</", pos) && pos + 2 < input.length() && Character.isLetter(input.charAt(pos + 2))) {
            String body = until(">", pos + 2).trim();
            int end = 0;
            while (end < body.length() && !Character.isWhitespace(body.charAt(end))) {
                end++;
            }
            return new Token.EndTag(body.substring(0, end));
        }
        if (input.startsWith("<", pos) && pos + 1 < input.length() && Character.isLetter(input.charAt(pos + 1))) {
            return startTag();
        }
        // Searching from pos + 1 takes a < that began no token as text, whereas searching from pos
        // would return empty text and never advance.
        int next = input.indexOf('<', pos + 1);
        if (next == -1) {
            next = input.length();
        }
        String text = input.substring(pos, next);
        pos = next;
        // Entities in text are decoded by non-attribute rules.
        return new Token.Character(Parser.unescapeEntities(text, false));
    }

    /**
     * The text from start up to the end mark, moving past the mark (or to the end of the input).
     */
    public String until(String mark, int start) {
        // An unclosed mark takes the rest of the input and puts pos at the end, so the next read
        // is EOF.
        int end = input.indexOf(mark, start);
        if (end == -1) {
            pos = input.length();
            return input.substring(Math.min(start, input.length()));
        }
        pos = end + mark.length();
        return input.substring(start, end);
    }

    public Token.Doctype doctype(String body) {
        Token.Doctype token = new Token.Doctype();
        // Splits on whitespace only where an even number of quotes follows, so root SYSTEM "a
        // b.dtd" gives root, SYSTEM and "a b.dtd".
        String[] parts = body.trim().split("\\s+(?=(?:[^\"']*[\"'][^\"']*[\"'])*[^\"']*$)");
        if (parts.length > 0) {
            token.name.append(parts[0]);
        }
        if (parts.length > 1 && (parts[1].equalsIgnoreCase("PUBLIC") || parts[1].equalsIgnoreCase("SYSTEM"))) {
            token.pubSysKey = parts[1].toUpperCase();
            boolean isPublic = token.pubSysKey.equals("PUBLIC");
            // After PUBLIC the first id is public and a second one is the system id, while after
            // SYSTEM the single id is the system id.
            if (parts.length > 2) {
                (isPublic ? token.publicIdentifier : token.systemIdentifier).append(unquote(parts[2]));
            }
            if (isPublic && parts.length > 3) {
                token.systemIdentifier.append(unquote(parts[3]));
            }
        }
        return token;
    }

    public static String unquote(String text) {
        // Text of two or more characters that starts with either quote loses its first and last
        // character, so "a.dtd" becomes a.dtd.
        return text.length() >= 2 && (text.charAt(0) == '"' || text.charAt(0) == '\'') ? text.substring(1, text.length() - 1) : text;
    }

    /**
     * <name key="value" key2='v' key3=v flag/>
     */
    public Token.StartTag startTag() {
        int i = pos + 1;
        // The name stops at whitespace, > or /, so <br/> gives br.
        while (i < input.length() && !Character.isWhitespace(input.charAt(i)) && input.charAt(i) != '>' && input.charAt(i) != '/') {
            i++;
        }
        Token.StartTag tag = new Token.StartTag(input.substring(pos + 1, i));
        while (i < input.length()) {
            char ch = input.charAt(i);
            if (ch == '>') {
                i++;
                break;
            }
            if (ch == '/' && input.startsWith("/>", i)) {
                tag.selfClosing = true;
                i += 2;
                break;
            }
            if (Character.isWhitespace(ch) || ch == '/') {
                i++;
                continue;
            }
            int keyStart = i;
            // A key stops at =, >, / or whitespace, and a key without = gets an empty value.
            while (i < input.length() && "=>/ \t\n\r\f".indexOf(input.charAt(i)) == -1) {
                i++;
            }
            String key = input.substring(keyStart, i);
            String value = "";
            if (i < input.length() && input.charAt(i) == '=') {
                i++;
                // A quoted value runs to the same quote, or to the end of input if unclosed. An
                // unquoted one stops only at > or whitespace, so x=a/b keeps a/b.
                if (i < input.length() && (input.charAt(i) == '"' || input.charAt(i) == '\'')) {
                    int close = input.indexOf(input.charAt(i), i + 1);
                    close = close == -1 ? input.length() : close;
                    value = input.substring(i + 1, close);
                    i = Math.min(close + 1, input.length());
                } else {
                    int valueStart = i;
                    while (i < input.length() && "> \t\n\r\f".indexOf(input.charAt(i)) == -1) {
                        i++;
                    }
                    value = input.substring(valueStart, i);
                }
            }
            // Values are decoded by attribute rules, which the true argument selects.
            tag.attributes.put(key, Parser.unescapeEntities(value, true));
        }
        pos = i;
        return tag;
    }
}
