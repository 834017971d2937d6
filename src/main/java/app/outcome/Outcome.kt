package app.outcome

/** The result of an action, told by a message: SuccessOutcome or ErrorOutcome. */
sealed interface Outcome {
    val message: String
}
