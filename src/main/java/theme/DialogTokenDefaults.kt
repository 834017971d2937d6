package theme

/** The dialogs' spacings: between a dialog's action buttons (10 dp, as the copy-settings dialog spaces its buttons). */
class DialogActionTokens(@JvmField val spacing: Float)

class DialogTokens(@JvmField val actions: DialogActionTokens)

object DialogTokenDefaults {
    @JvmField val defaults = DialogTokens(DialogActionTokens(10f))
}
