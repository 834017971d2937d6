package message;

/**
 * The base of the key messages in app.crypto (AesKey, HmacKey, DigestKey, ChannelKeys, ServerSession,
 * RemoteSession); they declare no members of their own.
 */
public abstract class AbstractMessage {
}
