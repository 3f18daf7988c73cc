/*
 * Parcelable value pairing an int number with a String label, written in the safe-parcel format
 * under field ids 1 and 2. Equality needs both to match, while the hash uses the number alone.
 */
package talnolor;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class IndexedLabel extends AbstractSafeParcelable {
    /**
     * Parcelable lookups need this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Parcelable.Creator<IndexedLabel> CREATOR = new IndexedLabelCreator();
    public final int number;
    public final String label;

    public IndexedLabel(int number, String label) {
        this.number = number;
        this.label = label;
    }

    @Override
    public final boolean equals(Object o) {
        if (o != this) {
            if (!(o instanceof IndexedLabel)) {
                return false;
            } else {
                IndexedLabel other = (IndexedLabel)o;
                return other.number == this.number && Objects.equal(other.label, this.label);
            }
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Hashing only the number keeps the contract, since equal objects always share a number.
        return this.number;
    }

    @Override
    public final String toString() {
        int number = this.number;
        int numberLength = String.valueOf(number).length();
        String label = this.label;
        // String.valueOf turns a null label into "null", so the capacity (number digits plus colon
        // plus label) matches the text; 7 and "Bus" give 1 + 1 + 3 = 5 for "7:Bus".
        int labelLength = String.valueOf(label).length();
        return new StringBuilder(numberLength + 1 + labelLength).append(number).append(":").append(label).toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.number);
        SafeParcelWriter.writeString(parcel, 2, this.label, false);
        SafeParcelWriter.finishObjectHeader(parcel, headerPosition);
    }
}
