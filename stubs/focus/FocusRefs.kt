// Stand-ins for Compose's FocusRequester and FocusProperties under more copied names, joined to the
// ones in the build (app.support.FocusRequester, c2.t_2).
package focus

typealias FocusRequesterRef = app.support.FocusRequester

typealias FocusPropertyScope = c2.t_2
