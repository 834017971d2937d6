/*
 * Success result whose toString prints its message as Success(message=...).
 */
package app.outcome

data class SuccessOutcome(override val message: String) : Outcome {
    override fun toString(): String = "Success(message=$message)"
}
