package app.ui5

import app.state.Composer
import modifier.ModifierChain
import text.StyleSpec

/** StyledText's content: [text] in [style] and [color], at most [maxLines] lines, cut with an ellipsis. */
class StyledTextContent(
    private val text: String,
    private val modifier: ModifierChain?,
    private val color: Long,
    private val maxLines: Int,
    private val style: StyleSpec,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        y5.g2_2.b(text, modifier, color, 0L, null, null, 0L, null, 0L, 2, false, maxLines, 0, null, style, composer as Composer, 0, 0, 0)
        return Unit
    }
}

/** StyledText's restart block: draws it again with the arguments it was first given. */
class StyledTextRestart(
    private val text: String,
    private val focusedHasFocus: Boolean,
    private val style: StyleSpec,
    private val modifier: ModifierChain?,
    private val color: Long,
    private val changed: Int,
    private val defaults: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        StyledText.DrawStyledText(text, focusedHasFocus, style, modifier, color, composer as runtime.ComposerApi, app.state.ComposeRuntime.updateChangedFlags(this.changed or 1), defaults)
        return Unit
    }
}
