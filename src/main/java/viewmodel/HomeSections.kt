package viewmodel

import com.sysalin.tv.domain.model.HomeLayout
import sections.HomeSectionType

/** Which of home's sections show: a section turned off in the settings shows nothing. */
object HomeScreenViewModel2 {
    /** How many entries [type] shows in [layout]: none when it is among [disabled], else all. */
    @JvmStatic
    fun sectionRule(layout: HomeLayout, type: HomeSectionType, disabled: Set<HomeSectionType>): Int =
        if (type in disabled) 0 else Int.MAX_VALUE
}

object SectionRules {
    /** The entries a section's rule (its count) lets through. */
    @JvmStatic
    fun <T> applyRule(rule: Int, items: List<T>): List<T> = items.take(rule)
}
