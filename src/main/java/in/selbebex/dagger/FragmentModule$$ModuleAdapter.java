/*
 * Describes FragmentModule to the Dagger 1 runtime. It lists the types whose fields the graph may
 * inject and records that the module has no static injections and no included modules. It also
 * creates module instances on request. When an ObjectGraph is extended with a FragmentModule,
 * Dagger reads these arrays and flags from the adapter, so they must agree with the @Module
 * annotation on FragmentModule. A class added to the annotation's injects list must also appear
 * here in the same key form.
 */
package in.selbebex.dagger;

import dagger.internal.ModuleAdapter;

public final class FragmentModule$$ModuleAdapter extends ModuleAdapter<FragmentModule> {
  private static final String[] INJECTS = { "members/in.selbebex.fragment.tutorial.ChooseObdFragment", "members/in.selbebex.fragment.tutorial.FlashLightStep", "members/in.selbebex.fragment.tutorial.EngineStep", "members/in.selbebex.fragment.tutorial.standard.StandardStepThree", "members/in.selbebex.fragment.tutorial.standard.StandardStepFour", "members/in.selbebex.fragment.AboutFragment", "members/in.selbebex.fragment.AddInspectionCostFragment", "members/in.selbebex.fragment.AddInsuranceCostFragment", "members/in.selbebex.fragment.AddOtherCostFragment", "members/in.selbebex.fragment.AddPartFragment", "members/in.selbebex.fragment.AddRefuelingCostFragment", "members/in.selbebex.fragment.AddServiceCostFragment", "members/in.selbebex.fragment.AssistanceActionsFragment", "members/in.selbebex.fragment.AssistanceCrashAlertFragment", "members/in.selbebex.fragment.AssistanceFragment", "members/in.selbebex.fragment.AssistanceRoadsideFragment", "members/in.selbebex.fragment.AutodiagErrorsFragment", "members/in.selbebex.fragment.AutodiagFragment", "members/in.selbebex.fragment.AutodiagPlannedFragment", "members/in.selbebex.fragment.BaseCarFormFragment", "members/in.selbebex.fragment.BaseCostFormFragment", "members/in.selbebex.fragment.BaseCostsFragment", "members/in.selbebex.fragment.BaseProfileFragment", "members/in.selbebex.fragment.CarBrandsFragment", "members/in.selbebex.fragment.CarDataFragment", "members/in.selbebex.fragment.CarModelsFragment", "members/in.selbebex.fragment.CarProfileFragment", "members/in.selbebex.fragment.CarRegionsFragment", "members/in.selbebex.fragment.CarVersionsFragment", "members/in.selbebex.fragment.CarYearsFragment", "members/in.selbebex.fragment.ChooseCalendarFragment", "members/in.selbebex.fragment.ChooseCarFragment", "members/in.selbebex.fragment.ChooseCarRegistrationFragment", "members/in.selbebex.fragment.ChooseRegistrationFragment", "members/in.selbebex.fragment.CostChooseCategoryFragment", "members/in.selbebex.fragment.CostDetailsFragment", "members/in.selbebex.fragment.CostPartsFragment", "members/in.selbebex.fragment.CostsFragment", "members/in.selbebex.fragment.CostsOtherFragment", "members/in.selbebex.fragment.CostsRefuelingFragment", "members/in.selbebex.fragment.CostsServiceFragment", "members/in.selbebex.fragment.CrashAlertAddFragment", "members/in.selbebex.fragment.CrashAlertContactsFragment", "members/in.selbebex.fragment.CrashFragment", "members/in.selbebex.fragment.CreatePointFragment", "members/in.selbebex.fragment.EditCarFragment", "members/in.selbebex.fragment.EditProfileFragment", "members/in.selbebex.fragment.FirstAidFragment", "members/in.selbebex.fragment.GasStationsFragment", "members/in.selbebex.fragment.InitialSetupFragment", "members/in.selbebex.fragment.LocalizatorFragment", "members/in.selbebex.fragment.LoginFragment", "members/in.selbebex.fragment.LoginNewCarFragment", "members/in.selbebex.fragment.MyCarFragment", "members/in.selbebex.fragment.LoginNewCarFragment", "members/in.selbebex.fragment.MyCarFragment", "members/in.selbebex.fragment.MyTripsFragment", "members/in.selbebex.fragment.PlanActionFragment", "members/in.selbebex.fragment.ProfileChooseCarFragment", "members/in.selbebex.fragment.ProfileNewCarFragment", "members/in.selbebex.fragment.RegisterFragment", "members/in.selbebex.fragment.ResetPasswordFragment", "members/in.selbebex.fragment.RouteDetailsFragment", "members/in.selbebex.fragment.RoutesFragment", "members/in.selbebex.fragment.SearchPointFragment", "members/in.selbebex.fragment.SendFeedbackFragment", "members/in.selbebex.fragment.services.ServicesFragment", "members/in.selbebex.fragment.SettingsFragment", "members/in.selbebex.fragment.ShareCarFragment", "members/in.selbebex.fragment.StationsFilterFragment", "members/in.selbebex.fragment.TripCalendarFragment", "members/in.selbebex.fragment.TripPointDetailsFragment", "members/in.selbebex.fragment.TripPointsFragment", "members/in.selbebex.dialogs.NoBluetoothDialog", "members/in.selbebex.dialogs.AssistanceActionsDialog", "members/in.selbebex.dialogs.AutoServiceReportDialog", "members/in.selbebex.dialogs.BaseListDialog", "members/in.selbebex.dialogs.BaseOkCancelDialog", "members/in.selbebex.dialogs.BaseOneButtonDialog", "members/in.selbebex.dialogs.CallDialog", "members/in.selbebex.dialogs.CallServiceDialog", "members/in.selbebex.dialogs.ChooseServiceDialog", "members/in.selbebex.dialogs.ConnectDialog", "members/in.selbebex.dialogs.CurrencyDialog", "members/in.selbebex.dialogs.GarageActionsDialog", "members/in.selbebex.dialogs.ManualServiceReportDialog", "members/in.selbebex.dialogs.NoBluetoothDialog", "members/in.selbebex.dialogs.RemoveServiceDialog", "members/in.selbebex.fragment.services.ServicePagerFragment", "members/in.selbebex.fragment.services.coupon.CouponFragment", "members/in.selbebex.fragment.DebugOptionsFragment", "members/in.selbebex.fragment.MyDeviceFragment", "members/in.selbebex.fragment.tutorial.premium.PremiumStepFive", };
  /**
   * Empty, so no class has its static fields injected through this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = new Class[] {  };
  /**
   * Empty because the module pulls in no other modules; its parent bindings come from
   * ActivityModule through the annotation's addsTo, not through includes.
   */
  private static final Class<?>[] INCLUDES = new Class[] {  };

  public FragmentModule$$ModuleAdapter() {
    // The arguments are, in order: the module class, the injectable keys and the static
    // injections. Then come overrides = false, so its bindings may not replace ones already in the
    // graph, followed by the empty includes, complete = true and library = true. The last flag
    // matches library = true on the annotation.
    super(in.selbebex.dagger.FragmentModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  @Override public in.selbebex.dagger.FragmentModule newModule() {
    // Returns a new instance on every call; FragmentModule declares no fields or provider methods,
    // so instances carry no state.
    return new in.selbebex.dagger.FragmentModule();
  }
}
