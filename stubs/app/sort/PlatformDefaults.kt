// Stand-in for Compose's focus group modifier under the shortened name that home's grid calls
// (Modifier.withPlatformDefaults after focusRestorer): joined to androidx.compose.foundation.focusGroup.
package app.sort

import androidx.compose.foundation.focusGroup
import androidx.compose.ui.Modifier

fun Modifier.withPlatformDefaults(): Modifier = focusGroup()
