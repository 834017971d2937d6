/*
 * Shared blur token set; the int literals 12, 26 and 40 widen to float.
 */
package app.design.tokens;

public abstract class EffectDefaults {

    public static final EffectTokens effects = new EffectTokens(12, 26, 40);

}
