/*
 * Builds a text style between fromStyle and toStyle at the fraction held in an animation state. It
 * provides that style, with a content color, to a remembered wrapper around content. Colors, font
 * size, weight, letter spacing, baseline shift, transform, shadow, line height and indents are
 * blended; the other attributes go through SpanLerp.lerpDiscrete. When applyColor is set, the
 * result is copied with textColor's value. All three states are read during composition, and the
 * style is rebuilt on every run of the group, with nothing remembered.
 */
package app.ui2

import app.anim.AnimationState
import app.blocks.ContentSlot
import app.colors.ColorUtils
import app.state.lambda.ComposableLambdas
import app.drawing.DrawStyle
import app.font.FontFamily
import app.font.FontStyle
import app.font.FontSynthesis
import app.font.FontWeight
import app.graphics.Brush
import app.graphics.Color
import app.graphics.GraphicsFunctions
import app.graphics.ShaderBrush
import app.graphics.Shadow
import app.graphics.SolidColor
import app.locale.LocaleList
import app.math.MathUtils
import app.state.Composer
import app.state.ComposerImpl
import app.state.State
import app.style.BaselineShift
import app.style.BrushStyle
import app.style.ColorStyle
import app.style.ForegroundStyle
import app.style.ForegroundStyles
import app.style.GeometricTransform
import app.style.HyphensValue
import app.style.LineBreakValue
import app.style.LineHeightStyle
import app.style.TextAlignValue
import app.style.TextDecoration
import app.style.TextDirectionValue
import app.style.TextIndent
import app.style.TextMotion
import app.text.EmojiSupportMatch
import app.text.ParagraphDefaults
import app.text.ParagraphStyle
import app.text.PlatformParagraphStyle
import app.text.PlatformSpanStyle
import app.text.SpanLerp
import app.text.SpanStyle
import app.text.TextStyle
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.functions.Function2
import kotlin.jvm.functions.Function3

class StyleTransitionContent(
    val fromStyle: TextStyle,
    val toStyle: TextStyle,
    fraction: AnimationState<*>,
    contentColor: AnimationState<*>,
    val applyColor: Boolean,
    textColor: AnimationState<*>,
    val content: Function3<Any?, Any?, Any?, Any?>,
    val repository: UpdateRepository
) : Function2<Any?, Any?, Unit> {
    /**
     * The three animation states are stored as State and read only inside invoke, through their
     * value.
     */
    val fraction: State<*> = fraction
    val contentColor: State<*> = contentColor
    val textColor: State<*> = textColor

    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as Composer
        val changed = (p2 as Number).toInt()
        val composerImpl = composer as ComposerImpl
        // When the group is skipped, none of the states is read and no style is built.
        if (!composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
            composerImpl.skipToGroupEnd()
        } else {
            // interpolates every attribute of the two text styles at the current fraction
            val progress = (fraction.value as Number).toFloat()
            val baseTextStyle = TextStyle.defaultStyle
            val baseStyle = fromStyle
            val styleStyle = baseStyle.span
            val targetStyle = toStyle
            val baseStyleStyle = targetStyle.span
            val spanStyle = SpanLerp.defaultForeground
            val baseSpan = styleStyle.foreground
            val baseStyleSpan = baseStyleStyle.foreground
            // Foreground takes one of three paths. Two plain colors are blended. Two brushes are
            // handled with brush and alpha separately. A brush paired with a plain color is passed
            // to lerpDiscrete as a whole.
            val isBrush = baseSpan is BrushStyle
            var foreground: ForegroundStyle = ForegroundStyles.unspecified
            if (!isBrush && baseStyleSpan !is BrushStyle) {
                val lerpedColor = GraphicsFunctions.lerpColor(baseSpan.color(), baseStyleSpan.color(), progress)
                // Only a blended color other than 16L becomes a ColorStyle; a result of 16L leaves
                // the foreground unspecified.
                if (lerpedColor != 16L) {
                    foreground = ColorStyle(lerpedColor)
                }
            } else if (isBrush && baseStyleSpan is BrushStyle) {
                val startBrush = baseSpan as BrushStyle
                val endBrush = baseStyleSpan
                // The brush goes through lerpDiscrete while the two alphas go through
                // MathUtils.lerp.
                val lerpedBrush = SpanLerp.lerpDiscrete(startBrush.brush, endBrush.brush, progress) as Brush?
                val alphaValue = MathUtils.lerp(startBrush.alpha, endBrush.alpha, progress)
                // A null brush leaves the foreground unspecified. A SolidColor gets the blended
                // alpha folded into its color, and a 16L result is dropped here too.
                if (lerpedBrush != null) {
                    if (lerpedBrush is SolidColor) {
                        val alphaAdjusted = ColorUtils.modulateAlpha(lerpedBrush.color, alphaValue)
                        if (alphaAdjusted != 16L) {
                            foreground = ColorStyle(alphaAdjusted)
                        }
                    } else {
                        // Only SolidColor and ShaderBrush are handled; any other Brush type throws
                        // NoWhenBranchMatchedException.
                        if (lerpedBrush !is ShaderBrush) {
                            throw NoWhenBranchMatchedException()
                        }
                        foreground = BrushStyle(lerpedBrush, alphaValue)
                    }
                }
            } else {
                foreground = SpanLerp.lerpDiscrete(baseSpan, baseStyleSpan, progress) as ForegroundStyle
            }
            val fontFamily = SpanLerp.lerpDiscrete(styleStyle.fontFamily, baseStyleStyle.fontFamily, progress) as FontFamily?
            val fontSize = SpanLerp.lerpTextUnit(styleStyle.fontSize, baseStyleStyle.fontSize, progress)
            // A missing weight counts as FontWeight.normal on either side.
            val baseWeight = styleStyle.fontWeight ?: FontWeight.normal
            val styleStyleWeight = baseStyleStyle.fontWeight ?: FontWeight.normal
            // Unlike MathUtils.lerp, lerpInt takes the fraction first. The clamp to 1..1000 keeps
            // an out-of-range fraction from building an invalid FontWeight; for example, a
            // computed 1100 becomes 1000.
            val weightValue = MathUtils.lerpInt(progress, baseWeight.weight, styleStyleWeight.weight).coerceIn(1, 1000)
            val weightObject = FontWeight(weightValue)
            val fontStyle = SpanLerp.lerpDiscrete(styleStyle.fontStyle, baseStyleStyle.fontStyle, progress) as FontStyle?
            val fontSynthesis = SpanLerp.lerpDiscrete(styleStyle.fontSynthesis, baseStyleStyle.fontSynthesis, progress) as FontSynthesis?
            val featureSettings = SpanLerp.lerpDiscrete(styleStyle.featureSettings, baseStyleStyle.featureSettings, progress) as String?
            val letterSpacing = SpanLerp.lerpTextUnit(styleStyle.letterSpacing, baseStyleStyle.letterSpacing, progress)
            val baseShift = styleStyle.baselineShift
            // A null baseline shift counts as multiplier 0, so the output always has a
            // BaselineShift even when neither input had one.
            val baseShiftVal = baseShift?.multiplier ?: 0.0f
            val style2Shift = baseStyleStyle.baselineShift
            val shiftValue = MathUtils.lerp(baseShiftVal, style2Shift?.multiplier ?: 0.0f, progress)
            // A null transform counts as GeometricTransform.none, and a new transform is always
            // built from the blended scaleX and skewX.
            val baseTransform = styleStyle.transform ?: GeometricTransform.none
            val styleTransform = baseStyleStyle.transform ?: GeometricTransform.none
            val scaleX = MathUtils.lerp(baseTransform.scaleX, styleTransform.scaleX, progress)
            val skewX = MathUtils.lerp(baseTransform.skewX, styleTransform.skewX, progress)
            val transform = GeometricTransform(scaleX, skewX)
            // The locale list is picked with lerpDiscrete. The background on the next line is
            // blended by lerpColor and used without the 16L check applied to the foreground.
            val localeList = SpanLerp.lerpDiscrete(styleStyle.localeList, baseStyleStyle.localeList, progress) as LocaleList?
            val background = GraphicsFunctions.lerpColor(styleStyle.background, baseStyleStyle.background, progress)
            val decoration = SpanLerp.lerpDiscrete(styleStyle.decoration, baseStyleStyle.decoration, progress) as TextDecoration?
            val baseShadow = styleStyle.shadow
            val style2Shadow = baseStyleStyle.shadow
            // a missing shadow fades in or out from a transparent copy of the other one
            val shadowResult = if (baseShadow == null && style2Shadow == null) null else when {
                // The transparent copy keeps the other shadow's offset and blur radius, so on that
                // side only the color's alpha moves.
                baseShadow == null -> {
                    val transparent = Color.copyAlpha(style2Shadow!!.color, 0.0f)
                    GraphicsFunctions.lerpShadow(Shadow(transparent, style2Shadow.offset, style2Shadow.blurRadius), style2Shadow, progress)
                }
                style2Shadow == null -> {
                    val transparent = Color.copyAlpha(baseShadow.color, 0.0f)
                    GraphicsFunctions.lerpShadow(baseShadow, Shadow(transparent, baseShadow.offset, baseShadow.blurRadius), progress)
                }
                else -> {
                    GraphicsFunctions.lerpShadow(baseShadow, style2Shadow, progress)
                }
            }
            val basePlatform = styleStyle.platformStyle
            val style2Platform = baseStyleStyle.platformStyle
            val platformStyle = if (basePlatform == null && style2Platform == null) null else basePlatform ?: PlatformSpanStyle.defaultValue
            val drawStyle = SpanLerp.lerpDiscrete(styleStyle.drawStyle, baseStyleStyle.drawStyle, progress) as DrawStyle?
            val baselineShift = BaselineShift(shiftValue)
            // All sixteen attributes are passed by position, so their order must match SpanStyle's
            // constructor.
            val spanStyle2 = SpanStyle(foreground, fontSize, weightObject, fontStyle, fontSynthesis, fontFamily, featureSettings, letterSpacing, baselineShift, transform, localeList, background, decoration, shadowResult, platformStyle, drawStyle)
            val paragraphStyle = baseStyle.paragraph
            val style2Paragraph = targetStyle.paragraph
            val paragraphStyleStyle = ParagraphDefaults.unspecified
            // Paragraph values are wrapped in their value classes for lerpDiscrete and unwrapped
            // through value afterwards. The cast relies on the result having the same type as the
            // inputs.
            val align = (SpanLerp.lerpDiscrete(TextAlignValue(paragraphStyle.textAlign), TextAlignValue(style2Paragraph.textAlign), progress) as TextAlignValue).value
            val direction = (SpanLerp.lerpDiscrete(TextDirectionValue(paragraphStyle.textDirection), TextDirectionValue(style2Paragraph.textDirection), progress) as TextDirectionValue).value
            val lineHeight = SpanLerp.lerpTextUnit(paragraphStyle.lineHeight, style2Paragraph.lineHeight, progress)
            // A null indent on either side counts as TextIndent.none. Both parts are blended, so
            // the result always has a TextIndent.
            val baseIndent = paragraphStyle.textIndent ?: TextIndent.none
            val style2Indent = style2Paragraph.textIndent ?: TextIndent.none
            val noIndent = TextIndent.none
            val firstLine = SpanLerp.lerpTextUnit(baseIndent.firstLine, style2Indent.firstLine, progress)
            val restLine = SpanLerp.lerpTextUnit(baseIndent.restLine, style2Indent.restLine, progress)
            val indent = TextIndent(firstLine, restLine)
            var basePlatformParagraph = paragraphStyle.platformStyle
            var style2PlatformParagraph = style2Paragraph.platformStyle
            // When both platform paragraph styles are missing, the result is null. Otherwise a
            // missing side takes the default, and the from-side object is kept when
            // includeFontPadding matches. Only when the two paddings differ is a new style built
            // from discrete picks.
            if (basePlatformParagraph == null && style2PlatformParagraph == null) {
                basePlatformParagraph = null
            } else {
                val fallback = PlatformParagraphStyle.defaultStyle
                if (basePlatformParagraph == null) {
                    basePlatformParagraph = fallback
                }
                val basePadding = basePlatformParagraph.includeFontPadding
                if (style2PlatformParagraph == null) {
                    style2PlatformParagraph = fallback
                }
                val style2Padding = style2PlatformParagraph.includeFontPadding
                if (basePadding != style2Padding) {
                    val emojiMatch = (SpanLerp.lerpDiscrete(EmojiSupportMatch(basePlatformParagraph.emojiSupportMatch), EmojiSupportMatch(style2PlatformParagraph.emojiSupportMatch), progress) as EmojiSupportMatch).value
                    val includePadding = SpanLerp.lerpDiscrete(basePadding, style2Padding, progress) as Boolean
                    basePlatformParagraph = PlatformParagraphStyle(emojiMatch, includePadding)
                }
            }
            val lineHeightStyle = SpanLerp.lerpDiscrete(paragraphStyle.lineHeightStyle, style2Paragraph.lineHeightStyle, progress) as LineHeightStyle?
            val lineBreak = (SpanLerp.lerpDiscrete(LineBreakValue(paragraphStyle.lineBreak), LineBreakValue(style2Paragraph.lineBreak), progress) as LineBreakValue).value
            val hyphens = (SpanLerp.lerpDiscrete(HyphensValue(paragraphStyle.hyphens), HyphensValue(style2Paragraph.hyphens), progress) as HyphensValue).value
            val textMotion = SpanLerp.lerpDiscrete(paragraphStyle.textMotion, style2Paragraph.textMotion, progress) as TextMotion?
            val paragraphStyle2 = ParagraphStyle(align, direction, lineHeight, indent, basePlatformParagraph, lineHeightStyle, lineBreak, hyphens, textMotion)
            // The applyColor copy happens after the whole style is assembled. The remaining zeros,
            // nulls and the final mask are passed as they stand.
            var style = TextStyle(spanStyle2, paragraphStyle2)
            if (applyColor) {
                style = TextStyle.copyWithDefaults(style, (textColor.value as Color).value, 0L, null, null, 0L, 0L, null, 0, 0, 0L, null, null, 16777214)
            }
            val contentColorValue = (contentColor.value as Color).value
            // content is wrapped in a ContentSlot with repository and remembered under a fixed
            // key. It is then composed through provideStyle with the content color and the built
            // style.
            TextStyleProviders.provideStyle(contentColorValue, style, ComposableLambdas.rememberLambda(1157484991, ContentSlot(content, repository, 3), composerImpl), composerImpl, 384)
        }
        return Unit
    }
}
