/*
 * Serial descriptor for a nullable value: isNullable is true, toString prints null?, and equals
 * and hashCode treat instances as interchangeable as long as the other instance's delegate is
 * null.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;
import java.util.Set;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.internal.CachedNames;

public final class NullDescriptor implements SerialDescriptor, CachedNames {
   /**
    * Read only in equals, and there only on the other instance, never on this one.
    */
   public SerialDescriptor delegate;

   @Override
   public boolean isNullable() {
      return true;
   }

   @Override
   public String toString() {
      return "null?";
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof NullDescriptor)) {
         return false;
      } else {
         NullDescriptor otherDescriptor = (NullDescriptor)other;
         SerialDescriptor otherDelegate = otherDescriptor.delegate;
         // Equal only when the other descriptor's delegate is null, whatever this one holds; e.g.
         // two fresh instances, both with null delegates, are equal, which matches the constant
         // hashCode.
         return Intrinsics.areEqual(null, otherDelegate);
      }
   }

   /**
    * Both name queries return null rather than an empty set or string, so callers must handle
    * null.
    */
   @Override
   public Set<String> getSerialNames() {
      return null;
   }

   @Override
   public String getSerialName() {
      return null;
   }

   @Override
   public SerialKind getKind() {
      throw null;
   }

   @Override
   public int getElementsCount() {
      throw null;
   }

   @Override
   public String getElementName(int index) {
      throw null;
   }

   @Override
   public int getElementIndex(String name) {
      Intrinsics.checkNotNullParameter(name, "name");
      throw null;
   }

   @Override
   public List<Annotation> getElementAnnotations(int index) {
      throw null;
   }

   @Override
   public SerialDescriptor getElementDescriptor(int index) {
      throw null;
   }

   @Override
   public boolean isInline() {
      throw null;
   }

   @Override
   public List<Annotation> getAnnotations() {
      throw null;
   }

   @Override
   public boolean isElementOptional(int index) {
      throw null;
   }

   @Override
   public int hashCode() {
      // equals reads this descriptor's original as null, so every one hashes alike.
      return 0;
   }
}
