package app.ui.components

/** A stepper button's click under the name that the opacity dialog gives it: the first commit's HomeSyncCollector (kind 5 lowers the percentage by ten, kind 6 raises it; it stays within 0..100). */
typealias StateStepAction = app.ui.HomeSyncCollector
