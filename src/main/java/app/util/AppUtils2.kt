/*
 * Gathers static helpers for playback, sync, diagnostics and rendering: DTS MIME detection,
 * audio-encoding remapping per API level, a reflective flush of the unthemed drawable cache below
 * API 28, Simkl response parsing, watch-progress merging and completion rules, pointer-event and
 * edge-effect shims, Sentry config loading and event parsing, and Markdown composables. The three
 * Simkl receipt builders share one path: parseJsonOrEmpty turns the body into an object,
 * parseStatusCounts derives counts and identities, and SimklMatching pairs returned titles with
 * the caller's items. The Markdown composables call down a chain: markdown remembers a parse
 * state, markdownWithState reads it, and markdownContent binds styling values under r8.b_2 keys
 * that markdownBlockQuote reads back. flush() relies on the companion's cached Field and Class
 * lookups, and this code attempts each lookup once and never retries it.
 */
package app.util

import android.content.res.Resources
import android.os.Build
import android.os.Handler
import android.util.Log
import android.util.LongSparseArray
import android.view.MotionEvent
import android.view.View
import android.widget.EdgeEffect
import androidx.appcompat.widget.ActionBarContainer
import androidx.media3.extractor.DtsUtil
import com.manitux.nuviotv.R
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.WatchedItem
import io.sentry.ILogger
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Field
import java.math.BigInteger
import java.nio.BufferUnderflowException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.Key
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Properties
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import app.party2.ActiveParty
import app.party2.PartyPlayback
import app.party2.PartyStatus
import simkl.ApiResponse
import simkl.SimklAddedEntry
import simkl.SimklAddedResult
import simkl.SimklDeletedCounts
import simkl.SimklDeletedResult
import simkl.SimklItem
import simkl.SimklItemRef
import simkl.SimklMatching
import app.core.SimklMediaType
import simkl.SimklMoveItem
import simkl.SimklReceipt
import simkl.SimklSource
import simkl.SimklSyncItems
import simkl.SimklTitle
import sync.SimklCandidate
import sync.SimklListStatus
import app.core.SimklMedia
import sync.SimklMediaIdentity
import sync.SimklMediaKind
import sync.SimklSyncCounts

abstract class AppUtils2 : l4.c1 {
    constructor(key: Key)

    constructor()

    constructor(value: Int)

    override fun a() {}
    override fun b() {}

    companion object {
        /**
         * Chooses a MIME type from the first four bytes, read as a big-endian int and passed to
         * DtsUtil.getFrameType. A type-1 frame becomes the HD type only when a complete second
         * four-byte header follows it and that header reads as type 2. A short buffer, an unknown
         * frame size or any other type falls back to plain audio/vnd.dts.
         */
        @JvmStatic
        fun getDtsAudioMime(header: ByteArray): String {
            if (header.size < 4) return "audio/vnd.dts"
            val substreamCore = (header[0].toInt() and 0xFF shl 24) or (header[1].toInt() and 0xFF shl 16) or (header[2].toInt() and 0xFF shl 8) or (header[3].toInt() and 0xFF)
            return when (DtsUtil.getFrameType(substreamCore)) {
                1 -> {
                    val frameSize = DtsUtil.getDtsFrameSize(header)
                    // Requiring frameSize + 4 bytes keeps the four-byte read at offset frameSize
                    // inside the array; getDtsFrameSize returning -1 means no size could be found,
                    // so the next frame cannot be located.
                    if (frameSize != -1 && header.size >= frameSize + 4) {
                        val nextSubstreamCore = (header[frameSize].toInt() and 0xFF shl 24) or (header[frameSize + 1].toInt() and 0xFF shl 16) or (header[frameSize + 2].toInt() and 0xFF shl 8) or (header[frameSize + 3].toInt() and 0xFF)
                        if (DtsUtil.getFrameType(nextSubstreamCore) != 2) "audio/vnd.dts" else "audio/vnd.dts.hd"
                    } else "audio/vnd.dts"
                }
                2 -> "audio/vnd.dts.hd"
                3, 4 -> "audio/vnd.dts.uhd;profile=p2"
                else -> "audio/vnd.dts"
            }
        }

        /**
         * The eight fields below cache the reflective lookups for flush(). Each *Checked flag
         * records that a lookup was attempted, so a failed lookup leaves its Field or Class null
         * and is not tried again on later calls.
         */
        @JvmField
        var drawableCacheChecked = false
        @JvmField
        var drawableCacheField: Field? = null
        @JvmField
        var themedResourceCacheChecked = false
        @JvmField
        var themedResourceCacheClass: Class<*>? = null
        @JvmField
        var unthemedEntriesChecked = false
        @JvmField
        var unthemedEntriesField: Field? = null
        @JvmField
        var resourcesImplChecked = false
        @JvmField
        var resourcesImplField: Field? = null

        /**
         * Clears the unthemed drawable cache of this Resources by walking private members:
         * Resources.mResourcesImpl, then ResourcesImpl.mDrawableCache, then the
         * ThemedResourceCache field mUnthemedEntries, whose LongSparseArray is emptied. It does
         * nothing on API 28 and above. A missing field or class, or a value that cannot be read,
         * is logged and ends the walk quietly instead of throwing.
         */
        @JvmStatic
        fun Resources.flush() {
            if (Build.VERSION.SDK_INT < 28) {
                if (!resourcesImplChecked) {
                    try {
                        resourcesImplField = Resources::class.java.getDeclaredField("mResourcesImpl")
                        resourcesImplField?.isAccessible = true
                    } catch (e: NoSuchFieldException) {
                        Log.e("ResourcesFlusher", "Could not retrieve Resources#mResourcesImpl field", e)
                    }
                    resourcesImplChecked = true
                }
                val resourcesField = resourcesImplField
                if (resourcesField != null) {
                    val implObject: Any? = try { resourcesField.get(this) } catch (e: IllegalAccessException) {
                        Log.e("ResourcesFlusher", "Could not retrieve value from Resources#mResourcesImpl", e); null
                    }

                    if (implObject != null) {
                        if (!drawableCacheChecked) {
                            try {
                                // The mDrawableCache lookup uses the class of the impl object seen
                                // on the first call; later calls reuse that Field for every
                                // Resources passed in.
                                drawableCacheField = implObject.javaClass.getDeclaredField("mDrawableCache")
                                drawableCacheField?.isAccessible = true
                            } catch (e: NoSuchFieldException) {
                                Log.e("ResourcesFlusher", "Could not retrieve ResourcesImpl#mDrawableCache field", e)
                            }
                            drawableCacheChecked = true
                        }
                        val drawableCacheField = drawableCacheField
                        var cacheObject: Any? = null
                        if (drawableCacheField != null) {
                            try { cacheObject = drawableCacheField.get(implObject) } catch (e: IllegalAccessException) {
                                Log.e("ResourcesFlusher", "Could not retrieve value from ResourcesImpl#mDrawableCache", e)
                            }
                        }

                        if (cacheObject != null) {
                            if (!themedResourceCacheChecked) {
                                try { themedResourceCacheClass = Class.forName("android.content.res.ThemedResourceCache") } catch (e: ClassNotFoundException) {
                                    Log.e("ResourcesFlusher", "Could not find ThemedResourceCache class", e)
                                }
                                themedResourceCacheChecked = true
                            }
                            val resourceCacheClass = themedResourceCacheClass
                            if (resourceCacheClass != null) {
                                if (!unthemedEntriesChecked) {
                                    try {
                                        unthemedEntriesField = resourceCacheClass.getDeclaredField("mUnthemedEntries")
                                        unthemedEntriesField?.isAccessible = true
                                    } catch (e: NoSuchFieldException) {
                                        Log.e("ResourcesFlusher", "Could not retrieve ThemedResourceCache#mUnthemedEntries field", e)
                                    }
                                    unthemedEntriesChecked = true
                                }
                                val entriesField = unthemedEntriesField
                                if (entriesField != null) {
                                    val cacheObjectTyped = cacheObject
                                    var cacheArray: LongSparseArray<*>? = null
                                    // The cast accepts null, so an unset entries value reaches the
                                    // clear below as null and the clear is skipped.
                                    try { cacheArray = entriesField.get(cacheObjectTyped) as LongSparseArray<*>? } catch (e: IllegalAccessException) {
                                        Log.e("ResourcesFlusher", "Could not retrieve value from ThemedResourceCache#mUnthemedEntries", e)
                                    }
                                    cacheArray?.clear()
                                }
                            }
                        }
                    }
                }
            }
        }

        @JvmStatic
        fun ActionBarContainer.fixOutline() = invalidateOutline()

        /**
         * Stores the owner under the R.id.view_tree_navigation_event_dispatcher_owner tag; passing
         * null sets that tag to null.
         */
        @JvmStatic
        fun View.setPopoverOwner(dispatcherOwner: o5.d_2?) = setTag(R.id.view_tree_navigation_event_dispatcher_owner, dispatcherOwner)

        /**
         * Remaps an encoding value for the running API level, applying the newest rule first.
         * Below API 34, 21/23/26 become 6, 22/24/27 become 4 and 25 becomes 0. Below API 30, 12/16
         * become 1, 13 becomes 6 and 17 becomes 0. Below API 27, 7, 8 and 9 are reported as -1.
         * For example, 12 on API 29 returns 1, and -1 passes straight through.
         */
        @JvmStatic
        fun mapAudioEncoding(encoding: Int): Int {
            if (encoding == -1) return -1
            val sdkIntCompat = Build.VERSION.SDK_INT
            var enc = encoding
            if (sdkIntCompat < 34) {
                when (enc) {
                    21, 23, 26 -> enc = 6
                    22, 24, 27 -> enc = 4
                    25 -> enc = 0
                }
            }
            // Runs after the API-34 table, so a value remapped there is looked up again here; the
            // results 6, 4 and 0 are not keys of this table, so no value is remapped twice.
            if (sdkIntCompat < 30) {
                enc = when (enc) {
                    12, 16 -> 1
                    13 -> 6
                    17 -> 0
                    else -> enc
                }
            }
            // Example: encoding 8 returns -1 on API 26 and 8 on API 27.
            return if (sdkIntCompat >= 27 || enc != 7 && enc != 8 && enc != 9) enc else -1
        }

        /**
         * Formats 32 hex digits as a dashed UUID string, reading the first three groups
         * little-endian and the last two big-endian. Prefixing "10" makes BigInteger.toByteArray
         * return exactly 17 bytes with a fixed non-zero first byte, so leading zeros in the input
         * survive and no sign byte appears. Non-hex text throws NumberFormatException and fewer
         * than 32 digits runs out of bytes; both cases return null. Digits past the 32nd are
         * ignored.
         */
        @JvmStatic
        fun String.formatUuid(): String? {
            return try {
                val bb = ByteBuffer.wrap(BigInteger("10$this", 16).toByteArray())
                // Skips the leading byte added by the "10" prefix
                bb.get()
                // Each short is printed with %04x, and Java formats a negative short as its 16-bit
                // unsigned value, so every group keeps its width. Example: input bytes 01 02 03 04
                // at the start print as 04030201.
                String.format("%08x-%04x-%04x-%04x-%04x%08x", bb.order(ByteOrder.LITTLE_ENDIAN).int, bb.short, bb.short, bb.order(ByteOrder.BIG_ENDIAN).short, bb.short, bb.int)
            } catch (e: NumberFormatException) { null }
            catch (e: BufferUnderflowException) { null }
        }

        /**
         * Returns the value under key as trimmed text. It returns null when the key is missing,
         * when the conversion through be.q_2.h throws, when the converted value is a be.b0, or
         * when the text is empty after trimming.
         */
        @JvmStatic
        fun getTrimmedString(key: String, json: be.e0_2): String? {
            val primitive = runCatching { json[key]?.let { be.q_2.h(it) } }.getOrNull()
            val value = if (primitive is be.b0) null else primitive
            return value?.a()?.trim()?.takeIf { it.isNotEmpty() }
        }

        /**
         * Returns the value under key converted by be.q_2.g, or null when the key is missing or
         * the conversion throws, so a field of the wrong shape reads as absent.
         */
        @JvmStatic
        fun getObjectSafely(key: String, json: be.e0_2): be.e0_2? = runCatching { json[key]?.let { be.q_2.g(it) } }.getOrNull()

        /**
         * Yields an empty object for a blank body or for one that fails to parse. The Simkl
         * builders below therefore treat a bad response as one with no sections instead of
         * throwing.
         */
        @JvmStatic
        fun ApiResponse.parseJsonOrEmpty(json: be.d_2): be.e0_2 = body.takeIf { !it.isBlank() }?.let { text -> runCatching { be.q_2.g(json.e(text)) }.getOrNull() } ?: be.e0_2(emptyMap())

        /**
         * Flattens every array under "not_found" into title references. Values that are not arrays
         * add nothing, and array elements that are not objects are skipped. A missing "not_found"
         * gives an empty list.
         */
        @JvmStatic
        fun be.e0_2.parseLibraryItems(): List<SimklItemRef> {
            val notFound = getObjectSafely("not_found", this) ?: return emptyList()
            return notFound.c.values.flatMap { value ->
                ((value as? be.f_2) ?: emptyList()).mapNotNull { item ->
                    runCatching { be.q_2.g(item) }.getOrNull()?.let { SimklItemRef(it.parseTitleInfo()) }
                }
            }
        }

        /**
         * Compares against each SimklSource key after lowercasing only the input, so a key
         * containing uppercase letters can never match; unknown text returns null.
         */
        @JvmStatic
        fun String.parseSourceType() = SimklSource.entries.firstOrNull { it.key == this.lowercase() }

        /**
         * Accepts singular, plural and "tv" spellings in any case; any other text gives null,
         * which lets parseMediaIdentity move on to its next source for the kind.
         */
        @JvmStatic
        fun String.parseMediaKind() = when(lowercase()) { "movie","movies"-> SimklMediaKind.MOVIE; "show","tv","shows"-> SimklMediaKind.SHOW; "anime"-> SimklMediaKind.ANIME; else-> null }

        /**
         * Accepts the same spellings as parseMediaKind but yields a SimklMediaType.
         */
        @JvmStatic
        fun String.parseMediaType() = when(lowercase()) { "movie","movies"-> SimklMediaType.MOVIES; "show","tv","shows"-> SimklMediaType.SHOWS; "anime"-> SimklMediaType.ANIME; else-> null }

        /**
         * Builds the counts shared by all three receipt builders. The rejected count is the total
         * number of elements across every array under "not_found", so {"movies":[a,b],"shows":[c]}
         * gives 3. Identities come from the added.statuses[].response objects, keyed on "status".
         * Only when none of those parse does it read each array under "added", keyed on "to",
         * using the array's name as the default kind.
         */
        @JvmStatic
        fun be.e0_2.parseStatusCounts(totalRequested: Int): SimklSyncCounts {
            // Rejected
            var rejectedCount = 0
            val notFound = getObjectSafely("not_found", this)
            if (notFound != null) {
                for (value in notFound.c.values) {
                    rejectedCount += (value as? be.f_2)?.c?.size ?: 0
                }
            }

            // Accepted
            var resolvedIdentities: List<SimklMediaIdentity>? = null
            getObjectSafely("added", this)?.let { added ->
                val statuses = (added["statuses"] as? be.f_2) ?: emptyList()
                val statusesList = statuses.mapNotNull { status ->
                    runCatching { be.q_2.g(status)["response"]?.let { be.q_2.g(it) } }.getOrNull()?.let { response ->
                        response.parseMediaIdentity("status", null)
                    }
                }
                // An empty list, whether statuses is absent or none of its responses is usable,
                // switches to the per-folder fallback; the two sources are never combined.
                resolvedIdentities = if (statusesList.isNotEmpty()) {
                    statusesList
                } else {
                    added.c.entries.flatMap { (folderName, arrayElement) ->
                        ((arrayElement as? be.f_2) ?: emptyList()).mapNotNull { item ->
                            runCatching { be.q_2.g(item) }.getOrNull()?.parseMediaIdentity("to", folderName.parseMediaKind())
                        }
                    }
                }
            }

            // A missing "added" gives an empty identity list, not null.
            return SimklSyncCounts(totalRequested, rejectedCount, resolvedIdentities ?: emptyList())
        }

        /**
         * Reads "title" and "year" as trimmed text, dropping a year that is not an integer, and
         * converts the "ids" object with toMap, defaulting to an empty map.
         */
        @JvmStatic
        fun be.e0_2.parseTitleInfo() = SimklTitle(getTrimmedString("title", this), getTrimmedString("year", this)?.toIntOrNull(), getObjectSafely("ids", this)?.toMap() ?: emptyMap())

        /**
         * The kind is taken from simkl_type first, then type, then defaultKind; a value that
         * parseMediaKind rejects counts as absent and passes to the next. The status is the
         * SimklListStatus whose key equals the keyName text, ignoring case. Returns null only when
         * status, kind and anime_type are all missing, so an object with any one of them still
         * yields an identity.
         */
        @JvmStatic
        fun be.e0_2.parseMediaIdentity(keyName: String, defaultKind: SimklMediaKind?): SimklMediaIdentity? {
            val statusName = getTrimmedString(keyName, this)
            val status = SimklListStatus.entries.firstOrNull { it.key.equals(statusName, ignoreCase = true) }
            var parsedKind = defaultKind
            val simklKind = getTrimmedString("simkl_type", this)?.parseMediaKind()
            if (simklKind == null) {
                val typeKind = getTrimmedString("type", this)?.parseMediaKind()
                if (typeKind != null) parsedKind = typeKind
            } else {
                parsedKind = simklKind
            }
            val animeType = getTrimmedString("anime_type", this)
            if (status == null && parsedKind == null && animeType == null) return null
            return SimklMediaIdentity(status, parsedKind, animeType)
        }

        /**
         * Pairs each entry under "added" with one of selectedItems. An entry needs a "to" that
         * names a SimklSource. It is matched to the first remaining item whose movie or non-movie
         * category agrees with the folder, where only the "movies" folder counts as movies, and
         * whose title SimklMatching accepts. That item is then removed, so each item is paired at
         * most once. Entries without a match are dropped.
         */
        @JvmStatic
        fun ApiResponse.buildAddedResult(selectedItems: List<SimklMedia>, json: be.x_2): SimklReceipt {
            val body = this.parseJsonOrEmpty(json); val stats = body.parseStatusCounts(selectedItems.size)
            val remaining = selectedItems.toMutableList()
            val moves = mutableListOf<SimklMoveItem>()

            getObjectSafely("added", body)?.c?.entries?.forEach { (folderName, folderValue) ->
                val isMovieFolder = folderName == "movies"
                ((folderValue as? be.f_2) ?: emptyList()).forEach { raw ->
                    val item = runCatching { be.q_2.g(raw) }.getOrNull() ?: return@forEach
                    val targetName = getTrimmedString("to", item) ?: return@forEach
                    val targetType = targetName.parseSourceType() ?: return@forEach
                    val titleInfo = item.parseTitleInfo()
                    val animeType = getTrimmedString("anime_type", item)
                    // A present anime_type forces ANIME whatever "type" says.
                    val mediaType = if (animeType != null) SimklMediaType.ANIME else getTrimmedString("type", item)?.parseMediaType()
                    // indexOfFirst scans in the caller's order, so when two selected items match
                    // the same title, the earlier one is paired first.
                    val idx = remaining.indexOfFirst { (it.kind == SimklMediaKind.MOVIE) == isMovieFolder && SimklMatching.matches(titleInfo, AppUtils.toSimklTitle(it)) }
                    if (idx >= 0) moves.add(SimklMoveItem(remaining.removeAt(idx), targetType, titleInfo, mediaType, animeType))
                }
            }
            val moveList = moves.toList()
            // The flag is true when some selected items were neither moved nor rejected. For
            // example, 5 selected with 3 moves and 1 rejection gives 4 < 5, so the flag is true.
            return SimklReceipt(stats, SimklAddedResult(moveList), moveList.size + stats.rejected < selectedItems.size)
        }

        /**
         * Keeps every selected item whose title matches no "not_found" entry. It reads the
         * "deleted" block's movies, shows and episodes as integers, each 0 when absent or not an
         * integer. The flag is set when any kept item is not a movie and has non-null episodes.
         */
        @JvmStatic
        fun ApiResponse.buildDeletedResult(selectedItems: List<SimklMedia>, json: be.x_2): SimklReceipt {
            val body = this.parseJsonOrEmpty(json); val stats = body.parseStatusCounts(selectedItems.size)
            val failed = body.parseLibraryItems()
            val movies = selectedItems.filter { a -> failed.none { SimklMatching.matches(it.title, AppUtils.toSimklTitle(a)) } }
            val deletedBlock = getObjectSafely("deleted", body)
            val deletedCounts = SimklDeletedCounts(deletedBlock?.let{getTrimmedString("movies",it)?.toIntOrNull()}?:0, deletedBlock?.let{getTrimmedString("shows",it)?.toIntOrNull()}?:0, deletedBlock?.let{getTrimmedString("episodes",it)?.toIntOrNull()}?:0)
            val hasSkips = movies.any { i -> i.kind != SimklMediaKind.MOVIE && i.episodes != null }
            return SimklReceipt(stats, SimklDeletedResult(movies, deletedCounts), hasSkips)
        }

        /**
         * Collects the added.statuses entries that have both a "request" and a "response" object.
         * The title comes from the request; the status, simkl_type and anime_type come from the
         * response. Candidates whose title matches a "not_found" entry are dropped. Each remaining
         * candidate is paired with the first entry whose request title matches, or with nulls when
         * none does.
         */
        @JvmStatic
        fun ApiResponse.buildSyncResult(candidates: List<SimklCandidate>, json: be.x_2): SimklReceipt {
            val body = this.parseJsonOrEmpty(json); val stats = body.parseStatusCounts(candidates.size)
            val notFound = body.parseLibraryItems()
            val statuses = (getObjectSafely("added", body)?.get("statuses") as? be.f_2) ?: emptyList()
            val added = statuses.mapNotNull { plainStatus ->
                val rawStatusObj = runCatching { be.q_2.g(plainStatus) }.getOrNull()
                val sendMarkerObj = rawStatusObj?.let { getObjectSafely("request", it) }
                val ackObj = rawStatusObj?.let { getObjectSafely("response", it) }
                // A status lacking either object cannot be matched to a candidate or carry a
                // result, so it is skipped.
                if (sendMarkerObj == null || ackObj == null) return@mapNotNull null
                SimklAddedEntry(SimklItemRef(sendMarkerObj.parseTitleInfo()), getTrimmedString("status", ackObj)?.parseSourceType(), getTrimmedString("simkl_type", ackObj)?.parseMediaType(), getTrimmedString("anime_type", ackObj))
            }

            val gaps = candidates.filter { c -> notFound.none { u -> SimklMatching.matches(u.title, AppUtils.toSimklTitle(c.media)) } }
            val items = gaps.map { candidate ->
                val entry = added.firstOrNull { u -> SimklMatching.matches(u.ref.title, AppUtils.toSimklTitle(candidate.media)) }
                SimklItem(candidate, entry?.status, entry?.mediaType, entry?.animeType)
            }
            val syncItems = SimklSyncItems(items)
            // The flag is true if any kept item has no status or is not a movie. Only a list made
            // entirely of movies that all received a status gives false, and an empty list gives
            // false too.
            return SimklReceipt(stats, syncItems, items.any { i -> !(i.status != null && i.candidate.media.kind == SimklMediaKind.MOVIE) })
        }

        /**
         * Matches the throwable's exact class only; an instance of a subclass of a listed class is
         * not ignored.
         */
        @JvmStatic
        fun Set<Class<*>>.isIgnored(throwable: Throwable): Boolean = throwable.javaClass in this

        /**
         * Starts a jd.d_2 builder from the shared jd.c_2.l instance and adds the pairs in argument
         * order. If the builder already holds a result in c, that result is returned. Otherwise a
         * jd.c_2 is made from e, i and l.a() and written back to c, so a later read of the builder
         * returns that same object.
         */
        @JvmStatic
        fun <K, V> persistentMapOf(vararg pairs: Pair<K, V>): hd.b_2<K, V> {
            @Suppress("UNCHECKED_CAST")
            val empty = jd.c_2.l as jd.c_2<K, V>
            val builder = jd.d_2(empty)
            builder.putAll(pairs)
            val built = builder.c
            if (built != null) {
                return built
            }
            val node = builder.l.a()
            val rebuilt = jd.c_2(builder.e, builder.i, node)
            builder.c = rebuilt
            return rebuilt
        }

        /**
         * True on API 31 and above.
         */
        @JvmStatic
        fun isAndroid12OrLater(): Boolean {
            return if (Build.VERSION.SDK_INT >= 31) {
                true
            } else {
                false
            }
        }

        /**
         * Calls H with "source" and then U with the logger and replayEvent.i; an IOException from
         * either writer call propagates to the caller.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun serializeSource(
            replayEvent: io.sentry.rrweb.e_2,
            writer: v0.m_2,
            logger: ILogger
        ) {
            writer.H("source")
            writer.U(logger, replayEvent.i)
        }

        /**
         * Suspends until the flow holds a non-null value. A StateFlow emits its current value to
         * each new collector, so this returns at once if that value is already non-null.
         */
        @JvmStatic
        suspend fun awaitFirstValue(flow: MutableStateFlow<*>) {
            flow.first { it != null }
        }

        /**
         * Builds a one-off ACTION_CANCEL event at (0, 0) with both down time and event time set to
         * cancelTime and with no source. It passes the event to function1 and then recycles it, so
         * function1 must not keep the event after returning.
         */
        @JvmStatic
        fun sendCancelEvent(cancelTime: Long, function1: r2.c0_2) {
            val event = MotionEvent.obtain(cancelTime, cancelTime, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0)
            event.source = 0
            function1.invoke(event)
            event.recycle()
        }

        /**
         * Runs function1 with the event's action set to ACTION_CANCEL for the duration of the
         * call; cancelTime is passed on as the packed offset.
         */
        @JvmStatic
        fun r2.n_2.cancel(cancelTime: Long, function1: r2.c0_2) {
            applyPointerEvent(cancelTime, function1, true)
        }

        /**
         * Runs function1 with the event shifted by the packed offset and its action left as is.
         */
        @JvmStatic
        fun r2.n_2.offset(by: Long, function1: e2.s_2) {
            applyPointerEvent(by, function1, false)
        }

        /**
         * Unpacks by as two floats, x from the high 32 bits and y from the low 32 bits, and moves
         * the event by their negation before calling function1. Location and action are restored
         * afterwards, so callers see the event unchanged when function1 returns normally. A null
         * event from a() throws IllegalArgumentException.
         */
        @JvmStatic
        fun r2.n_2.applyPointerEvent(by: Long, function1: (MotionEvent) -> Any?, reset: Boolean) {
            val event: MotionEvent = this.a() ?: throw IllegalArgumentException("The PointerEvent receiver cannot have a null MotionEvent.")
            val actionBackup = event.action
            if (reset) {
             event.action = MotionEvent.ACTION_CANCEL
            }
            // Example: an offset packed from (10f, 20f) moves the event by (-10, -20), so a point
            // at (110, 120) is seen at (100, 100).
            val x = -Float.fromBits((by shr 32).toInt())
            val y = -Float.fromBits((by and 0xFFFFFFFFL).toInt())
            event.offsetLocation(x, y)
            function1(event)
            event.offsetLocation(-x, -y)
            event.action = actionBackup

        }

        /**
         * Reads the value for one JSON field name into the matching property of the receiver and
         * returns true. An unknown name returns false without touching the reader, so the caller
         * must consume or skip that value.
         */
        @JvmStatic
        fun io.sentry.q4_2.readBaseEventField(nextName: String, jsonObjectReader: io.sentry.j3_2, logger: ILogger): Boolean {
            when (nextName) {
                "debug_meta" -> {
                    this.v = jsonObjectReader.s(logger, io.sentry.clientreport.a_2(7)) as io.sentry.protocol.f_2?
                    return true
                }
                "server_name" -> {
                    this.s = jsonObjectReader.z()
                    return true
                }
                "contexts" -> {
                    // For "contexts" the result is passed to e.l rather than assigned to a
                    // property, unlike the other names.
                    val deserialized = io.sentry.clientreport.a_2.c(jsonObjectReader, logger)
                    this.e.l(deserialized)
                    return true
                }
                "environment" -> {
                    this.o = jsonObjectReader.z()
                    return true
                }
                "breadcrumbs" -> {
                    this.u = jsonObjectReader.L(logger, io.sentry.e_2(0))
                    return true
                }
                "sdk" -> {
                    this.i = jsonObjectReader.s(logger, io.sentry.clientreport.a_2(19)) as io.sentry.protocol.u_2?
                    return true
                }
                "dist" -> {
                    this.t = jsonObjectReader.z()
                    return true
                }
                "tags" -> {
                    // "tags" and "extra" pass the raw map through io.sentry.util.b_2.m before
                    // storing it.
                    @Suppress("UNCHECKED_CAST")
                    this.m = io.sentry.util.b_2.m(jsonObjectReader.H() as Map<String, String>?)
                    return true
                }
                "user" -> {
                    this.q = jsonObjectReader.s(logger, io.sentry.clientreport.a_2(29)) as io.sentry.protocol.i0_2?
                    return true
                }
                "extra" -> {
                    @Suppress("UNCHECKED_CAST")
                    this.w = io.sentry.util.b_2.m(jsonObjectReader.H() as Map<String, Any>?)
                    return true
                }
                "event_id" -> {
                    this.c = jsonObjectReader.s(logger, io.sentry.clientreport.e_2(false)) as io.sentry.protocol.w_2?
                    return true
                }
                "release" -> {
                    this.n = jsonObjectReader.z()
                    return true
                }
                "request" -> {
                    this.l = jsonObjectReader.s(logger, io.sentry.clientreport.a_2(17)) as io.sentry.protocol.r_2?
                    return true
                }
                "platform" -> {
                    this.p = jsonObjectReader.z()
                    return true
                }
                else -> return false
            }
        }

        /**
         * Wraps handler in a new h4.m_2 on every call.
         */
        @JvmStatic
        fun createHandlerWrapper(handler: Handler): h4.m_2 {
            return h4.m_2(handler)
        }

        /**
         * Reads the stream to its end in 1024-byte chunks and returns everything read. It blocks
         * until read returns -1 and leaves the stream open, so the caller must close it.
         */
        @JvmStatic
        fun readAllBytes(stream: InputStream): ByteArray {
            val buffer = ByteArrayOutputStream()
            val bufferSize = 1024
            val data = ByteArray(bufferSize)
            var bytesRead: Int
            while ((stream.read(data, 0, data.size)).also { bytesRead = it } != -1) {
                buffer.write(data, 0, bytesRead)
            }
            return buffer.toByteArray()
        }

        /**
         * Wraps the system default zone. A ZoneOffset goes straight to ld.m_2. A region whose
         * rules have a fixed offset is normalized to that ZoneOffset and also goes to ld.m_2. Any
         * other region becomes an ld.z_2.
         */
        @JvmStatic
        fun currentZoneId(): ld.z_2 {
            val zoneId = ZoneId.systemDefault()
            return if (zoneId is ZoneOffset) {
                ld.m_2(ld.b0(zoneId), zoneId)
            } else {
                val isFixed =
                    try {
                        zoneId.rules.isFixedOffset
                    } catch (e: ArrayIndexOutOfBoundsException) {
                        false
                    }
                // normalized() returns a ZoneOffset when the rules are fixed, which is what makes
                // this cast hold.
                if (isFixed) ld.m_2(ld.b0(zoneId.normalized() as ZoneOffset), zoneId)
                else ld.z_2(zoneId)
            }
        }

        /**
         * Parses query with u7.u_2 and closes the parser through use. After P() returns, the
         * remaining input is checked with N(); if that fails, an ie.c_2 is thrown quoting the
         * query and the text at the point where parsing stopped. An IllegalArgumentException
         * raised while parsing is rethrown as ie.c_2 with the same message.
         */
        @JvmStatic
        fun parseQuery(query: String): u7.o_2 =
            try {
                val evaluator = u7.u_2(query).use { parser ->
                    val ret = parser.P()
                    val tokens = parser.c
                    tokens.t()
                    val reader = tokens.c
                    if (!reader.N()) {
                        throw ie.c_2("Could not parse query '" + parser.e + "': unexpected token at '" + reader.C() + "'", 0)
                    }
                    ret
                }
                evaluator
            } catch (pe: IllegalArgumentException) {
                throw ie.c_2(pe.message, 0)
            }

        /**
         * A null left returns right unchanged. A left that is already a u7.a_2 is mutated in
         * place: right is appended, g() is called and the same object is returned, so any other
         * holder of left sees the added operand. Any other left is wrapped together with right in
         * a new u7.a_2.
         */
        @JvmStatic
        fun combineAnd(left: u7.o_2?, right: u7.o_2): u7.o_2 {
            if (left == null) {
                return right
            }
            if (left is u7.a_2) {
                val combining: u7.c_2 = left
                combining.a.add(right)
                combining.g()
                return left
            }
            return u7.a_2(arrayOf(left, right).toList())
        }

        /**
         * Collects property providers in a fixed order: system properties under the "sentry."
         * prefix, then io.sentry.config.c_2, then the file named by the sentry.properties.file
         * system property, then the file named by SENTRY_PROPERTIES_FILE, then a sentry.properties
         * classpath resource, and last sentry.properties in the working directory. A source that
         * is unset or yields null is left out. The list reaches io.sentry.config.b_2 in that
         * order.
         */
        @JvmStatic
        fun loadSentryConfig(): io.sentry.config.b_2 {
            val logger = io.sentry.r2_2(0)
            val configurationProviders = ArrayList<Any>()
            configurationProviders.add(io.sentry.config.f_2("sentry.", System.getProperties()))
            configurationProviders.add(io.sentry.config.c_2())

            val systemPropertiesFile = System.getProperty("sentry.properties.file")
            if (systemPropertiesFile != null) {
                io.sentry.config.d_2(systemPropertiesFile, logger, true).a()?.let {
                    configurationProviders.add(io.sentry.config.f_2(it))
                }
            }

            val environmentPropertiesFile = System.getenv("SENTRY_PROPERTIES_FILE")
            if (environmentPropertiesFile != null) {
                io.sentry.config.d_2(environmentPropertiesFile, logger, true).a()?.let {
                    configurationProviders.add(io.sentry.config.f_2(it))
                }
            }

            val classLoader = LoaderUtils.orContextClassLoader(io.sentry.config.a_2::class.java.classLoader)

            var sentryProperties: Properties? = null
            try {
                val inputStream = classLoader.getResourceAsStream("sentry.properties")
                if (inputStream != null) {
                    // Both streams are closed by use even if load throws; an IOException is logged
                    // and the classpath source is then omitted.
                    sentryProperties = inputStream.use { resourceStream ->
                        BufferedInputStream(resourceStream).use { bufferedInputStream ->
                            val loaded = Properties()
                            loaded.load(bufferedInputStream)
                            loaded
                        }
                    }
                }
            } catch (ex: IOException) {
                logger.d(io.sentry.p5_2.ERROR, ex, "Failed to load Sentry configuration from classpath resource: %s", "sentry.properties")
            }

            sentryProperties?.let {
                configurationProviders.add(io.sentry.config.f_2(it))
            }

            val workingDirectoryProperties = io.sentry.config.d_2("sentry.properties", logger, false).a()
            if (workingDirectoryProperties != null) {
                configurationProviders.add(io.sentry.config.f_2(workingDirectoryProperties))
            }

            @Suppress("UNCHECKED_CAST")
            return io.sentry.config.b_2(configurationProviders as List<Nothing>)
        }

        /**
         * Submits the task wrapped together with options; any Throwable from submit is logged at
         * ERROR and not rethrown.
         */
        @JvmStatic
        fun io.sentry.f1_2.submitReplayFinalizeTask(options: io.sentry.t6_2, task: androidx.core.app.a_2) {
            try {
                submit(androidx.media3.common.m_2(task, options, 19))
            } catch (ex: Throwable) {
                options.getLogger().e(io.sentry.p5_2.ERROR,
                    "Failed to submit task ReplayIntegration.finalize_previous_replay to executor", ex
                )
            }
        }

        /**
         * Follows getCause until it is null or a throwable names itself as its own cause, and
         * returns the last throwable reached; a throwable without a cause returns itself.
         */
        @JvmStatic
        fun getRootCause(e: Throwable): Throwable {
            io.sentry.util.b_2.p(e, "throwable cannot be null")
            var cause: Throwable = e
            while (cause.getCause() != null && cause.getCause() !== cause) {
                cause = cause.getCause()!!
            }
            return cause
        }

        /**
         * Merges two progress lists keyed by progressKey. An extra entry replaces an existing one
         * when it wins the comparison. With sort false, the later lastWatched wins. With sort
         * true, a higher season wins, then a higher episode, then the later lastWatched, where a
         * null season or episode counts as -1. Ties go to the extra entry. Within existing, a
         * repeated key keeps its last occurrence. The result is always ordered by lastWatched,
         * newest first, whatever sort is.
         */
        @JvmStatic
        fun mergeProgress(existing: List<WatchProgress>, extra: List<WatchProgress>, sort: Boolean): List<WatchProgress> {
            val merged = mutableMapOf<String, WatchProgress>()
            existing.forEach { progress -> merged[progress.progressKey()] = progress }

            extra.forEach { progress ->
                val key = progress.progressKey()
                val current = merged[key]
                val shouldReplace = when {
                    current == null -> true
                    // Example with sort true: current S2E5 watched at 900 beats incoming S2E4
                    // watched at 1000, because episode 4 < 5 decides before time is compared; with
                    // sort false the incoming entry replaces it.
                    sort -> {
                        val currentSeason = current.season ?: -1
                        val incomingSeason = progress.season ?: -1
                        incomingSeason > currentSeason ||
                            (
                                incomingSeason == currentSeason &&
                                    (
                                        (progress.episode ?: -1) > (current.episode ?: -1) ||
                                            (
                                                (progress.episode ?: -1) == (current.episode ?: -1) &&
                                                    progress.lastWatched >= current.lastWatched
                                                )
                                        )
                                )
                    }
                    else -> progress.lastWatched >= current.lastWatched
                }
                if (shouldReplace) merged[key] = progress
            }

            return merged.values.sortedByDescending { it.lastWatched }
        }

        /**
         * On API 31 and above, returns what p4.c_2.c reports; below that, it calls p4.b_2.a and
         * returns deltaDistance unchanged.
         */
        @JvmStatic
        fun onPullDistance(effect: EdgeEffect, deltaDistance: Float, displacement: Float): Float {
            return if (Build.VERSION.SDK_INT >= 31) {
                p4.c_2.c(effect, deltaDistance, displacement)
            } else {
                p4.b_2.a(effect, deltaDistance, displacement)
                deltaDistance
            }
        }

        /**
         * Always 0 below API 31.
         */
        @JvmStatic
        fun getEdgeDistance(effect: EdgeEffect): Float {
            if (Build.VERSION.SDK_INT >= 31) {
                return p4.c_2.b(effect)
            }
            return 0.0f
        }

        /**
         * While playing, adds the time since at, scaled by rate, to positionMs; a currentTime
         * earlier than at adds nothing. The result is at least 0 and, when duration is positive,
         * at most duration; a duration of 0 or less sets no upper bound. Example: positionMs
         * 10000, at 1000, currentTime 3000 and rate 1.5 give 13000, or 12000 if duration is 12000.
         */
        @JvmStatic
        fun PartyPlayback.getPlaybackPosition(currentTime: Long, duration: Long): Long {
            val basePosition = if (!paused) {
                positionMs + ((currentTime - at).coerceAtLeast(0L) * rate).toLong()
            } else {
                positionMs
            }
            val coercedBase = basePosition.coerceAtLeast(0L)
            return if (duration > 0L) coercedBase.coerceAtMost(duration) else coercedBase
        }

        /**
         * Returns the same instance when it is already an ArrayList, so writes to the result then
         * change the original; any other collection is copied.
         */
        @JvmStatic
        fun <T> Collection<T>.toArrayList(): ArrayList<T> = if (this is ArrayList<T>) this else ArrayList(this)

        /**
         * Converts a day count to the epoch millis that many days before nowMs; for example, 7
         * gives nowMs - 604800000. The multiplication is done in Long, so large counts do not
         * overflow Int. 0 yields null, and a negative count gives a time after nowMs.
         */
        @JvmStatic
        fun Int.daysAgoMs(nowMs: Long): Long? =
            if (this == 0) null else nowMs - this * 86_400_000L

        /**
         * Lists members that are on the session's current episode and still Loading or Buffering,
         * minus ignoreUserIds; a member on another episode is never reported as pending.
         */
        @JvmStatic
        fun ActiveParty.getPendingUserIds(ignoreUserIds: Set<String>): ArrayList<String> {
            return ArrayList(members.values
                .filter { it.episodeKey == session.episodeKey() }
                .filter { it.status == PartyStatus.Loading || it.status == PartyStatus.Buffering }
                .map { it.userId }
                .filter { it !in ignoreUserIds })
        }

        /**
         * Keys by show when traktShowId is set, e.g. "trakt_show:42", so every episode of that
         * show collapses to one key in mergeProgress; otherwise the key is the trimmed contentId.
         */
        @JvmStatic
        fun WatchProgress.progressKey(): String {
            traktShowId?.let { showId ->
                return "trakt_show:" + showId.toInt()
            }
            return this.contentId.trim()
        }

        /**
         * Blank ids are unrecognized. A trimmed id is recognized when it starts with "tt"
         * (case-sensitive), "tmdb:" or "trakt:" (any case), or when the text after its last colon
         * parses as an Int, which is the whole id if it has no colon. Examples: "kitsu:42" and
         * "603" are recognized, while "abc" and "tmdb" are not.
         */
        @JvmStatic
        fun isUnrecognizedContentId(contentId: String): Boolean {
            var recognized = false
            if (!contentId.isBlank()) {
                val trimmed = contentId.trim()
                if (trimmed.startsWith("tt") || trimmed.startsWith("tmdb:", ignoreCase = true)
                    || trimmed.startsWith("trakt:", ignoreCase = true) || trimmed.substringAfterLast(':').toIntOrNull() != null) {
                    recognized = true
                }
            }
            return !recognized
        }

        /**
         * True only for items that have both a season and an episode and whose contentType is
         * "series" or "tv", ignoring case.
         */
        @JvmStatic
        fun isEpisodeItem(item: WatchedItem): Boolean {
            return item.season != null && item.episode != null && (item.contentType.equals("series", ignoreCase = true)
                || item.contentType.equals("tv", ignoreCase = true))
        }

        /**
         * True when first and second both hold and at least one of third and fourth does.
         */
        @JvmStatic
        fun bothAndEither(first: Boolean, second: Boolean, third: Boolean, fourth: Boolean): Boolean {
            return first && second && (third || fourth)
        }

        /**
         * For any source other than "trakt_playback", isCompleted() alone decides. For
         * "trakt_playback" it also needs a progressPercent of at least 95; a missing percent
         * returns false.
         */
        @JvmStatic
        fun isCompletedPlayback(progress: WatchProgress, nowMs: Long): Boolean {
            if (!progress.isCompleted()) {
                return false
            }
            if (progress.source != "trakt_playback") {
                return true
            }
            val progressPercent = progress.progressPercent
            if (progressPercent != null) {
                if (progressPercent < 95.0f) {
                    return false
                }
                val elapsed = nowMs - progress.lastWatched
                // Trakt playback counts as completed only when watched within the last three minutes
                if (elapsed in 0L..180000L) {
                    return true
                }
            }
            return false
        }

        /**
         * Only the exact lowercase prefix "srv1:" counts; a null itemId gives false.
         */
        @JvmStatic
        fun isServerLibraryEntry(input: LibraryEntryInput): Boolean {
            val itemId = input.itemId
            return itemId != null && itemId.startsWith("srv1:")
        }

        @JvmStatic
        fun sd.o_2.writeByteBuffer(source: ByteBuffer) {
            val sizeBefore = buffer.i
            sd.b_2.a(buffer, source)
            val sizeAfter = buffer.i
            r()
        }

        /**
         * Composable entry point. It builds an x8.h_2 from content, flavour, parser and
         * parseOptions, remembers an x8.k_2 for it, starts its va.s_2 effect and renders through
         * markdownWithState. changed and changed1 hold 3 bits per parameter in declaration order:
         * the first word covers content through annotations, the second covers extendedSpans
         * through error. A slot of 0 makes this function check the argument itself, setting 4 when
         * the check returns true and 2 otherwise.
         */
        @JvmStatic
        fun markdown(
            content: String,
            colors: x8.c_2,
            typography: x8.g_2,
            modifier: x1.q_2?,
            padding: x8.f_2?,
            dimens: x8.d_2?,
            flavour: a2.d_2?,
            parser: r7.n_2?,
            linkHandler: x8.l?,
            annotations: x8.b_2?,
            extendedSpans: x8.e_2?,
            components: s8.d_2?,
            animations: x8.a_2?,
            parseOptions: x8.n_2?,
            loading: Function3<*, *, *, *>?,
            success: Function5<*, *, *, *, *, *>?,
            error: Function3<*, *, *, *>?,
            composer: h1.o_2,
            changed: Int,
            changed1: Int
        ) {
            val composerImpl = composer as h1.l0_2
            composerImpl.f0(-374405604)
            var dirty = if (changed and 6 == 0) (if (composerImpl.f(content)) 4 else 2) or changed else changed
            if (changed and 0x30 == 0) dirty = dirty or (if (composerImpl.f(colors)) 32 else 16)
            if (changed and 0x180 == 0) dirty = dirty or (if (if (changed and 0x200 == 0) composerImpl.f(typography) else composerImpl.h(typography)) 256 else 128)
            if (changed and 0xc00 == 0) dirty = dirty or (if (composerImpl.f(modifier)) 2048 else 1024)
            if (changed and 0x6000 == 0) dirty = dirty or (if (if (changed and 0x8000 == 0) composerImpl.f(padding) else composerImpl.h(padding)) 16384 else 8192)
            if (changed and 0x30000 == 0) dirty = dirty or (if (if (changed and 0x40000 == 0) composerImpl.f(dimens) else composerImpl.h(dimens)) 131072 else 65536)
            if (changed and 0x180000 == 0) dirty = dirty or (if (composerImpl.h(flavour)) 1048576 else 524288)
            if (changed and 0xc00000 == 0) dirty = dirty or (if (composerImpl.h(parser)) 8388608 else 4194304)
            if (changed and 0x6000000 == 0) dirty = dirty or (if (if (changed and 0x8000000 == 0) composerImpl.f(linkHandler) else composerImpl.h(linkHandler)) 67108864 else 33554432)
            if (changed and 0x30000000 == 0) dirty = dirty or (if (if (changed and 0x40000000 == 0) composerImpl.f(annotations) else composerImpl.h(annotations)) 536870912 else 268435456)
            var dirty1 = if (changed1 and 6 == 0) changed1 or (if (if (changed1 and 8 == 0) composerImpl.f(extendedSpans) else composerImpl.h(extendedSpans)) 4 else 2) else changed1
            if (changed1 and 0x30 == 0) dirty1 = dirty1 or (if (composerImpl.f(components)) 32 else 16)
            if (changed1 and 0x180 == 0) dirty1 = dirty1 or (if (if (changed1 and 0x200 == 0) composerImpl.f(animations) else composerImpl.h(animations)) 256 else 128)
            if (changed1 and 0xc00 == 0) dirty1 = dirty1 or (if (if (changed1 and 0x1000 == 0) composerImpl.f(parseOptions) else composerImpl.h(parseOptions)) 2048 else 1024)
            if (changed1 and 0x6000 == 0) dirty1 = dirty1 or (if (composerImpl.h(loading)) 16384 else 8192)
            if (changed1 and 0x30000 == 0) dirty1 = dirty1 or (if (composerImpl.h(success)) 131072 else 65536)
            if (changed1 and 0x180000 == 0) dirty1 = dirty1 or (if (composerImpl.h(error)) 1048576 else 524288)
            // 0x12492493 keeps bit 0 and the lowest bit of each 3-bit slot, and 306783378 is
            // 0x12492492. The body is therefore skipped only when every slot has that bit set, as
            // the 2 written above does, bit 0 is clear and G() is true. 599186 is 0x92492, the
            // same test over the seven slots of dirty1.
            if (dirty and 0x12492493 == 306783378 && dirty1 and 0x92493 == 599186 && composerImpl.G()) {
                composerImpl.X()
            } else {
                composerImpl.Z()
                if (changed and 1 != 0 && !composerImpl.D()) {
                    composerImpl.X()
                }
                composerImpl.q()
                composerImpl.d0(1739610778)
                // The parse state is kept per x8.h_2 value: when f reports a change or the slot
                // still holds the h1.n_2.a sentinel, a new x8.k_2 is created and stored with o0;
                // otherwise the stored one is reused.
                val stateInput = x8.h_2(content, flavour, parser, parseOptions)
                composerImpl.d0(5004770)
                val inputChanged = composerImpl.f(stateInput)
                var stateSlot = composerImpl.R()
                val empty = h1.n_2.a
                if (inputChanged || stateSlot === empty) {
                    stateSlot = x8.k_2(stateInput)
                    composerImpl.o0(stateSlot)
                }
                val markdownState = stateSlot as x8.k_2
                composerImpl.p(false)
                composerImpl.d0(5004770)
                val stateChanged = composerImpl.f(markdownState)
                var effectSlot = composerImpl.R()
                // The va.s_2 effect is likewise rebuilt only when markdownState changes, and
                // h1.f0_2.d receives it together with that state.
                if (stateChanged || effectSlot === empty) {
                    effectSlot = va.s_2(2, markdownState, null)
                    composerImpl.o0(effectSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val parseEffect = effectSlot as (Any?, Any?) -> Any?
                composerImpl.p(false)
                h1.f0_2.d(composerImpl, markdownState, parseEffect)
                composerImpl.p(false)
                // Repacks the flags for markdownWithState, which drops flavour, parser and
                // parseOptions. 0x7fff0 keeps colors through dimens in place. shr 6 moves
                // linkHandler from bits 25-27 to 19-21 and annotations from 28-30 to 22-24. shl 24
                // lifts extendedSpans and components from dirty1 into bits 25-30. The second word
                // moves animations, loading, success and error into slots 0-3. The content slot is
                // left 0, so markdownState is checked inside.
                val shifted = dirty shr 6
                val shifted1 = dirty1 shl 24
                val shifted2 = dirty1 shr 9
                markdownWithState(markdownState, colors, typography, modifier, padding, dimens, linkHandler, annotations,
                    extendedSpans, components, animations, loading, success, error, composerImpl,
                    (0x7fff0 and dirty) or (0x380000 and shifted) or (shifted and 0x1c00000) or (0xe000000 and shifted1) or (shifted1 and 0x70000000),
                    ((dirty1 shr 6) and 0xe) or (shifted2 and 0x70) or (shifted2 and 0x380) or (shifted2 and 0x1c00))
            }
            // When u() returns a scope, its d gets an object holding every argument and both
            // original flag words, so the same call can be made again later.
            val scope = composerImpl.u()
            if (scope != null) {
                scope.d = za.u1_2(content, colors, typography, modifier, padding, dimens, flavour, parser, linkHandler,
                    annotations, extendedSpans, components, animations, parseOptions, loading, success, error, changed, changed1)
            }
        }

        /**
         * Reads the current x8.r_2 from markdownState.c through h1.i_2.d and hands it to
         * markdownContent, keeping the same slot layout for the other arguments. Its skip test
         * covers ten slots in dirty and four in dirty1, using mask 0x493 and target 1170 = 0x492.
         */
        @JvmStatic
        fun markdownWithState(
            markdownState: x8.k_2,
            colors: x8.c_2,
            typography: x8.g_2,
            modifier: x1.q_2?,
            padding: x8.f_2?,
            dimens: x8.d_2?,
            linkHandler: x8.l?,
            annotations: x8.b_2?,
            extendedSpans: x8.e_2?,
            components: s8.d_2?,
            animations: x8.a_2?,
            loading: Function3<*, *, *, *>?,
            success: Function5<*, *, *, *, *, *>?,
            error: Function3<*, *, *, *>?,
            composer: h1.o_2,
            changed: Int,
            changed1: Int
        ) {
            val composerImpl = composer as h1.l0_2
            composerImpl.f0(1101212205)
            var dirty = if (changed and 6 == 0) (if (composerImpl.f(markdownState)) 4 else 2) or changed else changed
            if (changed and 0x30 == 0) dirty = dirty or (if (composerImpl.f(colors)) 32 else 16)
            if (changed and 0x180 == 0) dirty = dirty or (if (if (changed and 0x200 == 0) composerImpl.f(typography) else composerImpl.h(typography)) 256 else 128)
            if (changed and 0xc00 == 0) dirty = dirty or (if (composerImpl.f(modifier)) 2048 else 1024)
            if (changed and 0x6000 == 0) dirty = dirty or (if (if (changed and 0x8000 == 0) composerImpl.f(padding) else composerImpl.h(padding)) 16384 else 8192)
            if (changed and 0x30000 == 0) dirty = dirty or (if (if (changed and 0x40000 == 0) composerImpl.f(dimens) else composerImpl.h(dimens)) 131072 else 65536)
            if (changed and 0x180000 == 0) dirty = dirty or (if (if (changed and 0x200000 == 0) composerImpl.f(linkHandler) else composerImpl.h(linkHandler)) 1048576 else 524288)
            if (changed and 0xc00000 == 0) dirty = dirty or (if (if (changed and 0x1000000 == 0) composerImpl.f(annotations) else composerImpl.h(annotations)) 8388608 else 4194304)
            if (changed and 0x6000000 == 0) dirty = dirty or (if (if (changed and 0x8000000 == 0) composerImpl.f(extendedSpans) else composerImpl.h(extendedSpans)) 67108864 else 33554432)
            if (changed and 0x30000000 == 0) dirty = dirty or (if (composerImpl.f(components)) 536870912 else 268435456)
            var dirty1 = if (changed1 and 6 == 0) (if (if (changed1 and 8 == 0) composerImpl.f(animations) else composerImpl.h(animations)) 4 else 2) or changed1 else changed1
            if (changed1 and 0x30 == 0) dirty1 = dirty1 or (if (composerImpl.h(loading)) 32 else 16)
            if (changed1 and 0x180 == 0) dirty1 = dirty1 or (if (composerImpl.h(success)) 256 else 128)
            if (changed1 and 0xc00 == 0) dirty1 = dirty1 or (if (composerImpl.h(error)) 2048 else 1024)
            if (dirty and 0x12492493 == 306783378 && dirty1 and 0x493 == 1170 && composerImpl.G()) {
                composerImpl.X()
            } else {
                composerImpl.Z()
                if (changed and 1 != 0 && !composerImpl.D()) {
                    composerImpl.X()
                }
                composerImpl.q()
                // Masking with 0x7ffffff0 clears bit 0 and slot 0, because the value passed there
                // is not markdownState, so markdownContent checks it itself; 0x1ffe keeps
                // animations through error.
                markdownContent(h1.i_2.d(markdownState.c, composerImpl).value as x8.r_2, colors, typography, modifier, padding,
                    dimens, linkHandler, annotations, extendedSpans, components, animations, loading, success, error,
                    composerImpl, dirty and 0x7ffffff0, dirty1 and 0x1ffe)
            }
            val scope = composerImpl.u()
            if (scope != null) {
                scope.d = mb.f_2(markdownState, colors, typography, modifier, padding, dimens, linkHandler, annotations,
                    extendedSpans, components, animations, loading, success, error, changed, changed1, 1)
            }
        }

        /**
         * Makes ten values available to the content block by binding them to r8.b_2 keys: the
         * value of state.a(), padding, dimens, colors, typography, linkHandler, annotations,
         * extendedSpans, components and animations. markdownBlockQuote and markdownLinkDefinition
         * read values back with j() from these same keys, so rebinding a key here changes what
         * they see.
         */
        @JvmStatic
        fun markdownContent(
            state: x8.r_2,
            colors: x8.c_2,
            typography: x8.g_2,
            modifier: x1.q_2?,
            padding: x8.f_2?,
            dimens: x8.d_2?,
            linkHandler: x8.l?,
            annotations: x8.b_2?,
            extendedSpans: x8.e_2?,
            components: s8.d_2?,
            animations: x8.a_2?,
            loading: Function3<*, *, *, *>?,
            success: Function5<*, *, *, *, *, *>?,
            error: Function3<*, *, *, *>?,
            composer: h1.o_2,
            changed: Int,
            changed1: Int
        ) {
            val composerImpl = composer as h1.l0_2
            composerImpl.f0(-1106884642)
            var dirty = if (changed and 6 == 0) (if (composerImpl.f(state)) 4 else 2) or changed else changed
            if (changed and 0x30 == 0) dirty = dirty or (if (composerImpl.f(colors)) 32 else 16)
            if (changed and 0x180 == 0) dirty = dirty or (if (if (changed and 0x200 == 0) composerImpl.f(typography) else composerImpl.h(typography)) 256 else 128)
            if (changed and 0xc00 == 0) dirty = dirty or (if (composerImpl.f(modifier)) 2048 else 1024)
            if (changed and 0x6000 == 0) dirty = dirty or (if (if (changed and 0x8000 == 0) composerImpl.f(padding) else composerImpl.h(padding)) 16384 else 8192)
            if (changed and 0x30000 == 0) dirty = dirty or (if (if (changed and 0x40000 == 0) composerImpl.f(dimens) else composerImpl.h(dimens)) 131072 else 65536)
            if (changed and 0x180000 == 0) dirty = dirty or (if (if (changed and 0x200000 == 0) composerImpl.f(linkHandler) else composerImpl.h(linkHandler)) 1048576 else 524288)
            if (changed and 0xc00000 == 0) dirty = dirty or (if (if (changed and 0x1000000 == 0) composerImpl.f(annotations) else composerImpl.h(annotations)) 8388608 else 4194304)
            if (changed and 0x6000000 == 0) dirty = dirty or (if (if (changed and 0x8000000 == 0) composerImpl.f(extendedSpans) else composerImpl.h(extendedSpans)) 67108864 else 33554432)
            if (changed and 0x30000000 == 0) dirty = dirty or (if (composerImpl.f(components)) 536870912 else 268435456)
            var dirty1 = if (changed1 and 6 == 0) changed1 or (if (if (changed1 and 8 == 0) composerImpl.f(animations) else composerImpl.h(animations)) 4 else 2) else changed1
            if (changed1 and 0x30 == 0) dirty1 = dirty1 or (if (composerImpl.h(loading)) 32 else 16)
            if (changed1 and 0x180 == 0) dirty1 = dirty1 or (if (composerImpl.h(success)) 256 else 128)
            val dirtyAll = if (changed1 and 0xc00 == 0) dirty1 or (if (composerImpl.h(error)) 2048 else 1024) else dirty1
            if (dirty and 0x12492493 == 306783378 && dirtyAll and 0x493 == 1170 && composerImpl.G()) {
                composerImpl.X()
            } else {
                composerImpl.Z()
                if (changed and 1 != 0 && !composerImpl.D()) {
                    composerImpl.X()
                }
                composerImpl.q()
                h1.i_2.b(arrayOf(r8.b_2.c.a(state.a()), r8.b_2.f.a(padding), r8.b_2.g.a(dimens), r8.b_2.d.a(colors),
                    r8.b_2.e.a(typography), r8.b_2.h.a(linkHandler), r8.b_2.i.a(annotations), r8.b_2.j.a(extendedSpans),
                    r8.b_2.k.a(components), r8.b_2.l.a(animations)),
                    r1.x_2.d(1152134302, r8.c_2(state, error, modifier, loading, success, components), composerImpl), composerImpl, 56)
            }
            val scope = composerImpl.u()
            if (scope != null) {
                scope.d = mb.f_2(state, colors, typography, modifier, padding, dimens, linkHandler, annotations,
                    extendedSpans, components, animations, loading, success, error, changed, changed1, 2)
            }
        }

        /**
         * Renders a block quote as a layout node whose modifier carries a BlockQuoteDrawer, built
         * from barWidth, barPadding and color, plus outer padding. The node's other children go
         * into an inner padded node. The nested quote child is then rendered by calling this
         * function again, which repeats for each level of nesting.
         */
        @JvmStatic
        fun markdownBlockQuote(content: String, node: je.a_2, style: i3.r0_2, composer: h1.o_2, changed: Int) {
            val composerImpl = composer as h1.l0_2
            composerImpl.f0(925655087)
            var dirty = if (changed and 6 == 0) (if (composerImpl.f(content)) 4 else 2) or changed else changed
            if (changed and 0x30 == 0) dirty = dirty or (if (composerImpl.f(node)) 32 else 16)
            val dirtyAll = if (changed and 0x180 == 0) dirty or (if (composerImpl.f(style)) 256 else 128) else dirty
            if (dirtyAll and 0x93 == 146 && composerImpl.G()) {
                composerImpl.X()
            } else {
                composerImpl.Z()
                if (changed and 1 != 0 && !composerImpl.D()) {
                    composerImpl.X()
                }
                composerImpl.q()
                composerImpl.d0(496313821)
                // 16L is the unspecified color value
                val color = if (style.b() != 16L) style.b() else (composerImpl.j(r8.b_2.d) as x8.c_2).a
                composerImpl.p(false)
                // barWidth and the three paddings come from the values markdownContent bound to
                // r8.b_2.g and r8.b_2.f.
                val barWidth = (composerImpl.j(r8.b_2.g) as x8.d_2).c
                val paddingLocal = r8.b_2.f
                val outerPadding = (composerImpl.j(paddingLocal) as x8.f_2).g
                val innerPadding = (composerImpl.j(paddingLocal) as x8.f_2).h
                val barPadding = (composerImpl.j(paddingLocal) as x8.f_2).i
                val components = composerImpl.j(r8.b_2.k) as s8.d_2
                composerImpl.d0(-1746271574)
                // The drawer is rebuilt only when barWidth, barPadding or color change; otherwise
                // the stored one is reused.
                val drawChanged = composerImpl.c(barWidth) or composerImpl.f(barPadding) or composerImpl.e(color)
                var drawSlot = composerImpl.R()
                if (drawChanged || drawSlot === h1.n_2.a) {
                    drawSlot = BlockQuoteDrawer(barWidth, barPadding, color)
                    composerImpl.o0(drawSlot)
                }
                @Suppress("UNCHECKED_CAST")
                val drawFunction = drawSlot as (Any?) -> Unit
                composerImpl.p(false)
                val base = x1.n_2.b
                val quoteModifier = e0.b_2.t(b2.j_2.d(base, drawFunction), outerPadding)
                val alignment = x1.b_2.m
                val measurePolicy = e0.y_2.a(e0.i_2.c, alignment, composerImpl, 0)
                val hashCode = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materialized = x1.a_2.c(composerImpl, quoteModifier)
                val nodeFactory = x2.i_2.b
                // In this code each h0() is later followed by p(true) and each d0(...) by
                // p(false); these pairs must stay balanced and in order, including inside the
                // children branch below.
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.r0()
                }
                h1.i_2.E(composerImpl, measurePolicy, x2.i_2.f)
                h1.i_2.E(composerImpl, localMap, x2.i_2.e)
                val setHash = x2.i_2.g
                if (composerImpl.S || composerImpl.R() != hashCode) {
                    androidx.media3.extractor.mkv.b_2.v(hashCode, composerImpl, hashCode, setHash)
                }
                h1.i_2.E(composerImpl, materialized, x2.i_2.d)
                @Suppress("UNCHECKED_CAST")
                val children = (node.a() as Iterable<je.a_2>).filter { it.a != ie.b_2.e }
                val nested = AppUtils.findChildOfType(node, ie.b_2.e)
                composerImpl.d0(-1311310727)
                if (children.isNotEmpty()) {
                    val innerModifier = e0.b_2.t(base, innerPadding)
                    val innerPolicy = e0.y_2.a(e0.i_2.c, alignment, composerImpl, 0)
                    val innerHash = composerImpl.T.hashCode()
                    val innerLocalMap = composerImpl.l()
                    val innerMaterialized = x1.a_2.c(composerImpl, innerModifier)
                    val innerFactory = x2.i_2.b
                    composerImpl.h0()
                    if (composerImpl.S) {
                        composerImpl.k(innerFactory)
                    } else {
                        composerImpl.r0()
                    }
                    h1.i_2.E(composerImpl, innerPolicy, x2.i_2.f)
                    h1.i_2.E(composerImpl, innerLocalMap, x2.i_2.e)
                    val innerSetHash = x2.i_2.g
                    if (composerImpl.S || composerImpl.R() != innerHash) {
                        androidx.media3.extractor.mkv.b_2.v(innerHash, composerImpl, innerHash, innerSetHash)
                    }
                    h1.i_2.E(composerImpl, innerMaterialized, x2.i_2.d)
                    composerImpl.d0(-1643364344)
                    for (child in children) {
                        // ((dirtyAll shl 6) and 0x380) moves this call's content flags from slot 0
                        // to slot 2, which is where content sits in gd.b_2.b; 0xc00 is ORed into
                        // slot 3.
                        gd.b_2.b(child, components, content, false, false, composerImpl, ((dirtyAll shl 6) and 0x380) or 0xc00, 16)
                    }
                    composerImpl.p(false)
                    composerImpl.p(true)
                    // The element built from base and 8 sits between the inner node and the nested
                    // quote, and it is added only when both exist.
                    if (nested != null) {
                        e0.b_2.f(composerImpl, androidx.compose.foundation.layout.b_2.h(base, 8))
                    }
                }
                composerImpl.p(false)
                composerImpl.d0(-1311298320)
                if (nested != null) {
                    // dirtyAll and 0x38e keeps the content and style slots and clears the node
                    // slot, since the nested node is a different argument.
                    markdownBlockQuote(content, nested, style, composerImpl, dirtyAll and 0x38e)
                }
                composerImpl.p(false)
                composerImpl.p(true)
            }
            val scope = composerImpl.u()
            if (scope != null) {
                // Stores an eb.s_2 holding changed, content, node and style so this call can be
                // made again later.
                scope.d = eb.s_2(changed, 19, content, node, style)
            }
        }

        /**
         * Looks up the child of node of type ie.b_2.o with v8.f_2.e and extracts its text from
         * content with v8.f_2.k. When either step gives null, it stores a t8.f_2 tagged 0 in the
         * scope and returns early. Otherwise it reads the value bound to r8.b_2.h by
         * markdownContent and stores a t8.f_2 tagged 1.
         */
        @JvmStatic
        fun markdownLinkDefinition(content: String, node: je.a_2, composer: h1.o_2, changed: Int) {
            val composerImpl = composer as h1.l0_2
            composerImpl.f0(174338955)
            // Unlike the other composables here, the content and node flags are recomputed on
            // every call and ORed with changed; the body is skipped only when those two slots give
            // 18 = 0x12 under mask 0x13 and G() is true.
            if ((((if (composerImpl.f(content)) 4 else 2) or changed or (if (composerImpl.f(node)) 32 else 16)) and 0x13) != 18 || !composerImpl.G()) {
                val linkNode = v8.f_2.e(node, ie.b_2.o)
                val link = if (linkNode == null) null else v8.f_2.k(linkNode, content)
                if (link == null) {
                    val scope = composerImpl.u()
                    if (scope != null) {
                        scope.d = t8.f_2(content, node, changed, 0)
                    }
                    return
                }
                composerImpl.j(r8.b_2.h) as x8.l
                composerImpl.d0(1643297092)
                composerImpl.p(false)
            } else {
                composerImpl.X()
            }
            val scope = composerImpl.u()
            if (scope != null) {
                scope.d = t8.f_2(content, node, changed, 1)
            }
        }

        /**
         * Emits one layout node whose children are the nodes in state.a.a(), each rendered through
         * gd.b_2.b with state.b as the content text.
         */
        @JvmStatic
        fun markdownElements(state: x8.q_2, components: s8.d_2, modifier: x1.q_2, composer: h1.o_2, changed: Int) {
            val composerImpl = composer as h1.l0_2
            composerImpl.f0(-38298049)
            var dirty = if (changed and 6 == 0) (if (composerImpl.f(state)) 4 else 2) or changed else changed
            if (changed and 0x30 == 0) dirty = dirty or (if (composerImpl.f(components)) 32 else 16)
            val dirtyAll = if (changed and 0x180 == 0) dirty or (if (composerImpl.f(modifier)) 256 else 128) else dirty
            if (dirtyAll and 0x93 == 146 && composerImpl.G()) {
                composerImpl.X()
            } else {
                val measurePolicy = e0.y_2.a(e0.i_2.c, x1.b_2.m, composerImpl, 0)
                val hashCode = composerImpl.T.hashCode()
                val localMap = composerImpl.l()
                val materialized = x1.a_2.c(composerImpl, modifier)
                val nodeFactory = x2.i_2.b
                composerImpl.h0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.r0()
                }
                h1.i_2.E(composerImpl, measurePolicy, x2.i_2.f)
                h1.i_2.E(composerImpl, localMap, x2.i_2.e)
                val setHash = x2.i_2.g
                if (composerImpl.S || composerImpl.R() != hashCode) {
                    androidx.media3.extractor.mkv.b_2.v(hashCode, composerImpl, hashCode, setHash)
                }
                h1.i_2.E(composerImpl, materialized, x2.i_2.d)
                composerImpl.d0(-978381257)
                @Suppress("UNCHECKED_CAST")
                for (child in state.a.a() as List<je.a_2>) {
                    // dirtyAll and 0x70 passes on only the components slot, which is slot 1 both
                    // here and in gd.b_2.b.
                    gd.b_2.b(child, components, state.b, false, true, composerImpl, dirtyAll and 0x70, 8)
                }
                composerImpl.p(false)
                composerImpl.p(true)
            }
            val scope = composerImpl.u()
            if (scope != null) {
                scope.d = eb.s_2(changed, 17, state, components, modifier)
            }
        }

    }
}
