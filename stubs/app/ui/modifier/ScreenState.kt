// Stand-in for Compose's Modifier under the name that a settings screen's container takes it by.
package app.ui.modifier

interface ScreenState : Modifier
