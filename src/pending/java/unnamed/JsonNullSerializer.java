package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.descriptors.SerialDescriptorsKt$buildSerialDescriptor$1;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.internal.JsonDecodingException;

/**
 * Serializer for the JsonNull singleton that works only when decoding through the Json format.
 */
public final class JsonNullSerializer implements TypeSerializer<JsonNull> {
   public static final JsonNullSerializer INSTANCE = new JsonNullSerializer();
   public static final TypeDescriptor DESCRIPTOR;

   static {
      // The descriptor is built once, at class initialization, with NullKind and no type
      // parameters.
      DescriptorKind.NullKind kind = DescriptorKind.NullKind.INSTANCE;
      TypeDescriptor[] typeParameters = new TypeDescriptor[0];
      UnaryFunction builderAction = SerialDescriptorsKt$buildSerialDescriptor$1.b;
      Preconditions.checkNotNullParameter("kotlinx.serialization.json.JsonNull", "serialName");
      Preconditions.checkNotNullParameter(kind, "kind");
      Preconditions.checkNotNullParameter(typeParameters, "typeParameters");
      Preconditions.checkNotNullParameter(builderAction, "builder");
      // These two checks never throw here, because the name is a fixed non-blank constant and the
      // kind is NullKind, not ClassKind.
      if (StringChecks.isBlank("kotlinx.serialization.json.JsonNull")) {
         throw new IllegalArgumentException("Blank serial names are prohibited");
      }
      if (Preconditions.areEqual(kind, StructureKinds.ClassKind.INSTANCE)) {
         throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
      }
      DescriptorBuilder builder = new DescriptorBuilder("kotlinx.serialization.json.JsonNull");
      builderAction.invoke(builder);
      DESCRIPTOR = new SerialDescriptorImpl("kotlinx.serialization.json.JsonNull", kind, builder.elementNames.size(),
              ArraysHelper.toList(typeParameters), builder);
   }

   @Override
   public TypeDescriptor getDescriptor() {
      return DESCRIPTOR;
   }

   @Override
   public Object deserialize(Decoder decoder) {
      Preconditions.checkNotNullParameter(decoder, "decoder");
      Preconditions.checkNotNullParameter(decoder, "<this>");
      // Any other decoder is rejected, and the message names its actual class.
      if(!(decoder instanceof JsonDecoder)) {
         throw new IllegalStateException(
		 Preconditions.stringPlus("This serializer can be used only with Json format." +
			 "Expected Decoder to be JsonDecoder, got ",
		 ClassReflection.getOrCreateKotlinClass(decoder.getClass())));
      } else if(((Decoder) decoder).decodeNotNullMark()) {
         throw new JsonDecodingException("Expected 'null' literal");
      } else {
         ((Decoder) decoder).decodeNull();
         return JsonNull.INSTANCE;
      }
   }

}
