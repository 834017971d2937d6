// Stand-in for Compose's SoftwareKeyboardController under the app's copied names: the controller
// (DismissCallback) and the controller that the keyboard local holds, whose dismiss() hides the
// keyboard (ClickCallback; see y2.m1_2).
package app.input

typealias DismissCallback = androidx.compose.ui.platform.SoftwareKeyboardController

typealias ClickCallback = y2.m1_2
