/*
 * Tokeniser.read builds one of these per call. The type field tells which subclass a token is,
 * except that CData shares the Character type. Doctype and Tag expose mutable builders, strings
 * and attributes that the tokeniser fills in after construction.
 */
package unnamed;

/**
 * One token of markup (jsoup's package-private Token), of a type: a doctype, a start tag, an end
 * tag, a comment, character data (or CDATA) or the end of the input.
 */
public class Token {
    public final TokenType type;

    public Token(TokenType type) {
        this.type = type;
    }

    public enum TokenType {
        Doctype,
        StartTag,
        EndTag,
        Comment,
        Character,
        EOF
    }

    /**
     * <!DOCTYPE name PUBLIC "publicId" "systemId">: pubSysKey is PUBLIC or SYSTEM (null without).
     */
    public static class Doctype extends Token {
        /**
         * These builders start empty and stay empty when the doctype lacks that part.
         */
        public final StringBuilder name = new StringBuilder();
        public String pubSysKey;
        public final StringBuilder publicIdentifier = new StringBuilder();
        public final StringBuilder systemIdentifier = new StringBuilder();

        public Doctype() {
            super(TokenType.Doctype);
        }
    }

    /**
     * A tag: its name as written, whether it was written self-closing, and its attributes.
     */
    public abstract static class Tag extends Token {
        /**
         * Kept as written, since case is normalized only later, by TagInfo.valueOf.
         */
        public String tagName;
        /**
         * Tokeniser sets this only for a start tag that ends in />.
         */
        public boolean selfClosing;
        /**
         * Each tag owns a new Attributes, and Tokeniser fills it only for start tags, so an end
         * tag's stays empty.
         */
        public final Attributes attributes = new Attributes();

        public Tag(TokenType type, String name) {
            super(type);
            this.tagName = name;
        }

        public String name() {
            return tagName;
        }
    }

    /**
     * A start tag.
     */
    public static class StartTag extends Tag {
        public StartTag(String name) {
            super(TokenType.StartTag, name);
        }
    }

    /**
     * An end tag.
     */
    public static class EndTag extends Tag {
        public EndTag(String name) {
            super(TokenType.EndTag, name);
        }
    }

    /**
     * A comment; bogus for <!...> or <?...?>, whose text runs from the ! or ? to the >.
     */
    public static class Comment extends Token {
        public final String data;
        public final boolean bogus;

        public Comment(String data, boolean bogus) {
            super(TokenType.Comment);
            this.data = data;
            this.bogus = bogus;
        }

        public String getData() {
            return data;
        }
    }

    /**
     * Character data: the text.
     */
    public static class Character extends Token {
        /**
         * Tokeniser decodes entities in plain text before building this, but keeps CDATA text raw.
         */
        public final String data;

        public Character(String text) {
            super(TokenType.Character);
            this.data = text;
        }
    }

    /**
     * A CDATA section.
     */
    public static class CData extends Character {
        /**
         * Its type is Character, so only instanceof tells CDATA apart from plain text.
         */
        public CData(String text) {
            super(text);
        }
    }
}
