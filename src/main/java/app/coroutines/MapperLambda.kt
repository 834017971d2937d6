/*
 * Bundles single-argument mappers and predicates selected by the kind code: a leanback feature
 * check, config and focus tweaks, field extractors for videos, previews, library overrides and
 * watch progress, and colon-joined signatures for catalog extras and addon resources. Several
 * kinds share identical bodies. Kinds 1, 4 and 5 ignore their argument and return Unit, and kinds
 * 2 and 18 always return true. The key extractors substitute Int.MAX_VALUE or -1 for missing
 * numbers, so their results never contain null.
 */
package app.coroutines

import android.content.Context
import androidx.compose.ui.platform.LocalContext
import app.focus.FocusPropertiesScope
import app.focus.FocusTarget
import app.home.LibraryOverride
import app.json.JsonConfig
import app.state.ComposeRuntime
import app.state.LocalMap
import com.sysalin.tv.domain.model.AddonResource
import com.sysalin.tv.domain.model.CatalogExtra
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress

/**
 * Holds no state besides kind.
 */
class MapperLambda(@JvmField val kind: Int) : Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val map = o as LocalMap
                val local = LocalContext
                val result: Any?
                if (!(ComposeRuntime.read(map, local) as Context).packageManager.hasSystemFeature("android.software.leanback")) {
                    result = StandardDefaults.value
                } else {
                    result = LeanbackDefaults.value
                }
                return result
            }
            1 -> return Unit
            2 -> return true
            3 -> {
                val config = o as JsonConfig
                // Mutates the passed config in place; the return value carries nothing.
                config.enabled = true
                return Unit
            }
            4 -> return Unit
            5 -> return Unit
            6 -> {
                val focusPropertiesScope = o as FocusPropertiesScope
                // Kinds 6 and 7 both pass FocusTarget.cancel to setUp on the given scope.
                focusPropertiesScope.setUp(FocusTarget.cancel)
                return Unit
            }
            7 -> {
                val focusPropertiesScope2 = o as FocusPropertiesScope
                focusPropertiesScope2.setUp(FocusTarget.cancel)
                return Unit
            }
            8 -> return (o as Video).season
            9 -> return (o as Video).episode
            10 -> {
                val config = o as JsonConfig
                config.enabled = true
                return Unit
            }
            // Keeps the first capture group and appends a fixed quoted placeholder, so text
            // matched after that group is dropped; a pattern without a group 1 makes
            // groupValues[1] throw IndexOutOfBoundsException.
            11 -> return (o as MatchResult).groupValues[1] + "\"[excluded-credential]\""
            12 -> {
                val libraryOverride = o as LibraryOverride
                val sortOrder = libraryOverride.sortOrder
                // A missing sort order counts as 0 and fails; enabled null passes, and only an
                // explicit false excludes. Example: sortOrder 2 with enabled null gives true,
                // sortOrder 0 gives false.
                return (sortOrder ?: 0) > 0 && libraryOverride.enabled != false
            }
            13 -> {
                val catalogRow = o as CatalogRow
                // Returns a lazy sequence over the row's items; kind 15 does the same.
                return catalogRow.items.asSequence()
            }
            // Case-insensitive, so "Movie" and "MOVIE" also match.
            14 -> return (o as MetaPreview).apiType.equals("movie", true)
            15 -> {
                val catalogRow2 = o as CatalogRow
                return catalogRow2.items.asSequence()
            }
            16 -> {
                val metaPreview = o as MetaPreview
                // Both "series" and "tv" count, case-insensitively.
                return metaPreview.apiType.equals("series", true) || metaPreview.apiType.equals("tv", true)
            }
            17 -> {
                val metaPreview2 = o as MetaPreview
                val background = metaPreview2.background
                // Null, empty or whitespace-only backgrounds give false; kind 19 applies the same
                // test.
                return !(background == null || background.isBlank())
            }
            18 -> return true
            19 -> {
                val metaPreview4 = o as MetaPreview
                val background = metaPreview4.background
                return !(background == null || background.isBlank())
            }
            20 -> {
                val catalogExtra = o as CatalogExtra
                val str = catalogExtra.name
                val strValueOf = catalogExtra.isRequired.toString()
                val list = catalogExtra.options ?: emptyList()
                val strOptions = list.joinToString("|")
                val str2 = catalogExtra.defaultValue ?: ""
                val num = catalogExtra.optionsLimit
                val strLimit = num?.toString()
                // Example: name "genre", required false, options ["A", "B"], no default, limit 5
                // gives "genre:false:A|B::5". Null options, default or limit become empty fields,
                // so there are always five.
                return listOf(str, strValueOf, strOptions, str2, strLimit ?: "").joinToString(":")
            }
            21 -> {
                val addonResource = o as AddonResource
                val str3 = addonResource.name
                val strTypes = addonResource.types.joinToString("/")
                val list2 = addonResource.idPrefixes ?: emptyList()
                // Example: name "catalog", types ["movie", "series"], no prefixes gives
                // "catalog:movie/series:".
                return listOf(str3, strTypes, list2.joinToString("/")).joinToString(":")
            }
            22 -> {
                val num2 = (o as LibraryOverride).sortOrder
                // A null sort order becomes Int.MAX_VALUE, so it orders after every set value in
                // an ascending sort.
                return num2 ?: Int.MAX_VALUE
            }
            // Missing season becomes -1, below any real number; kinds 24, 27 and 28 apply the same
            // rule to episode and season.
            23 -> return (o as WatchProgress).season ?: -1
            24 -> return (o as WatchProgress).episode ?: -1
            25 -> return (o as WatchProgress).lastWatched
            26 -> return (o as WatchProgress).lastWatched
            27 -> return (o as WatchProgress).season ?: -1
            28 -> return (o as WatchProgress).episode ?: -1
            else -> {
                // Any kind not listed reads the secondary order, with null again mapped to
                // Int.MAX_VALUE.
                val num3 = (o as LibraryOverride).secondaryOrder
                return num3 ?: Int.MAX_VALUE
            }
        }
    }
}
