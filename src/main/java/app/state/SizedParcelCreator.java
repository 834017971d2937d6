/*
 * Parcelable creator whose type code picks the state class to restore: 0 reads a float into
 * MutableFloatState, 1 reads an int into IntState, and any other code reads a long into
 * MutableLongState. newArray uses the same mapping, so the parcel must hold the primitive that
 * matches the code.
 */
package app.state;

import android.os.Parcel;
import android.os.Parcelable;

public final class SizedParcelCreator implements Parcelable.Creator {
    public final int type;

    public SizedParcelCreator(int type) {
        this.type = type;
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                return new MutableFloatState(parcel.readFloat());
            case 1:
                return new IntState(parcel.readInt());
            default:
                return new MutableLongState(parcel.readLong());
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        switch (this.type) {
            case 0:
                return new MutableFloatState[size];
            case 1:
                return new IntState[size];
            default:
                return new MutableLongState[size];
        }
    }
}
