package unnamed;

/**
 * One token of markup (jsoup's package-private Token), of kind a: a doctype (e), a start tag (h),
 * an end tag (g), a comment (d_2), character data (c, CDATA b) or the end of the input.
 */
public class Token {
    public final TokenType a;

    public Token(TokenType type) {
        this.a = type;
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
     * <!DOCTYPE name PUBLIC "publicId" "systemId">: b = name, c = PUBLIC or SYSTEM (null without),
     * d = public id, e = system id.
     */
    public static class e extends Token {
        public final StringBuilder b = new StringBuilder();
        public String c;
        public final StringBuilder d = new StringBuilder();
        public final StringBuilder e = new StringBuilder();

        public e() {
            super(TokenType.Doctype);
        }
    }

    /**
     * A tag: b = its name as written, i = written self-closing, j = its attributes.
     */
    public abstract static class Tag extends Token {
        public String b;
        public boolean i;
        public final Attributes j = new Attributes();

        public Tag(TokenType type, String name) {
            super(type);
            this.b = name;
        }

        public String p() {
            return b;
        }
    }

    /**
     * A start tag.
     */
    public static class h extends Tag {
        public h(String name) {
            super(TokenType.StartTag, name);
        }
    }

    /**
     * An end tag.
     */
    public static class g extends Tag {
        public g(String name) {
            super(TokenType.EndTag, name);
        }
    }

    /**
     * A comment; c = bogus (<!...> or <?...?>, whose text runs from the ! or ? to the >).
     */
    public static class d_2 extends Token {
        public final String data;
        public final boolean c;

        public d_2(String data, boolean bogus) {
            super(TokenType.Comment);
            this.data = data;
            this.c = bogus;
        }

        public String i() {
            return data;
        }
    }

    /**
     * Character data: b = the text.
     */
    public static class c extends Token {
        public final String b;

        public c(String text) {
            super(TokenType.Character);
            this.b = text;
        }
    }

    /**
     * A CDATA section.
     */
    public static class b extends c {
        public b(String text) {
            super(text);
        }
    }
}
