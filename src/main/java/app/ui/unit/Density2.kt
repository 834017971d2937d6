package app.ui.unit

/** The screen density that app.ui2.ByteReader reads with. */
interface Density2
