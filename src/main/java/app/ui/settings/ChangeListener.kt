package app.ui.settings

import com.sysalin.tv.domain.model.CustomThemeColors

/**
 * A custom theme colour picked (ClickDispatcher): applied to the custom colours, it puts [color]'s
 * RGB at slot [kind] (0, 1 or 2). The continuation slot of its constructor is unused.
 */
class ChangeListener(private val color: Long, @Suppress("UNUSED_PARAMETER") continuation: Any?, private val kind: Int) :
    (CustomThemeColors) -> CustomThemeColors {
    override fun invoke(colors: CustomThemeColors) =
        colors.copy(colors = colors.colors.toMutableList().also { it[kind] = e2.g0_2.D(color) and 0xFFFFFF })
}
