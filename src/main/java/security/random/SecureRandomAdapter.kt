package security.random

import java.security.SecureRandom

/**
 * This class is used to adapt a [CryptographyRandom] object to be used as a [SecureRandom] object.
 */
@Suppress("JAVA_SERIALIZABLE")
public class SecureRandomAdapter(cryptographyRandom: CryptographyRandom) :
    SecureRandom(CryptographyRandomSpi(cryptographyRandom), null)
