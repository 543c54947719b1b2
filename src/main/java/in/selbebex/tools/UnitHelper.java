/*
 * Each method reads the length or volume choice from UserPreferences on every call, so a newly
 * committed setting shows on the next call without rebuilding this helper. The choice is then
 * mapped to a string resource or to a metre factor.
 */
package in.selbebex.tools;

import android.content.Context;
import android.content.res.Resources;

import in.selbebex.R;

/**
 * Turns the stored unit preferences into display strings, and the unit of length into metres. In
 * every method a stored 0 picks the first value and any other value picks the second, so values
 * above 1 show the same as 1.
 */
public class UnitHelper {

    /**
     * Made by this class itself rather than injected. It reads the same "app" preferences file as
     * every other UserPreferences.
     */
    private UserPreferences mPreferences;

	private Resources mResources;

	/**
	 * Resources are fetched once here, but the unit choices are read fresh in each getter.
	 */
	public UnitHelper(Context context) {
        mPreferences = new UserPreferences(context);
		mResources = context.getResources();
	}

	public String getShortUnitOfLength() {
        int unitOfLength = mPreferences.getUnitsOfLength();
		return unitOfLength == 0 ? mResources
				.getString(R.string.unit_length_km_short) : mResources
				.getString(R.string.unit_length_mil_short);

	}

	public String getShortUnitOfVolume() {
        int unitsOfVolume = mPreferences.getUnitsOfVolume();
		return unitsOfVolume == 0 ? mResources
				.getString(R.string.unit_volume_l_short) : mResources
				.getString(R.string.unit_volume_gal_short);

	}

	public String getUnitOfLength() {
        int unitOfLength = mPreferences.getUnitsOfLength();
		return unitOfLength == 0 ? mResources
				.getString(R.string.unit_length_km_long) : mResources
				.getString(R.string.unit_length_mil_long);

	}

	public String getUnitOfVolume() {
        int unitsOfVolume = mPreferences.getUnitsOfVolume();
		return unitsOfVolume == 0 ? mResources
				.getString(R.string.unit_volume_l_long) : mResources
				.getString(R.string.unit_volume_gal_long);

	}

	/**
	 * The speed label depends only on the length setting, so the volume choice never affects it.
	 */
	public String getUnitAvgSpeed() {
        int unitOfLength = mPreferences.getUnitsOfLength();
		return unitOfLength == 0 ? mResources
				.getString(R.string.unit_avg_speed_km) : mResources
				.getString(R.string.unit_avg_speed_mil);

	}

	/**
	 * Chosen by the volume setting, with 0 giving the first resource and anything else the second.
	 */
	public String getUnitOfRefueling() {
        int unitOfVolume = mPreferences.getUnitsOfVolume();
		return unitOfVolume == 0 ? mResources
				.getString(R.string.unit_length_litres) : mResources
				.getString(R.string.unit_length_gallons);

	}

	/**
	 * The cost label follows the volume setting, so costs are shown per the chosen volume unit.
	 */
	public String getCostsUnit() {
        int unitOfVolume = mPreferences.getUnitsOfVolume();
		return unitOfVolume == 0 ? mResources
				.getString(R.string.unit_volume_costs_l) : mResources
				.getString(R.string.unit_volume_costs_gallons);
	}

	/**
	 * Metres in one displayed length unit. Dividing a distance in metres by this converts it: 5000
	 * m gives 5 for kilometres, or about 3.11 for miles at 1609.344.
	 */
	public float getMetresOfUnitOfLength() {
        int unitOfLength = mPreferences.getUnitsOfLength();
		return unitOfLength == 0 ? 1000f : 1609.344f;
	}

	/**
	 * The planned-length label follows the length setting like the other length getters.
	 */
	public String getLenghtPlannedUnit() {
        int unitOfLength = mPreferences.getUnitsOfLength();
		return unitOfLength == 0 ? mResources
				.getString(R.string.unit_length_planned_km) : mResources
				.getString(R.string.unit_length_planned_mil);

	}

}
