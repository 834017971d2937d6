/*
 * Final AbstractMessage subtype implementing AesKeySpec, adding no fields or methods.
 */
package app.crypto;

import message.AbstractMessage;
import specs.AesKeySpec;

public final class AesKey extends AbstractMessage implements AesKeySpec {
}
