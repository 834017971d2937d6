/*
 * Final class implementing KeyAgreementSpec that declares no members of its own.
 */
package app.crypto;

import specs.KeyAgreementSpec;

public final class KeyAgreement implements KeyAgreementSpec   {
}
