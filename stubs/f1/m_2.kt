// Stand-in for Material 3's restart lambda of ProvideContentColorTextStyle under its shortened name: it runs the
// composable again with what it was given (the copy that app.privavia.MediaUtils holds).
package f1

class m_2(
    private val contentColor: Long,
    private val textStyle: i3.r0_2,
    private val content: (h1.o_2, Int) -> Unit,
    private val changed: Int,
    mask: Int,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, force: Any?) =
        app.privavia.ProvideContentColor(contentColor, textStyle, content, composer as h1.o_2, changed or 1)
}
