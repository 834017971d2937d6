/*
 * Restores a LazyState from a parcel by reading a value with a class loader and then an int code
 * that selects the equality policy: 0 never-equal, 1 structural, 2 referential. Both
 * createFromParcel forms route through fromParcel. The form without a loader passes null, which
 * falls back to this class's loader.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

public final class StateParcelCreator implements Parcelable.ClassLoaderCreator {
    public static LazyState fromParcel(Parcel parcel, ClassLoader classLoader) {
        EmptyMarker policy;
        if (classLoader == null) {
            classLoader = StateParcelCreator.class.getClassLoader();
        }
        Object value = parcel.readValue(classLoader);
        // The read order is fixed: the value comes first, then the policy code.
        int policyType = parcel.readInt();
        if (policyType == 0) {
            // The result of the policy factory call is discarded, and the matching EmptyMarker
            // constant is used instead.
            ComposeRuntime.neverEqualPolicy();
            policy = EmptyMarker.NEVER_EQUAL;
        } else if (policyType == 1) {
            ComposeRuntime.structuralEqualityPolicy();
            policy = EmptyMarker.STRUCTURAL;
        } else if (policyType != 2) {
            throw new IllegalStateException(androidx.media3.extractor.mkv.b_2.e(policyType, "Unsupported MutableState policy ", " was restored"));
        } else {
            ComposeRuntime.referentialEqualityPolicy();
            policy = EmptyMarker.REFERENTIAL;
        }
        return new LazyState(value, policy);
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        return fromParcel(parcel, classLoader);
    }

    @Override // android.os.Parcelable.ClassLoaderCreator, android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new LazyState[size];
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        return fromParcel(parcel, null);
    }
}
