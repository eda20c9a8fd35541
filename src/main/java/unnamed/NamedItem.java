/*
 * A TextBase holding only a value; the other two arguments are null.
 */
package unnamed;

public class NamedItem extends TextBase {
   public NamedItem(String value) {
      super(value, null, null);
   }
}
