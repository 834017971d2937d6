// Stand-ins under the app's copied names: FocusTarget is Compose's FocusRequester (between
// app.focus.FocusRequester and c2.a0_2, see app.support.FocusRequester), its Cancel as `cancel` and
// `blocked`; FocusPropertiesScope and FocusPropertySetter are the focus properties (c2.t_2). A block
// that sets a direction to Cancel keeps focus from moving that way.
package app.focus

typealias FocusPropertiesScope = c2.t_2

typealias FocusPropertySetter = c2.t_2

open class FocusTarget : FocusRequester() {
    companion object {
        @JvmField
        val cancel: FocusTarget = FocusTarget().marked(2)

        @JvmField
        val blocked: FocusTarget = cancel
    }
}
