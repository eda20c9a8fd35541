/*
 * A mutable holder for one boolean flag, which starts as false.
 */
package unnamed;

public class ActiveFlag {
   public boolean enabled;
}
