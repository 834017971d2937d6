/*
 * Error result whose toString prints its message as Error(message=...).
 */
package app.outcome

data class ErrorOutcome(override val message: String) : Outcome {
    override fun toString(): String = "Error(message=$message)"
}
