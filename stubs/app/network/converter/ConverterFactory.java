// Stand-in for the HTTP client library's converter factory under the name that the copied
// MoshiConverterFactory extends: a factory hands out no converter for a type unless it overrides.
package app.network.converter;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public abstract class ConverterFactory {
    public Converter requestBodyConverter(Type type, Annotation[] annotations) {
        return null;
    }

    public Converter responseBodyConverter(Type type, Annotation[] annotations, RestClient client) {
        return null;
    }
}
