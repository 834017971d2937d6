package app.ui

import androidx.tv.material3.Button
import androidx.tv.material3.Text

/** A sheet's action button (SheetContentRecomposer restarts it): its label; a click runs [onClick] while [enabled]. */
fun SheetContent(label: String, enabled: Boolean, onClick: () -> Unit, modifier: x1.q_2?, onDismiss: () -> Unit,
                 focusRequester: c2.a0_2?, index: Int, onRetry: () -> Unit, composer: h1.o_2?, changed: Int, defaults: Int) {
    Button(onClick = onClick, modifier = modifier ?: x1.n_2.b, enabled = enabled) { Text(label) }
}
