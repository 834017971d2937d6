/*
 * Final class implementing KeyRingSpec that declares no fields or methods itself.
 */
package app.crypto;

import specs.KeyRingSpec;

public final class KeyRing implements KeyRingSpec   {
}
