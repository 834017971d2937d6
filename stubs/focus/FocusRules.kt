// Stand-ins for Compose's FocusProperties and FocusRequester under the copied names that app.ui.LambdaDispatcher2 uses
// (c2.t_2, app.focus.FocusTarget).
package focus

typealias FocusRules = c2.t_2

typealias FocusTarget = app.focus.FocusTarget
