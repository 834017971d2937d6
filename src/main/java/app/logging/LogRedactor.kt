package app.logging

/** Hides the secrets (tokens, passwords, keys) that an auth body holds before it is logged. */
object LogRedactor {
    private val secret = Regex("(\"[a-z_]*(?:token|password|secret|key)\"\\s*:\\s*)\"[^\"]*\"", RegexOption.IGNORE_CASE)

    /** Each secret's value gives way to "[excluded-credential]" (app.coroutines.MapperLambda kind 11). */
    @Suppress("UNCHECKED_CAST")
    fun redact(text: String?): String? = text?.replace(secret, app.coroutines.MapperLambda(11) as (MatchResult) -> CharSequence)
}
