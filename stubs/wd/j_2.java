// Stands for kotlinx.serialization's @Serializable marker under the short name that the files use;
// the classes it marks carry their serializers by hand (Companion.serializer()).
package wd;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface j_2 {
}
