// Stands for kotlinx.serialization's KSerializer under the short name that the files use
// (Companion.serializer() returns one); the real library does the work.
package wd;

public interface b_2<T> extends kotlinx.serialization.KSerializer<T> {
}
