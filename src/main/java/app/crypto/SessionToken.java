/*
 * Final class implementing TokenVerifier that declares no members of its own.
 */
package app.crypto;

import specs.TokenVerifier;

public final class SessionToken implements TokenVerifier {
}
