package app.ui.settings

import androidx.compose.ui.Modifier
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.AppTheme

/**
 * The appearance list's item (SimklCollector variant 5): the theme at the index as a button that picks it.
 */
class RowItemContent2(
    private val entries: List<AppTheme>,
    private val selected: h1.k1_2<*>,
    private val viewModel: AppIconSetter,
    private val firstFocus: c2.a0_2,
    private val middleFocus: c2.a0_2,
    private val lastFocus: c2.a0_2,
    private val settings: h1.k1_2<*>,
    private val eighth: h1.k1_2<*>,
    private val fifth: h1.k1_2<*>,
) : Function4<g0.c_2, Int, h1.o_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: g0.c_2, index: Int, composer: h1.o_2, changed: Int) {
        val theme = entries[index]
        Button(onClick = { viewModel.setTheme(theme); (selected as h1.k1_2<Any?>).value = theme }, modifier = Modifier) {
            Text(theme.name)
        }
    }
}
