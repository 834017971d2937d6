/*
 * Final class implementing CertChainSpec that declares no fields or methods itself.
 */
package app.crypto;

import specs.CertChainSpec;

public final class CertificateChain implements CertChainSpec   {
}
