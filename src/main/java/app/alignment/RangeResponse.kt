/*
 * Holds a fetched byte range with an optional total length, hashed by the array's contents.
 */
package app.alignment

data class RangeResponse(val bytes: ByteArray, val totalLength: Long?) {
    override fun hashCode(): Int = 31 * bytes.contentHashCode() + (totalLength?.hashCode() ?: 0)
}
