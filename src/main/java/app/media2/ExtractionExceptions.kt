package app.media2

/** YouTube's refusal of every extraction client until the user signs in (InAppExtractionLambda's extractTrailer retries once with a fresh config). */
class SignInRequiredException(message: String? = null) : Exception(message)

/** YouTube's rate limit met by an extraction (extractTrailer backs off before the next). */
class ConfigLockException(message: String? = null) : Exception(message)
