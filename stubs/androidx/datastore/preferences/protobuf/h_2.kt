// Stand-in for protobuf's ByteString under its shortened name (DataStore's bundled protobuf): size and a, the byte at an index.
package androidx.datastore.preferences.protobuf

class h_2(private val bytes: ByteArray) {
    fun size(): Int = bytes.size

    fun a(index: Int): Byte = bytes[index]
}
