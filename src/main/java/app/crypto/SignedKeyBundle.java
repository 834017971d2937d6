/*
 * Final class implementing SignedKeySpec that declares no members of its own.
 */
package app.crypto;

import specs.SignedKeySpec;

public final class SignedKeyBundle implements SignedKeySpec   {

}
