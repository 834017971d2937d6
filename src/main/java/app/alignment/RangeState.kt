package app.alignment

import app.media.DisplayModeSwitcher2
import app.player.ActionLambda
import app.player.ActionLambdas
import app.player.SubtitleSyncCue
import app.ui.PreviewFilter
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.OkHttpClient
import okhttp3.Request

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

/**
 * Reads the headers of a range response, and a Matroska stream's embedded subtitle index: the Cues' entries of its
 * subtitle tracks, read over range requests.
 */
internal object Resolver {
    private val client = OkHttpClient()

    /**
     * The subtitle tracks that the Matroska stream at [key] indexes, each as a reference track of its indexed cue times
     * (CueTime, and CueDuration where the index has one, else the time up to the track's next cue, at most 5 s): kept
     * unless PGS (ActionLambdas 18) and with at least 8 cues (PreviewFilter 4). The head (256 KiB) is read first; the
     * Info, Tracks and Cues that lie past it are read where the SeekHead puts them, and for a track that the Cues list
     * too few cues of, the clusters that they name (collectRanges), all within 20 s and 24 MiB (RangeState). Empty for
     * a stream that is no Matroska file.
     */
    suspend fun resolveIndex(key: String, headers: Map<String, String>): List<LoadedData> {
        val rangeState = RangeState(20_000L)
        val bytes = fetch(key, headers, 0L, 262_144, rangeState, false)?.bytes ?: return emptyList()
        val ebml = element(bytes, 0L)?.takeIf { it.elementId == 0x1A45DFA3L } ?: return emptyList()
        val segment = element(bytes, ebml.end ?: return emptyList())?.takeIf { it.elementId == 0x18538067L } ?: return emptyList()
        val top = children(bytes, segment)
        // The SeekHead's positions count from the Segment's payload.
        val positions = HashMap<Long, Long>()
        for (seek in top.filter { it.elementId == 0x114D9B74L }.flatMap { children(bytes, it) }) {
            val fields = children(bytes, seek).associateBy { it.elementId }
            val id = fields[0x53ABL]?.let { readUnsigned(bytes, it) } ?: continue
            val position = fields[0x53ACL]?.let { readUnsigned(bytes, it) } ?: continue
            positions.putIfAbsent(id, segment.offset + segment.headerSize + position)
        }
        // An element with its bytes: from the head when it lies within it, else fetched (its header, then the whole).
        suspend fun read(id: Long): Pair<ByteArray, ChildElement>? {
            top.firstOrNull { it.elementId == id && (it.end ?: Long.MAX_VALUE) <= bytes.size }?.let { return bytes to it }
            val at = positions[id] ?: top.firstOrNull { it.elementId == id }?.offset ?: return null
            val header = fetch(key, headers, at, 12, rangeState, false)?.bytes ?: return null
            val found = element(header, 0L)?.takeIf { it.elementId == id && (it.end ?: Long.MAX_VALUE) < 16_777_216L } ?: return null
            val whole = fetch(key, headers, at, found.end!!.toInt(), rangeState, true)?.bytes ?: return null
            return whole to element(whole, 0L)!!
        }
        val timecodeScale = Ref.LongRef().apply { element = 1_000_000L }
        read(0x1549A966L)?.let { (info, element) -> children(info, element).forEach { ActionLambda(info, timecodeScale, 4)(it) } }
        val tracks = read(0x1654AE6BL)?.let { (entries, element) ->
            children(entries, element).filter { it.elementId == 0xAEL }.mapNotNull { subtitleTrack(entries, it) }
        }.orEmpty()
        if (tracks.isEmpty()) return emptyList()
        val cues = HashMap<Int, MutableList<PendingIndexedCue>>()
        val clusters = sortedSetOf<Long>()
        val (index, cuesElement) = read(0x1C53BB6BL) ?: return emptyList()
        for (point in children(index, cuesElement).filter { it.elementId == 0xBBL }) {
            val fields = children(index, point)
            val time = fields.firstOrNull { it.elementId == 0xB3L }?.let { readUnsigned(index, it) } ?: continue
            for (position in fields.filter { it.elementId == 0xB7L }.map { children(index, it).associateBy { field -> field.elementId } }) {
                position[0xF1L]?.let { readUnsigned(index, it) }?.let { clusters += segment.offset + segment.headerSize + it }
                val track = position[0xF7L]?.let { readUnsigned(index, it) } ?: continue
                val duration = position[0xB2L]?.let { readUnsigned(index, it) }
                cues.getOrPut(track.toInt()) { ArrayList() } +=
                    PendingIndexedCue(time * timecodeScale.element / 1_000_000L, duration?.let { it * timecodeScale.element / 1_000_000L })
            }
        }
        // A track that the index lists too few cues of (many files index only the video) takes its blocks' times from the
        // clusters that the index names.
        val pending = tracks.filter { ActionLambdas(18)(it) as Boolean && (cues[it.number]?.size ?: 0) < 8 }.associateTo(HashMap()) { it.number to ArrayList<PendingIndexedCue>() }
        if (pending.isNotEmpty()) collectRanges(key, headers, pending, clusters.toList(), timecodeScale.element, rangeState)
        cues.putAll(pending)
        return tracks.filter { ActionLambdas(18)(it) as Boolean && PreviewFilter(cues, 4)(it) != null }.map { track ->
            val indexed = cues.getValue(track.number).sortedBy { it.startTimeMs }
            val estimated = HashSet<Long>()
            val lines = indexed.mapIndexed { i, cue ->
                val end = cue.explicitDurationMs?.let { cue.startTimeMs + it } ?: (indexed.getOrNull(i + 1)?.startTimeMs ?: Long.MAX_VALUE)
                    .coerceAtMost(cue.startTimeMs + 5_000L).also { estimated += cue.startTimeMs }
                SubtitleSyncCue(cue.startTimeMs, end, "")
            }
            SlotContent("$key#${track.number}", key, lines, false, estimated)
        }
    }

    /**
     * Adds to [pending], for each track number that it holds, the times of that track's blocks in the clusters that start
     * at [entries] (each read over range requests, its header then the whole, while [rangeState] allows): a SimpleBlock's
     * or a BlockGroup's Block time (the cluster's Timecode and the block's own), with its BlockDuration where it has one,
     * at [timecodeScale] nanoseconds a tick.
     */
    suspend fun collectRanges(key: String, headers: Map<String, String>, pending: Map<Int, MutableList<PendingIndexedCue>>,
        entries: List<Long>, timecodeScale: Long, rangeState: RangeState) {
        for (startOffset in entries) {
            val header = fetch(key, headers, startOffset, 12, rangeState, false)?.bytes ?: return
            val endOffset = element(header, 0L)?.takeIf { it.elementId == 0x1F43B675L && (it.end ?: Long.MAX_VALUE) < 16_777_216L }?.end ?: continue
            val bytes = fetch(key, headers, startOffset, endOffset.toInt(), rangeState, true)?.bytes ?: return
            val fields = children(bytes, element(bytes, 0L)!!)
            val time = fields.firstOrNull { it.elementId == 0xE7L }?.let { readUnsigned(bytes, it) } ?: continue
            for (field in fields) {
                val group = if (field.elementId == 0xA0L) children(bytes, field) else listOf(field)
                val block = group.firstOrNull { it.elementId == 0xA1L || it.elementId == 0xA3L } ?: continue
                val at = (block.offset + block.headerSize).toInt()
                val track = DisplayModeSwitcher2.vint(bytes, at, false) ?: continue
                val cues = pending[track.value.toInt()]?.takeIf { at + track.length + 2 <= bytes.size } ?: continue
                val relative = ((bytes[at + track.length].toInt() shl 8) or (bytes[at + track.length + 1].toInt() and 0xFF)).toShort()
                val duration = group.firstOrNull { it.elementId == 0x9BL }?.let { readUnsigned(bytes, it) }
                cues += PendingIndexedCue((time + relative) * timecodeScale / 1_000_000L, duration?.let { it * timecodeScale / 1_000_000L })
            }
        }
    }

    /** A TrackEntry's fields as a subtitle track (TrackType 17); null for another type or with no TrackNumber. */
    private fun subtitleTrack(bytes: ByteArray, entry: ChildElement): MatroskaSubtitleTrack? {
        val fields = children(bytes, entry).associateBy { it.elementId }
        fun number(id: Long) = fields[id]?.let { readUnsigned(bytes, it) }
        fun text(id: Long) = fields[id]?.let { String(bytes, (it.offset + it.headerSize).toInt(), it.dataSize.toInt(), Charsets.UTF_8).trimEnd('\u0000') }
        if (number(0x83L) != 17L) return null
        return MatroskaSubtitleTrack(number(0xD7L)?.toInt() ?: return null, text(0x536EL), text(0x22B59CL), text(0x22B59DL), text(0x86L),
            number(0x88L) != 0L, number(0x55AAL) == 1L, number(0x55ABL) == 1L, number(0x55ACL) == 1L, number(0x55ADL) == 1L, number(0x55AFL) == 1L)
    }

    /** The EBML element whose header starts at [at] in [bytes]; null when the header is not within them. */
    fun element(bytes: ByteArray, at: Long): ChildElement? {
        val id = DisplayModeSwitcher2.vint(bytes, at.toInt(), true) ?: return null
        val size = DisplayModeSwitcher2.vint(bytes, at.toInt() + id.length, false) ?: return null
        return ChildElement(id.value, at, id.length + size.length, size.value, size.value == (1L shl (7 * size.length)) - 1)
    }

    /** The children of [parent] whose headers lie in [bytes], up to one of unknown size. */
    fun children(bytes: ByteArray, parent: ChildElement): List<ChildElement> {
        val found = ArrayList<ChildElement>()
        var at = parent.offset + parent.headerSize
        while (at < minOf(parent.end ?: Long.MAX_VALUE, bytes.size.toLong())) {
            val child = element(bytes, at) ?: break
            found += child
            at = child.end ?: break
        }
        return found
    }

    /** [length] bytes of the stream from [offset] (RangeResponseCallback; a 200 is taken only from byte 0). */
    private suspend fun fetch(key: String, headers: Map<String, String>, offset: Long, length: Int, rangeState: RangeState, partial: Boolean): RangeResponse? {
        val request = Request.Builder().url(key).apply { headers.forEach { (name, value) -> header(name, value) } }
            .header("Range", "bytes=$offset-${offset + length - 1}").build()
        val call = client.newCall(request)
        return suspendCancellableCoroutine { continuation ->
            continuation.invokeOnCancellation { call.cancel() }
            call.enqueue(RangeResponseCallback(continuation, false, offset, length, rangeState, partial))
        }
    }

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
