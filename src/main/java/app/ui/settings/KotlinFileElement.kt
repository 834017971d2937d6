package app.ui.settings

/**
 * The shared key handlers of the settings' text field card (TextFieldCard kind 0 and the other
 * kind); a reading of their names, as no caller says more: each lets every key through to the field.
 */
object KotlinFileElement {
    @JvmField val primaryKeyHandler: (Any?) -> Boolean = { false }
    @JvmField val secondaryKeyHandler: (Any?) -> Boolean = { false }
}
