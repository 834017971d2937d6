// Stand-in for Compose's FocusState and FocusStateImpl under the app's copied names (see c2.i0_2, c2.j0_2).
package app.focus

typealias FocusEvent = c2.i0_2

typealias FocusStateImpl = c2.j0_2

typealias FocusStatus = c2.i0_2

typealias FocusStatusValue = c2.j0_2
