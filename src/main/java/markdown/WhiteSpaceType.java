/*
 * A TokenType whose toString always returns WHITE_SPACE, whatever name it was constructed with.
 */
package markdown;

public final class WhiteSpaceType extends TokenType {
    public WhiteSpaceType(String name, boolean isToken) {
        super(name, isToken);
    }

    @Override
    public final String toString() {
        return "WHITE_SPACE";
    }
}
