package details

/** The detail screen's section in view (SlotContent kind 1 follows the selected episode's season only in EPISODE): app.ui.ContentType2. */
typealias DetailsSection = app.ui.ContentType2
