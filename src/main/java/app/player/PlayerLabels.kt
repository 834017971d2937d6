package app.player

import androidx.tv.material3.Text
import app.state.Composer

// The player's label composables in the form that their restart lambda (app.ui.ScreenContentLambda kinds 3 to 8)
// calls them: each shows its label (no caller says more).

@Suppress("UNUSED_PARAMETER")
fun AspectRatioBadge(changed: Int, composer: Composer, label: String) = Text(label)

@Suppress("UNUSED_PARAMETER")
fun InfoLabel(changed: Int, composer: Composer, label: String) = Text(label)

@Suppress("UNUSED_PARAMETER")
fun sectionTitle(changed: Int, composer: Composer, label: String) = Text(label)

@Suppress("UNUSED_PARAMETER")
fun CaptionText(changed: Int, composer: Composer, label: String) = Text(label)

@Suppress("UNUSED_PARAMETER")
fun DetailText(changed: Int, composer: Composer, label: String) = Text(label)

@Suppress("UNUSED_PARAMETER")
fun HeadlineText(changed: Int, composer: Composer, label: String) = Text(label)
