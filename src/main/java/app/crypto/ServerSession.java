/*
 * Final AbstractMessage subtype implementing ServerSessionSpec, adding no fields or methods.
 */
package app.crypto;

import message.AbstractMessage;
import specs.ServerSessionSpec;

public final class ServerSession extends AbstractMessage implements ServerSessionSpec {
}
