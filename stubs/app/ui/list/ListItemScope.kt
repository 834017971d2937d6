// Stand-in for Compose's LazyItemScope under the copied name that app.ui.SectionListContent uses (see g0.c_2).
package app.ui.list

typealias ListItemScope = g0.c_2
