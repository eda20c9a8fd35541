/*
 * Serializer for the JSON null value. Its descriptor is assembled once in the static block, and
 * the shared INSTANCE returns it. Decoding works only with a JSON decoder: it requires the next
 * token to be null, consumes that token and yields JsonNull.INSTANCE. Encoding writes null
 * whatever value it is given.
 */
package unnamed;

import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.internal.JsonDecodingException;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.json.JsonDecoder;

public final class JsonNullSerializer implements KSerializer {
   public static final JsonNullSerializer INSTANCE = new JsonNullSerializer();
   /**
    * Named after JsonNull, of enum kind, with zero elements, because the builder action adds none.
    */
   public static final SerialDescriptor DESCRIPTOR;

   static {
      // The descriptor is built once, at class initialization, of enum kind and with no type
      // parameters.
      SerialKind.ENUM kind = SerialKind.ENUM.INSTANCE;
      SerialDescriptor[] typeParameters = new SerialDescriptor[0];
      Function1<ClassSerialDescriptorBuilder, Unit> builderAction = builder -> Unit.INSTANCE;
      // Each check throws if its argument is null; with the constants here, none can.
      Intrinsics.checkNotNullParameter("kotlinx.serialization.json.JsonNull", "serialName");
      Intrinsics.checkNotNullParameter(kind, "kind");
      Intrinsics.checkNotNullParameter(typeParameters, "typeParameters");
      Intrinsics.checkNotNullParameter(builderAction, "builder");
      // These two checks never throw here, because the name is a fixed non-blank constant and the
      // kind is ENUM, not CLASS.
      if (StringsKt.isBlank("kotlinx.serialization.json.JsonNull")) {
         throw new IllegalArgumentException("Blank serial names are prohibited");
      }
      if (Intrinsics.areEqual(kind, StructureKind.CLASS.INSTANCE)) {
         throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
      }
      // The builder collects element names and descriptors. The action below leaves it empty, so
      // the element count passed to SerialDescriptorImpl is 0.
      ClassSerialDescriptorBuilder builder = new ClassSerialDescriptorBuilder("kotlinx.serialization.json.JsonNull");
      builderAction.invoke(builder);
      DESCRIPTOR = new SerialDescriptorImpl("kotlinx.serialization.json.JsonNull", kind, builder.getElementNames$kotlinx_serialization_core().size(),
              ArraysKt.toList(typeParameters), builder);
   }

   @Override
   public SerialDescriptor getDescriptor() {
      return DESCRIPTOR;
   }

   @Override
   public Object deserialize(Decoder decoder) {
      Intrinsics.checkNotNullParameter(decoder, "decoder");
      Intrinsics.checkNotNullParameter(decoder, "<this>");
      // Any other decoder, such as one for a different format, is rejected with an error naming
      // its class.
      if(!(decoder instanceof JsonDecoder)) {
         throw new IllegalStateException(
		 Intrinsics.stringPlus("This serializer can be used only with Json format." +
			 "Expected Decoder to be JsonDecoder, got ",
		 Reflection.getOrCreateKotlinClass(decoder.getClass())));
      } else if(decoder.decodeNotNullMark()) {
         throw new JsonDecodingException("Expected 'null' literal");
      } else {
         // decodeNull consumes the null token; the result is always the single JsonNull instance.
         decoder.decodeNull();
         return JsonNull.INSTANCE;
      }
   }

   @Override
   public void serialize(Encoder encoder, Object value) {
      // Every value, including null, is written as a JSON null.
      encoder.encodeNull();
   }
}
