package app.privavia

/** A library lookup as it was asked: the scope it was asked for and the sync snapshot it found, if any. */
data class LookupEntry(val scope: PrivaViaAuthScope, val session: PrivaViaSyncSnapshot?)
