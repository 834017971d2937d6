/*
 * Builds five ThemeColorPalette schemes, gold, jade, rose gold, arctic blue and graphite, once
 * during class initialization and exposes each through a getter that returns that same instance.
 * Each scheme takes its colour list from ThemePalettes, so reading any field here first
 * initializes ThemePalettes. The five match the five themes numbered in AppThemeOrdinalMapping.
 */
package app.design.tokens;

import colors.ColorFactory;

public abstract class ThemeSchemes {
    public static final ThemeColorPalette goldScheme;
    public static final ThemeColorPalette jadeScheme;
    public static final ThemeColorPalette roseGoldScheme;
    public static final ThemeColorPalette arcticBlueScheme;
    public static final ThemeColorPalette graphiteScheme;

    static {
        // All five schemes share one argument layout: the first, second and sixth colours repeat
        // entries of the theme's own palette list, which is passed twice, at positions five and
        // seven. The third and fourth take a SharedColors tint or 0L, chosen per scheme. Among the
        // later ARGB literals, positions ten, fourteen and seventeen are equal in every scheme, as
        // are twelve and sixteen, so editing one leaves its twins unchanged unless they are edited
        // too.
        goldScheme = new ThemeColorPalette(ColorFactory.fromArgb(4293437724L), ColorFactory.fromArgb(4288307712L), SharedColors.baseTint, SharedColors.warmTint, ThemePalettes.goldPalette, ColorFactory.fromArgb(4294956124L), ThemePalettes.goldPalette, ColorFactory.fromArgb(4282199322L), ColorFactory.fromArgb(4279176715L), ColorFactory.fromArgb(4280097300L), ColorFactory.fromArgb(4280688918L), ColorFactory.fromArgb(4280360214L), ColorFactory.fromArgb(4281346589L), ColorFactory.fromArgb(4280097300L), ColorFactory.fromArgb(4280886040L), ColorFactory.fromArgb(4280360214L), ColorFactory.fromArgb(4280097300L), 278528);
        jadeScheme = new ThemeColorPalette(ColorFactory.fromArgb(4280472444L), ColorFactory.fromArgb(4278960026L), SharedColors.baseTint, SharedColors.baseTint, ThemePalettes.jadePalette, ColorFactory.fromArgb(4286312589L), ThemePalettes.jadePalette, ColorFactory.fromArgb(4279581228L), ColorFactory.fromArgb(4278914829L), ColorFactory.fromArgb(4279508248L), ColorFactory.fromArgb(4279641373L), ColorFactory.fromArgb(4279706140L), ColorFactory.fromArgb(4280299816L), ColorFactory.fromArgb(4279508248L), ColorFactory.fromArgb(4279970338L), ColorFactory.fromArgb(4279706140L), ColorFactory.fromArgb(4279508248L), 278528);
        // Rose gold, arctic blue and graphite pass 0L for one or both tint arguments where gold
        // and jade pass SharedColors values, and the closing int is not the same for every scheme,
        // so copy a scheme's full argument list rather than assume two schemes match.
        roseGoldScheme = new ThemeColorPalette(ColorFactory.fromArgb(4293685417L), ColorFactory.fromArgb(4290206463L), SharedColors.baseTint, 0L, ThemePalettes.roseGoldPalette, ColorFactory.fromArgb(4294947706L), ThemePalettes.roseGoldPalette, ColorFactory.fromArgb(4282654775L), ColorFactory.fromArgb(4279241743L), ColorFactory.fromArgb(4280227357L), ColorFactory.fromArgb(4280818212L), ColorFactory.fromArgb(4280555809L), ColorFactory.fromArgb(4281607215L), ColorFactory.fromArgb(4280227357L), ColorFactory.fromArgb(4281081384L), ColorFactory.fromArgb(4280555809L), ColorFactory.fromArgb(4280227357L), 278536);
        arcticBlueScheme = new ThemeColorPalette(ColorFactory.fromArgb(4281435637L), ColorFactory.fromArgb(4283258344L), 0L, 0L, ThemePalettes.arcticBluePalette, ColorFactory.fromArgb(4283294719L), ThemePalettes.arcticBluePalette, ColorFactory.fromArgb(4279707716L), ColorFactory.fromArgb(4278914580L), ColorFactory.fromArgb(4279507492L), ColorFactory.fromArgb(4279639594L), ColorFactory.fromArgb(4279705388L), ColorFactory.fromArgb(4280298299L), ColorFactory.fromArgb(4279507492L), ColorFactory.fromArgb(4279969075L), ColorFactory.fromArgb(4279705388L), ColorFactory.fromArgb(4279507492L), 278540);
        graphiteScheme = new ThemeColorPalette(ColorFactory.fromArgb(4289376958L), ColorFactory.fromArgb(4285035393L), SharedColors.baseTint, 0L, ThemePalettes.graphitePalette, ColorFactory.fromArgb(4294178295L), ThemePalettes.graphitePalette, ColorFactory.fromArgb(4281349178L), ColorFactory.fromArgb(4278979855L), ColorFactory.fromArgb(4279703837L), ColorFactory.fromArgb(4280296490L), ColorFactory.fromArgb(4280033059L), ColorFactory.fromArgb(4280888885L), ColorFactory.fromArgb(4279703837L), ColorFactory.fromArgb(4280559662L), ColorFactory.fromArgb(4280033059L), ColorFactory.fromArgb(4279703837L), 278536);
    }

    /**
     * Each getter returns the field set in the static block, never a new object, so all callers
     * share one scheme instance.
     */
    public static ThemeColorPalette getArcticBlueScheme() {
        return arcticBlueScheme;
    }

    public static ThemeColorPalette getGoldScheme() {
        return goldScheme;
    }

    public static ThemeColorPalette getGraphiteScheme() {
        return graphiteScheme;
    }

    public static ThemeColorPalette getJadeScheme() {
        return jadeScheme;
    }

    public static ThemeColorPalette getRoseGoldScheme() {
        return roseGoldScheme;
    }
}
