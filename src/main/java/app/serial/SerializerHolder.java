/*
 * Holds one Serializer in a final field; CastMemberMapper variant 0 creates these.
 */
package app.serial;

import app.serializer.Serializer;

public final class SerializerHolder {
    public final Serializer serializer;

    public SerializerHolder(Serializer serializer) {
        this.serializer = serializer;
    }
}
