// Stand-in for Compose's FocusProperties under the copied name that the focus package's callers use
// (see c2.t_2, which holds their setters).
package focus

typealias FocusPropertiesScope = c2.t_2
