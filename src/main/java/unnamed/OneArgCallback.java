package unnamed;

import kotlin.jvm.functions.Function1;

/**
 * A function of one argument (Kotlin's Function1): a serializers module's default serializer
 * providers.
 */
public interface OneArgCallback<P, R> extends Function1<P, R> {
}
