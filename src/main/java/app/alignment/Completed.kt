package app.alignment

/** A finished alignment search: what it was given and what it resolved to (ResolveLambda). */
class Completed(val input: Any, val output: Any)
