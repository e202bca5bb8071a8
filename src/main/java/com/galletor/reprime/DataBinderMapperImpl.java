/*
 * Turns an Android layout resource id plus a tagged root view into the matching data-binding
 * object, for 132 layouts. getDataBinder first translates the resource id through
 * INTERNAL_LAYOUT_ID_LOOKUP into a dense local id from 1 to 132. It requires the view to carry a
 * tag, then uses the local id to pick one of three switch methods. The chosen method compares the
 * tag with that layout's exact tag string before constructing the binding class. getLayoutId goes
 * the other way, from tag string to resource id, through LayoutTagLookup, and convertBrIdToString
 * reads variable names from BrIdLookup. Every table is static, filled once in a static initializer
 * and only read afterwards.
 */
package com.galletor.reprime;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.rena.galletor.reprime.R;

import app.databinding.ActivityContactUsBinding;
import app.databinding.ActivityDecimalSeparatorBinding2;
import app.databinding.ActivityLanguageBinding;
import app.databinding.ActivityMainPermissionBinding;
import app.databinding.ActivityNonOwnerBinding;
import app.databinding.ActivitySpeedDistanceBinding;
import app.databinding.ActivityUserOnboardingBinding;
import app.databinding.AppSettingsBinding;
import app.databinding.BottomSheetDialogBinding;
import app.databinding.BottomSheetDialogDistanceBinding;
import app.databinding.BottomSheetDialogFuelConsumptionKmsBinding;
import app.databinding.BottomSheetDialogFuelConsumptionMilesBinding;
import app.databinding.BottomsheetActiveNavigationBinding;
import app.databinding.BottomsheetPoiListBinding;
import app.databinding.BottomsheetPoiListWaypointBinding;
import app.databinding.BottomsheetSaveLocationBinding;
import app.databinding.BottomsheetSaveLocationWaypointBinding;
import app.databinding.CameraBindingImpl;
import app.databinding.CategoriesAndSavedLocationBinding;
import app.databinding.CategoriesSavedLocationFragmentBinding;
import app.databinding.CategoryPoiItemBinding;
import app.databinding.CategoryRecyclerBinding;
import app.databinding.CategorySavedLocationParentRecyclerviewBinding;
import app.databinding.DeviceInfoBindingImpl;
import app.databinding.DialogRouteRecordingDetectedAlertBinding;
import app.databinding.EditBreadcrumbTrailBinding;
import app.databinding.EditLocationBindingImpl;
import app.databinding.FragmentConsentBinding;
import app.databinding.FragmentDeviceListV2Binding;
import app.databinding.FragmentLoginOtpBinding;
import app.databinding.FragmentManageDevicesBinding;
import app.databinding.FragmentMoreBinding;
import app.databinding.FragmentMyrouteBinding;
import app.databinding.FragmentNavigationBinding2;
import app.databinding.FragmentNavigationHomeBinding;
import app.databinding.FragmentOtpBindingImpl;
import app.databinding.FragmentSaveBreadcrumbtrailBinding;
import app.databinding.FragmentSavedLocationsBinding;
import app.databinding.FragmentTripDetailBinding;
import app.databinding.FragmentTripListingBinding;
import app.databinding.FragmentTripWebViewBinding;
import app.databinding.GuestLoginBinding;
import app.databinding.HealthAlertFragmentBinding;
import app.databinding.ImagePairBindingImpl;
import app.databinding.InfotainmentDeviceBinding;
import app.databinding.InfotainmentDeviceFragmentBinding;
import app.databinding.ItemSettingOptionSelectionBinding;
import app.databinding.ItemSettingSingleSelectionBinding;
import app.databinding.LayoutConfirmBinding;
import app.databinding.LayoutConfirmSuccessBinding;
import app.databinding.LayoutDestinationItemEndBinding;
import app.databinding.LayoutDestinationItemStartBinding;
import app.databinding.LayoutDisconnectDeviceBinding;
import app.databinding.LayoutGetDirectionsWarningBinding;
import app.databinding.LayoutHeaderPoiListWaypointBinding;
import app.databinding.LayoutInfoOptionsBinding;
import app.databinding.LayoutMyRoutesFilterBinding;
import app.databinding.LayoutNavigationHeaderBinding;
import app.databinding.LayoutPlaceImageBinding;
import app.databinding.LayoutPoidetailHeaderBinding;
import app.databinding.LayoutRecordStopBinding;
import app.databinding.LayoutRemoveDeviceConfirmBinding;
import app.databinding.LayoutRemoveWaypointBinding;
import app.databinding.LayoutRouteSettingsItemBinding;
import app.databinding.LayoutSkipBctSaveBinding;
import app.databinding.LayoutSpeechToTextBinding;
import app.databinding.LayoutTripperOptionsBinding;
import app.databinding.LayoutWifiDisabledBinding;
import app.databinding.LayoutBottomBannerBinding;
import app.databinding.LayoutCompactBannerBinding;
import app.databinding.LayoutGuidanceHeaderBinding;
import app.databinding.LayoutNavBannerBinding;
import app.databinding.LayoutNavPanelBinding;
import app.databinding.LayoutNavProgressBinding;
import app.databinding.LayoutNavigationControlsBinding;
import app.databinding.LayoutNavigationStatusBinding;
import app.databinding.LayoutPipControlsBinding;
import app.databinding.LayoutRouteOverlayBinding;
import app.databinding.LayoutRouteSummaryBinding;
import app.databinding.LayoutStopCardBinding;
import app.databinding.LayoutWaypointsBinding;
import app.databinding.ListItemSearchResultBinding;
import app.databinding.ListMyrouteItemBinding;
import app.databinding.ListRemoveWaypointBinding;
import app.databinding.LocationItemBindingImpl;
import app.databinding.LocationRenamedSuccessfulBottomsheetBinding;
import app.databinding.LocationSavedSuccessfulBottomsheetBinding;
import app.databinding.ManageDevicesBinding2;
import app.databinding.NavigationBinding;
import app.databinding.NavigationFragmentBinding3;
import app.databinding.NavigationHomeBinding2;
import app.databinding.NavigationHomeFragmentBinding2;
import app.databinding.NavigationRootBindingImpl;
import app.databinding.OptionMenuItemBinding;
import app.databinding.PinAuthorizationBinding2;
import app.databinding.PlaceDetailsBindingImpl;
import app.databinding.PlaceImageBinding;
import app.databinding.PlaceInfoBinding;
import app.databinding.PoiHorizontalListItemWaypointBinding;
import app.databinding.PoiItemBinding;
import app.databinding.PoiItemBinding3;
import app.databinding.PoiItemBinding4;
import app.databinding.PoiListItemBinding2;
import app.databinding.PoiSectionBindingImpl;
import app.databinding.PoidetailsBottomsheetSaveLocationBinding;
import app.databinding.PoidetailsLocationSavedSuccessfulBottomsheetBinding;
import app.databinding.QuickAccessWarningLayoutBinding;
import app.databinding.RePoiDetailViewBinding;
import app.databinding.RePoiLayoutBinding;
import app.databinding.RemoveLocationBinding;
import app.databinding.RemovedLocationBinding;
import app.databinding.RenameLocationBottomSheetBinding;
import app.databinding.RouteBinding;
import app.databinding.RouteDetailBinding;
import app.databinding.RouteFragmentBinding4;
import app.databinding.RouteFragmentBinding6;
import app.databinding.RouteFragmentBinding7;
import app.databinding.RouteSettingsBinding;
import app.databinding.RouteSettingsBinding3;
import app.databinding.SaveLocationItemBinding;
import app.databinding.SearchBinding;
import app.databinding.SelectDeviceBinding;
import app.databinding.SignupBindingImpl;
import app.databinding.SignupToolbarViewBinding;
import app.databinding.SsidScanBinding2;
import app.databinding.SuccessBinding;
import app.databinding.SwitchOnBikeWarningMessageLayoutBinding;
import app.databinding.TitleBarBinding;
import app.databinding.TripSummaryBinding;
import app.databinding.WebViewBinding;
import app.databinding.WebViewBindingImpl;
import app.databinding.WeatherInfoBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state: all tables are static, so every instance of this mapper reads the same
 * lookups. Its methods answer two questions. One is which binding object belongs to a resource id
 * and a tagged view; the other is which resource id belongs to a tag string. The integer constants
 * below link the resource ids to the three switch methods. Each layout therefore appears in four
 * places that must agree: its constant, its put into INTERNAL_LAYOUT_ID_LOOKUP, its switch case
 * and its LayoutTagLookup entry.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1, not 0, because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder reads any result not above 0 as an unknown layout. Each constant must stay
   * unique and positive. Its value alone decides which switch method serves it: 1 to 50 go to
   * internalGetViewDataBinding0, 51 to 100 to internalGetViewDataBinding1, and 101 to 150 to
   * internalGetViewDataBinding2.
   */
  private static final int LAYOUT_ACTIVITYAPPSETTING = 1;

  /**
   * Takes the same path as id 1: (2 - 1) / 50 = 0 selects the first switch method. There the case
   * for this id decides the binding class, whatever the constant is called.
   */
  private static final int LAYOUT_ACTIVITYBARCODESCANNER = 2;

  private static final int LAYOUT_ACTIVITYCONTACTUS = 3;

  private static final int LAYOUT_ACTIVITYDECIMALSEPARATOR = 4;

  private static final int LAYOUT_ACTIVITYLANGUAGE = 5;

  private static final int LAYOUT_ACTIVITYMAINPERMISSION = 6;

  /**
   * Id 7 and id 41 name similar layouts, activity_manage_devices and fragment_manage_devices.
   * Their cases still build different classes, ManageDevicesBinding2 and
   * FragmentManageDevicesBinding, so changing one does not affect the other.
   */
  private static final int LAYOUT_ACTIVITYMANAGEDEVICES = 7;

  private static final int LAYOUT_ACTIVITYMOBILEINFO = 8;

  /**
   * Ids 9 and 50 are separate layouts with separate binding classes. A change to one constant must
   * not be copied to the other, or SparseIntArray would hold two resource ids that point to a
   * single case.
   */
  private static final int LAYOUT_ACTIVITYNAVIGATIONSETTINGS = 9;

  private static final int LAYOUT_ACTIVITYNONOWNER = 10;

  private static final int LAYOUT_ACTIVITYSELECTDEVICE = 11;

  private static final int LAYOUT_ACTIVITYSPEEDDISTANCE = 12;

  private static final int LAYOUT_ACTIVITYSSIDSCAN = 13;

  private static final int LAYOUT_ACTIVITYUSERONBOARDING = 14;

  /**
   * Ids 15 to 18 are four bottom-sheet layouts in consecutive slots. Inserting a new layout among
   * them would mean renumbering every later constant, and any constant that crosses 50 or 100
   * would have to move its case to another switch method.
   */
  private static final int LAYOUT_BOTTOMSHEETDIALOG = 15;

  private static final int LAYOUT_BOTTOMSHEETDIALOGDISTANCE = 16;

  private static final int LAYOUT_BOTTOMSHEETDIALOGFUELCONSUMPTIONKMS = 17;

  private static final int LAYOUT_BOTTOMSHEETDIALOGFUELCONSUMPTIONMILES = 18;

  private static final int LAYOUT_BOTTOMSHEETACTIVENAVIGATION = 19;

  private static final int LAYOUT_BOTTOMSHEETEDITQUICKACCESS = 20;

  private static final int LAYOUT_BOTTOMSHEETNAVIGATE = 21;

  private static final int LAYOUT_BOTTOMSHEETPOILIST = 22;

  private static final int LAYOUT_BOTTOMSHEETPOILISTWAYPOINT = 23;

  private static final int LAYOUT_BOTTOMSHEETQUICKACCESS = 24;

  /**
   * With the value 25, (25 - 1) / 50 = 0, so this layout is served by the first switch method.
   * Every constant up to 50 follows that same rule.
   */
  private static final int LAYOUT_BOTTOMSHEETROUTEDETAILS = 25;

  private static final int LAYOUT_BOTTOMSHEETROUTEFRAGMENTQUICKACCESS = 26;

  private static final int LAYOUT_BOTTOMSHEETSAVELOCATION = 27;

  private static final int LAYOUT_BOTTOMSHEETSAVELOCATIONWAYPOINT = 28;

  private static final int LAYOUT_CATEGORIESSAVEDLOCATIONFRAGMENT = 29;

  private static final int LAYOUT_CATEGORYPOIITEM = 30;

  private static final int LAYOUT_CATEGORYSAVEDLOCATIONPARENTRECYCLERVIEW = 31;

  private static final int LAYOUT_DIALOGROUTERECORDINGDETECTEDALERT = 32;

  private static final int LAYOUT_FRAGMENTCATEGORY = 33;

  /**
   * Ids 34 and 38 are two web-view layouts that each have their own case and their own binding
   * class. Their local ids are never interchangeable.
   */
  private static final int LAYOUT_FRAGMENTCOMMUNITYWEBVIEW = 34;

  private static final int LAYOUT_FRAGMENTCONSENT = 35;

  private static final int LAYOUT_FRAGMENTDEVICELISTV2 = 36;

  private static final int LAYOUT_FRAGMENTEDITBREADCRUMBTRAIL = 37;

  private static final int LAYOUT_FRAGMENTINAPPWEBVIEW = 38;

  private static final int LAYOUT_FRAGMENTINFOTAINMENTCONNECTION = 39;

  private static final int LAYOUT_FRAGMENTLOGINOTP = 40;

  private static final int LAYOUT_FRAGMENTMANAGEDEVICES = 41;

  private static final int LAYOUT_FRAGMENTMORE = 42;

  private static final int LAYOUT_FRAGMENTMYROUTE = 43;

  /**
   * Id 44 sits in the first block, (44 - 1) / 50 = 0. Its case builds FragmentNavigationBinding2,
   * which is also the class named next to the constants 120 to 132.
   */
  private static final int LAYOUT_FRAGMENTNAVIGATION = 44;

  private static final int LAYOUT_FRAGMENTNAVIGATIONHOME = 45;

  private static final int LAYOUT_FRAGMENTOTP = 46;

  private static final int LAYOUT_FRAGMENTROOTNAVIGATION = 47;

  private static final int LAYOUT_FRAGMENTROUTE = 48;

  private static final int LAYOUT_FRAGMENTROUTEDETAIL = 49;

  /**
   * Id 50 is the last value of the first block, since (50 - 1) / 50 = 0. If this value were raised
   * above 50 while its case stayed in internalGetViewDataBinding0, getDataBinder would send it to
   * the second method, which has no such case, and the result would be null.
   */
  private static final int LAYOUT_FRAGMENTROUTESETTINGS = 50;

  /**
   * Id 51 opens the second block: (51 - 1) / 50 = 1 routes it to internalGetViewDataBinding1, so
   * its case lives there rather than in the first switch.
   */
  private static final int LAYOUT_FRAGMENTSAVEBREADCRUMBTRAIL = 51;

  private static final int LAYOUT_FRAGMENTSAVEDLOCATIONS = 52;

  private static final int LAYOUT_FRAGMENTSEARCH = 53;

  private static final int LAYOUT_FRAGMENTSIGNUP = 54;

  private static final int LAYOUT_FRAGMENTTRIPDETAIL = 55;

  private static final int LAYOUT_FRAGMENTTRIPLISTING = 56;

  private static final int LAYOUT_FRAGMENTTRIPWEBVIEW = 57;

  private static final int LAYOUT_HEALTHALERTFRAGMENT = 58;

  private static final int LAYOUT_INCORRECTPINWARNINGMESSAGE = 59;

  private static final int LAYOUT_ITEMSETTINGOPTIONSELECTION = 60;

  private static final int LAYOUT_ITEMSETTINGSINGLESELECTION = 61;

  private static final int LAYOUT_LAYOUTACTIVITYHEADER = 62;

  private static final int LAYOUT_LAYOUTAUTHORIZEDBOTTOMSHEET = 63;

  private static final int LAYOUT_LAYOUTCONFIRM = 64;

  private static final int LAYOUT_LAYOUTCONFIRMSUCCESS = 65;

  private static final int LAYOUT_LAYOUTCONTINUEASGUEST = 66;

  private static final int LAYOUT_LAYOUTDESTINATIONITEMEND = 67;

  private static final int LAYOUT_LAYOUTDESTINATIONITEMSTART = 68;

  private static final int LAYOUT_LAYOUTDISCONNECTDEVICE = 69;

  private static final int LAYOUT_LAYOUTGETDIRECTIONSWARNING = 70;

  private static final int LAYOUT_LAYOUTHEADERPOIBOTTOMSHEET = 71;

  private static final int LAYOUT_LAYOUTHEADERPOILISTWAYPOINT = 72;

  private static final int LAYOUT_LAYOUTINFOOPTIONS = 73;

  /**
   * Id 74 and id 39 both involve infotainment layouts. Their cases pair them with
   * InfotainmentDeviceFragmentBinding and InfotainmentDeviceBinding respectively, so the pairing
   * must be read from the cases, not guessed from the names.
   */
  private static final int LAYOUT_LAYOUTINFOTAINMENTDEVICE = 74;

  private static final int LAYOUT_LAYOUTLOCKNAVIGATION = 75;

  private static final int LAYOUT_LAYOUTMETADATASENDER = 76;

  private static final int LAYOUT_LAYOUTMYROUTESFILTER = 77;

  /**
   * Id 78 builds PoiItemBinding. The layout named poi_item, id 104, builds LocationItemBindingImpl
   * instead, so the resource name and the binding class name do not line up here.
   */
  private static final int LAYOUT_LAYOUTNAVPOIITEM = 78;

  private static final int LAYOUT_LAYOUTNAVIGATIONHEADER = 79;

  private static final int LAYOUT_LAYOUTPLACEIMAGE = 80;

  private static final int LAYOUT_LAYOUTPOIDETAILHEADER = 81;

  private static final int LAYOUT_LAYOUTRECORDSTOP = 82;

  private static final int LAYOUT_LAYOUTREMOVEDEVICECONFIRM = 83;

  private static final int LAYOUT_LAYOUTREMOVETRIPPERDONE = 84;

  private static final int LAYOUT_LAYOUTREMOVEWAYPOINT = 85;

  private static final int LAYOUT_LAYOUTROUTESETTINGSITEM = 86;

  private static final int LAYOUT_LAYOUTROUTEDETAILSITEMEND = 87;

  private static final int LAYOUT_LAYOUTROUTEDETAILSITEMSTART = 88;

  /**
   * Id 89 and id 80 are different layouts whose cases build PlaceImageBinding and
   * LayoutPlaceImageBinding, two distinct classes.
   */
  private static final int LAYOUT_LAYOUTSAVEDPLACES = 89;

  private static final int LAYOUT_LAYOUTSKIPBCTSAVE = 90;

  private static final int LAYOUT_LAYOUTSPEECHTOTEXT = 91;

  private static final int LAYOUT_LAYOUTTRIPPEROPTIONS = 92;

  private static final int LAYOUT_LAYOUTWIFIDISABLED = 93;

  private static final int LAYOUT_LISTITEMSEARCHRESULT = 94;

  private static final int LAYOUT_LISTMYROUTEITEM = 95;

  private static final int LAYOUT_LISTREMOVEWAYPOINT = 96;

  /**
   * Constant, resource name, tag literal and error text for this layout all use the spelling
   * shown. The tag comparison is character for character, so all of them must keep exactly this
   * spelling, or the view's tag will no longer match and the case will throw.
   */
  private static final int LAYOUT_LOCATIONREMOVEDSUCCEESSFULBOTTOMSHEET = 97;

  private static final int LAYOUT_LOCATIONRENAMEDSUCCESSFULBOTTOMSHEET = 98;

  private static final int LAYOUT_LOCATIONSAVEDSUCCESSFULBOTTOMSHEET = 99;

  /**
   * Id 100 is the last value of the second block, (100 - 1) / 50 = 1. The next id, 101, already
   * moves to the third switch method.
   */
  private static final int LAYOUT_LOCATIONSAVEDSUCCESSFULBOTTOMSHEETWAYPOINT = 100;

  /**
   * Id 101 opens the third block: (101 - 1) / 50 = 2 routes it to internalGetViewDataBinding2.
   */
  private static final int LAYOUT_MENUOPTIONSITEMS = 101;

  private static final int LAYOUT_POIHORIZONTALLISTITEM = 102;

  private static final int LAYOUT_POIHORIZONTALLISTITEMWAYPOINT = 103;

  private static final int LAYOUT_POIITEM = 104;

  private static final int LAYOUT_POILISTITEM = 105;

  private static final int LAYOUT_POIDETAILSBOTTOMSHEETSAVELOCATION = 106;

  private static final int LAYOUT_POIDETAILSLOCATIONSAVEDSUCCESSFULBOTTOMSHEET = 107;

  private static final int LAYOUT_QUICKACCESSWARNINGLAYOUT = 108;

  private static final int LAYOUT_QUICKACCESSCHILDRECYCLERVIEW = 109;

  private static final int LAYOUT_QUICKACCESSPARENTRECYCLERVIEW = 110;

  private static final int LAYOUT_REPOIDETAILVIEW = 111;

  private static final int LAYOUT_REPOILAYOUT = 112;

  private static final int LAYOUT_REMOVELOCATIONBOTTOMSHEET = 113;

  private static final int LAYOUT_RENAMELOCATIONBOTTOMSHEET = 114;

  private static final int LAYOUT_SAVELATERLISTMYROUTEITEM = 115;

  private static final int LAYOUT_SAVELOCATIONITEM = 116;

  private static final int LAYOUT_SAVEDLOCATIONMENUOPTIONS = 117;

  private static final int LAYOUT_SIGNUPTOOLBARVIEW = 118;

  /**
   * Id 119 is the last value before the group that ends the list. Every value from 101 on,
   * including the ones that follow, is handled by internalGetViewDataBinding2.
   */
  private static final int LAYOUT_SWITCHONBIKEWARNINGMESSAGELAYOUT = 119;

  // The layouts FragmentNavigationBinding2 includes, 120 to 132.
  private static final int LAYOUT_LAYOUTBOTTOMBANNER = 120;

  private static final int LAYOUT_LAYOUTCOMPACTBANNER = 121;

  private static final int LAYOUT_LAYOUTGUIDANCEHEADER = 122;

  private static final int LAYOUT_LAYOUTNAVBANNER = 123;

  private static final int LAYOUT_LAYOUTNAVPANEL = 124;

  private static final int LAYOUT_LAYOUTNAVPROGRESS = 125;

  private static final int LAYOUT_LAYOUTNAVIGATIONCONTROLS = 126;

  private static final int LAYOUT_LAYOUTNAVIGATIONSTATUS = 127;

  private static final int LAYOUT_LAYOUTPIPCONTROLS = 128;

  private static final int LAYOUT_LAYOUTROUTEOVERLAY = 129;

  private static final int LAYOUT_LAYOUTROUTESUMMARY = 130;

  private static final int LAYOUT_LAYOUTSTOPCARD = 131;

  /**
   * Id 132 is the highest value, (132 - 1) / 50 = 2. The third method has room up to 150. A
   * constant of 151 would give methodIndex 3, which getDataBinder has no branch for, so that
   * layout would always yield null.
   */
  private static final int LAYOUT_LAYOUTWAYPOINTS = 132;

  /**
   * Maps sparse, large R.layout ids to the dense local ids above. The initial capacity of 132
   * equals the number of puts in the static block, so the backing arrays do not grow while it
   * runs.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(132);

  static {
    // The order of these puts does not affect lookups, because SparseIntArray keeps its keys
    // sorted and finds them by binary search. A repeated key would overwrite the earlier value.
    // Every constant must be put here exactly once; a layout left out maps to 0, and getDataBinder
    // returns null for it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_setting, LAYOUT_ACTIVITYAPPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_barcode_scanner, LAYOUT_ACTIVITYBARCODESCANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_contact_us, LAYOUT_ACTIVITYCONTACTUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_decimal_separator, LAYOUT_ACTIVITYDECIMALSEPARATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_language, LAYOUT_ACTIVITYLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_permission, LAYOUT_ACTIVITYMAINPERMISSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_devices, LAYOUT_ACTIVITYMANAGEDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mobile_info, LAYOUT_ACTIVITYMOBILEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_navigation_settings, LAYOUT_ACTIVITYNAVIGATIONSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_non_owner, LAYOUT_ACTIVITYNONOWNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_select_device, LAYOUT_ACTIVITYSELECTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_speed_distance, LAYOUT_ACTIVITYSPEEDDISTANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ssid_scan, LAYOUT_ACTIVITYSSIDSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_onboarding, LAYOUT_ACTIVITYUSERONBOARDING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_dialog, LAYOUT_BOTTOMSHEETDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_dialog_distance, LAYOUT_BOTTOMSHEETDIALOGDISTANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_dialog_fuel_consumption_kms, LAYOUT_BOTTOMSHEETDIALOGFUELCONSUMPTIONKMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_sheet_dialog_fuel_consumption_miles, LAYOUT_BOTTOMSHEETDIALOGFUELCONSUMPTIONMILES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_active_navigation, LAYOUT_BOTTOMSHEETACTIVENAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_edit_quick_access, LAYOUT_BOTTOMSHEETEDITQUICKACCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_navigate, LAYOUT_BOTTOMSHEETNAVIGATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_poi_list, LAYOUT_BOTTOMSHEETPOILIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_poi_list_waypoint, LAYOUT_BOTTOMSHEETPOILISTWAYPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_quick_access, LAYOUT_BOTTOMSHEETQUICKACCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_route_details, LAYOUT_BOTTOMSHEETROUTEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_routefragment_quick_access, LAYOUT_BOTTOMSHEETROUTEFRAGMENTQUICKACCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_save_location, LAYOUT_BOTTOMSHEETSAVELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottomsheet_save_location_waypoint, LAYOUT_BOTTOMSHEETSAVELOCATIONWAYPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.categories_savedlocation_fragment, LAYOUT_CATEGORIESSAVEDLOCATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_poi_item, LAYOUT_CATEGORYPOIITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.category_savedlocation_parent_recyclerview, LAYOUT_CATEGORYSAVEDLOCATIONPARENTRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_route_recording_detected_alert, LAYOUT_DIALOGROUTERECORDINGDETECTEDALERT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category, LAYOUT_FRAGMENTCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_community_web_view, LAYOUT_FRAGMENTCOMMUNITYWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_consent, LAYOUT_FRAGMENTCONSENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_list_v2, LAYOUT_FRAGMENTDEVICELISTV2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_edit_breadcrumb_trail, LAYOUT_FRAGMENTEDITBREADCRUMBTRAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_in_app_web_view, LAYOUT_FRAGMENTINAPPWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_infotainment_connection, LAYOUT_FRAGMENTINFOTAINMENTCONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_login_otp, LAYOUT_FRAGMENTLOGINOTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_manage_devices, LAYOUT_FRAGMENTMANAGEDEVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_more, LAYOUT_FRAGMENTMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_myroute, LAYOUT_FRAGMENTMYROUTE);
    // The resource id of fragment_navigation is stored with 44, so a view of that layout reaches
    // the first switch method.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_navigation, LAYOUT_FRAGMENTNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_navigation_home, LAYOUT_FRAGMENTNAVIGATIONHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_otp, LAYOUT_FRAGMENTOTP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_root_navigation, LAYOUT_FRAGMENTROOTNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_route, LAYOUT_FRAGMENTROUTE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_route_detail, LAYOUT_FRAGMENTROUTEDETAIL);
    // Stores 50, the last value handled by internalGetViewDataBinding0; the next put stores 51,
    // the first handled by internalGetViewDataBinding1.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_route_settings, LAYOUT_FRAGMENTROUTESETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_save_breadcrumbtrail, LAYOUT_FRAGMENTSAVEBREADCRUMBTRAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_saved_locations, LAYOUT_FRAGMENTSAVEDLOCATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_search, LAYOUT_FRAGMENTSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_signup, LAYOUT_FRAGMENTSIGNUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trip_detail, LAYOUT_FRAGMENTTRIPDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trip_listing, LAYOUT_FRAGMENTTRIPLISTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_trip_web_view, LAYOUT_FRAGMENTTRIPWEBVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.health_alert_fragment, LAYOUT_HEALTHALERTFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.incorrect_pin_warning_message, LAYOUT_INCORRECTPINWARNINGMESSAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_option_selection, LAYOUT_ITEMSETTINGOPTIONSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_setting_single_selection, LAYOUT_ITEMSETTINGSINGLESELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_activity_header, LAYOUT_LAYOUTACTIVITYHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_authorized_bottomsheet, LAYOUT_LAYOUTAUTHORIZEDBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_confirm, LAYOUT_LAYOUTCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_confirm_success, LAYOUT_LAYOUTCONFIRMSUCCESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_continue_as_guest, LAYOUT_LAYOUTCONTINUEASGUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_destination_item_end, LAYOUT_LAYOUTDESTINATIONITEMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_destination_item_start, LAYOUT_LAYOUTDESTINATIONITEMSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_disconnect_device, LAYOUT_LAYOUTDISCONNECTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_get_directions_warning, LAYOUT_LAYOUTGETDIRECTIONSWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_header_poi_bottomsheet, LAYOUT_LAYOUTHEADERPOIBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_header_poi_list_waypoint, LAYOUT_LAYOUTHEADERPOILISTWAYPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_info_options, LAYOUT_LAYOUTINFOOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_infotainment_device, LAYOUT_LAYOUTINFOTAINMENTDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_lock_navigation, LAYOUT_LAYOUTLOCKNAVIGATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_metadata_sender, LAYOUT_LAYOUTMETADATASENDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_my_routes_filter, LAYOUT_LAYOUTMYROUTESFILTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_nav_poi_item, LAYOUT_LAYOUTNAVPOIITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_navigation_header, LAYOUT_LAYOUTNAVIGATIONHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_place_image, LAYOUT_LAYOUTPLACEIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_poidetail_header, LAYOUT_LAYOUTPOIDETAILHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_record_stop, LAYOUT_LAYOUTRECORDSTOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_remove_device_confirm, LAYOUT_LAYOUTREMOVEDEVICECONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_remove_tripper_done, LAYOUT_LAYOUTREMOVETRIPPERDONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_remove_waypoint, LAYOUT_LAYOUTREMOVEWAYPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_route_settings_item, LAYOUT_LAYOUTROUTESETTINGSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_routedetails_item_end, LAYOUT_LAYOUTROUTEDETAILSITEMEND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_routedetails_item_start, LAYOUT_LAYOUTROUTEDETAILSITEMSTART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_saved_places, LAYOUT_LAYOUTSAVEDPLACES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_skip_bct_save, LAYOUT_LAYOUTSKIPBCTSAVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_speech_to_text, LAYOUT_LAYOUTSPEECHTOTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_tripper_options, LAYOUT_LAYOUTTRIPPEROPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_wifi_disabled, LAYOUT_LAYOUTWIFIDISABLED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_item_search_result, LAYOUT_LISTITEMSEARCHRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_myroute_item, LAYOUT_LISTMYROUTEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.list_remove_waypoint, LAYOUT_LISTREMOVEWAYPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.locationremoved_succeessful_bottomsheet, LAYOUT_LOCATIONREMOVEDSUCCEESSFULBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.locationrenamed_successful_bottomsheet, LAYOUT_LOCATIONRENAMEDSUCCESSFULBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.locationsaved_successful_bottomsheet, LAYOUT_LOCATIONSAVEDSUCCESSFULBOTTOMSHEET);
    // Stores 100, the last value handled by internalGetViewDataBinding1; the next put stores 101,
    // the first handled by internalGetViewDataBinding2.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.locationsaved_successful_bottomsheet_waypoint, LAYOUT_LOCATIONSAVEDSUCCESSFULBOTTOMSHEETWAYPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.menu_options_items, LAYOUT_MENUOPTIONSITEMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poi_horizontal_list_item, LAYOUT_POIHORIZONTALLISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poi_horizontal_list_item_waypoint, LAYOUT_POIHORIZONTALLISTITEMWAYPOINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poi_item, LAYOUT_POIITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poi_list_item, LAYOUT_POILISTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poidetails_bottomsheet_save_location, LAYOUT_POIDETAILSBOTTOMSHEETSAVELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.poidetails_locationsaved_successful_bottomsheet, LAYOUT_POIDETAILSLOCATIONSAVEDSUCCESSFULBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quick_access_warning_layout, LAYOUT_QUICKACCESSWARNINGLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quickaccess_child_recyclerview, LAYOUT_QUICKACCESSCHILDRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.quickaccess_parent_recyclerview, LAYOUT_QUICKACCESSPARENTRECYCLERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.re_poi_detail_view, LAYOUT_REPOIDETAILVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.re_poi_layout, LAYOUT_REPOILAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.remove_location_bottom_sheet, LAYOUT_REMOVELOCATIONBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rename_location_bottom_sheet, LAYOUT_RENAMELOCATIONBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_later_list_myroute_item, LAYOUT_SAVELATERLISTMYROUTEITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.save_location_item, LAYOUT_SAVELOCATIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.saved_location_menu_options, LAYOUT_SAVEDLOCATIONMENUOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.signup_toolbar_view, LAYOUT_SIGNUPTOOLBARVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.switch_on_bike_warning_message_layout, LAYOUT_SWITCHONBIKEWARNINGMESSAGELAYOUT);
    // From here to the end of the block every value lies between 120 and 132. Each of these
    // layouts is therefore served by the third switch method, like ids 101 to 119.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bottom_banner, LAYOUT_LAYOUTBOTTOMBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_compact_banner, LAYOUT_LAYOUTCOMPACTBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_guidance_header, LAYOUT_LAYOUTGUIDANCEHEADER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_nav_banner, LAYOUT_LAYOUTNAVBANNER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_nav_panel, LAYOUT_LAYOUTNAVPANEL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_nav_progress, LAYOUT_LAYOUTNAVPROGRESS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_navigation_controls, LAYOUT_LAYOUTNAVIGATIONCONTROLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_navigation_status, LAYOUT_LAYOUTNAVIGATIONSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_pip_controls, LAYOUT_LAYOUTPIPCONTROLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_route_overlay, LAYOUT_LAYOUTROUTEOVERLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_route_summary, LAYOUT_LAYOUTROUTESUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_stop_card, LAYOUT_LAYOUTSTOPCARD);
    // The last of the 132 puts. After this block runs, the array is only read, by both
    // getDataBinder overloads.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_waypoints, LAYOUT_LAYOUTWAYPOINTS);
  }

  /**
   * Returns the binding for a view with a single root, or null when the resource id is not one of
   * the 132 layouts known here. The order of checks matters. The id lookup comes first, so views
   * of unknown layouts never need a tag. Only a known layout whose view has no tag throws a
   * RuntimeException, and a known layout with the wrong tag throws an IllegalArgumentException
   * from the switch method.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.fragment_route gives 48. Any resource id not put in the static block
    // gives SparseIntArray's default of 0 and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be handled here. Its value is judged
      // later by the chosen switch method against that one layout's tag string.
      final Object tag = view.getTag();
      // Rejecting a null tag here means every switch method receives a non-null tag. Their error
      // messages therefore always show a real received value.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are handled in blocks of 50 per lookup method
      int methodIndex = (localizedLayoutId - 1) / 50;
      // Worked cases: local id 48 gives (48 - 1) / 50 = 0 and takes this branch. Id 50 also gives
      // 0, while 51 gives 1 and skips it.
      if (methodIndex == 0) {
        return internalGetViewDataBinding0(component, view, localizedLayoutId, tag);
      }
      // Ids 51 to 100 land here; for example, 100 gives 99 / 50 = 1.
      if (methodIndex == 1) {
        return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
      }
      // Ids 101 to 150 land here, though only 101 to 132 are defined; for example, 132 gives 131 /
      // 50 = 2.
      if (methodIndex == 2) {
        return internalGetViewDataBinding2(component, view, localizedLayoutId, tag);
      }
    }
    // Reached when the layout is unknown, meaning its local id is 0. With every constant at most
    // 132, methodIndex is never above 2, so a known layout always returns from one of the
    // branches. That branch can still pass back null if its switch has no case for the id.
    return null;
  }

  /**
   * Reverse lookup from a tag string to its R.layout id. A null tag returns 0 without touching
   * LayoutTagLookup, and an unknown tag also returns 0. Callers must therefore treat 0 as meaning
   * no layout, not as a resource id.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first access to LayoutTagLookup runs its static initializer, so the 132-entry map is
    // built on the first call with a non-null tag, not when this mapper class loads. The match is
    // exact and case-sensitive: "layout/fragment_route_0" is found, while "layout/fragment_route"
    // or any other suffix is not.
    Integer tmpVal = LayoutTagLookup.tagToLayoutId.get(tag);
    // The Integer is unboxed only after the null check. Returning a missing entry straight from
    // get as an int would throw NullPointerException during unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Translates a BR id into the variable name stored in BrIdLookup; for example, 7 gives "model"
   * and 12 gives "viewModel". There is no range check, so an id outside 0 to 12 comes back as
   * null, SparseArray's default for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with LayoutTagLookup, reading brIdToName here is what first initializes BrIdLookup.
    String tmpVal = BrIdLookup.brIdToName.get(localId);
    return tmpVal;
  }

  /**
   * Hands the caller one other mapper, the one from the androidx base adapters library, so its
   * layouts and BR ids can be resolved alongside the ones in this class.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 fits the single mapper added next. A new list is built on every call, so
    // each caller gets its own list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // A new base-adapters mapper is constructed each time this method runs; none is cached in a
    // field.
    result.add(new  androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Overload for a layout whose root is an array of views. It returns null for a null or empty
   * array and looks the layout up in INTERNAL_LAYOUT_ID_LOOKUP. For a known layout it requires a
   * tag on the first view. No branch here constructs a binding, so every call that does not throw
   * returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // Tested before views[0] is read, which would otherwise throw NullPointerException for a null
    // array or ArrayIndexOutOfBoundsException for an empty one.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same lookup as the single-view overload: 0 means the layout is not one of these 132.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read; tags on the other views in the array are not examined.
      final Object tag = views[0].getTag();
      // A known layout whose first view has no tag throws RuntimeException, the same rule as in
      // the single-view overload.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Reached both for unknown layouts and for known layouts whose first view is tagged.
    return null;
  }

  /**
   * Serves local ids 1 to 50. Each case compares the tag with the one tag string of its layout
   * and, on a match, builds that layout's binding from the same component and view. Any other tag,
   * even one that belongs to a different known layout, throws IllegalArgumentException naming the
   * expected layout and the received tag. There is no default branch, so an id outside this block
   * falls through to null.
   */
  private final ViewDataBinding internalGetViewDataBinding0(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The literal is the receiver of equals, so the comparison accepts any Object tag. A tag that
    // is not a String, an Integer for instance, is never equal and ends in the exception with its
    // toString in the message.
    switch(internalId) {
      // A matching tag constructs a fresh binding object on every call; nothing in this method
      // caches or reuses earlier results.
      case  LAYOUT_ACTIVITYAPPSETTING: {
        if ("layout/activity_app_setting_0".equals(tag)) {
          return new AppSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_app_setting is invalid. Received: " + tag);
      }
      // activity_barcode_scanner builds CameraBindingImpl, a class name unrelated to the layout
      // name. Renaming the layout means changing the tag literal, the error text, the constant,
      // its put and its LayoutTagLookup key together.
      case  LAYOUT_ACTIVITYBARCODESCANNER: {
        if ("layout/activity_barcode_scanner_0".equals(tag)) {
          return new CameraBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_barcode_scanner is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYCONTACTUS: {
        if ("layout/activity_contact_us_0".equals(tag)) {
          return new ActivityContactUsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_contact_us is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYDECIMALSEPARATOR: {
        if ("layout/activity_decimal_separator_0".equals(tag)) {
          return new ActivityDecimalSeparatorBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_decimal_separator is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYLANGUAGE: {
        if ("layout/activity_language_0".equals(tag)) {
          return new ActivityLanguageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_language is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYMAINPERMISSION: {
        if ("layout/activity_main_permission_0".equals(tag)) {
          return new ActivityMainPermissionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main_permission is invalid. Received: " + tag);
      }
      // activity_manage_devices resolves to ManageDevicesBinding2, while fragment_manage_devices
      // resolves to FragmentManageDevicesBinding further down.
      case  LAYOUT_ACTIVITYMANAGEDEVICES: {
        if ("layout/activity_manage_devices_0".equals(tag)) {
          return new ManageDevicesBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_manage_devices is invalid. Received: " + tag);
      }
      // activity_mobile_info resolves to DeviceInfoBindingImpl.
      case  LAYOUT_ACTIVITYMOBILEINFO: {
        if ("layout/activity_mobile_info_0".equals(tag)) {
          return new DeviceInfoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_mobile_info is invalid. Received: " + tag);
      }
      // activity_navigation_settings resolves to RouteSettingsBinding; fragment_route_settings, at
      // the end of this switch, resolves to RouteSettingsBinding3.
      case  LAYOUT_ACTIVITYNAVIGATIONSETTINGS: {
        if ("layout/activity_navigation_settings_0".equals(tag)) {
          return new RouteSettingsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_navigation_settings is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYNONOWNER: {
        if ("layout/activity_non_owner_0".equals(tag)) {
          return new ActivityNonOwnerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_non_owner is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSELECTDEVICE: {
        if ("layout/activity_select_device_0".equals(tag)) {
          return new SelectDeviceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_select_device is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYSPEEDDISTANCE: {
        if ("layout/activity_speed_distance_0".equals(tag)) {
          return new ActivitySpeedDistanceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_speed_distance is invalid. Received: " + tag);
      }
      // activity_ssid_scan resolves to SsidScanBinding2.
      case  LAYOUT_ACTIVITYSSIDSCAN: {
        if ("layout/activity_ssid_scan_0".equals(tag)) {
          return new SsidScanBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_ssid_scan is invalid. Received: " + tag);
      }
      case  LAYOUT_ACTIVITYUSERONBOARDING: {
        if ("layout/activity_user_onboarding_0".equals(tag)) {
          return new ActivityUserOnboardingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_user_onboarding is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETDIALOG: {
        if ("layout/bottom_sheet_dialog_0".equals(tag)) {
          return new BottomSheetDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_dialog is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETDIALOGDISTANCE: {
        if ("layout/bottom_sheet_dialog_distance_0".equals(tag)) {
          return new BottomSheetDialogDistanceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_dialog_distance is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETDIALOGFUELCONSUMPTIONKMS: {
        if ("layout/bottom_sheet_dialog_fuel_consumption_kms_0".equals(tag)) {
          return new BottomSheetDialogFuelConsumptionKmsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_dialog_fuel_consumption_kms is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETDIALOGFUELCONSUMPTIONMILES: {
        if ("layout/bottom_sheet_dialog_fuel_consumption_miles_0".equals(tag)) {
          return new BottomSheetDialogFuelConsumptionMilesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottom_sheet_dialog_fuel_consumption_miles is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETACTIVENAVIGATION: {
        if ("layout/bottomsheet_active_navigation_0".equals(tag)) {
          return new BottomsheetActiveNavigationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottomsheet_active_navigation is invalid. Received: " + tag);
      }
      // bottomsheet_edit_quick_access builds CategoriesAndSavedLocationBinding, while
      // bottomsheet_quick_access, a few cases below, builds NavigationHomeFragmentBinding2.
      case  LAYOUT_BOTTOMSHEETEDITQUICKACCESS: {
        if ("layout/bottomsheet_edit_quick_access_0".equals(tag)) {
          return new CategoriesAndSavedLocationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottomsheet_edit_quick_access is invalid. Received: " + tag);
      }
      // bottomsheet_navigate builds RouteFragmentBinding4. fragment_route and
      // locationsaved_successful_bottomsheet_waypoint build RouteFragmentBinding6 and
      // RouteFragmentBinding7, three classes spread over two switch methods.
      case  LAYOUT_BOTTOMSHEETNAVIGATE: {
        if ("layout/bottomsheet_navigate_0".equals(tag)) {
          return new RouteFragmentBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for bottomsheet_navigate is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETPOILIST: {
        if ("layout/bottomsheet_poi_list_0".equals(tag)) {
          return new BottomsheetPoiListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottomsheet_poi_list is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETPOILISTWAYPOINT: {
        if ("layout/bottomsheet_poi_list_waypoint_0".equals(tag)) {
          return new BottomsheetPoiListWaypointBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottomsheet_poi_list_waypoint is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETQUICKACCESS: {
        if ("layout/bottomsheet_quick_access_0".equals(tag)) {
          return new NavigationHomeFragmentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for bottomsheet_quick_access is invalid. Received: " + tag);
      }
      // bottomsheet_route_details builds PlaceDetailsBindingImpl.
      case  LAYOUT_BOTTOMSHEETROUTEDETAILS: {
        if ("layout/bottomsheet_route_details_0".equals(tag)) {
          return new PlaceDetailsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for bottomsheet_route_details is invalid. Received: " + tag);
      }
      // bottomsheet_routefragment_quick_access builds RouteBinding.
      case  LAYOUT_BOTTOMSHEETROUTEFRAGMENTQUICKACCESS: {
        if ("layout/bottomsheet_routefragment_quick_access_0".equals(tag)) {
          return new RouteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottomsheet_routefragment_quick_access is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETSAVELOCATION: {
        if ("layout/bottomsheet_save_location_0".equals(tag)) {
          return new BottomsheetSaveLocationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottomsheet_save_location is invalid. Received: " + tag);
      }
      case  LAYOUT_BOTTOMSHEETSAVELOCATIONWAYPOINT: {
        if ("layout/bottomsheet_save_location_waypoint_0".equals(tag)) {
          return new BottomsheetSaveLocationWaypointBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for bottomsheet_save_location_waypoint is invalid. Received: " + tag);
      }
      case  LAYOUT_CATEGORIESSAVEDLOCATIONFRAGMENT: {
        if ("layout/categories_savedlocation_fragment_0".equals(tag)) {
          return new CategoriesSavedLocationFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for categories_savedlocation_fragment is invalid. Received: " + tag);
      }
      case  LAYOUT_CATEGORYPOIITEM: {
        if ("layout/category_poi_item_0".equals(tag)) {
          return new CategoryPoiItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for category_poi_item is invalid. Received: " + tag);
      }
      case  LAYOUT_CATEGORYSAVEDLOCATIONPARENTRECYCLERVIEW: {
        if ("layout/category_savedlocation_parent_recyclerview_0".equals(tag)) {
          return new CategorySavedLocationParentRecyclerviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for category_savedlocation_parent_recyclerview is invalid. Received: " + tag);
      }
      case  LAYOUT_DIALOGROUTERECORDINGDETECTEDALERT: {
        if ("layout/dialog_route_recording_detected_alert_0".equals(tag)) {
          return new DialogRouteRecordingDetectedAlertBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for dialog_route_recording_detected_alert is invalid. Received: " + tag);
      }
      // fragment_category builds CategoryRecyclerBinding.
      case  LAYOUT_FRAGMENTCATEGORY: {
        if ("layout/fragment_category_0".equals(tag)) {
          return new CategoryRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_category is invalid. Received: " + tag);
      }
      // fragment_community_web_view builds WebViewBinding here, while fragment_in_app_web_view
      // builds WebViewBindingImpl. Both imports are needed, one for each case.
      case  LAYOUT_FRAGMENTCOMMUNITYWEBVIEW: {
        if ("layout/fragment_community_web_view_0".equals(tag)) {
          return new WebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_community_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTCONSENT: {
        if ("layout/fragment_consent_0".equals(tag)) {
          return new FragmentConsentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_consent is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTDEVICELISTV2: {
        if ("layout/fragment_device_list_v2_0".equals(tag)) {
          return new FragmentDeviceListV2Binding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_device_list_v2 is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTEDITBREADCRUMBTRAIL: {
        if ("layout/fragment_edit_breadcrumb_trail_0".equals(tag)) {
          return new EditBreadcrumbTrailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_edit_breadcrumb_trail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTINAPPWEBVIEW: {
        if ("layout/fragment_in_app_web_view_0".equals(tag)) {
          return new WebViewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_in_app_web_view is invalid. Received: " + tag);
      }
      // fragment_infotainment_connection builds InfotainmentDeviceBinding, whereas
      // layout_infotainment_device in the second switch builds InfotainmentDeviceFragmentBinding.
      case  LAYOUT_FRAGMENTINFOTAINMENTCONNECTION: {
        if ("layout/fragment_infotainment_connection_0".equals(tag)) {
          return new InfotainmentDeviceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_infotainment_connection is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTLOGINOTP: {
        if ("layout/fragment_login_otp_0".equals(tag)) {
          return new FragmentLoginOtpBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login_otp is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMANAGEDEVICES: {
        if ("layout/fragment_manage_devices_0".equals(tag)) {
          return new FragmentManageDevicesBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manage_devices is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMORE: {
        if ("layout/fragment_more_0".equals(tag)) {
          return new FragmentMoreBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_more is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTMYROUTE: {
        if ("layout/fragment_myroute_0".equals(tag)) {
          return new FragmentMyrouteBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_myroute is invalid. Received: " + tag);
      }
      // fragment_navigation builds FragmentNavigationBinding2.
      case  LAYOUT_FRAGMENTNAVIGATION: {
        if ("layout/fragment_navigation_0".equals(tag)) {
          return new FragmentNavigationBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_navigation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTNAVIGATIONHOME: {
        if ("layout/fragment_navigation_home_0".equals(tag)) {
          return new FragmentNavigationHomeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_navigation_home is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTOTP: {
        if ("layout/fragment_otp_0".equals(tag)) {
          return new FragmentOtpBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_otp is invalid. Received: " + tag);
      }
      // fragment_root_navigation builds NavigationRootBindingImpl.
      case  LAYOUT_FRAGMENTROOTNAVIGATION: {
        if ("layout/fragment_root_navigation_0".equals(tag)) {
          return new NavigationRootBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_root_navigation is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTROUTE: {
        if ("layout/fragment_route_0".equals(tag)) {
          return new RouteFragmentBinding6(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_route is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTROUTEDETAIL: {
        if ("layout/fragment_route_detail_0".equals(tag)) {
          return new RouteDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_route_detail is invalid. Received: " + tag);
      }
      // The last case of the first block, local id 50; the case for id 51 lives in
      // internalGetViewDataBinding1.
      case  LAYOUT_FRAGMENTROUTESETTINGS: {
        if ("layout/fragment_route_settings_0".equals(tag)) {
          return new RouteSettingsBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_route_settings is invalid. Received: " + tag);
      }
    }
    // Reached only for an id without a case above. While every constant from 1 to 50 has its case
    // here, getDataBinder never sends such an id.
    return null;
  }

  /**
   * Serves local ids 51 to 100 with the same pattern as the first switch method: match the tag,
   * then construct, or else throw.
   */
  private final ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // getDataBinder picks this method from the id alone. A layout whose constant falls in 51 to
    // 100 must therefore have its case here, or its lookup yields null.
    switch(internalId) {
      case  LAYOUT_FRAGMENTSAVEBREADCRUMBTRAIL: {
        if ("layout/fragment_save_breadcrumbtrail_0".equals(tag)) {
          return new FragmentSaveBreadcrumbtrailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_save_breadcrumbtrail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTSAVEDLOCATIONS: {
        if ("layout/fragment_saved_locations_0".equals(tag)) {
          return new FragmentSavedLocationsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_saved_locations is invalid. Received: " + tag);
      }
      // fragment_search builds SearchBinding.
      case  LAYOUT_FRAGMENTSEARCH: {
        if ("layout/fragment_search_0".equals(tag)) {
          return new SearchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search is invalid. Received: " + tag);
      }
      // fragment_signup builds SignupBindingImpl.
      case  LAYOUT_FRAGMENTSIGNUP: {
        if ("layout/fragment_signup_0".equals(tag)) {
          return new SignupBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_signup is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRIPDETAIL: {
        if ("layout/fragment_trip_detail_0".equals(tag)) {
          return new FragmentTripDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trip_detail is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRIPLISTING: {
        if ("layout/fragment_trip_listing_0".equals(tag)) {
          return new FragmentTripListingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trip_listing is invalid. Received: " + tag);
      }
      case  LAYOUT_FRAGMENTTRIPWEBVIEW: {
        if ("layout/fragment_trip_web_view_0".equals(tag)) {
          return new FragmentTripWebViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_trip_web_view is invalid. Received: " + tag);
      }
      case  LAYOUT_HEALTHALERTFRAGMENT: {
        if ("layout/health_alert_fragment_0".equals(tag)) {
          return new HealthAlertFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for health_alert_fragment is invalid. Received: " + tag);
      }
      // incorrect_pin_warning_message builds ImagePairBindingImpl.
      case  LAYOUT_INCORRECTPINWARNINGMESSAGE: {
        if ("layout/incorrect_pin_warning_message_0".equals(tag)) {
          return new ImagePairBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for incorrect_pin_warning_message is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSETTINGOPTIONSELECTION: {
        if ("layout/item_setting_option_selection_0".equals(tag)) {
          return new ItemSettingOptionSelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_setting_option_selection is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMSETTINGSINGLESELECTION: {
        if ("layout/item_setting_single_selection_0".equals(tag)) {
          return new ItemSettingSingleSelectionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for item_setting_single_selection is invalid. Received: " + tag);
      }
      // layout_activity_header builds TitleBarBinding.
      case  LAYOUT_LAYOUTACTIVITYHEADER: {
        if ("layout/layout_activity_header_0".equals(tag)) {
          return new TitleBarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_activity_header is invalid. Received: " + tag);
      }
      // layout_authorized_bottomsheet builds PinAuthorizationBinding2.
      case  LAYOUT_LAYOUTAUTHORIZEDBOTTOMSHEET: {
        if ("layout/layout_authorized_bottomsheet_0".equals(tag)) {
          return new PinAuthorizationBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_authorized_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCONFIRM: {
        if ("layout/layout_confirm_0".equals(tag)) {
          return new LayoutConfirmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_confirm is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCONFIRMSUCCESS: {
        if ("layout/layout_confirm_success_0".equals(tag)) {
          return new LayoutConfirmSuccessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_confirm_success is invalid. Received: " + tag);
      }
      // layout_continue_as_guest builds GuestLoginBinding.
      case  LAYOUT_LAYOUTCONTINUEASGUEST: {
        if ("layout/layout_continue_as_guest_0".equals(tag)) {
          return new GuestLoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_continue_as_guest is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDESTINATIONITEMEND: {
        if ("layout/layout_destination_item_end_0".equals(tag)) {
          return new LayoutDestinationItemEndBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_destination_item_end is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDESTINATIONITEMSTART: {
        if ("layout/layout_destination_item_start_0".equals(tag)) {
          return new LayoutDestinationItemStartBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_destination_item_start is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTDISCONNECTDEVICE: {
        if ("layout/layout_disconnect_device_0".equals(tag)) {
          return new LayoutDisconnectDeviceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_disconnect_device is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTGETDIRECTIONSWARNING: {
        if ("layout/layout_get_directions_warning_0".equals(tag)) {
          return new LayoutGetDirectionsWarningBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_get_directions_warning is invalid. Received: " + tag);
      }
      // layout_header_poi_bottomsheet builds NavigationHomeBinding2, a different class from the
      // NavigationHomeFragmentBinding2 used for bottomsheet_quick_access.
      case  LAYOUT_LAYOUTHEADERPOIBOTTOMSHEET: {
        if ("layout/layout_header_poi_bottomsheet_0".equals(tag)) {
          return new NavigationHomeBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_header_poi_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTHEADERPOILISTWAYPOINT: {
        if ("layout/layout_header_poi_list_waypoint_0".equals(tag)) {
          return new LayoutHeaderPoiListWaypointBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_header_poi_list_waypoint is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINFOOPTIONS: {
        if ("layout/layout_info_options_0".equals(tag)) {
          return new LayoutInfoOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_info_options is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTINFOTAINMENTDEVICE: {
        if ("layout/layout_infotainment_device_0".equals(tag)) {
          return new InfotainmentDeviceFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_infotainment_device is invalid. Received: " + tag);
      }
      // layout_lock_navigation builds NavigationBinding.
      case  LAYOUT_LAYOUTLOCKNAVIGATION: {
        if ("layout/layout_lock_navigation_0".equals(tag)) {
          return new NavigationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_lock_navigation is invalid. Received: " + tag);
      }
      // layout_metadata_sender builds NavigationFragmentBinding3.
      case  LAYOUT_LAYOUTMETADATASENDER: {
        if ("layout/layout_metadata_sender_0".equals(tag)) {
          return new NavigationFragmentBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_metadata_sender is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTMYROUTESFILTER: {
        if ("layout/layout_my_routes_filter_0".equals(tag)) {
          return new LayoutMyRoutesFilterBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_my_routes_filter is invalid. Received: " + tag);
      }
      // layout_nav_poi_item builds PoiItemBinding; PoiItemBinding3 and PoiItemBinding4 belong to
      // other layouts in the third switch.
      case  LAYOUT_LAYOUTNAVPOIITEM: {
        if ("layout/layout_nav_poi_item_0".equals(tag)) {
          return new PoiItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_nav_poi_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNAVIGATIONHEADER: {
        if ("layout/layout_navigation_header_0".equals(tag)) {
          return new LayoutNavigationHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_navigation_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPLACEIMAGE: {
        if ("layout/layout_place_image_0".equals(tag)) {
          return new LayoutPlaceImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_place_image is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPOIDETAILHEADER: {
        if ("layout/layout_poidetail_header_0".equals(tag)) {
          return new LayoutPoidetailHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_poidetail_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTRECORDSTOP: {
        if ("layout/layout_record_stop_0".equals(tag)) {
          return new LayoutRecordStopBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_record_stop is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTREMOVEDEVICECONFIRM: {
        if ("layout/layout_remove_device_confirm_0".equals(tag)) {
          return new LayoutRemoveDeviceConfirmBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_remove_device_confirm is invalid. Received: " + tag);
      }
      // layout_remove_tripper_done builds SuccessBinding.
      case  LAYOUT_LAYOUTREMOVETRIPPERDONE: {
        if ("layout/layout_remove_tripper_done_0".equals(tag)) {
          return new SuccessBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_remove_tripper_done is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTREMOVEWAYPOINT: {
        if ("layout/layout_remove_waypoint_0".equals(tag)) {
          return new LayoutRemoveWaypointBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_remove_waypoint is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTROUTESETTINGSITEM: {
        if ("layout/layout_route_settings_item_0".equals(tag)) {
          return new LayoutRouteSettingsItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_route_settings_item is invalid. Received: " + tag);
      }
      // layout_routedetails_item_end builds PlaceInfoBinding, and the start variant in the next
      // case builds WeatherInfoBinding.
      case  LAYOUT_LAYOUTROUTEDETAILSITEMEND: {
        if ("layout/layout_routedetails_item_end_0".equals(tag)) {
          return new PlaceInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_routedetails_item_end is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTROUTEDETAILSITEMSTART: {
        if ("layout/layout_routedetails_item_start_0".equals(tag)) {
          return new WeatherInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_routedetails_item_start is invalid. Received: " + tag);
      }
      // layout_saved_places builds PlaceImageBinding, while layout_place_image, earlier in this
      // switch, builds LayoutPlaceImageBinding.
      case  LAYOUT_LAYOUTSAVEDPLACES: {
        if ("layout/layout_saved_places_0".equals(tag)) {
          return new PlaceImageBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_saved_places is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSKIPBCTSAVE: {
        if ("layout/layout_skip_bct_save_0".equals(tag)) {
          return new LayoutSkipBctSaveBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_skip_bct_save is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSPEECHTOTEXT: {
        if ("layout/layout_speech_to_text_0".equals(tag)) {
          return new LayoutSpeechToTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_speech_to_text is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTTRIPPEROPTIONS: {
        if ("layout/layout_tripper_options_0".equals(tag)) {
          return new LayoutTripperOptionsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_tripper_options is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTWIFIDISABLED: {
        if ("layout/layout_wifi_disabled_0".equals(tag)) {
          return new LayoutWifiDisabledBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_wifi_disabled is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTITEMSEARCHRESULT: {
        if ("layout/list_item_search_result_0".equals(tag)) {
          return new ListItemSearchResultBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_search_result is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTMYROUTEITEM: {
        if ("layout/list_myroute_item_0".equals(tag)) {
          return new ListMyrouteItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_myroute_item is invalid. Received: " + tag);
      }
      case  LAYOUT_LISTREMOVEWAYPOINT: {
        if ("layout/list_remove_waypoint_0".equals(tag)) {
          return new ListRemoveWaypointBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_remove_waypoint is invalid. Received: " + tag);
      }
      // The tag literal and the error text repeat the resource name exactly as spelled, and the
      // match is exact. This layout builds RemovedLocationBinding, distinct from the
      // RemoveLocationBinding that remove_location_bottom_sheet builds.
      case  LAYOUT_LOCATIONREMOVEDSUCCEESSFULBOTTOMSHEET: {
        if ("layout/locationremoved_succeessful_bottomsheet_0".equals(tag)) {
          return new RemovedLocationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for locationremoved_succeessful_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_LOCATIONRENAMEDSUCCESSFULBOTTOMSHEET: {
        if ("layout/locationrenamed_successful_bottomsheet_0".equals(tag)) {
          return new LocationRenamedSuccessfulBottomsheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for locationrenamed_successful_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_LOCATIONSAVEDSUCCESSFULBOTTOMSHEET: {
        if ("layout/locationsaved_successful_bottomsheet_0".equals(tag)) {
          return new LocationSavedSuccessfulBottomsheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for locationsaved_successful_bottomsheet is invalid. Received: " + tag);
      }
      // The last case of the second block, local id 100;
      // locationsaved_successful_bottomsheet_waypoint builds RouteFragmentBinding7.
      case  LAYOUT_LOCATIONSAVEDSUCCESSFULBOTTOMSHEETWAYPOINT: {
        if ("layout/locationsaved_successful_bottomsheet_waypoint_0".equals(tag)) {
          return new RouteFragmentBinding7(component, view);
        }
        throw new IllegalArgumentException("The tag for locationsaved_successful_bottomsheet_waypoint is invalid. Received: " + tag);
      }
    }
    // Reached only for an id without a case above. While every constant from 51 to 100 has its
    // case here, getDataBinder never sends such an id.
    return null;
  }

  /**
   * Serves local ids 101 to 132. The block reaches up to 150, so ids 133 to 150 could be added
   * here without a fourth switch method.
   */
  private final ViewDataBinding internalGetViewDataBinding2(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // The cases run from 101 to 132 in id order. Ordering only helps the reader, since each case
    // is matched by its exact value.
    switch(internalId) {
      // menu_options_items builds OptionMenuItemBinding.
      case  LAYOUT_MENUOPTIONSITEMS: {
        if ("layout/menu_options_items_0".equals(tag)) {
          return new OptionMenuItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for menu_options_items is invalid. Received: " + tag);
      }
      // poi_horizontal_list_item builds PoiItemBinding4, while its waypoint variant in the next
      // case builds PoiHorizontalListItemWaypointBinding.
      case  LAYOUT_POIHORIZONTALLISTITEM: {
        if ("layout/poi_horizontal_list_item_0".equals(tag)) {
          return new PoiItemBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for poi_horizontal_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_POIHORIZONTALLISTITEMWAYPOINT: {
        if ("layout/poi_horizontal_list_item_waypoint_0".equals(tag)) {
          return new PoiHorizontalListItemWaypointBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for poi_horizontal_list_item_waypoint is invalid. Received: " + tag);
      }
      // poi_item builds LocationItemBindingImpl, not one of the PoiItemBinding classes.
      case  LAYOUT_POIITEM: {
        if ("layout/poi_item_0".equals(tag)) {
          return new LocationItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for poi_item is invalid. Received: " + tag);
      }
      case  LAYOUT_POILISTITEM: {
        if ("layout/poi_list_item_0".equals(tag)) {
          return new PoiListItemBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for poi_list_item is invalid. Received: " + tag);
      }
      case  LAYOUT_POIDETAILSBOTTOMSHEETSAVELOCATION: {
        if ("layout/poidetails_bottomsheet_save_location_0".equals(tag)) {
          return new PoidetailsBottomsheetSaveLocationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for poidetails_bottomsheet_save_location is invalid. Received: " + tag);
      }
      case  LAYOUT_POIDETAILSLOCATIONSAVEDSUCCESSFULBOTTOMSHEET: {
        if ("layout/poidetails_locationsaved_successful_bottomsheet_0".equals(tag)) {
          return new PoidetailsLocationSavedSuccessfulBottomsheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for poidetails_locationsaved_successful_bottomsheet is invalid. Received: " + tag);
      }
      case  LAYOUT_QUICKACCESSWARNINGLAYOUT: {
        if ("layout/quick_access_warning_layout_0".equals(tag)) {
          return new QuickAccessWarningLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for quick_access_warning_layout is invalid. Received: " + tag);
      }
      // quickaccess_child_recyclerview builds PoiItemBinding3, and the parent layout in the next
      // case builds PoiSectionBindingImpl.
      case  LAYOUT_QUICKACCESSCHILDRECYCLERVIEW: {
        if ("layout/quickaccess_child_recyclerview_0".equals(tag)) {
          return new PoiItemBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for quickaccess_child_recyclerview is invalid. Received: " + tag);
      }
      case  LAYOUT_QUICKACCESSPARENTRECYCLERVIEW: {
        if ("layout/quickaccess_parent_recyclerview_0".equals(tag)) {
          return new PoiSectionBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for quickaccess_parent_recyclerview is invalid. Received: " + tag);
      }
      case  LAYOUT_REPOIDETAILVIEW: {
        if ("layout/re_poi_detail_view_0".equals(tag)) {
          return new RePoiDetailViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for re_poi_detail_view is invalid. Received: " + tag);
      }
      case  LAYOUT_REPOILAYOUT: {
        if ("layout/re_poi_layout_0".equals(tag)) {
          return new RePoiLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for re_poi_layout is invalid. Received: " + tag);
      }
      // remove_location_bottom_sheet builds RemoveLocationBinding.
      case  LAYOUT_REMOVELOCATIONBOTTOMSHEET: {
        if ("layout/remove_location_bottom_sheet_0".equals(tag)) {
          return new RemoveLocationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for remove_location_bottom_sheet is invalid. Received: " + tag);
      }
      case  LAYOUT_RENAMELOCATIONBOTTOMSHEET: {
        if ("layout/rename_location_bottom_sheet_0".equals(tag)) {
          return new RenameLocationBottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for rename_location_bottom_sheet is invalid. Received: " + tag);
      }
      // save_later_list_myroute_item builds TripSummaryBinding, while list_myroute_item in the
      // second switch builds ListMyrouteItemBinding.
      case  LAYOUT_SAVELATERLISTMYROUTEITEM: {
        if ("layout/save_later_list_myroute_item_0".equals(tag)) {
          return new TripSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for save_later_list_myroute_item is invalid. Received: " + tag);
      }
      case  LAYOUT_SAVELOCATIONITEM: {
        if ("layout/save_location_item_0".equals(tag)) {
          return new SaveLocationItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for save_location_item is invalid. Received: " + tag);
      }
      // saved_location_menu_options builds EditLocationBindingImpl.
      case  LAYOUT_SAVEDLOCATIONMENUOPTIONS: {
        if ("layout/saved_location_menu_options_0".equals(tag)) {
          return new EditLocationBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for saved_location_menu_options is invalid. Received: " + tag);
      }
      case  LAYOUT_SIGNUPTOOLBARVIEW: {
        if ("layout/signup_toolbar_view_0".equals(tag)) {
          return new SignupToolbarViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for signup_toolbar_view is invalid. Received: " + tag);
      }
      case  LAYOUT_SWITCHONBIKEWARNINGMESSAGELAYOUT: {
        if ("layout/switch_on_bike_warning_message_layout_0".equals(tag)) {
          return new SwitchOnBikeWarningMessageLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for switch_on_bike_warning_message_layout is invalid. Received: " + tag);
      }
      // This case and those after it, ids 120 to 132, follow the same match-then-construct pattern
      // as every other case.
      case  LAYOUT_LAYOUTBOTTOMBANNER: {
        if ("layout/layout_bottom_banner_0".equals(tag)) {
          return new LayoutBottomBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_bottom_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTCOMPACTBANNER: {
        if ("layout/layout_compact_banner_0".equals(tag)) {
          return new LayoutCompactBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_compact_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTGUIDANCEHEADER: {
        if ("layout/layout_guidance_header_0".equals(tag)) {
          return new LayoutGuidanceHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_guidance_header is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNAVBANNER: {
        if ("layout/layout_nav_banner_0".equals(tag)) {
          return new LayoutNavBannerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_nav_banner is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNAVPANEL: {
        if ("layout/layout_nav_panel_0".equals(tag)) {
          return new LayoutNavPanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_nav_panel is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNAVPROGRESS: {
        if ("layout/layout_nav_progress_0".equals(tag)) {
          return new LayoutNavProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_nav_progress is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNAVIGATIONCONTROLS: {
        if ("layout/layout_navigation_controls_0".equals(tag)) {
          return new LayoutNavigationControlsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_navigation_controls is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTNAVIGATIONSTATUS: {
        if ("layout/layout_navigation_status_0".equals(tag)) {
          return new LayoutNavigationStatusBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_navigation_status is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTPIPCONTROLS: {
        if ("layout/layout_pip_controls_0".equals(tag)) {
          return new LayoutPipControlsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_pip_controls is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTROUTEOVERLAY: {
        if ("layout/layout_route_overlay_0".equals(tag)) {
          return new LayoutRouteOverlayBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_route_overlay is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTROUTESUMMARY: {
        if ("layout/layout_route_summary_0".equals(tag)) {
          return new LayoutRouteSummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_route_summary is invalid. Received: " + tag);
      }
      case  LAYOUT_LAYOUTSTOPCARD: {
        if ("layout/layout_stop_card_0".equals(tag)) {
          return new LayoutStopCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_stop_card is invalid. Received: " + tag);
      }
      // The last case, local id 132, the highest value any constant holds.
      case  LAYOUT_LAYOUTWAYPOINTS: {
        if ("layout/layout_waypoints_0".equals(tag)) {
          return new LayoutWaypointsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_waypoints is invalid. Received: " + tag);
      }
    }
    // Reached only for an id without a case above. While every constant from 101 to 132 has its
    // case here, getDataBinder never sends such an id.
    return null;
  }

  /**
   * Holder for BR id names, built the first time convertBrIdToString reads it. BR ids are a
   * numbering separate from the local layout ids: BR id 11 and layout id 11 are unrelated.
   */
  private static class BrIdLookup {
    /**
     * After initialization it holds 13 entries with keys 0 to 12 and no gaps, and the shown code
     * never writes to it again.
     */
    static final SparseArray<String> brIdToName;

    static {
      // A capacity of 13 equals the number of puts that follow.
      brIdToName = new SparseArray<String>(13);
      // Key 0 holds "_all". The names from key 1 to key 12 run in ascending string order,
      // "activity" first and "viewModel" last.
      brIdToName.put(0, "_all");
      brIdToName.put(1, "activity");
      brIdToName.put(2, "description");
      brIdToName.put(3, "directionsBeta");
      brIdToName.put(4, "distance");
      brIdToName.put(5, "fragment");
      brIdToName.put(6, "isLanguageRequired");
      brIdToName.put(7, "model");
      brIdToName.put(8, "nonOwnerActivity");
      brIdToName.put(9, "poiName");
      brIdToName.put(10, "poi_fragment");
      brIdToName.put(11, "ssidScanActivity");
      // 12 is the highest key; any larger id gets SparseArray's default of null, which
      // convertBrIdToString passes straight back.
      brIdToName.put(12, "viewModel");
    }
  }

  /**
   * Holder for the tag-to-resource-id map used by getLayoutId. As a nested static class it is
   * initialized on first access. The JVM runs that initialization once, even when several threads
   * call getLayoutId at the same moment.
   */
  private static class LayoutTagLookup {
    /**
     * Keys are the same tag strings the switch methods compare against, so each key must match its
     * case literal exactly. A key that differed would let getLayoutId return an id for a tag whose
     * binding then throws IllegalArgumentException in getDataBinder.
     */
    static final HashMap<String, Integer> tagToLayoutId;

    static {
      // HashMap rounds the initial capacity of 132 up to a 256-slot table. At the default load
      // factor of 0.75 its resize threshold is 192, so the 132 puts below never trigger a resize.
      tagToLayoutId = new HashMap<String, Integer>(132);
      // Each value is the same R.layout id used as a key in INTERNAL_LAYOUT_ID_LOOKUP, so the two
      // tables round-trip. The tag "layout/activity_app_setting_0" gives
      // R.layout.activity_app_setting, which maps to local id 1. Id 1 in turn reaches the first
      // case of internalGetViewDataBinding0 and builds AppSettingsBinding.
      tagToLayoutId.put("layout/activity_app_setting_0", R.layout.activity_app_setting);
      tagToLayoutId.put("layout/activity_barcode_scanner_0", R.layout.activity_barcode_scanner);
      tagToLayoutId.put("layout/activity_contact_us_0", R.layout.activity_contact_us);
      tagToLayoutId.put("layout/activity_decimal_separator_0", R.layout.activity_decimal_separator);
      tagToLayoutId.put("layout/activity_language_0", R.layout.activity_language);
      tagToLayoutId.put("layout/activity_main_permission_0", R.layout.activity_main_permission);
      tagToLayoutId.put("layout/activity_manage_devices_0", R.layout.activity_manage_devices);
      tagToLayoutId.put("layout/activity_mobile_info_0", R.layout.activity_mobile_info);
      tagToLayoutId.put("layout/activity_navigation_settings_0", R.layout.activity_navigation_settings);
      tagToLayoutId.put("layout/activity_non_owner_0", R.layout.activity_non_owner);
      tagToLayoutId.put("layout/activity_select_device_0", R.layout.activity_select_device);
      tagToLayoutId.put("layout/activity_speed_distance_0", R.layout.activity_speed_distance);
      tagToLayoutId.put("layout/activity_ssid_scan_0", R.layout.activity_ssid_scan);
      tagToLayoutId.put("layout/activity_user_onboarding_0", R.layout.activity_user_onboarding);
      tagToLayoutId.put("layout/bottom_sheet_dialog_0", R.layout.bottom_sheet_dialog);
      tagToLayoutId.put("layout/bottom_sheet_dialog_distance_0", R.layout.bottom_sheet_dialog_distance);
      tagToLayoutId.put("layout/bottom_sheet_dialog_fuel_consumption_kms_0", R.layout.bottom_sheet_dialog_fuel_consumption_kms);
      tagToLayoutId.put("layout/bottom_sheet_dialog_fuel_consumption_miles_0", R.layout.bottom_sheet_dialog_fuel_consumption_miles);
      tagToLayoutId.put("layout/bottomsheet_active_navigation_0", R.layout.bottomsheet_active_navigation);
      tagToLayoutId.put("layout/bottomsheet_edit_quick_access_0", R.layout.bottomsheet_edit_quick_access);
      tagToLayoutId.put("layout/bottomsheet_navigate_0", R.layout.bottomsheet_navigate);
      tagToLayoutId.put("layout/bottomsheet_poi_list_0", R.layout.bottomsheet_poi_list);
      tagToLayoutId.put("layout/bottomsheet_poi_list_waypoint_0", R.layout.bottomsheet_poi_list_waypoint);
      tagToLayoutId.put("layout/bottomsheet_quick_access_0", R.layout.bottomsheet_quick_access);
      tagToLayoutId.put("layout/bottomsheet_route_details_0", R.layout.bottomsheet_route_details);
      tagToLayoutId.put("layout/bottomsheet_routefragment_quick_access_0", R.layout.bottomsheet_routefragment_quick_access);
      tagToLayoutId.put("layout/bottomsheet_save_location_0", R.layout.bottomsheet_save_location);
      tagToLayoutId.put("layout/bottomsheet_save_location_waypoint_0", R.layout.bottomsheet_save_location_waypoint);
      tagToLayoutId.put("layout/categories_savedlocation_fragment_0", R.layout.categories_savedlocation_fragment);
      tagToLayoutId.put("layout/category_poi_item_0", R.layout.category_poi_item);
      tagToLayoutId.put("layout/category_savedlocation_parent_recyclerview_0", R.layout.category_savedlocation_parent_recyclerview);
      tagToLayoutId.put("layout/dialog_route_recording_detected_alert_0", R.layout.dialog_route_recording_detected_alert);
      tagToLayoutId.put("layout/fragment_category_0", R.layout.fragment_category);
      tagToLayoutId.put("layout/fragment_community_web_view_0", R.layout.fragment_community_web_view);
      tagToLayoutId.put("layout/fragment_consent_0", R.layout.fragment_consent);
      tagToLayoutId.put("layout/fragment_device_list_v2_0", R.layout.fragment_device_list_v2);
      tagToLayoutId.put("layout/fragment_edit_breadcrumb_trail_0", R.layout.fragment_edit_breadcrumb_trail);
      tagToLayoutId.put("layout/fragment_in_app_web_view_0", R.layout.fragment_in_app_web_view);
      tagToLayoutId.put("layout/fragment_infotainment_connection_0", R.layout.fragment_infotainment_connection);
      tagToLayoutId.put("layout/fragment_login_otp_0", R.layout.fragment_login_otp);
      tagToLayoutId.put("layout/fragment_manage_devices_0", R.layout.fragment_manage_devices);
      tagToLayoutId.put("layout/fragment_more_0", R.layout.fragment_more);
      tagToLayoutId.put("layout/fragment_myroute_0", R.layout.fragment_myroute);
      // This key pairs with the fragment_navigation case in the first switch method, local id 44.
      tagToLayoutId.put("layout/fragment_navigation_0", R.layout.fragment_navigation);
      tagToLayoutId.put("layout/fragment_navigation_home_0", R.layout.fragment_navigation_home);
      tagToLayoutId.put("layout/fragment_otp_0", R.layout.fragment_otp);
      tagToLayoutId.put("layout/fragment_root_navigation_0", R.layout.fragment_root_navigation);
      tagToLayoutId.put("layout/fragment_route_0", R.layout.fragment_route);
      tagToLayoutId.put("layout/fragment_route_detail_0", R.layout.fragment_route_detail);
      tagToLayoutId.put("layout/fragment_route_settings_0", R.layout.fragment_route_settings);
      // This entry is the first whose layout is served by the second switch method, local id 51.
      tagToLayoutId.put("layout/fragment_save_breadcrumbtrail_0", R.layout.fragment_save_breadcrumbtrail);
      tagToLayoutId.put("layout/fragment_saved_locations_0", R.layout.fragment_saved_locations);
      tagToLayoutId.put("layout/fragment_search_0", R.layout.fragment_search);
      tagToLayoutId.put("layout/fragment_signup_0", R.layout.fragment_signup);
      tagToLayoutId.put("layout/fragment_trip_detail_0", R.layout.fragment_trip_detail);
      tagToLayoutId.put("layout/fragment_trip_listing_0", R.layout.fragment_trip_listing);
      tagToLayoutId.put("layout/fragment_trip_web_view_0", R.layout.fragment_trip_web_view);
      tagToLayoutId.put("layout/health_alert_fragment_0", R.layout.health_alert_fragment);
      tagToLayoutId.put("layout/incorrect_pin_warning_message_0", R.layout.incorrect_pin_warning_message);
      tagToLayoutId.put("layout/item_setting_option_selection_0", R.layout.item_setting_option_selection);
      tagToLayoutId.put("layout/item_setting_single_selection_0", R.layout.item_setting_single_selection);
      tagToLayoutId.put("layout/layout_activity_header_0", R.layout.layout_activity_header);
      tagToLayoutId.put("layout/layout_authorized_bottomsheet_0", R.layout.layout_authorized_bottomsheet);
      tagToLayoutId.put("layout/layout_confirm_0", R.layout.layout_confirm);
      tagToLayoutId.put("layout/layout_confirm_success_0", R.layout.layout_confirm_success);
      tagToLayoutId.put("layout/layout_continue_as_guest_0", R.layout.layout_continue_as_guest);
      tagToLayoutId.put("layout/layout_destination_item_end_0", R.layout.layout_destination_item_end);
      tagToLayoutId.put("layout/layout_destination_item_start_0", R.layout.layout_destination_item_start);
      tagToLayoutId.put("layout/layout_disconnect_device_0", R.layout.layout_disconnect_device);
      tagToLayoutId.put("layout/layout_get_directions_warning_0", R.layout.layout_get_directions_warning);
      tagToLayoutId.put("layout/layout_header_poi_bottomsheet_0", R.layout.layout_header_poi_bottomsheet);
      tagToLayoutId.put("layout/layout_header_poi_list_waypoint_0", R.layout.layout_header_poi_list_waypoint);
      tagToLayoutId.put("layout/layout_info_options_0", R.layout.layout_info_options);
      tagToLayoutId.put("layout/layout_infotainment_device_0", R.layout.layout_infotainment_device);
      tagToLayoutId.put("layout/layout_lock_navigation_0", R.layout.layout_lock_navigation);
      tagToLayoutId.put("layout/layout_metadata_sender_0", R.layout.layout_metadata_sender);
      tagToLayoutId.put("layout/layout_my_routes_filter_0", R.layout.layout_my_routes_filter);
      tagToLayoutId.put("layout/layout_nav_poi_item_0", R.layout.layout_nav_poi_item);
      tagToLayoutId.put("layout/layout_navigation_header_0", R.layout.layout_navigation_header);
      tagToLayoutId.put("layout/layout_place_image_0", R.layout.layout_place_image);
      tagToLayoutId.put("layout/layout_poidetail_header_0", R.layout.layout_poidetail_header);
      tagToLayoutId.put("layout/layout_record_stop_0", R.layout.layout_record_stop);
      tagToLayoutId.put("layout/layout_remove_device_confirm_0", R.layout.layout_remove_device_confirm);
      tagToLayoutId.put("layout/layout_remove_tripper_done_0", R.layout.layout_remove_tripper_done);
      tagToLayoutId.put("layout/layout_remove_waypoint_0", R.layout.layout_remove_waypoint);
      tagToLayoutId.put("layout/layout_route_settings_item_0", R.layout.layout_route_settings_item);
      tagToLayoutId.put("layout/layout_routedetails_item_end_0", R.layout.layout_routedetails_item_end);
      tagToLayoutId.put("layout/layout_routedetails_item_start_0", R.layout.layout_routedetails_item_start);
      tagToLayoutId.put("layout/layout_saved_places_0", R.layout.layout_saved_places);
      tagToLayoutId.put("layout/layout_skip_bct_save_0", R.layout.layout_skip_bct_save);
      tagToLayoutId.put("layout/layout_speech_to_text_0", R.layout.layout_speech_to_text);
      tagToLayoutId.put("layout/layout_tripper_options_0", R.layout.layout_tripper_options);
      tagToLayoutId.put("layout/layout_wifi_disabled_0", R.layout.layout_wifi_disabled);
      tagToLayoutId.put("layout/list_item_search_result_0", R.layout.list_item_search_result);
      tagToLayoutId.put("layout/list_myroute_item_0", R.layout.list_myroute_item);
      tagToLayoutId.put("layout/list_remove_waypoint_0", R.layout.list_remove_waypoint);
      tagToLayoutId.put("layout/locationremoved_succeessful_bottomsheet_0", R.layout.locationremoved_succeessful_bottomsheet);
      tagToLayoutId.put("layout/locationrenamed_successful_bottomsheet_0", R.layout.locationrenamed_successful_bottomsheet);
      tagToLayoutId.put("layout/locationsaved_successful_bottomsheet_0", R.layout.locationsaved_successful_bottomsheet);
      tagToLayoutId.put("layout/locationsaved_successful_bottomsheet_waypoint_0", R.layout.locationsaved_successful_bottomsheet_waypoint);
      // This entry is the first whose layout is served by the third switch method, local id 101.
      tagToLayoutId.put("layout/menu_options_items_0", R.layout.menu_options_items);
      tagToLayoutId.put("layout/poi_horizontal_list_item_0", R.layout.poi_horizontal_list_item);
      tagToLayoutId.put("layout/poi_horizontal_list_item_waypoint_0", R.layout.poi_horizontal_list_item_waypoint);
      tagToLayoutId.put("layout/poi_item_0", R.layout.poi_item);
      tagToLayoutId.put("layout/poi_list_item_0", R.layout.poi_list_item);
      tagToLayoutId.put("layout/poidetails_bottomsheet_save_location_0", R.layout.poidetails_bottomsheet_save_location);
      tagToLayoutId.put("layout/poidetails_locationsaved_successful_bottomsheet_0", R.layout.poidetails_locationsaved_successful_bottomsheet);
      tagToLayoutId.put("layout/quick_access_warning_layout_0", R.layout.quick_access_warning_layout);
      tagToLayoutId.put("layout/quickaccess_child_recyclerview_0", R.layout.quickaccess_child_recyclerview);
      tagToLayoutId.put("layout/quickaccess_parent_recyclerview_0", R.layout.quickaccess_parent_recyclerview);
      tagToLayoutId.put("layout/re_poi_detail_view_0", R.layout.re_poi_detail_view);
      tagToLayoutId.put("layout/re_poi_layout_0", R.layout.re_poi_layout);
      tagToLayoutId.put("layout/remove_location_bottom_sheet_0", R.layout.remove_location_bottom_sheet);
      tagToLayoutId.put("layout/rename_location_bottom_sheet_0", R.layout.rename_location_bottom_sheet);
      tagToLayoutId.put("layout/save_later_list_myroute_item_0", R.layout.save_later_list_myroute_item);
      tagToLayoutId.put("layout/save_location_item_0", R.layout.save_location_item);
      tagToLayoutId.put("layout/saved_location_menu_options_0", R.layout.saved_location_menu_options);
      tagToLayoutId.put("layout/signup_toolbar_view_0", R.layout.signup_toolbar_view);
      tagToLayoutId.put("layout/switch_on_bike_warning_message_layout_0", R.layout.switch_on_bike_warning_message_layout);
      tagToLayoutId.put("layout/layout_bottom_banner_0", R.layout.layout_bottom_banner);
      tagToLayoutId.put("layout/layout_compact_banner_0", R.layout.layout_compact_banner);
      tagToLayoutId.put("layout/layout_guidance_header_0", R.layout.layout_guidance_header);
      tagToLayoutId.put("layout/layout_nav_banner_0", R.layout.layout_nav_banner);
      tagToLayoutId.put("layout/layout_nav_panel_0", R.layout.layout_nav_panel);
      tagToLayoutId.put("layout/layout_nav_progress_0", R.layout.layout_nav_progress);
      tagToLayoutId.put("layout/layout_navigation_controls_0", R.layout.layout_navigation_controls);
      tagToLayoutId.put("layout/layout_navigation_status_0", R.layout.layout_navigation_status);
      tagToLayoutId.put("layout/layout_pip_controls_0", R.layout.layout_pip_controls);
      tagToLayoutId.put("layout/layout_route_overlay_0", R.layout.layout_route_overlay);
      tagToLayoutId.put("layout/layout_route_summary_0", R.layout.layout_route_summary);
      tagToLayoutId.put("layout/layout_stop_card_0", R.layout.layout_stop_card);
      // The last of 132 entries, one for each constant. A repeated key would replace the earlier
      // value, since HashMap.put overwrites, and the map would then hold fewer entries than there
      // are layouts.
      tagToLayoutId.put("layout/layout_waypoints_0", R.layout.layout_waypoints);
    }
  }
}
