/*
 * Final class implementing SignatureSpec that declares no fields or methods itself.
 */
package app.crypto;

import specs.SignatureSpec;

public final class SignatureScheme implements SignatureSpec   {
}
