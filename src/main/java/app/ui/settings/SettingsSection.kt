package app.ui.settings

import androidx.tv.material3.Text
import app.state.Composer

// Settings labels in the form that their restart lambda (app.ui.ScreenContentLambda kinds 10 and 12) calls them:
// each shows its label (no caller says more).

/** The debrid service's status line. */
@Suppress("UNUSED_PARAMETER")
fun BellebexStatusText(changed: Int, composer: Composer, label: String) = Text(label)

object SettingsSection {
    /** A settings section's title. */
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun SectionTitle(changed: Int, composer: Composer, label: String) = Text(label)
}
