package dialogs

/** The first poster option's text under the name the second copy of DialogContent reads. */
object DialogLabels {
    @JvmField
    val firstButtonLabel = app.home.DialogSingletons.firstButtonLabel
}
