/*
 * Gathers helpers that share no state apart than the lazily filled icon caches; each is called on
 * its own. Response mappers read objects through JsonUtil and turn them into PrivaVia library
 * items, dropped-season records and id payloads, throwing PrivaViaIncompleteResponseException when
 * a required piece is absent. mapPlaybackReference turns a StreamInfo into a mutation target,
 * preferring episode details from the snapshot's history entries over those carried by the
 * reference. searchFocusDirection dispatches to searchFocusForward or searchFocusBackward, which
 * recurse into each other through searchChildrenForward, searchChildrenReversed,
 * searchAfterFocusedChild and searchSiblingFocus. The rest handle drawing, the semantics walk,
 * permission and app-op checks, vector icon building and importing a TV login session into
 * Supabase auth.
 */
package app.privavia

import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.Build
import android.view.DragEvent
import androidx.compose.ui.node.LayoutNode
import com.sysalin.tv.data.remote.supabase.TvLoginExchangeResult
import com.sysalin.tv.domain.model.ContentType
import app.mediaserver.LibraryKind
import app.mediaserver.ServerException as RequestFailedException
import app.mediaserver.ServerFailure
import app.alignment.ActivityTimeline as MediaKindHolder
import io.github.jan.supabase.auth.Auth
import io.github.jan.supabase.auth.user.UserSession
import java.lang.Float.intBitsToFloat
import java.time.LocalDate
import java.time.ZoneOffset
import data.sync.ExternalIds
import data.sync.MediaKind
import data.sync.ReferenceIds
import data.sync.StreamInfo

/**
 * Maps one list entry to a library item, or returns null for season and episode entries. The type
 * comes from the entry's own type string when it has one, otherwise from forcedType. Example: a
 * missing type with forcedType MOVIE yields a MOVIE item, while type "show" with forcedType MOVIE
 * throws.
 */
@Throws(PrivaViaIncompleteResponseException::class)
internal fun mediaItemMapper(item: be.e0_2, forcedType: PrivaViaItemType?): PrivaViaLibraryItem? {
    val rawType = JsonUtil.stringOrNull(item, "mediatype", "type")
    // rawType?.let(::parseMediaType) is null both when the key is absent and when the string is
    // unrecognised. In both cases forcedType fills in, which is why the check below parses rawType
    // again to tell the two apart.
    val type = rawType?.let(::parseMediaType) ?: forcedType
    // This comparison is case-sensitive. "Season" is not skipped here; parseMediaType gives null
    // for it, so the entry throws below instead of being dropped.
    if (rawType in listOf("season", "episode")) {
        return null
    }
    // Only a missing rawType may fall back to forcedType. An unrecognised rawType must fail even
    // when forcedType supplied a type.
    if (type == null || (rawType != null && parseMediaType(rawType) == null)) {
        throw PrivaViaIncompleteResponseException()
    }
    // A non-null forcedType works as a filter. Entries whose own type disagrees with it are
    // rejected, not silently retyped.
    if (forcedType != null && type != forcedType) throw PrivaViaIncompleteResponseException()
    val ids = JsonUtil.objectOrNull("ids", item)
    val idsBuilder = be.f0_2()
    // Each top-level id, imdb_id and tvdb_id value that is present goes to idsBuilder under the
    // key tmdb, imdb or tvdb, ahead of the nested ids entries.
    JsonUtil.longOrNull(item, "id")?.let { d7.a_2.Q(idsBuilder, "tmdb", it) }
    JsonUtil.stringOrNull(item, "imdb_id")?.let { d7.a_2.R("imdb", it, idsBuilder) }
    JsonUtil.longOrNull(item, "tvdb_id")?.let { d7.a_2.Q(idsBuilder, "tvdb", it) }
    // Entries of the nested ids object are passed to idsBuilder after the top-level ones, except
    // values equal to be.b0.INSTANCE.
    if (ids != null) {
        for ((key, value) in ids) {
            if (value != be.b0.INSTANCE) idsBuilder.b(value, key)
        }
    }
    val id = JsonUtil.parseIds(idsBuilder.a())
    // Poster and backdrop paths go through TmdbBrowseRepository.imageUrl with sizes w500 and
    // w1280. Each genre is accepted either as a be.j0_2 read via be.q_2.e or as a be.e0_2 read via
    // name or slug; other shapes are dropped, and duplicates are removed. A negative rank becomes
    // null, so rank 0 is kept.
    return PrivaViaLibraryItem(
        type = type,
        media = PrivaViaMedia(
            ids = id,
            title = JsonUtil.stringOrNull(item, "title", "name"),
            year = JsonUtil.intOrNull(item, "release_year", "year"),
            poster = tmdb.TmdbBrowseRepository.imageUrl(JsonUtil.stringOrNull(item, "poster"), "w500"),
            backdrop = tmdb.TmdbBrowseRepository.imageUrl(JsonUtil.stringOrNull(item, "backdrop", "background"), "w1280"),
        ),
        description = JsonUtil.stringOrNull(item, "description", "overview"),
        genres = JsonUtil.arrayField("genres", item).mapNotNull { genre ->
            (genre as? be.j0_2)?.let { be.q_2.e(it) }
                ?: (genre as? be.e0_2)?.let { JsonUtil.stringOrNull(it, "name", "slug") }
        }.distinct(),
        listedAt = JsonUtil.stringOrNull(item, "listed_at", "added_at", "watchlist_at")?.let { listedAt ->
            runCatching { JsonUtil.parseTimestampMillis(listedAt) }
                .recoverCatching {
                    // Fallback when parseTimestampMillis throws: the first ten characters are
                    // parsed as an ISO yyyy-MM-dd date and taken at UTC midnight. If that also
                    // throws, or none of the three keys is present, listedAt is 0.
                    LocalDate.parse(listedAt.take(10))
                        .atStartOfDay(ZoneOffset.UTC)
                        .toInstant()
                        .toEpochMilli()
                }
                .getOrDefault(0L)
        } ?: 0L,
        rank = JsonUtil.intOrNull(item, "rank")?.takeIf { it >= 0 },
        releaseDate = JsonUtil.stringOrNull(item, "release_date", "released"),
    )
}

/**
 * Matching ignores case, so "Movie" gives MOVIE. Series, show, tv and anime all collapse to SHOW;
 * anything else, including season and episode, gives null.
 */
internal fun parseMediaType(type: String): PrivaViaItemType? = when (type.lowercase()) {
    "movie" -> PrivaViaItemType.MOVIE
    "series", "show", "tv", "anime" -> PrivaViaItemType.SHOW
    else -> null
}

/**
 * Renders a byte string as escaped text. Backslash and both quote characters get a backslash,
 * seven control codes get their letter escapes, codes 32 through 126 pass through unchanged, and
 * every other value becomes a backslash plus three octal digits.
 */
internal fun escapeBytes(bytes: androidx.datastore.preferences.protobuf.h_2): String {
    // The initial capacity equals the input length, which is enough when nothing needs escaping;
    // escapes grow the builder as needed.
    val sb = StringBuilder(bytes.size())
    for (index in 0 until bytes.size()) {
        val i = bytes.a(index).toInt()
        when (i) {
            92 -> sb.append("\\\\")
            39 -> sb.append("\\\'")
            34 -> sb.append("\\\"")
            7  -> sb.append("\\a")
            8  -> sb.append("\\b")
            12 -> sb.append("\\f")
            10 -> sb.append("\\n")
            13 -> sb.append("\\r")
            9  -> sb.append("\\t")
            11 -> sb.append("\\v")
            in 32..126 -> sb.append(i.toChar())
            else -> {
                // The three digits come from bits 6-7, 3-5 and 0-2 of the value. Example: 0 gives
                // \000. A value that is negative after toInt fails the 32..126 check, and the
                // masks keep only its low eight bits, so -1 gives \377.
                sb.append('\\')
                sb.append(((i ushr 6 and 3) + '0'.code).toChar())
                sb.append(((i ushr 3 and 7) + '0'.code).toChar())
                sb.append(((i and 7) + '0'.code).toChar())
            }
        }
    }
    return sb.toString()
}

/**
 * Only non-null ids are written, under the keys imdb, tmdb, tvdb, trakt and privavia. imdb and
 * privavia go through d7.a_2.R, the others through d7.a_2.Q.
 */
internal fun ExternalIds.toPayloadObject(): be.e0_2 {
    val builder = be.f0_2()
    imdb?.let { d7.a_2.R("imdb", it, builder) }
    tmdb?.let { d7.a_2.Q(builder, "tmdb", it) }
    tvdb?.let { d7.a_2.Q(builder, "tvdb", it) }
    trakt?.let { d7.a_2.Q(builder, "trakt", it) }
    privavia?.let { d7.a_2.R("privavia", it, builder) }
    return builder.a()
}

/**
 * Reads id, or, only when id is absent, the ids array provided it has exactly one element that is
 * a be.j0_2 whose be.q_2.e string parses as a Long. The result must be positive. A present id of 0
 * throws even if ids holds a usable value, and an ids array with two elements throws as well.
 */
@Throws(PrivaViaIncompleteResponseException::class)
internal fun be.e0_2.requireTmdbId(): Long = (
    JsonUtil.longOrNull(this, "id")
        ?: (JsonUtil.arrayField("ids", this).singleOrNull() as? be.j0_2)?.let { be.q_2.e(it) }?.toLongOrNull()
    )
    ?.takeIf { it > 0 }
    ?: throw PrivaViaIncompleteResponseException()

/**
 * Only RequestFailedException, the alias for ServerException, carries its own failure. Every other
 * exception maps to ServerFailure.FAILED.
 */
internal fun Exception.toFailureStatus(): ServerFailure = (this as? RequestFailedException)?.failure ?: ServerFailure.FAILED

/**
 * Any kind other than MOVIE or SERIES maps to ContentType.UNKNOWN.
 */
internal fun LibraryKind.toContentType(): ContentType = when (this) {
    LibraryKind.MOVIE -> ContentType.MOVIE
    LibraryKind.SERIES -> ContentType.SERIES
    else -> ContentType.UNKNOWN
}

/**
 * Builds a mutation target from a playback reference. It returns null when the reference yields no
 * ids, or when it describes an episode without a valid season and episode number.
 */
internal fun mapPlaybackReference(state: SnapshotData, reference: StreamInfo): PrivaViaMutationTarget? {
    // A null from either toExternalIds or toPrivaViaIds ends the mapping with null.
    val ids = reference.liveActivity.toExternalIds()?.toPrivaViaIds() ?: return null
    // A movie signal wins over a present network, so a movie reference that carries network data
    // still maps to MOVIE and its network is ignored. SHOW is chosen only when network is null.
    val type = if (
        reference.action == MediaKind.MOVIE ||
        reference.service?.owner in setOf("movie", "film")
    ) {
        PrivaViaItemType.MOVIE
    } else if (reference.network != null) {
        PrivaViaItemType.EPISODE
    } else {
        PrivaViaItemType.SHOW
    }
    // It follows that episodeReference is non-null exactly when type is EPISODE.
    val episodeReference = reference.network?.takeIf { type != PrivaViaItemType.MOVIE }
    // Takes the first EPISODE entry in state.entries whose show ids share an id with ids and that
    // matches by episode tvdb id, by episode tmdb id, or, unless matchByIdOnly is set, by equal
    // season and episode. When several entries match, the order of entries decides which one wins.
    val historyMatch = episodeReference
        ?.let { network ->
            state.entries.firstOrNull { entry ->
                entry.type == PrivaViaItemType.EPISODE &&
                    entry.media.ids.sharesIdWith(ids) &&
                    (
                        (network.tvdbId != null && network.tvdbId == entry.episodeTvdbId) ||
                            (network.tmdbId != null && network.tmdbId == entry.episodeTmdbId) ||
                            (!network.matchByIdOnly && network.season == entry.season && network.episode == entry.episode)
                        )
            }
        }
    // Fields from the matched history entry take precedence. The reference fills in only where
    // there is no match or the entry's field is null.
    val season = historyMatch?.season ?: episodeReference?.season
    val episode = historyMatch?.episode ?: episodeReference?.episode
    // An episode needs season >= 0 and episode >= 1. Season 0 with episode 1 passes; episode 0 or
    // a missing number returns null.
    if (type == PrivaViaItemType.EPISODE && (season == null || season < 0 || episode == null || episode < 1)) return null
    // media merges the result of a2.d_2(state).I(type, ids) with a PrivaViaMedia built from the
    // reference's title, year and poster. userVisibleWatch is false only when the reference
    // matches by id only and no history entry was found, so movies and shows always get true.
    return PrivaViaMutationTarget(
        type = type,
        media = a2.d_2(state).I(type, ids).merge(
            PrivaViaMedia(
                ids = ids,
                title = reference.displayTitle,
                year = reference.releaseYear,
                poster = reference.posterUrl,
            ),
        ),
        season = season,
        episode = episode,
        episodeTitle = historyMatch?.episodeTitle ?: episodeReference?.title,
        episodeTvdbId = historyMatch?.episodeTvdbId ?: episodeReference?.tvdbId,
        episodeTmdbId = historyMatch?.episodeTmdbId ?: episodeReference?.tmdbId,
        userVisibleWatch = episodeReference?.matchByIdOnly != true || historyMatch != null,
    )
}

/**
 * Set on the first getSearchIcon call and returned unchanged on later calls.
 */
private var searchIcon: k2.e_2? = null

// Focus state ordinal 1 is c2.j0_2.ActiveParent.
internal fun searchFocusForward(node: c2.n0_2, onFound: c2.n_2): Boolean {
    // Ordinals 0 and 2 search the children only. Ordinal 1 searches inside the focused child
    // first, then the siblings after it. Ordinal 3 offers the node itself to onFound when X0().a
    // is true, and otherwise searches its children.
    return when (node.a1().ordinal) {
        0, 2 -> searchChildrenForward(node, onFound)
        1 -> {
            // An ordinal-1 node for which c2.d_2.g gives null is treated as inconsistent and
            // throws IllegalStateException.
            val focusedChild = c2.d_2.g(node)
                ?: throw IllegalStateException("ActiveParent must have a focusedChild")
            // The short-circuit matters here: the search moves past the focused child in direction
            // 1 only if nothing inside that child accepted.
            searchFocusForward(focusedChild, onFound) || node.searchAfterFocusedChild(focusedChild, 1, onFound)
        }
        3 -> {
            if (node.X0().a) {
                // The onFound result is cast to Boolean and becomes the search result, so onFound
                // must return a Boolean.
                onFound.invoke(node) as Boolean
            } else {
                searchChildrenForward(node, onFound)
            }
        }
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Mirrors the forward search for direction 2. Here a node at ordinal 3 is offered only after all
 * its children have been tried, and for ordinal 1 the order depends on the focused child's own
 * ordinal.
 */
internal fun searchFocusBackward(node: c2.n0_2, onFound: c2.n_2): Boolean {
    return when (node.a1().ordinal) {
        0, 2 -> searchChildrenReversed(node, onFound)
        1 -> {
            val focusedChild = c2.d_2.g(node)
                ?: throw IllegalStateException("ActiveParent must have a focusedChild")
            when (focusedChild.a1().ordinal) {
                // A focused child at ordinal 0 or 2 is not searched inside. The search goes
                // straight to what precedes it in backward order.
                0, 2 -> node.searchAfterFocusedChild(focusedChild, 2, onFound)
                // For a focused child at ordinal 1, the search tries inside it, then its earlier
                // siblings, and finally the focused child itself when its X0().a is true. A parent
                // is therefore reached only after everything before it.
                1 -> searchFocusBackward(focusedChild, onFound) ||
                    node.searchAfterFocusedChild(focusedChild, 2, onFound) ||
                    (focusedChild.X0().a && onFound.invoke(focusedChild) as Boolean)
                // A focused child at ordinal 3 under an ordinal-1 node is treated as inconsistent
                // and throws.
                3 -> throw IllegalStateException("ActiveParent must have a focusedChild")
                else -> throw NoWhenBranchMatchedException()
            }
        }
        // Backward order tries the children before the node itself, the reverse of the ordinal-3
        // case in the forward search.
        3 -> searchChildrenReversed(node, onFound) || (node.X0().a && onFound.invoke(node) as Boolean)
        else -> throw NoWhenBranchMatchedException()
    }
}

/**
 * Tries the siblings past focusedChild in the given direction first. Only if none accepts does the
 * call to c2.d_2.l with a c2.q0_2 decide, and then only a true result counts: null and false both
 * give false. The focus owner is cast to c2.r_2, so any other owner type throws
 * ClassCastException.
 */
internal fun c2.n0_2.searchAfterFocusedChild(focusedChild: c2.n0_2, direction: Int, onFound: c2.n_2): Boolean {
    return searchSiblingFocus(this, focusedChild, direction, onFound) || c2.d_2.l(
        this,
        direction,
        c2.q0_2(
            (x2.m_2.h(this).focusOwner as c2.r_2).h(),
            this,
            focusedChild,
            direction,
            onFound,
        ),
    ) == true
}

/**
 * Jaccard similarity of the two packed bit sets: bits set in both, divided by bits set in either.
 * The shorter array is padded with zero words, and the result is true at 0.9 or above. Example: 9
 * shared bits out of 10 set in either gives exactly 0.9, so true.
 */
private fun bitSetSimilarity(first: MediaKindHolder, second: MediaKindHolder): Boolean {
    var intersection = 0
    var union = 0
    val firstWords = first.packed
    val secondWords = second.packed
    // The words are visited from the highest index down. Order does not matter, since only the two
    // bit counts are summed.
    for (i in maxOf(firstWords.size, secondWords.size) - 1 downTo 0) {
        val w1 = firstWords.getOrElse(i) { 0L }
        val w2 = secondWords.getOrElse(i) { 0L }
        intersection += java.lang.Long.bitCount(w1 and w2)
        union += java.lang.Long.bitCount(w1 or w2)
    }
    // Two empty sets give union 0. They are treated as dissimilar, which also avoids dividing by
    // zero.
    val similarity = if (union == 0) 0.0 else intersection.toDouble() / union.toDouble()
    return similarity >= 0.9
}

/**
 * Throws nothing. For an InterruptedException it restores the current thread's interrupt flag,
 * which was cleared when that exception was thrown, so code further up can still see the
 * interrupt; other throwables are ignored.
 */
internal fun rethrowIfInterrupted(e: Throwable) {
    if (e is InterruptedException) Thread.currentThread().interrupt()
}

/**
 * Appends id as the fragment of a fixed troubleshooting page address. id is inserted as given,
 * without encoding.
 */
internal fun getTroubleshootingUrl(id: String): String = "https://github.com/google/gson/blob/main/Troubleshooting.md#$id"

// Returns 0 when granted, -1 when the permission is denied and -2 when its app op is not allowed.
internal fun checkAppPermission(context: Context, permission: String): Int {
    val myPid = android.os.Process.myPid()
    val myUid = android.os.Process.myUid()
    var packageName: String? = context.packageName
    // Any result other than -1 counts as granted, but a granted permission that has an app op must
    // also pass the op check.
    if (context.checkPermission(permission, myPid, myUid) != -1) {
        // When permissionToOp gives null, the permission has no op, and checkPermission alone
        // decides: the result is 0.
        val op = AppOpsManager.permissionToOp(permission)
        if (op != null) {
            // Without a package name, the first package registered for this uid is used. No
            // registered package at all reports -1.
            if (packageName == null) {
                val packagesForUid = context.packageManager.getPackagesForUid(myUid)
                if (packagesForUid == null || packagesForUid.size <= 0) {
                    return -1
                }
                packageName = packagesForUid[0]
            }
            // currentUid always equals myUid here. The names differ only when context.packageName
            // was null and a package was looked up, and that case goes to noteProxyOpNoThrow.
            val currentUid = android.os.Process.myUid()
            val currentPackageName = context.packageName
            val mode: Int
            if (currentUid == myUid && currentPackageName == packageName) {
                // On API 29 and later the op is checked for Binder.getCallingUid() and, if that
                // gives 0, again for this uid with the package from
                // androidx.core.app.h_2.b(context). A missing AppOpsManager yields 1, which counts
                // as not allowed.
                if (Build.VERSION.SDK_INT >= 29) {
                    val appOps = context.getSystemService(AppOpsManager::class.java)
                    val callingUid = Binder.getCallingUid()
                    var result = if (appOps == null) 1 else appOps.checkOpNoThrow(op, callingUid, packageName)
                    if (result == 0) {
                        val opPackageName = androidx.core.app.h_2.b(context)
                        result = appOps?.checkOpNoThrow(op, myUid, opPackageName) ?: 1
                    }
                    mode = result
                } else {
                    // Before API 29 the proxy op is noted instead of checked. The !! throws if no
                    // AppOpsManager is available.
                    mode = context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(op, packageName)
                }
            } else {
                mode = context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(op, packageName)
            }
            // Any mode other than AppOpsManager.MODE_ALLOWED, which is 0, reports -2.
            if (mode != 0) {
                return -2
            }
        }
        return 0
    }
    return -1
}

/**
 * Packs the drag position into one Long: the raw float bits of x go in the high 32 bits and those
 * of y in the low 32. Example: x = 1.0f (bits 0x3F800000) with y = 0f gives 0x3F80000000000000. A
 * non-DragEvent in event.e throws ClassCastException.
 */
internal fun packDragOffset(event: a2.d_2): Long {
    val dragEvent = event.e as DragEvent
    val x = dragEvent.x
    val y = dragEvent.y
    // y's bits are masked to 32 so a set sign bit cannot spread into x's half after widening to
    // Long.
    return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL)
}

/**
 * Scales block uniformly by one factor for both axes. The size comes from scope.d(), with its high
 * 32 bits as the first dimension and its low 32 bits as the second, each read as a float.
 */
internal inline fun drawScaledContent(
    scope: g2.d_2,
    displayScale: Long,
    contentSize: Long,
    applyScale: Boolean,
    block: g2.d_2.() -> Unit,
) {
    // Taking the larger ratio makes the content cover the area, so the other dimension may
    // overflow. Example: an area of 200x100 with content 100x100 gives max(2.0, 1.0) = 2.0.
    val scaleFactor = maxOf(
        intBitsToFloat((scope.d() shr 32).toInt()) / intBitsToFloat((contentSize shr 32).toInt()),
        intBitsToFloat((scope.d() and 0xFFFFFFFFL).toInt()) / intBitsToFloat((contentSize and 0xFFFFFFFFL).toInt()),
    )
    val width = intBitsToFloat((scope.d() shr 32).toInt())
    val height = intBitsToFloat((scope.d() and 0xFFFFFFFFL).toInt())
    val drawContext = scope.r0()
    val previousSize = drawContext.W()
    // Each L().n() call is matched in a finally block by L().i() and a restore with the size read
    // before it. These pairs run even when block throws, innermost first.
    drawContext.L().n()

    try {
        // When applyScale is false, only the whole-area p call on drawContext.b is skipped. The
        // scale factor is still passed on and block still runs.
        if (applyScale) {
            (drawContext.b as a0.a_2).p(0.0f, 0.0f, width, height, 1)
        }
        // A non-finite or zero offset means no translation is applied.
        if (((0x7f8000007f800000L xor (displayScale and 0x7f8000007f800000L)) - 4294967297L and
                0x8000000080000000uL.toLong()) != 0L ||
            d2.b_2.b(displayScale, 0L)
        ) {
            val drawContext2 = scope.r0()
            val p03 = drawContext2.W()
            drawContext2.L().n()

            try {
                (drawContext2.b as a0.a_2).B(scaleFactor, scaleFactor, 0L)
                block.invoke(scope)
            } finally {
                drawContext2.L().i()
                drawContext2.j0(p03)
            }
        } else {
            // displayScale is split like packDragOffset: the high 32 bits give translateX and the
            // low 32 bits give translateY. F is called with the negated values in the outer
            // finally, so the pair brackets the scaled block even if it throws.
            val translateX = intBitsToFloat((displayScale shr 32).toInt())
            val translateY = intBitsToFloat((displayScale and 0xFFFFFFFFL).toInt())
            (scope.r0().b as a0.a_2).F(translateX, translateY)

            try {
                val drawContext3 = scope.r0()
                val p04 = drawContext3.W()
                drawContext3.L().n()

                try {
                    (drawContext3.b as a0.a_2).B(scaleFactor, scaleFactor, 0L)
                    block.invoke(scope)
                } finally {
                    drawContext3.L().i()
                    drawContext3.j0(p04)
                }
            } finally {
                (scope.r0().b as a0.a_2).F(-translateX, -translateY)
            }
        }
    } finally {
        // Runs last, after every inner finally, and hands back previousSize, which was read before
        // any change.
        v1.w_2.A(drawContext, previousSize)
    }
}

/**
 * Builds a layer only when the packed size from nb.r0_2.a0 has positive values in both halves. The
 * layer p0 is obtained from x2.q_2.e for node, handed to scope.c with that size and a gc.b_2, then
 * returned.
 */
internal fun createScaledContentLayer(
    scope: x2.l0_2,
    node: gc.i_2,
    size: Float,
    contentSize: Long,
    displayScale: Long,
): h2.b_2? {
    val i0 = nb.r0_2.a0(d2.e_2.f(contentSize, size))
    // Both halves are read as signed ints. Example: i0 = (0 shl 32) or 50 has 0 in its high half,
    // so null is returned and scope.c is never called.
    if ((i0 shr 32).toInt() <= 0 || (i0 and 0xFFFFFFFFL).toInt() <= 0) return null

    val p0 = (x2.q_2.e(node, y2.l1_2.g) as e2.e0_2).a()
    scope.c(p0, i0, gc.b_2(node, size, displayScale))
    return p0
}

internal fun drawScrim(
    scope: g2.d_2,
    tint: gc.w_2,
    node: x2.k_2,
    displayScale: Long,
    contentSize: Long,
) {
    // With tint.c set, g2.d_2.N receives it along with displayScale and scope.d(). Otherwise
    // g2.d_2.E0 receives tint.a with 0L and contentSize. tint.b is passed in both cases.
    val p0 = tint.c
    if (p0 != null) {
        g2.d_2.N(scope, p0, displayScale, scope.d(), 0.0f, null, null, tint.b, 56)
    } else {
        g2.d_2.E0(scope, tint.a, 0L, contentSize, 0.0f, null, tint.b, 58)
    }
}

/**
 * Collects the nearest c2.n0_2 descendants of node and sorts them with c2.p0_2.c. It then tries
 * them in ascending order, recursing through searchFocusForward for each child that passes
 * c2.d_2.h. The first true result stops the search.
 */
internal fun searchChildrenForward(node: c2.n0_2, onFound: c2.n_2): Boolean {
    var children = arrayOfNulls<c2.n0_2>(16)
    // An unattached node, where node.c.v_3 is false, is reported through u2.a_2.b before the walk
    // starts.
    if (!node.c.v_3) {
        u2.a_2.b("visitChildren called on an unattached node")
    }
    val stack = i1.e_2(arrayOfNulls<x1.p_2>(16))
    val root = node.c
    val firstChild = root.n
    if (firstChild == null) {
        x2.m_2.a(stack, root)
    } else {
        stack.b(firstChild)
    }
    var count = 0
    // Each round takes the entry at index i - 1, so the walk goes depth-first, and it ends when
    // stack.i reaches 0.
    while (stack.i != 0) {
        val next = stack.k(stack.i - 1) as x1.p_2
        // An entry whose l_2 lacks bit 0x400 is not scanned itself; it is handed to x2.m_2.a
        // together with stack.
        if ((next.l_2 and 0x400) == 0) {
            x2.m_2.a(stack, next)
            continue
        }
        var candidate: x1.p_2? = next
        // Scans the candidate and its n-linked followers, but only the first one whose i has bit
        // 0x400 is expanded. The break skips the rest of that chain.
        while (candidate != null) {
            if ((candidate.i and 0x400) != 0) {
                var branches: i1.e_2? = null
                var current: x1.p_2? = candidate
                while (current != null) {
                    if (current is c2.n0_2) {
                        // The array grows to max(count + 1, twice its size). Example: with all 16
                        // slots filled, the 17th child grows it to 32.
                        if (children.size < count + 1) {
                            children = children.copyOf(maxOf(count + 1, children.size * 2))
                        }
                        children[count] = current
                        count++
                    } else if ((current.i and 0x400) != 0 && current is x2.n_2) {
                        var delegate = current.x
                        var matches = 0
                        while (delegate != null) {
                            if ((delegate.i and 0x400) != 0) {
                                matches++
                                if (matches == 1) {
                                    current = delegate
                                } else {
                                    if (branches == null) {
                                        branches = i1.e_2(arrayOfNulls<x1.p_2>(16))
                                    }
                                    if (current != null) {
                                        branches.b(current)
                                        current = null
                                    }
                                    branches.b(delegate)
                                }
                            }
                            delegate = delegate.n
                        }
                        // A delegating x2.n_2 with exactly one delegate carrying bit 0x400
                        // continues straight into it without using branches. With two or more, the
                        // pending current and every such delegate go into branches, and
                        // x2.m_2.b(branches) supplies the next current.
                        if (matches == 1) {
                            continue
                        }
                    }
                    current = x2.m_2.b(branches)
                }
                break
            }
            candidate = candidate.n
        }
    }
    // Sorting fixes the visiting order. The forward walk reads this sorted array ascending and the
    // reversed walk reads it descending, so the two stay mirror images only while both use the
    // same comparator.
    java.util.Arrays.sort(children, 0, count, c2.p0_2.c)
    for (index in 0 until count) {
        val child = children[index] as c2.n0_2
        // Children failing c2.d_2.h are skipped, not searched.
        if (c2.d_2.h(child) && searchFocusForward(child, onFound)) {
            return true
        }
    }
    return false
}

/**
 * Collects and sorts the children exactly as searchChildrenForward does, then visits them last to
 * first and recurses through searchFocusBackward.
 */
internal fun searchChildrenReversed(node: c2.n0_2, onFound: c2.n_2): Boolean {
    var children = arrayOfNulls<c2.n0_2>(16)
    if (!node.c.v_3) {
        u2.a_2.b("visitChildren called on an unattached node")
    }
    val stack = i1.e_2(arrayOfNulls<x1.p_2>(16))
    val root = node.c
    val firstChild = root.n
    if (firstChild == null) {
        x2.m_2.a(stack, root)
    } else {
        stack.b(firstChild)
    }
    var count = 0
    while (stack.i != 0) {
        val next = stack.k(stack.i - 1) as x1.p_2
        if ((next.l_2 and 0x400) == 0) {
            x2.m_2.a(stack, next)
            continue
        }
        var candidate: x1.p_2? = next
        while (candidate != null) {
            if ((candidate.i and 0x400) != 0) {
                var branches: i1.e_2? = null
                var current: x1.p_2? = candidate
                while (current != null) {
                    if (current is c2.n0_2) {
                        if (children.size < count + 1) {
                            children = children.copyOf(maxOf(count + 1, children.size * 2))
                        }
                        children[count] = current
                        count++
                    } else if ((current.i and 0x400) != 0 && current is x2.n_2) {
                        var delegate = current.x
                        var matches = 0
                        while (delegate != null) {
                            if ((delegate.i and 0x400) != 0) {
                                matches++
                                if (matches == 1) {
                                    current = delegate
                                } else {
                                    if (branches == null) {
                                        branches = i1.e_2(arrayOfNulls<x1.p_2>(16))
                                    }
                                    if (current != null) {
                                        branches.b(current)
                                        current = null
                                    }
                                    branches.b(delegate)
                                }
                            }
                            delegate = delegate.n
                        }
                        if (matches == 1) {
                            continue
                        }
                    }
                    current = x2.m_2.b(branches)
                }
                break
            }
            candidate = candidate.n
        }
    }
    java.util.Arrays.sort(children, 0, count, c2.p0_2.c)
    for (index in count - 1 downTo 0) {
        val child = children[index] as c2.n0_2
        if (c2.d_2.h(child) && searchFocusBackward(child, onFound)) {
            return true
        }
    }
    return false
}

/**
 * Requires parent to be ActiveParent, which makes focusedChild meaningful. Direction 1 scans the
 * sorted children ascending and direction 2 descending, searching only those that come after
 * focusedChild in that order. Example: for sorted [A, F, B] with F focused, forward tries B and
 * backward tries A.
 */
internal fun searchSiblingFocus(parent: c2.n0_2, focusedChild: c2.n0_2, direction: Int, onFound: c2.n_2): Boolean {
    if (parent.a1() != c2.j0_2.ActiveParent) {
        throw IllegalStateException("This function should only be used within a parent that has focus.")
    }
    var children = arrayOfNulls<c2.n0_2>(16)
    if (!parent.c.v_3) {
        u2.a_2.b("visitChildren called on an unattached node")
    }
    val stack = i1.e_2(arrayOfNulls<x1.p_2>(16))
    val root = parent.c
    val firstChild = root.n
    if (firstChild == null) {
        x2.m_2.a(stack, root)
    } else {
        stack.b(firstChild)
    }
    var count = 0
    while (stack.i != 0) {
        val next = stack.k(stack.i - 1) as x1.p_2
        if ((next.l_2 and 0x400) == 0) {
            x2.m_2.a(stack, next)
            continue
        }
        var candidate: x1.p_2? = next
        while (candidate != null) {
            if ((candidate.i and 0x400) != 0) {
                var branches: i1.e_2? = null
                var current: x1.p_2? = candidate
                while (current != null) {
                    if (current is c2.n0_2) {
                        if (children.size < count + 1) {
                            children = children.copyOf(maxOf(count + 1, children.size * 2))
                        }
                        children[count] = current
                        count++
                    } else if ((current.i and 0x400) != 0 && current is x2.n_2) {
                        var delegate = current.x
                        var matches = 0
                        while (delegate != null) {
                            if ((delegate.i and 0x400) != 0) {
                                matches++
                                if (matches == 1) {
                                    current = delegate
                                } else {
                                    if (branches == null) {
                                        branches = i1.e_2(arrayOfNulls<x1.p_2>(16))
                                    }
                                    if (current != null) {
                                        branches.b(current)
                                        current = null
                                    }
                                    branches.b(delegate)
                                }
                            }
                            delegate = delegate.n
                        }
                        if (matches == 1) {
                            continue
                        }
                    }
                    current = x2.m_2.b(branches)
                }
                break
            }
            candidate = candidate.n
        }
    }
    java.util.Arrays.sort(children, 0, count, c2.p0_2.c)
    var a = false
    when (direction) {
        1 -> {
            for (index in 0 until count) {
                // The flag is tested before the equality check, so focusedChild itself is never
                // searched. If focusedChild is not among the collected children, no sibling is
                // searched either.
                if (a) {
                    val sibling = children[index] as c2.n0_2
                    if (c2.d_2.h(sibling) && searchFocusForward(sibling, onFound)) {
                        return true
                    }
                }
                if (children[index] == focusedChild) {
                    a = true
                }
            }
        }
        2 -> {
            for (index in count - 1 downTo 0) {
                if (a) {
                    val sibling = children[index] as c2.n0_2
                    if (c2.d_2.h(sibling) && searchFocusBackward(sibling, onFound)) {
                        return true
                    }
                }
                if (children[index] == focusedChild) {
                    a = true
                }
            }
        }
        else -> throw IllegalStateException("This function should only be used for 1-D focus search")
    }
    // In backward search, once the earlier siblings fail, parent itself may be offered to onFound,
    // but only when parent.X0().a is true.
    if (direction != 1 && parent.X0().a) {
        // The parent itself is only offered when some ancestor is a focus target.
        if (!parent.c.v_3) {
            u2.a_2.b("visitAncestors called on an unattached node")
        }
        // Starts at parent.c.m within the parent's own layout node. Layout nodes whose O.f.l_2
        // lacks bit 0x400 are passed over whole. After each layout node the walk moves to
        // layoutNode.v() and restarts ancestor at its O.e, until v() gives null.
        var ancestor: x1.p_2? = parent.c.m
        var layoutNode: LayoutNode? = x2.m_2.g(parent)
        var focusableAncestor: c2.n0_2? = null
        search@ while (layoutNode != null) {
            if ((layoutNode.O.f.l_2 and 0x400) != 0) {
                while (ancestor != null) {
                    if ((ancestor.i and 0x400) != 0) {
                        var current: x1.p_2? = ancestor
                        var branches: i1.e_2? = null
                        while (current != null) {
                            if (current is c2.n0_2) {
                                // The first c2.n0_2 found ends the whole search. Only whether one
                                // exists matters, not which node it is.
                                focusableAncestor = current
                                break@search
                            }
                            if ((current.i and 0x400) != 0 && current is x2.n_2) {
                                var delegate = current.x
                                var matches = 0
                                while (delegate != null) {
                                    if ((delegate.i and 0x400) != 0) {
                                        matches++
                                        if (matches == 1) {
                                            current = delegate
                                        } else {
                                            if (branches == null) {
                                                branches = i1.e_2(arrayOfNulls<x1.p_2>(16))
                                            }
                                            if (current != null) {
                                                branches.b(current)
                                                current = null
                                            }
                                            branches.b(delegate)
                                        }
                                    }
                                    delegate = delegate.n
                                }
                                if (matches == 1) {
                                    continue
                                }
                            }
                            current = x2.m_2.b(branches)
                        }
                    }
                    ancestor = ancestor.m
                }
            }
            layoutNode = layoutNode.v()
            ancestor = layoutNode?.O?.e
        }
        // With no such ancestor, backward search returns false instead of offering parent.
        if (focusableAncestor == null) {
            return false
        }
        return onFound.invoke(parent) as Boolean
    }
    return false
}

// Depth-first walk that reports nodes with non-empty bounds, a scroll action and a positive range, with their depth.
internal fun collectSemanticsNodes(node: f3.u_2, depth: Int, onCandidate: db.a0_2) {
    // The outer loop passes a child list to stack.d. The inner loop takes entries from the top
    // until the stack empties, which returns, or until a node's own children should be queued
    // next.
    val stack = i1.e_2(arrayOfNulls<f3.u_2>(16))
    var children = node.i(false, false)
    while (true) {
        stack.d(stack.i, children)
        while (true) {
            if (stack.i == 0) {
                return
            }
            val child = stack.k(stack.i - 1) as f3.u_2
            // A node is dropped with its whole subtree in three cases: when f3.x_2.g reports it,
            // when config.c.b(f3.y_2.j) is true, or when its bounds are empty.
            val isSkipped = f3.x_2.g(child)
            val config = child.d
            if (!isSkipped) {
                if (config.c.b(f3.y_2.j)) {
                    continue
                }
                // A semantics node without a coordinator throws the exception built by v1.w_2.t.
                val coordinator = child.d() ?: throw v1.w_2.t("Expected semantics node to have a coordinator.")
                val bounds = n9.c_2.I(v2.d0_2.e(coordinator, true))
                // Bounds count as non-empty only when bounds.a < bounds.c and bounds.b < bounds.d;
                // equal values drop the node.
                if (bounds.a < bounds.c && bounds.b < bounds.d) {
                    val action = f3.x_2.f(config, f3.l.e) as Function2<*, *, *>?
                    val range = f3.x_2.f(config, f3.y_2.w) as f3.j_2?
                    if (action != null && range != null && (range.b.invoke() as Number).toFloat() > 0.0f) {
                        // A match is reported at depth + 1 and then searched recursively at that
                        // depth, so its children are not queued here. Example: a match inside a
                        // match under the root reports depths 1 and 2.
                        val childDepth = 1 + depth
                        onCandidate.invoke(e3.k_2(child, childDepth, bounds, coordinator))
                        collectSemanticsNodes(child, childDepth, onCandidate)
                        continue
                    }
                    // A visible node that does not match only queues its children, and they keep
                    // the current depth. Non-matching layers therefore do not raise reported
                    // depths.
                    children = child.i(false, false)
                    break
                }
            }
        }
    }
}

// Provides the content color and the merged text style to content.
internal fun ProvideContentColor(
    contentColor: Long,
    textStyle: i3.r0_2,
    content: (h1.o_2, Int) -> Unit,
    composer: h1.o_2,
    changed: Int,
) {
    // The 4/2, 32/16 and 256/128 choices give contentColor, textStyle and content two bits each in
    // dirty, decided by the e, f and h checks. The content bits are added only when changed has
    // none of the bits 0x180.
    val composerImpl = composer as h1.l0_2
    composerImpl.f0(-684938728)
    var dirty = (if (composerImpl.e(contentColor)) 4 else 2) or changed or (if (composerImpl.f(textStyle)) 32 else 16)
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composerImpl.h(content)) 256 else 128)
    }
    // (dirty and 0x93) equals 146 only when bit 0 is clear and all three parameters took their
    // lower value (2, 16, 128). Only that combination makes the second argument false.
    if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
        val localTextStyle = e1.d2_2.a
        val mergedStyle = (composerImpl.j(localTextStyle) as i3.r0_2).d(textStyle)
        val provided = arrayOf<h1.e2_2>(
            e1.y_2.a.a(e2.z_2(contentColor)),
            localTextStyle.a(mergedStyle),
        )
        // ((dirty shr 3) and 0x70) moves content's bits down for the callee. Example: dirty
        // holding 256 gives 32, and or 8 makes 40.
        h1.i_2.b(provided, content, composerImpl, ((dirty shr 3) and 0x70) or 8)
    } else {
        composerImpl.X()
    }
    // When a restart scope exists, its d is set to an f1.m_2 holding the same contentColor,
    // textStyle, content and changed.
    val restartScope = composerImpl.u()
    if (restartScope != null) {
        restartScope.d = f1.m_2(contentColor, textStyle, content, changed, 0)
    }
}

/**
 * Accepts only directions 1 and 2; any other value throws IllegalStateException.
 */
internal fun searchFocusDirection(node: c2.n0_2, direction: Int, onFound: c2.n_2): Boolean {
    return when (direction) {
        1 -> searchFocusForward(node, onFound)
        2 -> searchFocusBackward(node, onFound)
        else -> throw IllegalStateException("This function should only be used for 1-D focus search")
    }
}

/**
 * Starts at depth 0, so matches directly under node report depth 1.
 */
internal fun traverseSemanticsNodes(node: f3.u_2, onCandidate: db.a0_2) {
    collectSemanticsNodes(node, 0, onCandidate)
}

/**
 * The response object must contain a seasons array when isSeason is true, or a shows array
 * otherwise. Each entry must wrap its item under season or show. Example: isSeason false with
 * {"shows":[{"show":{...}}]} gives records whose season is null. Paging comes from
 * JsonUtil.listResult over the whole response.
 */
internal fun parseSeasonList(responseText: String, isSeason: Boolean): PrivaViaPage<PrivaViaDroppedRecord> {
    val responseObject = JsonUtil.asObject(JsonUtil.parseElement(responseText))
    val arrayKey = if (isSeason) "season" else "show"
    // An absent array key throws, while a present but empty array maps to an empty list.
    if (!responseObject.containsKey("${arrayKey}s")) throw PrivaViaIncompleteResponseException()
    val list = JsonUtil.arrayField("${arrayKey}s", responseObject).map { entry ->
        val item = JsonUtil.asObject(entry)
        val wrapped = JsonUtil.objectOrNull(arrayKey, item) ?: throw PrivaViaIncompleteResponseException()
        // For seasons, the show ids come from the entry's own show object first, then from a show
        // object nested inside the season.
        val show = if (isSeason) JsonUtil.objectOrNull("show", item) ?: JsonUtil.objectOrNull("show", wrapped) else wrapped
        val season = if (isSeason) {
            // Season 0 is accepted. A negative or missing number or season field throws.
            JsonUtil.intOrNull(wrapped, "number", "season")?.takeIf { it >= 0 } ?: throw PrivaViaIncompleteResponseException()
        } else {
            null
        }
        PrivaViaDroppedRecord(
            show = JsonUtil.parseIds(show ?: throw PrivaViaIncompleteResponseException()),
            season = season,
        )
    }
    return JsonUtil.listResult(responseObject, list)
}

/**
 * Built on the first call, stored in searchIcon and returned on every later call. The path calls
 * trace the outline, and k2.d_2.a attaches them to the builder with the fill from e2.y0(e2.z_2.b).
 */
internal fun getSearchIcon(): k2.e_2 {
    val searchIcon_local = searchIcon
    if (searchIcon_local != null) {
        return searchIcon_local
    }
    val builder = k2.d_2("Filled.Search", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val fill = e2.y0(e2.z_2.b)
    val path = io.sentry.d2_2(1)
    path.o(15.5f, 14.0f)
    path.l(-0.79f)
    path.n(-0.28f, -0.27f)
    path.f(15.41f, 12.59f, 16.0f, 11.11f, 16.0f, 9.5f)
    path.f(16.0f, 5.91f, 13.09f, 3.0f, 9.5f, 3.0f)
    path.q(3.0f, 5.91f, 3.0f, 9.5f)
    path.q(5.91f, 16.0f, 9.5f, 16.0f)
    path.g(1.61f, 0.0f, 3.09f, -0.59f, 4.23f, -1.57f)
    path.n(0.27f, 0.28f)
    path.t(0.79f)
    path.n(5.0f, 4.99f)
    path.m(20.49f, 19.0f)
    path.n(-4.99f, -5.0f)
    path.e()
    path.o(9.5f, 14.0f)
    path.f(7.01f, 14.0f, 5.0f, 11.99f, 5.0f, 9.5f)
    path.q(7.01f, 5.0f, 9.5f, 5.0f)
    path.q(14.0f, 7.01f, 14.0f, 9.5f)
    path.q(11.99f, 14.0f, 9.5f, 14.0f)
    path.e()
    k2.d_2.a(builder, path.b, 0, fill)
    val renderAsPath = builder.b()
    searchIcon = renderAsPath
    return renderAsPath
}

private var phoneAndroidIcon: k2.e_2? = null

/**
 * Cached in phoneAndroidIcon in the same way as the search icon. The path commands are handed to
 * the builder in the order they are issued.
 */
internal fun getPhoneAndroidIcon(): k2.e_2 {
    val phoneAndroidIcon_local = phoneAndroidIcon
    if (phoneAndroidIcon_local != null) {
        return phoneAndroidIcon_local
    }
    val builder = k2.d_2("Filled.PhoneAndroid", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val fill = e2.y0(e2.z_2.b)
    val path = io.sentry.d2_2(1)
    path.o(16.0f, 1.0f)
    path.m(8.0f, 1.0f)
    path.f(6.34f, 1.0f, 5.0f, 2.34f, 5.0f, 4.0f)
    path.t(16.0f)
    path.g(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
    path.l(8.0f)
    path.g(1.66f, 0.0f, 3.0f, -1.34f, 3.0f, -3.0f)
    path.m(19.0f, 4.0f)
    path.g(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
    path.e()
    path.o(14.0f, 21.0f)
    path.l(-4.0f)
    path.t(-1.0f)
    path.l(4.0f)
    path.t(1.0f)
    path.e()
    path.o(17.25f, 18.0f)
    path.m(6.75f, 18.0f)
    path.m(6.75f, 4.0f)
    path.l(10.5f)
    path.t(14.0f)
    path.e()
    k2.d_2.a(builder, path.b, 0, fill)
    val renderAsPath = builder.b()
    phoneAndroidIcon = renderAsPath
    return renderAsPath
}

private var speedIcon: k2.e_2? = null

/**
 * Unlike the other icons, some arc segments are added straight to path.b as k2.h_2 entries between
 * path calls. Their place in nodes follows call order, so moving one changes the outline.
 */
internal fun getSpeedIcon(): k2.e_2 {
    val speedIcon_local = speedIcon
    if (speedIcon_local != null) {
        return speedIcon_local
    }
    val builder = k2.d_2("Filled.Speed", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val fill = e2.y0(e2.z_2.b)
    val path = io.sentry.d2_2(1)
    val nodes = path.b
    path.o(20.38f, 8.57f)
    path.n(-1.23f, 1.85f)
    path.d(8.0f, 8.0f, true, -0.22f, 7.58f)
    path.m(5.07f, 18.0f)
    // nodes is the same list as path.b, so this entry lands right after the commands issued just
    // before it.
    nodes.add(k2.h_2(8.0f, 8.0f, 0.0f, false, true, 15.58f, 6.85f))
    path.n(1.85f, -1.23f)
    nodes.add(k2.h_2(10.0f, 10.0f, 0.0f, false, false, 3.35f, 19.0f))
    path.d(2.0f, 2.0f, false, 1.72f, 1.0f)
    path.l(13.85f)
    path.d(2.0f, 2.0f, false, 1.74f, -1.0f)
    path.d(10.0f, 10.0f, false, -0.27f, -10.44f)
    path.e()
    path.o(10.59f, 15.41f)
    path.d(2.0f, 2.0f, false, 2.83f, 0.0f)
    path.n(5.66f, -8.49f)
    path.n(-8.49f, 5.66f)
    path.d(2.0f, 2.0f, false, 0.0f, 2.83f)
    path.e()
    k2.d_2.a(builder, nodes, 0, fill)
    val renderAsPath = builder.b()
    speedIcon = renderAsPath
    return renderAsPath
}

private var visibilityIcon: k2.e_2? = null

/**
 * Cached in visibilityIcon after the first build.
 */
internal fun getVisibilityIcon(): k2.e_2 {
    val visibilityIcon_local = visibilityIcon
    if (visibilityIcon_local != null) {
        return visibilityIcon_local
    }
    val builder = k2.d_2("Filled.Visibility", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val fill = e2.y0(e2.z_2.b)
    // This path is created by a0.i_2.c with two coordinates rather than by io.sentry.d2_2(1).
    val path = a0.i_2.c(12.0f, 4.5f)
    path.f(7.0f, 4.5f, 2.73f, 7.61f, 1.0f, 12.0f)
    path.g(1.73f, 4.39f, 6.0f, 7.5f, 11.0f, 7.5f)
    path.r(9.27f, -3.11f, 11.0f, -7.5f)
    path.g(-1.73f, -4.39f, -6.0f, -7.5f, -11.0f, -7.5f)
    path.e()
    path.o(12.0f, 17.0f)
    path.g(-2.76f, 0.0f, -5.0f, -2.24f, -5.0f, -5.0f)
    path.r(2.24f, -5.0f, 5.0f, -5.0f)
    path.r(5.0f, 2.24f, 5.0f, 5.0f)
    path.r(-2.24f, 5.0f, -5.0f, 5.0f)
    path.e()
    path.o(12.0f, 9.0f)
    path.g(-1.66f, 0.0f, -3.0f, 1.34f, -3.0f, 3.0f)
    path.r(1.34f, 3.0f, 3.0f, 3.0f)
    path.r(3.0f, -1.34f, 3.0f, -3.0f)
    path.r(-1.34f, -3.0f, -3.0f, -3.0f)
    path.e()
    k2.d_2.a(builder, path.b, 0, fill)
    val renderAsPath = builder.b()
    visibilityIcon = renderAsPath
    return renderAsPath
}

private var tuneIcon: k2.e_2? = null

/**
 * Cached in tuneIcon after the first build. Every subpath ends with e() before the next one
 * starts.
 */
internal fun getTuneIcon(): k2.e_2 {
    val tuneIcon_local = tuneIcon
    if (tuneIcon_local != null) {
        return tuneIcon_local
    }
    val builder = k2.d_2("Filled.Tune", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val fill = e2.y0(e2.z_2.b)
    val path = io.sentry.d2_2(1)
    path.o(3.0f, 17.0f)
    path.t(2.0f)
    path.l(6.0f)
    path.t(-2.0f)
    path.m(3.0f, 17.0f)
    path.e()
    path.o(3.0f, 5.0f)
    path.t(2.0f)
    path.l(10.0f)
    path.m(13.0f, 5.0f)
    path.m(3.0f, 5.0f)
    path.e()
    path.o(13.0f, 21.0f)
    path.t(-2.0f)
    path.l(8.0f)
    path.t(-2.0f)
    path.l(-8.0f)
    path.t(-2.0f)
    path.l(-2.0f)
    path.t(6.0f)
    path.l(2.0f)
    path.e()
    path.o(7.0f, 9.0f)
    path.t(2.0f)
    path.m(3.0f, 11.0f)
    path.t(2.0f)
    path.l(4.0f)
    path.t(2.0f)
    path.l(2.0f)
    path.m(9.0f, 9.0f)
    path.m(7.0f, 9.0f)
    path.e()
    path.o(21.0f, 13.0f)
    path.t(-2.0f)
    path.m(11.0f, 11.0f)
    path.t(2.0f)
    path.l(10.0f)
    path.e()
    path.o(15.0f, 9.0f)
    path.l(2.0f)
    path.m(17.0f, 7.0f)
    path.l(4.0f)
    path.m(21.0f, 5.0f)
    path.l(-4.0f)
    path.m(17.0f, 3.0f)
    path.l(-2.0f)
    path.t(6.0f)
    path.e()
    k2.d_2.a(builder, path.b, 0, fill)
    val renderAsPath = builder.b()
    tuneIcon = renderAsPath
    return renderAsPath
}

private var groupsIcon: k2.e_2? = null

/**
 * Cached in groupsIcon. The builder name is Rounded.Groups, unlike the Filled names used by the
 * other icons here.
 */
internal fun getGroupsIcon(): k2.e_2 {
    val groupsIcon_local = groupsIcon
    if (groupsIcon_local != null) {
        return groupsIcon_local
    }
    val builder = k2.d_2("Rounded.Groups", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val fill = e2.y0(e2.z_2.b)
    val path = a0.i_2.c(12.0f, 12.75f)
    path.g(1.63f, 0.0f, 3.07f, 0.39f, 4.24f, 0.9f)
    path.g(1.08f, 0.48f, 1.76f, 1.56f, 1.76f, 2.73f)
    path.m(18.0f, 17.0f)
    path.g(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
    path.k(7.0f)
    path.g(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
    path.n(0.0f, -0.61f)
    path.g(0.0f, -1.18f, 0.68f, -2.26f, 1.76f, -2.73f)
    path.f(8.93f, 13.14f, 10.37f, 12.75f, 12.0f, 12.75f)
    path.e()
    path.o(4.0f, 13.0f)
    path.g(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
    path.g(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
    path.r(-2.0f, 0.9f, -2.0f, 2.0f)
    path.f(2.0f, 12.1f, 2.9f, 13.0f, 4.0f, 13.0f)
    path.e()
    path.o(5.13f, 14.1f)
    path.f(4.76f, 14.04f, 4.39f, 14.0f, 4.0f, 14.0f)
    path.g(-0.99f, 0.0f, -1.93f, 0.21f, -2.78f, 0.58f)
    path.f(0.48f, 14.9f, 0.0f, 15.62f, 0.0f, 16.43f)
    path.m(0.0f, 17.0f)
    path.g(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
    path.n(3.5f, 0.0f)
    path.t(-1.61f)
    path.f(4.5f, 15.56f, 4.73f, 14.78f, 5.13f, 14.1f)
    path.e()
    path.o(20.0f, 13.0f)
    path.g(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
    path.g(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
    path.r(-2.0f, 0.9f, -2.0f, 2.0f)
    path.f(18.0f, 12.1f, 18.9f, 13.0f, 20.0f, 13.0f)
    path.e()
    path.o(24.0f, 16.43f)
    path.g(0.0f, -0.81f, -0.48f, -1.53f, -1.22f, -1.85f)
    path.f(21.93f, 14.21f, 20.99f, 14.0f, 20.0f, 14.0f)
    path.g(-0.39f, 0.0f, -0.76f, 0.04f, -1.13f, 0.1f)
    path.g(0.4f, 0.68f, 0.63f, 1.46f, 0.63f, 2.29f)
    path.s(18.0f)
    path.n(3.5f, 0.0f)
    path.g(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
    path.m(24.0f, 16.43f)
    path.e()
    path.o(12.0f, 6.0f)
    path.g(1.66f, 0.0f, 3.0f, 1.34f, 3.0f, 3.0f)
    path.g(0.0f, 1.66f, -1.34f, 3.0f, -3.0f, 3.0f)
    path.r(-3.0f, -1.34f, -3.0f, -3.0f)
    path.f(9.0f, 7.34f, 10.34f, 6.0f, 12.0f, 6.0f)
    path.e()
    k2.d_2.a(builder, path.b, 0, fill)
    val renderAsPath = builder.b()
    groupsIcon = renderAsPath
    return renderAsPath
}

private var arrowDownwardIcon: k2.e_2? = null

/**
 * Cached in arrowDownwardIcon after the first build.
 */
internal fun getArrowDownwardIcon(): k2.e_2 {
    val arrowDownwardIcon_local = arrowDownwardIcon
    if (arrowDownwardIcon_local != null) {
        return arrowDownwardIcon_local
    }
    val builder = k2.d_2("Filled.ArrowDownward", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val fill = e2.y0(e2.z_2.b)
    val path = io.sentry.d2_2(1)
    path.o(20.0f, 12.0f)
    path.n(-1.41f, -1.41f)
    path.m(13.0f, 16.17f)
    path.s(4.0f)
    path.l(-2.0f)
    path.t(12.17f)
    path.n(-5.58f, -5.59f)
    path.m(4.0f, 12.0f)
    path.n(8.0f, 8.0f)
    path.n(8.0f, -8.0f)
    path.e()
    k2.d_2.a(builder, path.b, 0, fill)
    val renderAsPath = builder.b()
    arrowDownwardIcon = renderAsPath
    return renderAsPath
}

private var fastForwardIcon: k2.e_2? = null

/**
 * Cached in fastForwardIcon. The outline is two closed subpaths.
 */
internal fun getFastForwardIcon(): k2.e_2 {
    val fastForwardIcon_local = fastForwardIcon
    if (fastForwardIcon_local != null) {
        return fastForwardIcon_local
    }
    val builder = k2.d_2("Filled.FastForward", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val fill = e2.y0(e2.z_2.b)
    val path = io.sentry.d2_2(1)
    path.o(4.0f, 18.0f)
    path.n(8.5f, -6.0f)
    path.m(4.0f, 6.0f)
    path.t(12.0f)
    path.e()
    path.o(13.0f, 6.0f)
    path.t(12.0f)
    path.n(8.5f, -6.0f)
    path.m(13.0f, 6.0f)
    path.e()
    k2.d_2.a(builder, path.b, 0, fill)
    val renderAsPath = builder.b()
    fastForwardIcon = renderAsPath
    return renderAsPath
}

private var dnsIcon: k2.e_2? = null

/**
 * Filled by getRefreshIcon, not by the getDnsIcon function that follows it.
 */
private var refreshIcon: k2.e_2? = null

/**
 * Cached in dnsIcon after the first build. The outline is four closed subpaths.
 */
internal fun getDnsIcon(): k2.e_2 {
    val dnsIcon_local = dnsIcon
    if (dnsIcon_local != null) {
        return dnsIcon_local
    }
    val builder = k2.d_2("Filled.Dns", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val fill = e2.y0(e2.z_2.b)
    val path = io.sentry.d2_2(1)
    path.o(20.0f, 13.0f)
    path.k(4.0f)
    path.g(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
    path.t(6.0f)
    path.g(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
    path.l(16.0f)
    path.g(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
    path.t(-6.0f)
    path.g(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
    path.e()
    path.o(7.0f, 19.0f)
    path.g(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
    path.r(0.9f, -2.0f, 2.0f, -2.0f)
    path.r(2.0f, 0.9f, 2.0f, 2.0f)
    path.r(-0.9f, 2.0f, -2.0f, 2.0f)
    path.e()
    path.o(20.0f, 3.0f)
    path.k(4.0f)
    path.g(-0.55f, 0.0f, -1.0f, 0.45f, -1.0f, 1.0f)
    path.t(6.0f)
    path.g(0.0f, 0.55f, 0.45f, 1.0f, 1.0f, 1.0f)
    path.l(16.0f)
    path.g(0.55f, 0.0f, 1.0f, -0.45f, 1.0f, -1.0f)
    path.s(4.0f)
    path.g(0.0f, -0.55f, -0.45f, -1.0f, -1.0f, -1.0f)
    path.e()
    path.o(7.0f, 9.0f)
    path.g(-1.1f, 0.0f, -2.0f, -0.9f, -2.0f, -2.0f)
    path.r(0.9f, -2.0f, 2.0f, -2.0f)
    path.r(2.0f, 0.9f, 2.0f, 2.0f)
    path.r(-0.9f, 2.0f, -2.0f, 2.0f)
    path.e()
    k2.d_2.a(builder, path.b, 0, fill)
    val renderAsPath = builder.b()
    dnsIcon = renderAsPath
    return renderAsPath
}

/**
 * Delegates to bitSetSimilarity, where the 0.9 threshold is fixed.
 */
internal fun isSimilarBitSet(first: MediaKindHolder, second: MediaKindHolder): Boolean {
    return bitSetSimilarity(first, second)
}

/**
 * Cached in refreshIcon, and like getVisibilityIcon it starts its path through a0.i_2.c.
 */
internal fun getRefreshIcon(): k2.e_2 {
    val refreshIcon_local = refreshIcon
    if (refreshIcon_local != null) {
        return refreshIcon_local
    }
    val builder = k2.d_2("Filled.Refresh", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
    val fill = e2.y0(e2.z_2.b)
    val path = a0.i_2.c(17.65f, 6.35f)
    path.f(16.2f, 4.9f, 14.21f, 4.0f, 12.0f, 4.0f)
    path.g(-4.42f, 0.0f, -7.99f, 3.58f, -7.99f, 8.0f)
    path.r(3.57f, 8.0f, 7.99f, 8.0f)
    path.g(3.73f, 0.0f, 6.84f, -2.55f, 7.73f, -6.0f)
    path.l(-2.08f)
    path.g(-0.82f, 2.33f, -3.04f, 4.0f, -5.65f, 4.0f)
    path.g(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
    path.r(2.69f, -6.0f, 6.0f, -6.0f)
    path.g(1.66f, 0.0f, 3.14f, 0.69f, 4.22f, 1.78f)
    path.m(13.0f, 11.0f)
    path.l(7.0f)
    path.s(4.0f)
    path.n(-2.35f, 2.35f)
    path.e()
    k2.d_2.a(builder, path.b, 0, fill)
    val renderAsPath = builder.b()
    refreshIcon = renderAsPath
    return renderAsPath
}

/**
 * Turns a TV login token exchange into the current Supabase session.
 */
internal suspend fun importTvLoginSession(auth: Auth, exchange: TvLoginExchangeResult) {
    // When the exchange carries no user, auth.retrieveUser is called with the access token. That
    // call suspends, and its failure propagates before any session is imported.
    val user = exchange.user ?: auth.retrieveUser(exchange.accessToken)
    // expiresIn must be present and positive; a missing value or 0 throws
    // IllegalArgumentException.
    val expiresIn = exchange.expiresIn?.takeIf { it > 0L }
        ?: throw IllegalArgumentException("Supabase token response did not include a valid expires_in")
    // A missing or blank token type falls back to bearer. The refresh token is passed through as
    // received.
    auth.importSession(
        UserSession(
            accessToken = exchange.accessToken,
            refreshToken = exchange.refreshToken,
            expiresIn = expiresIn,
            tokenType = exchange.tokenType?.takeIf { it.isNotBlank() } ?: "bearer",
            user = user,
        ),
    )
}
