// Stand-in: Compose's password visual transformation under the name the app's copied text code uses.
package app.input

typealias PasswordTransformation = androidx.compose.ui.text.input.PasswordVisualTransformation
