/*
 * Final AbstractMessage subtype implementing RemoteSessionSpec with no members of its own.
 */
package app.crypto;

import message.AbstractMessage;
import specs.RemoteSessionSpec;

public final class RemoteSession extends AbstractMessage implements RemoteSessionSpec {
}
