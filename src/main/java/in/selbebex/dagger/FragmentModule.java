package in.selbebex.dagger;

import in.selbebex.dialogs.AssistanceActionsDialog;
import in.selbebex.dialogs.AutoServiceReportDialog;
import in.selbebex.dialogs.BaseListDialog;
import in.selbebex.dialogs.BaseOkCancelDialog;
import in.selbebex.dialogs.BaseOneButtonDialog;
import in.selbebex.dialogs.CallDialog;
import in.selbebex.dialogs.CallServiceDialog;
import in.selbebex.dialogs.ChooseServiceDialog;
import in.selbebex.dialogs.ConnectDialog;
import in.selbebex.dialogs.CurrencyDialog;
import in.selbebex.dialogs.GarageActionsDialog;
import in.selbebex.dialogs.ManualServiceReportDialog;
import in.selbebex.dialogs.NoBluetoothDialog;
import in.selbebex.dialogs.RemoveServiceDialog;
import in.selbebex.fragment.AboutFragment;
import in.selbebex.fragment.AddInspectionCostFragment;
import in.selbebex.fragment.AddInsuranceCostFragment;
import in.selbebex.fragment.AddOtherCostFragment;
import in.selbebex.fragment.AddPartFragment;
import in.selbebex.fragment.AddRefuelingCostFragment;
import in.selbebex.fragment.AddServiceCostFragment;
import in.selbebex.fragment.AssistanceActionsFragment;
import in.selbebex.fragment.AssistanceCrashAlertFragment;
import in.selbebex.fragment.AssistanceFragment;
import in.selbebex.fragment.AssistanceRoadsideFragment;
import in.selbebex.fragment.AutodiagErrorsFragment;
import in.selbebex.fragment.AutodiagFragment;
import in.selbebex.fragment.AutodiagPlannedFragment;
import in.selbebex.fragment.BaseCarFormFragment;
import in.selbebex.fragment.BaseCostFormFragment;
import in.selbebex.fragment.BaseCostsFragment;
import in.selbebex.fragment.BaseProfileFragment;
import in.selbebex.fragment.CarBrandsFragment;
import in.selbebex.fragment.CarDataFragment;
import in.selbebex.fragment.CarModelsFragment;
import in.selbebex.fragment.CarProfileFragment;
import in.selbebex.fragment.CarRegionsFragment;
import in.selbebex.fragment.CarVersionsFragment;
import in.selbebex.fragment.CarYearsFragment;
import in.selbebex.fragment.ChooseCalendarFragment;
import in.selbebex.fragment.ChooseCarFragment;
import in.selbebex.fragment.ChooseCarRegistrationFragment;
import in.selbebex.fragment.ChooseRegistrationFragment;
import in.selbebex.fragment.CostChooseCategoryFragment;
import in.selbebex.fragment.CostDetailsFragment;
import in.selbebex.fragment.CostPartsFragment;
import in.selbebex.fragment.CostsFragment;
import in.selbebex.fragment.CostsOtherFragment;
import in.selbebex.fragment.CostsRefuelingFragment;
import in.selbebex.fragment.CostsServiceFragment;
import in.selbebex.fragment.CrashAlertAddFragment;
import in.selbebex.fragment.CrashAlertContactsFragment;
import in.selbebex.fragment.CrashFragment;
import in.selbebex.fragment.CreatePointFragment;
import in.selbebex.fragment.DebugOptionsFragment;
import in.selbebex.fragment.EditCarFragment;
import in.selbebex.fragment.EditProfileFragment;
import in.selbebex.fragment.FirstAidFragment;
import in.selbebex.fragment.GasStationsFragment;
import in.selbebex.fragment.InitialSetupFragment;
import in.selbebex.fragment.LocalizatorFragment;
import in.selbebex.fragment.LoginFragment;
import in.selbebex.fragment.LoginNewCarFragment;
import in.selbebex.fragment.MyCarFragment;
import in.selbebex.fragment.MyDeviceFragment;
import in.selbebex.fragment.MyTripsFragment;
import in.selbebex.fragment.PlanActionFragment;
import in.selbebex.fragment.ProfileChooseCarFragment;
import in.selbebex.fragment.ProfileNewCarFragment;
import in.selbebex.fragment.RegisterFragment;
import in.selbebex.fragment.ResetPasswordFragment;
import in.selbebex.fragment.RouteDetailsFragment;
import in.selbebex.fragment.RoutesFragment;
import in.selbebex.fragment.SearchPointFragment;
import in.selbebex.fragment.SendFeedbackFragment;
import in.selbebex.fragment.SettingsFragment;
import in.selbebex.fragment.ShareCarFragment;
import in.selbebex.fragment.StationsFilterFragment;
import in.selbebex.fragment.TripCalendarFragment;
import in.selbebex.fragment.TripPointDetailsFragment;
import in.selbebex.fragment.TripPointsFragment;
import in.selbebex.fragment.services.ServicePagerFragment;
import in.selbebex.fragment.services.ServicesFragment;
import in.selbebex.fragment.services.coupon.CouponFragment;
import in.selbebex.fragment.tutorial.ChooseObdFragment;
import in.selbebex.fragment.tutorial.EngineStep;
import in.selbebex.fragment.tutorial.FlashLightStep;
import in.selbebex.fragment.tutorial.premium.PremiumStepFive;
import in.selbebex.fragment.tutorial.standard.StandardStepFour;
import in.selbebex.fragment.tutorial.standard.StandardStepThree;

/**
 * Dagger module that extends the activity graph with the fragments and dialogs injected from it.
 * Register all of your entry points below.
 */
@dagger.Module(addsTo = ActivityModule.class, injects = {
		/*** TUTORIAL ***/
		ChooseObdFragment.class, FlashLightStep.class, EngineStep.class, StandardStepThree.class, StandardStepFour.class,
		/*** FRAGMENTS ***/
		AboutFragment.class,
		AddInspectionCostFragment.class,
		AddInsuranceCostFragment.class,
		AddOtherCostFragment.class,
		AddPartFragment.class,
		AddRefuelingCostFragment.class,
		AddServiceCostFragment.class,
		AssistanceActionsFragment.class,
		AssistanceCrashAlertFragment.class,
		AssistanceFragment.class,
		AssistanceRoadsideFragment.class,
		AutodiagErrorsFragment.class,
		AutodiagFragment.class,
		AutodiagPlannedFragment.class,
		BaseCarFormFragment.class,
		BaseCostFormFragment.class,
		BaseCostsFragment.class,
		BaseProfileFragment.class,
		CarBrandsFragment.class,
		CarDataFragment.class,
		CarModelsFragment.class,
		CarProfileFragment.class,
		CarRegionsFragment.class,
		CarVersionsFragment.class,
		CarYearsFragment.class,
		ChooseCalendarFragment.class,
		ChooseCarFragment.class,
		ChooseCarRegistrationFragment.class,
		ChooseRegistrationFragment.class,
		CostChooseCategoryFragment.class,
		CostDetailsFragment.class,
		CostPartsFragment.class,
		CostsFragment.class,
		CostsOtherFragment.class,
		CostsRefuelingFragment.class,
		CostsServiceFragment.class,
		CrashAlertAddFragment.class,
		CrashAlertContactsFragment.class,
		CrashFragment.class,
		CreatePointFragment.class,
		EditCarFragment.class,
		EditProfileFragment.class,
		FirstAidFragment.class,
		GasStationsFragment.class,
		InitialSetupFragment.class,
		LocalizatorFragment.class,
		LoginFragment.class,
		LoginNewCarFragment.class,
		MyCarFragment.class,
		LoginNewCarFragment.class,
		MyCarFragment.class,
		MyTripsFragment.class,
		PlanActionFragment.class,
		ProfileChooseCarFragment.class,
		ProfileNewCarFragment.class,
		RegisterFragment.class,
		ResetPasswordFragment.class,
		RouteDetailsFragment.class,
		RoutesFragment.class,
		SearchPointFragment.class,
		SendFeedbackFragment.class,
		ServicesFragment.class,
		SettingsFragment.class,
		ShareCarFragment.class,
		StationsFilterFragment.class,
		TripCalendarFragment.class,
		TripPointDetailsFragment.class,
		TripPointsFragment.class,
		/*** DIALOGS ***/
		NoBluetoothDialog.class,
		AssistanceActionsDialog.class,
		AutoServiceReportDialog.class,
		BaseListDialog.class,
		BaseOkCancelDialog.class,
		BaseOneButtonDialog.class,
		CallDialog.class,
		CallServiceDialog.class,
		ChooseServiceDialog.class,
		ConnectDialog.class,
		CurrencyDialog.class,
		GarageActionsDialog.class,
		ManualServiceReportDialog.class,
		NoBluetoothDialog.class,
		RemoveServiceDialog.class,
		/*** MORE FRAGMENTS ***/
		ServicePagerFragment.class,
		CouponFragment.class,
		DebugOptionsFragment.class,
		MyDeviceFragment.class,
		/*** PREMIUM TUTORIAL ***/
		PremiumStepFive.class
,
}, library = true)
public class FragmentModule {

}
