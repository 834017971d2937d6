/*
 * FieldSource subtype that declares no methods of its own.
 */
package app.fields;

public interface FieldSourceExtended extends FieldSource {
}
