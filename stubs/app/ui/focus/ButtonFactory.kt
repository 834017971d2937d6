// Stand-in for Compose's focusRequester modifier under the copied name that the settings' section
// renderer (app.ui.settings.ComposeSectionRenderer) uses (see c2.d_2).
package app.ui.focus

object ButtonFactory {
    @JvmStatic
    fun focusRequester(modifier: app.ui.modifier.Modifier, requester: FocusRequester) = c2.d_2.d(modifier, requester)
}
