package keys;

/**
 * The spec that travels with a wrapped key into DigestKeySignature and KeyFactoryFunction. It
 * declares no members: the wrappers only hand it on and DigestKeySignature drops it.
 */
public interface KeySpec {
}
