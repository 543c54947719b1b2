/*
 * Holds one car as the API returns it: owner, vehicle, identification, preference, check and
 * location data. groupId is overwritten by CarGroupsResponse.process with the enclosing group's
 * id, and the transient avatarBitmap is skipped by Java serialization and by Gson by default.
 */
package in.selbebex.selbebexApi.models;

import android.graphics.Bitmap;

import java.util.List;

public class Car {

    public int id;

    // user profile data
    public int ownerId;
    public boolean currentUserIsOwner;

    // vehicle data
    public int groupId;
    public int carBrandId;
    public String carBrand;
    public int carModelId;
    public String carModel;
    public int carVersionId;
    public String carVersion;
    public int yearOfProduction;
    public int enginePower;
    public int engineCapacity;
    public String fuelType;
    public long registrationDate;

    // important data
    public String vin;
    public String licencePlate;
    public long currentMileage;

    // user preferences
    public String description;

    // next check date
    public long nextCheckDate;
    public int regionId;
    public String currencyLabel;
    public float avgCombustion;

    public List<Double> lnglatFormatted;
    public long lnglatUpdatedAt;
    public String geoCodedAddress;

    // car's avatar photo
    public transient Bitmap avatarBitmap;
    public String ownerAvatar;
}
