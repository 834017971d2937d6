/*
 * Pairs a FieldType with a value, both held in public final references.
 */
package app.fields;

public final class FieldValue {


  public final FieldType type;
  public final Object value;

  public FieldValue(FieldType type, Object value) {
    this.type = type;
    this.value = value;
  }

}
