// Stand-in for androidx.versionedparcelable's ParcelImpl under its shortened member name: the parcelable that carries a
// media session token (c, the versioned parcelable). Nothing here parcels one.
package androidx.versionedparcelable

abstract class ParcelImpl : android.os.Parcelable {
    @JvmField var c: Any? = null
}
