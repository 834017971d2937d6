/*
 * Holds the arguments of one button call so the button can be drawn again later. Invoking it with
 * a composer and an Integer calls PosterShapeMap2.renderButton or renderButtonAlt with the stored
 * title, subtitle, content description, test tag and click handler. Which of the two runs depends
 * only on the constructor used, which is recorded in getValue.
 */
package app.collections;

public final class CollectionButtonContent implements kotlin.jvm.functions.Function2 {
    /**
     * Selects the render call. The first constructor stores 1, which leads to renderButton. The
     * second stores 0, which leads to renderButtonAlt.
     */
    public final int getValue;
    public final String $title;
    public final String $subtitle;
    public final String $contentDescription;
    public final String $testTag;
    public final kotlin.jvm.functions.Function1 $onClick;
    public final int $$changed;

    public CollectionButtonContent(String title, String subtitle, String contentDescription, String testTag, kotlin.jvm.functions.Function1 onClick, int changed) {
        this.getValue = 1;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$contentDescription = contentDescription;
        this.$testTag = testTag;
        this.$onClick = onClick;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer1, Object composerImpl) {
        switch (this.getValue) {
            case 0:
                // Both arguments are cast: the first to h1.o_2 and the second to Integer. The
                // Integer's value is read and dropped, and a non-Integer throws
                // ClassCastException.
                h1.o_2 composer = (h1.o_2) composer1;
                ((Integer) composerImpl).intValue();
                // Bit 0 of the stored flags is set before they pass through h1.i_2.I; for example,
                // a stored 6 becomes 7.
                PosterShapeMap2.renderButtonAlt(h1.i_2.I(this.$$changed | 1), composer, this.$title, this.$subtitle, this.$contentDescription, this.$testTag, this.$onClick);
                return kotlin.Unit.INSTANCE;
            default:
                h1.o_2 composer2 = (h1.o_2) composer1;
                ((Integer) composerImpl).getClass();
                PosterShapeMap2.renderButton(h1.i_2.I(this.$$changed | 1), composer2, this.$title, this.$subtitle, this.$contentDescription, this.$testTag, this.$onClick);
                return kotlin.Unit.INSTANCE;
        }
    }

    /**
     * Takes the same values as the other constructor, but with onClick third. This parameter order
     * is what selects variant 0.
     */
    public CollectionButtonContent(String title, String subtitle, kotlin.jvm.functions.Function1 onClick, String contentDescription, String testTag, int changed) {
        this.getValue = 0;
        this.$title = title;
        this.$subtitle = subtitle;
        this.$onClick = onClick;
        this.$contentDescription = contentDescription;
        this.$testTag = testTag;
        this.$$changed = changed;
    }
}
