package app.ui5

import app.library.ui.ButtonLabel
import com.manitux.nuviotv.R

/** The error dialog's button contents (ErrorDialogContent): retry, and close. */
object ResolveItemKey {
    @JvmField val primaryButtonContent = r1.s_2(1, ButtonLabel(R.string.action_retry), false)
    @JvmField val secondaryButtonContent = r1.s_2(2, ButtonLabel(R.string.action_close), false)
}
