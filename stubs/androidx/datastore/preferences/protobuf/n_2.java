// Stand-in for a lazy layout's item provider holder under a shortened name (R8 put it in this
// package): e holds the current interval content.
package androidx.datastore.preferences.protobuf;

public class n_2 {
    public Object e;

    public n_2(Object content) {
        this.e = content;
    }
}
