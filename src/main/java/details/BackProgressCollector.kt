package details

/** The navigation host's back-progress collector (app.coroutines.SlotContent kind 13) is app.ui.ProgressCollector kind 3. */
typealias BackProgressCollector = app.ui.ProgressCollector
