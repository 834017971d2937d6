/*
 * Builds request and response converters that serialize with one shared Moshi instance. Both
 * converter methods ask Moshi for an adapter of the given type, keyed by the JSON qualifier
 * annotations that qualifiersOf picks out of the annotations, then wrap that adapter in the
 * matching converter class.
 */
package app.network.moshi;

import app.network.converter.Converter;
import app.network.converter.ConverterFactory;
import app.network.converter.RestClient;

import com.squareup.moshi.JsonQualifier;
import com.squareup.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class MoshiConverterFactory extends ConverterFactory {
    public final Moshi moshi;

    public MoshiConverterFactory(Moshi moshi) {
        this.moshi = moshi;
    }

    /**
     * Rejects null here with a NullPointerException; the public constructor itself does no check.
     */
    public static MoshiConverterFactory create(Moshi moshi) {
        if (moshi == null) {
            throw new NullPointerException("moshi == null");
        }
        return new MoshiConverterFactory(moshi);
    }

    @Override
    public final Converter requestBodyConverter(Type type, Annotation[] annotations) {
        return new MoshiRequestBodyConverter(this.moshi.adapter(type, qualifiersOf(annotations)));
    }

    @Override
    public final Converter responseBodyConverter(Type type, Annotation[] annotations, RestClient client) {
        return new MoshiResponseBodyConverter(this.moshi.adapter(type, qualifiersOf(annotations)));
    }

    public static Set qualifiersOf(Annotation[] annotations) {
        Set unmodifiableSet;
        Set set = null;
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
                if (set == null) {
                    set = new LinkedHashSet();
                }
                set.add(annotation);
            }
        }
        if (set != null) {
            unmodifiableSet = Collections.unmodifiableSet(set);
        } else {
            unmodifiableSet = Collections.EMPTY_SET;
        }
        return unmodifiableSet;
    }
}
