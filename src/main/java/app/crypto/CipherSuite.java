/*
 * Final class implementing CipherSuiteSpec that adds no members of its own.
 */
package app.crypto;

import specs.CipherSuiteSpec;

public final class CipherSuite implements CipherSuiteSpec  {
}
