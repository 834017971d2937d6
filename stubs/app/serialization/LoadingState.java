// Stand-in for kotlinx.serialization's enum serializer factory under the copied name that app.state.ProviderFactory
// kind 16 calls: an enum's serializer with the wire names given by position.
package app.serialization;

import java.lang.annotation.Annotation;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.EnumsKt;

public final class LoadingState {
    public static <T extends Enum<T>> KSerializer<T> createEnumSerializer(String name, T[] values, String[] names, Annotation[][] annotations) {
        return EnumsKt.createMarkedEnumSerializer(name, values, names, annotations);
    }
}
