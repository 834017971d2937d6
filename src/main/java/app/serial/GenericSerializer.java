/*
 * A serializer that lists its child serializers; its type-parameter serializers default to the
 * shared empty array.
 */
package app.serial;

import app.serializer.Serializer;

public interface GenericSerializer extends Serializer {
    default Serializer[] typeParametersSerializers() {
        return SerializationHelper.EMPTY_SERIALIZERS;
    }

    Serializer[] childSerializers();
}
