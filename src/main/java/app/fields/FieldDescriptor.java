/*
 * Abstract description of a field by name, type, default value and default instance; toString
 * renders the name and default value.
 */
package app.fields;

import md.e1_2;

public abstract class FieldDescriptor {

  @Override
  public final String toString() {
    return "The field " + getName() + " (default value is " + getDefaultValue() + ")";
  }

  public abstract FieldType getType();

  public abstract Object getDefaultValue();

  public abstract String getName();

  public abstract e1_2 getDefaultInstanceFor();

}
