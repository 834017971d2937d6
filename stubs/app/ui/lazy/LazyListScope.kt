// Stand-in for Compose's LazyListScope under the copied name that list contents use (see g0.h_2).
package app.ui.lazy

typealias LazyListScope = g0.h_2

/** LazyItemScope, likewise: an interface that g0.c_2 extends, so that Java sees it (app.ui.settings.RowItemComposable) */
interface LazyItemScope
