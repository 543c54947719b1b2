/*
 * Holds one crash alert contact that can be passed between Android components as a Parcelable and
 * compared by value. writeToParcel and the Parcel constructor must keep one field order, and
 * CREATOR lets the platform rebuild instances. equals and hashCode use the same five fields, so
 * equal recipients hash alike in sets and maps.
 */
package in.selbebex.selbebexApi.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CrashAlertRecipent implements Parcelable {
    public int id;

    public String name;

    public String surname;

    public String phoneNumber;

    public int carId;

    /**
     * Leaves ids at 0 and strings null.
     */
    public CrashAlertRecipent() {
    }

    /**
     * Fields must be read in the same order writeToParcel writes them: id, name, surname,
     * phoneNumber, carId.
     */
    public CrashAlertRecipent(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.surname = in.readString();
        this.phoneNumber = in.readString();
        this.carId = in.readInt();
    }


    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A new field must be written here and read in the Parcel constructor at the same
        // position.
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(surname);
        parcel.writeString(phoneNumber);
        parcel.writeInt(carId);
    }

    /**
     * Parcel looks up a public static field with exactly this name.
     */
    public static final Parcelable.Creator<CrashAlertRecipent> CREATOR = new Parcelable.Creator<CrashAlertRecipent>() {

        @Override
        public CrashAlertRecipent createFromParcel(Parcel parcel) {
            return new CrashAlertRecipent(parcel);
        }

        @Override
        public CrashAlertRecipent[] newArray(int size) {
            return new CrashAlertRecipent[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // instanceof also rejects null.
        if (!(o instanceof CrashAlertRecipent)) return false;

        CrashAlertRecipent recipent = (CrashAlertRecipent) o;

        if (carId != recipent.carId) return false;
        if (id != recipent.id) return false;
        // Two null names count as equal; the same holds for phoneNumber and surname.
        if (name != null ? !name.equals(recipent.name) : recipent.name != null) return false;
        if (phoneNumber != null ? !phoneNumber.equals(recipent.phoneNumber)
                : recipent.phoneNumber != null) return false;
        if (surname != null ? !surname.equals(recipent.surname) : recipent.surname != null)
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Uses multiplier 31 with null strings as 0; e.g. id 1, carId 2 and all strings null give
        // 33, then 1023, 31713 and 983103.
        int result = id;
        result = 31 * result + carId;
        result = 31 * result + (name != null ? name.hashCode() : 0);
        result = 31 * result + (this.surname != null ? this.surname.hashCode() : 0);
        result = 31 * result + (this.phoneNumber != null ? this.phoneNumber.hashCode() : 0);
        return result;
    }
}
