/*
 * Interface exposing a field descriptor, its FieldDescriptor info and a parser.
 */
package app.fields;

import pd.d_2;
import qd.s_2;

public interface FieldDescriptorSet {

  d_2 getFieldDescriptor();

  FieldDescriptor getFieldInfo();

  s_2 parser();
}
