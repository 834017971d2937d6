// Stand-in for Compose UI's platform composition locals under the name app/ui5's StyledText uses.
package platform

import androidx.compose.runtime.ProvidableCompositionLocal

object UiLocals {
    /** LocalLayoutDirection, typed as its compiled caller provides it (a direction read back as nullable). */
    @Suppress("UNCHECKED_CAST")
    @JvmField
    val layoutDirection = androidx.compose.ui.platform.LocalLayoutDirection as ProvidableCompositionLocal<u3.n_2?>
}
