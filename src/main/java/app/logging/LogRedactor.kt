package app.logging

/** Hides the secrets (tokens, passwords, keys) that an auth body holds before it is logged. */
object LogRedactor {
    private val secret = Regex("(\"[a-z_]*(?:token|password|secret|key)\"\\s*:\\s*)\"[^\"]*\"", RegexOption.IGNORE_CASE)

    fun redact(text: String?): String? = text?.replace(secret, "$1\"***\"")
}
