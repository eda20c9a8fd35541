/*
 * Plain mutable width and height pair.
 */
package unnamed;

public class Dimensions implements Measurable {
    public int width;
    public int height;
}
