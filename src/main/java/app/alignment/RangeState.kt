package app.alignment

/**
 * What the range reads of one embedded-index fetch share (RangeResponseCallback): the bytes read so
 * far and a time budget, in milliseconds from when the state is made.
 */
internal class RangeState(private val budgetMs: Long) {
    private val startedAt = System.currentTimeMillis()

    var bytesRead: Long = 0L

    /** Milliseconds left of the budget; zero or less once it is spent. */
    fun remainingBudget(): Long = budgetMs - (System.currentTimeMillis() - startedAt)
}

/** A Content-Range header's first byte, last byte and total length (null for "*"). */
internal data class ContentRange(val start: Long, val end: Long, val totalLength: Long?)

/** Reads the headers of a range response. */
internal object Resolver {
    private val pattern = Regex("""bytes\s+(\d+)-(\d+)/(\d+|\*)""")

    /** The parsed "bytes start-end/total" header; null when absent or malformed. */
    fun parseContentRange(header: String?): ContentRange? {
        val match = pattern.matchEntire(header?.trim() ?: return null) ?: return null
        val (start, end, total) = match.destructured
        return ContentRange(start.toLong(), end.toLong(), total.toLongOrNull())
    }

    /** An EBML element's payload in [bytes] read as an unsigned big-endian number; null when it is not within them or longer than 8 bytes. */
    fun readUnsigned(bytes: ByteArray, element: ChildElement): Long? {
        val start = element.offset + element.headerSize
        val end = start + element.dataSize
        if (element.unknownSize || element.dataSize > 8 || start < 0 || end > bytes.size) return null
        var value = 0L
        for (i in start until end) value = (value shl 8) or (bytes[i.toInt()].toLong() and 0xFF)
        return value
    }
}

/** A child element of an EBML master element (app.media.EbmlElement, the header that the MKV reads parse). */
typealias ChildElement = app.media.EbmlElement
