/*
 * Provides one comparator over untyped values that sorts by a typed primary comparator and then
 * breaks ties with a secondary key. The integer kind selects the element type the delegate and
 * both arguments are cast to, and which field serves as the tie-breaker. Because the delegate is
 * itself a Comparator<Any?>, one SortKeyComparator can wrap another, so each nesting level adds
 * one more key to the ordering. The caller must pair each kind with a delegate and elements of the
 * matching type. A mismatch shows up only when compare runs, as a cast exception.
 */
package app.alignment

import app.media2.PreflightSurvivor
import app.media2.TrailerUtils
import app.playback.EmbeddedTrackInfo
import com.sysalin.tv.data.remote.api.TmdbVideoResult
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.WatchedItem
import java.util.Locale
import kotlin.comparisons.compareValues

/**
 * Orders by [delegate] first and breaks ties with a secondary key chosen by [kind].
 */
class SortKeyComparator(private val delegate: Comparator<Any?>, private val kind: Int) : Comparator<Any?> {
    /**
     * The delegate casts are unchecked because of type erasure, so a delegate built for another
     * type fails only inside its own compare.
     */
    @Suppress("UNCHECKED_CAST")
    override fun compare(a: Any?, b: Any?): Int {
        // Each branch casts both arguments with checked casts, which throw on null or a wrong
        // type. A nonzero delegate result is returned unchanged. Only a zero from the delegate
        // reaches the tie-break, and a tie there returns zero, so a stable sort keeps input order.
        return when (kind) {
            // Ascending composite trust score, so lower scores come first.
            0 -> (delegate as Comparator<PairReferenceScore>).compare(a as PairReferenceScore, b as PairReferenceScore).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(a.referenceTrustScore.compositeScore, b.referenceTrustScore.compositeScore) }
            // True maps to 1, so entries without a strong class score sort before those with one.
            1 -> (delegate as Comparator<PairReferenceScore>).compare(a as PairReferenceScore, b as PairReferenceScore).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(if (a.strongClassScore) 1 else 0, if (b.strongClassScore) 1 else 0) }
            // Negating the score gives descending order: scores 0.9 and 0.4 become -0.9 and -0.4,
            // so the 0.9 entry comes first.
            2 -> (delegate as Comparator<PairReferenceScore>).compare(a as PairReferenceScore, b as PairReferenceScore).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(-a.secondBestRanked.entry.score, -b.secondBestRanked.entry.score) }
            3 -> (delegate as Comparator<PairReferenceScore>).compare(a as PairReferenceScore, b as PairReferenceScore).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(a.referenceTrustScore.referenceFingerprint.cueCountScore, b.referenceTrustScore.referenceFingerprint.cueCountScore) }
            // Ascending by the key ReferenceRanking derives from the fingerprint.
            4 -> (delegate as Comparator<CloseRivalClassProfile>).compare(a as CloseRivalClassProfile, b as CloseRivalClassProfile).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(ReferenceRanking.sortKey(a.referenceFingerprint), ReferenceRanking.sortKey(b.referenceFingerprint)) }
            5 -> (delegate as Comparator<CloseRivalClassProfile>).compare(a as CloseRivalClassProfile, b as CloseRivalClassProfile).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(a.referenceFingerprint.cueCountScore, b.referenceFingerprint.cueCountScore) }
            // The arguments are swapped, so higher session regret scores sort first.
            6 -> (delegate as Comparator<CloseRivalClassProfile>).compare(a as CloseRivalClassProfile, b as CloseRivalClassProfile).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(b.sessionRegretScore, a.sessionRegretScore) }
            7 -> (delegate as Comparator<RankedReferenceCandidate>).compare(a as RankedReferenceCandidate, b as RankedReferenceCandidate).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(ReferenceRanking.sortKey(a.referenceFingerprint), ReferenceRanking.sortKey(b.referenceFingerprint)) }
            8 -> (delegate as Comparator<RankedReferenceCandidate>).compare(a as RankedReferenceCandidate, b as RankedReferenceCandidate).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(a.referenceFingerprint.cueCountScore, b.referenceFingerprint.cueCountScore) }
            // Swapped arguments give descending cheap affinity.
            9 -> (delegate as Comparator<RankedReferenceCandidate>).compare(a as RankedReferenceCandidate, b as RankedReferenceCandidate).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(b.cheapAffinity, a.cheapAffinity) }
            // Descending suitability.
            10 -> (delegate as Comparator<RankedReferenceCandidate>).compare(a as RankedReferenceCandidate, b as RankedReferenceCandidate).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(b.suitability, a.suitability) }
            // Ascending preferredAt; compareValues orders a null value before any non-null one.
            11 -> (delegate as Comparator<AutoSyncHelperProfile>).compare(a as AutoSyncHelperProfile, b as AutoSyncHelperProfile).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(a.preferredAt, b.preferredAt) }
            // Entries with more diverse roles come first.
            12 -> (delegate as Comparator<AutoSyncHelperProfile>).compare(a as AutoSyncHelperProfile, b as AutoSyncHelperProfile).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(b.diverseRoles.size, a.diverseRoles.size) }
            13 -> (delegate as Comparator<AutoSyncHelperProfile>).compare(a as AutoSyncHelperProfile, b as AutoSyncHelperProfile).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(b.semanticScore, a.semanticScore) }
            // Lowercasing with Locale.ROOT makes the title comparison case-insensitive and the
            // same under every default locale.
            14 -> (delegate as Comparator<EmbeddedTrackInfo>).compare(a as EmbeddedTrackInfo, b as EmbeddedTrackInfo).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(a.title.lowercase(Locale.ROOT), b.title.lowercase(Locale.ROOT)) }
            // Descending track index.
            15 -> (delegate as Comparator<EmbeddedTrackInfo>).compare(a as EmbeddedTrackInfo, b as EmbeddedTrackInfo).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(b.trackIndex, a.trackIndex) }
            16 -> (delegate as Comparator<EmbeddedTrackInfo>).compare(a as EmbeddedTrackInfo, b as EmbeddedTrackInfo).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(b.streamIndex, a.streamIndex) }
            17 -> (delegate as Comparator<EmbeddedTrackInfo>).compare(a as EmbeddedTrackInfo, b as EmbeddedTrackInfo).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(b.selectionScore, a.selectionScore) }
            // Descending listedAt, so later values come first.
            18 -> (delegate as Comparator<LibraryEntry>).compare(a as LibraryEntry, b as LibraryEntry).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(b.listedAt, a.listedAt) }
            // Same tie-break as the branch above, descending listedAt.
            19 -> (delegate as Comparator<LibraryEntry>).compare(a as LibraryEntry, b as LibraryEntry).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(b.listedAt, a.listedAt) }
            // A missing season counts as 0, so it sorts with or before season 1 in ascending
            // order.
            20 -> (delegate as Comparator<WatchedItem>).compare(a as WatchedItem, b as WatchedItem).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(a.season ?: 0, b.season ?: 0) }
            // A missing episode counts as 0, in ascending order.
            21 -> (delegate as Comparator<WatchedItem>).compare(a as WatchedItem, b as WatchedItem).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(a.episode ?: 0, b.episode ?: 0) }
            // Higher helper scores sort first.
            22 -> (delegate as Comparator<PreflightSurvivor>).compare(a as PreflightSurvivor, b as PreflightSurvivor).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(b.helperScore, a.helperScore) }
            // Official true maps to 0, while false or null maps to 1, so official results come
            // first.
            23 -> (delegate as Comparator<TmdbVideoResult>).compare(a as TmdbVideoResult, b as TmdbVideoResult).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(if (a.official == true) 0 else 1, if (b.official == true) 0 else 1) }
            // A missing size counts as 0 in descending order, so results without a size sort after
            // any positive size.
            24 -> (delegate as Comparator<TmdbVideoResult>).compare(a as TmdbVideoResult, b as TmdbVideoResult).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(b.size ?: 0, a.size ?: 0) }
            // Both publish times go through TrailerUtils.parseInstantMillis with the arguments
            // swapped, giving reverse order of the parsed values.
            25 -> (delegate as Comparator<TmdbVideoResult>).compare(a as TmdbVideoResult, b as TmdbVideoResult).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(TrailerUtils.parseInstantMillis(b.publishedAt), TrailerUtils.parseInstantMillis(a.publishedAt)) }
            // A null releaseInfo becomes the empty string, which in this descending string order
            // sorts after every non-empty value.
            26 -> (delegate as Comparator<MetaPreview>).compare(a as MetaPreview, b as MetaPreview).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(b.releaseInfo ?: "", a.releaseInfo ?: "") }
            else -> (delegate as Comparator<MetaPreview>).compare(a as MetaPreview, b as MetaPreview).let { primaryOrder -> if (primaryOrder != 0) primaryOrder else compareValues(b.imdbRating ?: -1f, a.imdbRating ?: -1f) }
        }
    }
}
