package app.ui

/**
 * Asks the system for a socket receive window of the given bytes and answers what it granted: the first commit's
 * BoundFunction in its no-argument form (kind 15, a socket's receive buffer set to that size, read back).
 */
typealias ReceiveWindowGrant = BoundFunction
