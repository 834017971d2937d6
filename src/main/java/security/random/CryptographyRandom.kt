package security.random

import java.security.SecureRandom
import kotlin.random.Random

/**
 * Base class for cryptographically strong random number generators.
 */
public abstract class CryptographyRandom : Random() {

    /**
     * Default is initialized before Secure, so DefaultCryptographyRandom must not touch Secure in
     * its constructor; its methods read Secure only when called.
     */
    internal companion object {
        /**
         * The default cryptographically strong random number generator. It delegates to [Secure]. */
        val Default: DefaultCryptographyRandom = DefaultCryptographyRandom()

        /**
         * The cryptographically strong random number generator is based on an [SecureRandom]. */

        val Secure: SecureRandomCryptographyRandom = SecureRandomCryptographyRandom(SecureRandom())
    }
}
