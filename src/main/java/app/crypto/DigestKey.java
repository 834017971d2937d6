/*
 * Final AbstractMessage subtype implementing DigestKeySpec, with no fields or methods.
 */
package app.crypto;

import message.AbstractMessage;
import specs.DigestKeySpec;

public final class DigestKey extends AbstractMessage implements DigestKeySpec {
}
