package release

import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.MetaPreview
import java.time.LocalDate

/**
 * The "hide unreleased content" setting: a title is unreleased when its release date, or else the
 * first year of its release info, lies after today. A title that gives neither counts as released.
 */
object ReleaseDateFilter {

    fun isUnreleased(item: MetaPreview, today: LocalDate): Boolean {
        val date = item.released?.take(10)?.let { runCatching { LocalDate.parse(it) }.getOrNull() }
        if (date != null) return date.isAfter(today)
        val year = item.releaseInfo?.let { YEAR.find(it)?.value?.toIntOrNull() } ?: return false
        return year > today.year
    }

    fun filterUnreleased(row: CatalogRow, today: LocalDate): CatalogRow =
        row.copy(items = row.items.filterNot { isUnreleased(it, today) })

    private val YEAR = Regex("\\d{4}")
}
