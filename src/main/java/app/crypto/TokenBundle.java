/*
 * Final class implementing TokenBundleSpec that adds no fields or methods itself.
 */
package app.crypto;

import specs.TokenBundleSpec;

public final class TokenBundle implements TokenBundleSpec {
}
