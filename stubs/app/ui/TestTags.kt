// Stand-in for Compose's testTag modifier under the copied name that app.ui.SectionListContent uses (see y2.o2_2).
package app.ui

object TestTags {
    @JvmStatic
    fun testTag(modifier: app.ui.modifier.Modifier, tag: String): x1.q_2 = y2.o2_2.j(modifier, tag)
}
