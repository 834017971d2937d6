package posters

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.Text
import com.sysalin.tv.domain.model.MetaPreview

/** The poster cards that Java restart blocks call by this name (ui2.ComposeBlock). */
object ButtonBlock {
    /** A title's poster card: its name, in the primary text colour while [selected]. */
    @JvmStatic
    fun PosterCard(preview: MetaPreview, selected: Boolean, modifier: x1.q_2?, composer: h1.o_2?, changed: Int) {
        val colors = app.design.tokens.LocalAppColors.current
        Text(preview.name, modifier = modifier ?: androidx.compose.ui.Modifier, color = if (selected) colors.primary else colors.textSecondary)
    }

    /** The confirm and cancel labels of a SysalinDialog's two buttons (app.ui.settings.SysalinDialogActions), made once. */
    @JvmField val firstButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(android.R.string.ok)) }
    @JvmField val secondButtonContent: @Composable RowScope.() -> Unit = { Text(stringResource(android.R.string.cancel)) }
}
