/*
 * Final AbstractMessage subtype implementing ChannelKeysSpec with no members of its own.
 */
package app.crypto;

import message.AbstractMessage;
import specs.ChannelKeysSpec;

public final class ChannelKeys extends AbstractMessage implements ChannelKeysSpec {
}
