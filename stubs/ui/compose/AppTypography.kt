// Stand-in for Compose's Typography under the copied name that the settings' text field card
// (app.ui.settings.TextFieldCard) reads its field style from: the one typography (app.material).
package ui.compose

typealias AppTypography = app.material.Typography
