package app.state

/** A node that a NodeHolder holds (with its index in BaseNodeHolder). */
open class ImportMode
