// Stand-in for Compose foundation's LazyRow and LazyColumn in compiled form, under the copied name that
// app.ui.HomeLayoutContent calls (modifier, state, padding, arrangement, alignment, fling, reverse, overscroll,
// content, composer, changed, defaults): each item is composed in order (g0.LazyList), nothing scrolls.
package app.components

object ScrollingLists {
    @JvmStatic
    fun ScrollingRow(modifier: app.ui.modifier.Modifier?, state: g0.e0_2?, contentPadding: Any?, arrangement: Any?, alignment: Any?,
                     flingBehavior: Any?, reverseLayout: Boolean, overscroll: Any?, content: Function1<*, *>, composer: h1.o_2?,
                     changed: Int, defaults: Int) = g0.LazyList.compose(modifier, state, content, composer)

    @JvmStatic
    fun ScrollingColumn(modifier: app.ui.modifier.Modifier?, state: g0.e0_2?, contentPadding: Any?, arrangement: Any?, alignment: Any?,
                        flingBehavior: Any?, reverseLayout: Boolean, overscroll: Any?, content: Function1<*, *>, composer: h1.o_2?,
                        changed: Int, defaults: Int) = g0.LazyList.compose(modifier, state, content, composer)
}
