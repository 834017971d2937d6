// Stand-in for the QR code library's polynomial over a Galois field (the copied app.galois.GaloisField
// builds its zero polynomial with it): the field and the coefficients, highest power first.
package app.galois;

public final class GaloisPoly {
    public final GaloisField field;
    public final int[] coefficients;

    public GaloisPoly(GaloisField field, int[] coefficients) {
        this.field = field;
        this.coefficients = coefficients;
    }
}
