package app.rows

import androidx.tv.material3.Text

/** A settings list's item at an index (kind 1: app.ui.ScreenLambda kind 10's items). */
class ListRowContent(private val items: List<*>, private val state: Any?, private val viewModel: Any?, private val kind: Int) :
    Function4<g0.c_2, Int, h1.o_2, Int, Unit> {
    override fun invoke(scope: g0.c_2, index: Int, composer: h1.o_2, changed: Int) {
        Text(app.ui.itemLabel(items[index]))
    }
}
