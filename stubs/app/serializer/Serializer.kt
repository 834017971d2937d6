// Stand-in for kotlinx.serialization's KSerializer under the name that the copied serializer cache
// (app.serial.SerializerHolder, CastMemberMapper kind 0) uses; the real library's serializers are
// the real KSerializer.
package app.serializer

interface Serializer<T> : kotlinx.serialization.KSerializer<T>
