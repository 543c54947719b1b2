/*
 * Scheduled activity for a car, holding a date and mileage targets, that can be written to and
 * rebuilt from an Android Parcel.
 */
package in.selbebex.selbebexApi.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ScheduledActivity implements Parcelable {

    public int id;
    public String name;
    public long date;
    public long targetMileage;
    public long currentMileage;
    public int carId;

    /**
     * Leaves every field at its default, zero or null.
     */
    public ScheduledActivity() { }

    /**
     * Reads in exactly the order writeToParcel writes: int, String, three longs, int; changing the
     * order on one side only scrambles every later field.
     */
    public ScheduledActivity(Parcel in) {
        id = in.readInt();
        name = in.readString();
        date = in.readLong();
        targetMileage = in.readLong();
        currentMileage = in.readLong();
        carId = in.readInt();
    }

    /**
     * Static creator the Android framework requires to rebuild single instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<ScheduledActivity> CREATOR
            = new Parcelable.Creator<ScheduledActivity>() {
        public ScheduledActivity createFromParcel(Parcel in) {
            return new ScheduledActivity(in);
        }

        public ScheduledActivity[] newArray(int size) {
            return new ScheduledActivity[size];
        }
    };
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeLong(date);
        parcel.writeLong(targetMileage);
        parcel.writeLong(currentMileage);
        parcel.writeInt(carId);
    }
}
