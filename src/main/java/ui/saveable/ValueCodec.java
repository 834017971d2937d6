/*
 * Two-way conversion, decoding a stored value and encoding a value within a scope.
 */
package ui.saveable;

public interface ValueCodec {
    Object decode(Object value);

    Object encode(AppComposables scope, Object value);
}
