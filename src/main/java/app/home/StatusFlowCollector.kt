/*
 * Combines two inputs into one result, with the input types and the combination chosen by caseId.
 * run casts first and second to the types each case expects, so wrong types throw
 * ClassCastException. The cases cover addon lists, layout preferences, library source resolution,
 * the set of completed keys and the watch-progress list.
 */
package app.home

import app.coroutines.LogLinesWriter
import app.data.CatalogRepository
import app.data.WatchProgressEntry
import sources.LibrarySourceMapper
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.enabledAddons

class StatusFlowCollector(
  private val caseId: Int,
  private val first: Any?,
  private val second: Any?,
) {
  fun run(): Any? {
    when (caseId) {
      0 -> {
        val addons = first as List<Addon>
        val demo = second as List<Addon>
        // Enabled addons come first, followed by every demo addon, with duplicates kept.
        return addons.enabledAddons().plus(demo)
      }
      1 -> {
        val disabled = first as Set<String>
        val addons = second as List<Addon>
        return disabled to addons
      }
      2 -> {
        val p = first as LayoutUiPrefs
        val l = second as ModernLayoutPrefs
        // Most fields are copied from p; only the landscape poster, clearlogo, full-screen
        // backdrop and IMDb rating fields come from l, so ModernLayoutPrefs overrides just those
        // four.
        return LayoutUiPrefs(
          layout = p.layout,
          heroCatalogKeys = p.heroCatalogKeys,
          heroSectionEnabled = p.heroSectionEnabled,
          posterLabelsEnabled = p.posterLabelsEnabled,
          catalogAddonNameEnabled = p.catalogAddonNameEnabled,
          catalogTypeSuffixEnabled = p.catalogTypeSuffixEnabled,
          classicFocusGradientEnabled = p.classicFocusGradientEnabled,
          hideUnreleasedContent = p.hideUnreleasedContent,
          showFullReleaseDate = p.showFullReleaseDate,
          modernLandscapePostersEnabled = l.landscapePosters,
          alwaysShowLandscapeClearlogo = l.alwaysShowLandscapeClearlogo,
          modernHeroFullScreenBackdropEnabled = l.fullScreenBackdrop,
          homeImdbRatingsVisibility = l.homeImdbRatingsVisibility,
          focusedBackdropExpandEnabled = p.focusedBackdropExpandEnabled,
          focusedBackdropExpandDelaySeconds = p.focusedBackdropExpandDelaySeconds,
          focusedBackdropTrailerEnabled = p.focusedBackdropTrailerEnabled,
          focusedBackdropTrailerMuted = p.focusedBackdropTrailerMuted,
          focusedBackdropTrailerPlaybackTarget = p.focusedBackdropTrailerPlaybackTarget,
          posterCardWidthDp = p.posterCardWidthDp,
          posterCardHeightDp = p.posterCardHeightDp,
          posterCardCornerRadiusDp = p.posterCardCornerRadiusDp,
        )
      }
      3 -> {
        val modePref = first as LibrarySourceMode
        val c = second as Map<String, Any?>
        return LibrarySourceMapper.resolve(modePref, LogLinesWriter(c, 29))
      }
      4 -> {
        val keys = first as Set<String>
        val p = second as Map<String, WatchProgressEntry>
        // Starts from the stored keys, then lets each progress entry adjust its own key. A
        // completed entry adds the key, an in-progress entry removes it, and anything else leaves
        // it; completion is checked first. Example: keys {a} with entries a in progress and b
        // completed gives {b}.
        return buildSet {
          addAll(keys)
          p.forEach { (key, entry) ->
            when {
              entry.progress.isCompleted -> add(key)
              entry.progress.isInProgress() -> remove(key)
            }
          }
        }
      }
      else -> {
        val upNext = first as List<WatchProgress>
        val repo = second as CatalogRepository
        // Excluded content is dropped before any id is rewritten.
        return upNext.filterNot { repo.isExcluded(it.contentId) }.map { progress ->
          val resolved = repo.contentIdAliases
          // An ambiguous IMDb id is replaced by its TMDB alias when one is known.
          if (progress.contentId.startsWith("tt") && resolved.isNotEmpty()) {
            val aliases = resolved[progress.contentId]
            // Only ids whose alias list holds the ambiguity marker are rewritten, and the first
            // tmdb: alias wins. For example, tt1 with aliases [__ambiguous__, tmdb:5] becomes
            // tmdb:5, while a marker without any tmdb: alias keeps tt1.
            if (aliases?.contains("__ambiguous__") == true) {
              val resolvedId = aliases.firstOrNull { it.startsWith("tmdb:") }
              if (resolvedId != null) progress.copy(contentId = resolvedId) else progress
            } else {
              progress
            }
          } else {
            progress
          }
        }
      }
    }
  }
}
