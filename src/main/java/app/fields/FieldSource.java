/*
 * Interface giving access to a file descriptor and a parser.
 */
package app.fields;

import pd.d_2;
import qd.s_2;

public interface FieldSource {

      d_2 getFileDescriptor();

      s_2 parser();
    }
