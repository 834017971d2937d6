/*
 * Exception that carries a required message and an optional underlying cause.
 */
package app.core

class SimklException(
    override val message: String,
    cause: Throwable? = null,
) : Exception(message, cause)
