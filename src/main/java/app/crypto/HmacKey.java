/*
 * Final AbstractMessage subtype implementing HmacKeySpec, adding no fields or methods.
 */
package app.crypto;

import message.AbstractMessage;
import specs.HmacKeySpec;

public final class HmacKey extends AbstractMessage implements HmacKeySpec {
}
