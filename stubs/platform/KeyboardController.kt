// Stand-in for Compose's SoftwareKeyboardController under the copied name that app/ui/UiContentLambda casts to.
package platform

typealias KeyboardController = androidx.compose.ui.platform.SoftwareKeyboardController
