package app.data

/** Why an addon gave nothing: it answered that it has no such item, or the request failed. */
enum class AttemptKind { MISSING, REQUEST_FAILED }
