package app.design.tokens;

/** Avatar and badge card sizes (dp), smallest first. */
public final class CardSizes {
    public final float small, medium, large, extraLarge;

    public CardSizes(float small, float medium, float large, float extraLarge) {
        this.small = small;
        this.medium = medium;
        this.large = large;
        this.extraLarge = extraLarge;
    }
}
