package app.snapshot

/** A section's remembered values by its key (home's back to a row's start: the rows' list states and seen counts). */
typealias ConfigMap = MutableMap<String, Any?>
