package app.ui

import androidx.compose.runtime.MutableState

/**
 * A season tab's content (SelectorContent's card): the season's label, the first commit's SeasonActionContent
 * kind 0. The text colour, style, selection and focus are carried for drawing, which nothing does here.
 */
class TabLabelContent(
    val season: Int,
    val selected: Boolean,
    val textColor: Long,
    val textStyle: app.text.TextStyle,
    val focused: MutableState<*>,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = SeasonActionContent(season, 0)()
}
