/*
 * Looks up the Serializer for a KClass through one method.
 */
package app.serial;

import kotlin.reflect.KClass;

import app.serializer.Serializer;

public interface SerializerProvider {
    Serializer serializerFor(KClass p0);
}
