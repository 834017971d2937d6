package events

/** A value that a control changed to, as a flow of such changes hands it on (ProgressCollector kind 3). */
data class ChangeEvent(val value: Any?)
