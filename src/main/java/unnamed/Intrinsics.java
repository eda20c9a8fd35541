package unnamed;

/**
 * Kotlin's null and equality checks (kotlin.jvm.internal.Intrinsics) under their Kotlin name:
 * Preconditions' checks.
 */
public class Intrinsics extends Preconditions {
}
