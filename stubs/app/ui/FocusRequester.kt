// Stand-in for Compose's FocusRequester and focus modifiers under the copied names that
// app.ui.SectionListContent uses unqualified (see c2.a0_2 and focus.ButtonFactory).
package app.ui

typealias FocusRequester = c2.a0_2

typealias ButtonFactory = focus.ButtonFactory
