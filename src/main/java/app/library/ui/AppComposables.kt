package app.library.ui

import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.manitux.nuviotv.R

/**
 * The library's shared composable lambdas: the list-management dialog's button contents, each a
 * label (the app's art for these buttons is icons; their descriptions stand as the words).
 */
object AppComposables {
    @JvmField val addButtonContent = r1.s_2(1, ButtonLabel(R.string.cd_add), false)
    @JvmField val bugReportIcon = r1.s_2(2, ButtonLabel(R.string.cd_edit), false)
    @JvmField val closeIcon = r1.s_2(3, ButtonLabel(R.string.cd_move_up), false)
    @JvmField val iconCacheD = r1.s_2(4, ButtonLabel(R.string.cd_move_down), false)
    @JvmField val iconCacheF = r1.s_2(5, ButtonLabel(R.string.cd_delete), false)
    @JvmField val closeButtonContent = r1.s_2(6, ButtonLabel(R.string.action_close), false)
}

/** A button's content: its label (composed in a row scope, or plain when the click labels it). */
class ButtonLabel(private val text: Int) : Function3<Any?, Any?, Any?, Unit>, Function2<Any?, Any?, Unit> {
    override fun invoke(scope: Any?, composer: Any?, changed: Any?) = invoke(composer, changed)

    override fun invoke(composer: Any?, changed: Any?) {
        Text(stringResource(text))
    }
}
