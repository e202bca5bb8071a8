package com.galletor.reprime.ui.home.navigation.fragment

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lujun.androidtagview.TagView
import com.bosch.softtec.components.nephele.CloudException
import com.bosch.softtec.micro.tenzing.client.model.VisibilityType
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.reflect.TypeToken
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.preference.PreferenceException
import com.galletor.reprime.ui.home.navigation.utils.TouchableWrapper
import com.galletor.reprime.ui.home.rides.activity.RideTermsAndConditions
import com.rena.galletor.reprime.R
import places.ui.ImageGridAdapter
import trip.Trip
import listeners.ScreenCallbacks
import app.ui.AppUtils
import app.ui.AppLog
import velretro.UploadTask
import app.databinding.SaveBreadcrumbTrailBinding
import upload.OnImageUploadListener
import converter.TripConverter
import app.nav.SaveBreadcrumbTrailFragmentArgs
import app.nav.SaveLaterManager
import flags.FeatureFlags
import app.welnovel.ImageItem
import app.welnovel.SavedTrip
import app.nav.util.RouteShareHelper
import tasks.DrawRouteTask
import tasks.FetchRouteTask
import tasks.OnRouteDrawnListener
import tasks.OnTripFetchListener
import tasks.OnTripSaveListener
import tasks.SaveTripTask
import app.trip.TripBodyWithImage
import upload.OnImageUploadUtils
import app.viewmodel.NavigationViewModel
import app.viewmodel.RouteDetailViewModel
import kotlinx.coroutines.Dispatchers
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import timber.log.Timber
import kotlinx.coroutines.launch

/**
 * Screen to save BCT
 */
class SaveBreadcrumbTrailFragment : BaseNavigationFragment(), OnMapReadyCallback,
    OnRouteDrawnListener, OnTripSaveListener, ImageGridAdapter.Listener, OnImageUploadListener, ScreenCallbacks,
    View.OnClickListener, View.OnTouchListener, TagView.OnTagClickListener, OnTripFetchListener {
    // Fields related to the map and the recorded trip
    private lateinit var binding: SaveBreadcrumbTrailBinding
    /**
     * Taken from the application instance in onViewCreated; cancelled after a successful save, on
     * skip confirmation and when the trip is stored for later.
     */
    private var uploadTask: UploadTask? = null
    /**
     * Null until onMapReady. drawRoute and addEndMarker check it, but addStartMarker and
     * moveCameraToBounds dereference it directly, so they must only be reached through
     * handleRouteLoaded, which runs after the draw task that onMapReady starts.
     */
    private var map: GoogleMap? = null
    /**
     * The recorded trip, filled by loadTripData from navigationViewModel.tripLive. buildTripBody
     * dereferences it with !!, so every save path needs it to be set first.
     */
    private var trip: Trip? = null
    /**
     * When non-empty, the save callbacks walk this list by index: each success saves trips[index +
     * 1] until the last entry, and the first success's share URL is kept in visibilityHint.
     */
    private var trips: ArrayList<Trip> = ArrayList()
    /**
     * Shared with the hosting activity. It carries the recorded trip into this screen, and
     * resetSaveState clears it again.
     */
    private val navigationViewModel: NavigationViewModel by activityViewModels()
    /**
     * Scoped to this fragment and handed to the layout binding in onCreateView. It holds the start
     * and end positions for the markers and the alert texts.
     */
    private val routeDetailViewModel: RouteDetailViewModel by viewModels()
    /**
     * Set only by onSavedTripLoaded. While it is non-null, its stored slot is deleted after a
     * successful save, on skip confirmation and before the trip is stored again locally.
     */
    private var savedTrip: SavedTrip? = null

    // Fields related to trip
    private var visibility = VisibilityType.PRIVATE
    /**
     * 1 when saving through onSaveClick and 2 through onSaveLaterClick. saveWithMode sets it, and
     * it is passed unchanged to every SaveTripTask, retries included.
     */
    private var mode: Int = 1
    /**
     * Default used if the user never touches the difficulty buttons; onCreateView pre-checks the
     * easy button to match. Values must be one of the strings handled in applyDifficulty for the
     * buttons to reflect them.
     */
    private var difficulty: String = "EASY"
    /**
     * Default ride category; it matches primaryRadioButton, which onCreateView pre-checks and
     * which maps to DAY_RIDE in onClick and applyRideCategory.
     */
    private var rideCategory: String = "DAY_RIDE"
    /**
     * Written by onClick or applyTerrain and copied into the trip body by buildTripBody.
     */
    private var terrain: String = "RURAL_ROAD"
    /**
     * Entries always contain '#', because both onTagEditorAction and saveTripWithTitle check for
     * it. onTagCrossClick removes by index, and updateTags may replace this reference with another
     * list, such as a loaded trip's tags.
     */
    private var tags: ArrayList<String> = ArrayList()

    // Fields related to trip storage
    private var tripStorage: SaveLaterManager? = null

    // Fields related to images
    private var imageGridAdapter: ImageGridAdapter? = null
    /**
     * Image list that onImageUploadFailure and saveNextTrip hand to buildTripBody; when it is
     * empty, buildTripBody leaves the body's images as the converter produced them.
     */
    private var imageUrls: List<String> = ArrayList()
    /**
     * Picked photos, each holding a local file path and a 300x300 thumbnail. Its size gates
     * onAddClicked against maxImages, and its paths are what saveTripWithTitle uploads;
     * onSavedTripLoaded replaces its contents with the stored images.
     */
    private val imageItems: MutableList<ImageItem> = ArrayList()
    /**
     * Scratch list of local paths, cleared and refilled from imageItems before each upload.
     */
    private val imageNames: MutableList<String> = ArrayList()

    /**
     * Passed to every ImageGridAdapter instance this fragment creates.
     */
    private val SELECT_PHOTO = 1
    /**
     * Thumbnails are scaled to exactly 300 by 300, so photos that are not square are stretched
     * rather than cropped.
     */
    private val BITMAP_WIDTH = 300
    private val BITMAP_HEIGHT = 300
    /**
     * onAddClicked offers a new photo only while fewer than this many images are held.
     */
    private var maxImages = 5

    private val defaultLimit = 9500
    /**
     * Counts retries in onTripSaveFailed. A first failure retries with the count going from 0 to
     * 1, and the fourth failure in a row (count 3) shows the save-later dialog instead of
     * retrying.
     */
    private var saveAttempts = 0
    /**
     * Holds the share URL returned for the first trip of a multi-trip save, so that the last
     * success can share it.
     */
    private var visibilityHint: String? = null

    /**
     * Navigation arguments: message carries an optional route id to fetch, and
     * isGpxUploadOrUnsavedTrip chooses between resetSaveState and navigateHome whenever the screen
     * is left.
     */
    private val argsHolder: SaveBreadcrumbTrailFragmentArgs by navArgs()

    // Handles device back button press.
    private val backCallback = object : OnBackPressedCallback(true) {
        // The callback is registered as enabled, so back never leaves the screen on its own. The
        // first press shows the alert with the back texts, and a press while the alert is already
        // visible is consumed and does nothing.
        override fun handleOnBackPressed() {
            if (binding.includedButton.alertContainer.visibility != View.VISIBLE) {
                binding.includedButton.alertContainer.visibility = View.VISIBLE
                routeDetailViewModel.dialogTextLive.value =
                    getString(R.string.back_record_alert_hint)
                routeDetailViewModel.buttonTextLive.value =
                    getString(R.string.back)
            }
        }
    }

    // Fetches the recorded trip from the navigation view model
    private fun loadTripData() {
        // tripLive is itself nullable, so trip can end up null here. The value is mirrored into
        // breadcrumbTripLive for the layout.
        trip = navigationViewModel.tripLive?.value
        routeDetailViewModel.breadcrumbTripLive.value = trip

        // The first breadcrumb becomes the start marker position and the last the end marker
        // position, which handleRouteLoaded reads later. With a single breadcrumb both markers
        // share one point; with none, the previous positions stay.
        trip?.breadcrumbs?.let {
            if (it.isNotEmpty()) {
                routeDetailViewModel.locationLive.value =
                    LatLng(it[0].location.latitude, it[0].location.longitude)
                routeDetailViewModel.selectedLocation.value =
                    LatLng(it[it.size - 1].location.latitude, it[it.size - 1].location.longitude)
            }
        }
    }

    // Attaches the image adapter to the image list
    private fun setupImageAdapter() {
        // Called again from onImagesChanged, so each call replaces the adapter rather than
        // updating it.
        imageGridAdapter = ImageGridAdapter(
            requireContext(),
            SELECT_PHOTO,
            imageItems,
            this,
            false
        )
        binding.imageRecyclerView.adapter = imageGridAdapter
    }

    // Initializes the map view and requests the map
    private fun setupMapView() {
        // The MapView is driven by hand because it is not in an activity: it is created without
        // saved state and resumed at once so it can render. onSavedTripLoaded calls this method
        // again, which requests the map a second time so that onMapReady redraws the loaded route.
        binding.mapView.onCreate(null)
        binding.mapView.onResume()
        binding.mapView.getMapAsync(this)
    }

    // Launches Gallery
    private val pickImageLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onGalleryResult(this, result)
        }

    // Handles the result image after launching Gallery
    private fun onGalleryResult(fragment: SaveBreadcrumbTrailFragment, result: ActivityResult) {
        // A cancelled pick (any result other than RESULT_OK) is ignored, and no image is added.
        if (result.resultCode == Activity.RESULT_OK) {
            val uri = result.data?.data
            // The path returned by AppUtils.saveBitmap is used both to decode the thumbnail and as
            // the ImageItem url that saveTripWithTitle later uploads.
            val reducedMap = AppUtils.saveBitmap(uri!!, fragment.requireActivity())
            // decodeScaledBitmap already returns 300x300, and addImage scales it again to the same
            // size.
            val bitmap = fragment.decodeScaledBitmap(reducedMap!!)
            fragment.addImage(bitmap, reducedMap)
        }
    }

    // Updates ui based on ride difficulty
    private fun applyDifficulty(p: TripBodyWithImage) {
        // A null or empty difficulty keeps the current one. An unknown value is still stored in
        // the field, but no radio button changes, because no when-branch matches.
        if (!p.difficulty.isNullOrEmpty()) {
            this.difficulty = p.difficulty
            when (this.difficulty) {
                "HARD" -> {
                    binding.hardRadioButton.isChecked = true
                    binding.mediumRadioButton.isChecked = false
                    binding.easyRadioButton.isChecked = false
                }
                "EASY" -> {
                    binding.easyRadioButton.isChecked = true
                    binding.mediumRadioButton.isChecked = false
                    binding.hardRadioButton.isChecked = false
                }
                "MEDIUM" -> {
                    binding.mediumRadioButton.isChecked = true
                    binding.easyRadioButton.isChecked = false
                    binding.hardRadioButton.isChecked = false
                }
            }
        }
    }

    /**
     * The task calls back into this fragment as its listener; on success onSavedTripLoaded fills
     * the form from the stored trip.
     */
    private fun fetchRoute(selectedRouteId: String) {
        FetchRouteTask(
            requireContext(),
            selectedRouteId,
            this
        ).execute()
    }

    // Updates ui based on ride terrain
    private fun applyTerrain(p: TripBodyWithImage) {
        // Exactly one of the four terrain views gets the selected background. As with difficulty,
        // an unknown non-empty value is stored but leaves all backgrounds as they were.
        if (!p.terrain.isNullOrEmpty()) {
            this.terrain = p.terrain
            when (this.terrain) {
                "RURAL_ROAD" -> {
                    binding.ruralRoad.background = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.terrain_selected_background
                    )
                    binding.offRoad.background = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.terrain_unselected_background
                    )
                    binding.highway.background = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.terrain_unselected_background
                    )
                    binding.brokenTarmac.background = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.terrain_unselected_background
                    )
                }
                "OFF_ROAD" -> {
                    binding.ruralRoad.background = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.terrain_unselected_background
                    )
                    binding.offRoad.background = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.terrain_selected_background
                    )
                    binding.highway.background = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.terrain_unselected_background
                    )
                    binding.brokenTarmac.background = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.terrain_unselected_background
                    )
                }
                "BROKEN_TARMAC" -> {
                    binding.ruralRoad.background = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.terrain_unselected_background
                    )
                    binding.offRoad.background = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.terrain_unselected_background
                    )
                    binding.highway.background = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.terrain_unselected_background
                    )
                    binding.brokenTarmac.background = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.terrain_selected_background
                    )
                }
                "HIGHWAY" -> {
                    binding.ruralRoad.background = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.terrain_unselected_background
                    )
                    binding.offRoad.background = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.terrain_unselected_background
                    )
                    binding.highway.background = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.terrain_selected_background
                    )
                    binding.brokenTarmac.background = AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.terrain_unselected_background
                    )
                }
            }
        }
    }

    // Launches Camera
    private val takePictureLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            onCameraResult(this, result)
        }

    // Handles the result image after launching Camera
    private fun onCameraResult(fragment: SaveBreadcrumbTrailFragment, result: ActivityResult) {

        // The capture intent is launched without an output URI, so the camera app returns only a
        // small bitmap in the "data" extra. That bitmap is written out through
        // AppUtils.getImageUri and saveBitmap to obtain a file path, while the in-memory bitmap
        // itself becomes the thumbnail.
        if (result.resultCode == Activity.RESULT_OK) {
            val data = result.data
            val bmp = (data?.extras?.get("data") as Bitmap)
            val apkURI = AppUtils.getImageUri(fragment.requireContext(), bmp)
            val reducedMap = AppUtils.saveBitmap(apkURI, fragment.requireActivity())
            fragment.addImage(bmp, reducedMap!!)
        }
    }

    // Updates the ui based on ride type
    private fun applyRideCategory(p: TripBodyWithImage) {
        // Button mapping, the same as in onClick: primary is DAY_RIDE, second is
        // LONG_WEEKEND_RIDE, third is MULTI_DAY_RIDE and last is LONG_RIDE. An empty value keeps
        // the current category.
        if (!p.rideCategory.isNullOrEmpty()) {
            this.rideCategory = p.rideCategory

            when (this.rideCategory) {
                "LONG_RIDE" -> {
                    binding.lastRadioButton.isChecked = true
                    binding.primaryRadioButton.isChecked = false
                    binding.secondRadioButton.isChecked = false
                    binding.thirdRadioButton.isChecked = false
                }
                "DAY_RIDE" -> {
                    binding.lastRadioButton.isChecked = false
                    binding.primaryRadioButton.isChecked = true
                    binding.secondRadioButton.isChecked = false
                    binding.thirdRadioButton.isChecked = false
                }
                "LONG_WEEKEND_RIDE" -> {
                    binding.lastRadioButton.isChecked = false
                    binding.primaryRadioButton.isChecked = false
                    binding.secondRadioButton.isChecked = true
                    binding.thirdRadioButton.isChecked = false
                }
                "MULTI_DAY_RIDE" -> {
                    binding.lastRadioButton.isChecked = false
                    binding.primaryRadioButton.isChecked = false
                    binding.secondRadioButton.isChecked = false
                    binding.thirdRadioButton.isChecked = true
                }
            }
        }
    }

    // Requests storage and camera permission from the user
    private fun requestCameraPermission() {
        // Only permissions not yet granted are requested. If none are missing, the camera opens at
        // once; otherwise the request goes through the activity, and the outcome is expected as
        // the "permissionCamera" local broadcast handled by cameraPermissionReceiver.
        val sdk = Build.VERSION.SDK_INT
        val context = requireContext()
        val cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
        val writeExternalStoragePermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val readExternalStoragePermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_EXTERNAL_STORAGE
        )
        val readImagePermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.READ_MEDIA_IMAGES
        )

        // Example: on API 33 with camera granted and media images denied, the list is
        // [READ_MEDIA_IMAGES]; on API 30 with nothing granted, it is [CAMERA,
        // WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE].
        val permissions: MutableList<String> = ArrayList()
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA)
        }
        // From API 33 (TIRAMISU) READ_MEDIA_IMAGES takes the place of both external storage
        // permissions, so the two branches never add both kinds.
        if (sdk >= Build.VERSION_CODES.TIRAMISU) {
            addMediaPermission(readImagePermission, permissions)
        } else {
            addStoragePermissions(
                writeExternalStoragePermission,
                permissions,
                readExternalStoragePermission
            )
        }
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(requireActivity(), permissions.toTypedArray(), 221)
        } else {
            openCameraIntent()
        }
    }

    // Adds the permissions of reading and writing images from the external storage
    private fun addStoragePermissions(
        writeExternalStoragePermission: Int,
        permissions: MutableList<String>,
        readExternalStoragePermission: Int
    ) {
        // Appends in write-then-read order, and only for permissions that are not granted.
        if (writeExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (readExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }
    }

    // Adds the permission of reading media images
    private fun addMediaPermission(readImagePermission: Int, permissions: MutableList<String>) {
        if (readImagePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.READ_MEDIA_IMAGES)
        }
    }

    // Handles the camera permission result
    private val cameraPermissionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The receiver is registered for this action only, but the action is checked again
            // before acting.
            if ("permissionCamera" == intent.action) {
                // A broadcast without the "permissionStatus" extra counts as denied, because the
                // default is false.
                val cameraPermission = intent.getBooleanExtra("permissionStatus", false)
                if (cameraPermission) {
                    openCameraIntent()
                } else {
                    handlePermissionDenied(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        "",
                        ""
                    )
                }
            }
        }
    }

    // Opens Camera
    private fun openCameraIntent() {
        // No EXTRA_OUTPUT is attached, which is why onCameraResult reads a bitmap from the result
        // extras instead of a file.
        val pictureIntent =
            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        takePictureLauncher.launch(pictureIntent)
    }

    // Requests reading image permission
    private fun requestGalleryPermission() {
        // Asks for a single permission, chosen by API level: READ_MEDIA_IMAGES from API 33,
        // otherwise READ_EXTERNAL_STORAGE. The denied path waits for the "permissionGallery"
        // broadcast.
        val sdk = Build.VERSION.SDK_INT
        val context = requireContext()
        var readImagePermission = Manifest.permission.READ_EXTERNAL_STORAGE
        if (sdk >= Build.VERSION_CODES.TIRAMISU) {
            readImagePermission = Manifest.permission.READ_MEDIA_IMAGES
        }
        if (ContextCompat.checkSelfPermission(context, readImagePermission)
            != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                requireActivity(), arrayOf(
                    readImagePermission
                ), 220
            )
        } else {
            openGalleryIntent()
        }
    }

    // Handles the gallery permission result
    private val galleryPermissionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("permissionGallery" == intent.action) {
                // As with the camera, a missing extra counts as denied.
                val galleryPermission = intent.getBooleanExtra("permissionStatus", false)
                if (galleryPermission) {
                    openGalleryIntent()
                } else {
                    handlePermissionDenied(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        "",
                        "",
                        ""
                    )
                }
            }
        }
    }

    // Opens gallery
    private fun openGalleryIntent() {
        val pickPhoto =
            Intent(Intent.ACTION_PICK)
        pickPhoto.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        pickPhoto.type = "image/*"
        pickImageLauncher.launch(pickPhoto)
    }

    // Mirrors the save check box state into the view model
    private fun setupVisibilityListener() {
        // The check box only feeds saveCheckedLive; the visibility field sent with the trip is
        // driven separately by onVisibilityChanged.
        binding.saveCheckBox.setOnCheckedChangeListener { _, p1 ->
            routeDetailViewModel.saveCheckedLive.value = p1
        }
    }

    // Clears the recorded trip and returns to the navigation home screen
    private fun resetSaveState() {
        // Clearing tripLive before navigating means the recorded trip does not stay in the
        // activity-scoped view model after this screen is left.
        navigationViewModel.tripLive?.value = null
        navigateTo(
            SaveBreadcrumbTrailFragmentDirections.actionToNavigationHome(
                null,
                null,
                false,
                false,
                "",
                false,
                true
            )
        )
    }

    // Decodes the given image
    private fun decodeScaledBitmap(path: String): Bitmap? {
        // The file is decoded at full resolution with default options, and only then scaled to
        // 300x300 with filtering.
        val options = BitmapFactory.Options()
        val bitmap = BitmapFactory.decodeFile(path, options)
        return Bitmap.createScaledBitmap(bitmap!!, BITMAP_WIDTH, BITMAP_HEIGHT, true)
    }

    // Adds given image to the list
    private fun addImage(bitmap: Bitmap?, path: String) {
        // A null bitmap adds nothing. Otherwise the image is appended to imageItems, and
        // refreshImageList installs a new adapter over that same list.
        if (bitmap != null) {
            val `out` = Bitmap.createScaledBitmap(
                bitmap, BITMAP_WIDTH,
                BITMAP_HEIGHT, false
            )
            val image = ImageItem(path, `out`)
            image.isVisible = true
            imageItems.add(image)
            refreshImageList(imageItems)
            if (imageGridAdapter != null) {
                imageGridAdapter!!.notifyDataSetChanged()
            }
        }
    }

    // Updates list of images
    private fun refreshImageList(items: List<ImageItem>) {
        // An empty list leaves the current adapter untouched; otherwise a new adapter is installed
        // over the list passed in, which every caller passes as the fragment's imageItems.
        if (items.isNotEmpty()) {
            imageGridAdapter = ImageGridAdapter(requireContext(), SELECT_PHOTO, items, this, false)
            binding.imageRecyclerView.adapter = imageGridAdapter
            imageGridAdapter?.notifyDataSetChanged()
        }
    }

    // Navigates to the saved routes screen
    private fun navigateHome() {
        navigateTo(SaveBreadcrumbTrailFragmentDirections.actionToMyRoutes())
    }

    // Called when Easy Radio Button is checked and sets the ride difficulty level as Easy
    private fun onEasySelected(buttonView: CompoundButton, isChecked: Boolean) {
        // Checking isPressed limits the handler to real touches. The programmatic isChecked
        // changes, made here on sibling buttons and in applyDifficulty, also fire this listener
        // but do not overwrite difficulty.
        if (buttonView.isPressed) {
            binding.easyRadioButton.isChecked = true
            binding.mediumRadioButton.isChecked = false
            binding.hardRadioButton.isChecked = false
            difficulty = "EASY"
        }
    }

    // Adds the typed tag when the done action is pressed
    private fun onTagEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the done action is handled. A tag is accepted when it is not blank after trimming
        // and contains '#' anywhere: "ride#fun" is stored as typed, while "ride" or blank input
        // shows the tag hint toast.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val tag: String = binding.saveTagEditText.text.toString()
            if (tag.trim().isNotEmpty() && tag.contains("#", true)) {
                tags.add(binding.saveTagEditText.text.toString().trim())
                binding.saveTagEditText.text.clear()
                updateTags(tags)
                Log.e("tagAll: ", tags.toString())
            } else {
                if (!tag.trim().contains("#", ignoreCase = true)) {
                    Toast.makeText(
                        context,
                        R.string.tag_hint,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
        // Returning false leaves the action unconsumed, so the editor's default handling for done
        // still runs.
        return false
    }

    // Called when Medium Radio Button is checked and sets the ride difficulty level as Medium
    private fun onMediumSelected(buttonView: CompoundButton, isChecked: Boolean) {
        // Same touch-only guard as onEasySelected.
        if (buttonView.isPressed) {
            binding.easyRadioButton.isChecked = false
            binding.mediumRadioButton.isChecked = true
            binding.hardRadioButton.isChecked = false
            difficulty = "MEDIUM"
        }
    }

    // Called when Hard Radio Button is checked and sets the ride difficulty level as Hard
    private fun onHardSelected(buttonView: CompoundButton, isChecked: Boolean) {
        if (buttonView.isPressed) {
            binding.easyRadioButton.isChecked = false
            binding.mediumRadioButton.isChecked = false
            binding.hardRadioButton.isChecked = true
            difficulty = "HARD"
        }
    }

    override fun onTagClick(position: Int, text: String?) {
        Timber.tag("TAG").d("onTagClick: ")
    }

    override fun onTagLongClick(position: Int, text: String?) {
        Timber.tag("TAG").d("onTagLongClick: ")
    }

    // Removes the tag at the given position
    override fun onTagCrossClick(position: Int) {
        // The tag view's position matches the index in tags, because updateTags always draws the
        // container from this list in order.
        tags.removeAt(position)
        updateTags(tags)
    }

    override fun onSelectedTagDrag(position: Int, text: String?) {
        Timber.tag("TAG").d("onSelectedTagDrag: ")
    }

    // Replaces the shown tags with the given ones
    private fun updateTags(tags: ArrayList<String>) {
        // The field becomes the list passed in, so later additions go into that list. The
        // container is emptied first so that setTags shows exactly these entries.
        this.tags = tags
        binding.tagContainer.removeAllTags()
        binding.tagContainer.setTags(this.tags)
    }

    // Updates ride category or terrain selection for the clicked view
    override fun onClick(v: View?) {
        // A null view is ignored, and ids that match none of the branches change nothing. Ride ids
        // set both the category string and the four buttons; terrain ids set the string and the
        // four backgrounds.
        v ?: return
        when (v.id) {
            R.id.day_ride -> {
                rideCategory = "DAY_RIDE"
                binding.lastRadioButton.isChecked = false
                binding.primaryRadioButton.isChecked = true
                binding.secondRadioButton.isChecked = false
                binding.thirdRadioButton.isChecked = false
            }
            R.id.long_ride -> {
                rideCategory = "LONG_RIDE"
                binding.lastRadioButton.isChecked = true
                binding.primaryRadioButton.isChecked = false
                binding.secondRadioButton.isChecked = false
                binding.thirdRadioButton.isChecked = false
            }
            R.id.weekend_ride -> {
                rideCategory = "LONG_WEEKEND_RIDE"
                binding.lastRadioButton.isChecked = false
                binding.primaryRadioButton.isChecked = false
                binding.secondRadioButton.isChecked = true
                binding.thirdRadioButton.isChecked = false
            }
            R.id.multi_day_ride -> {
                rideCategory = "MULTI_DAY_RIDE"
                binding.lastRadioButton.isChecked = false
                binding.primaryRadioButton.isChecked = false
                binding.secondRadioButton.isChecked = false
                binding.thirdRadioButton.isChecked = true
            }
            R.id.broken_tarmac -> {
                terrain = "BROKEN_TARMAC"
                binding.ruralRoad.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.terrain_unselected_background
                )
                binding.offRoad.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.terrain_unselected_background
                )
                binding.highway.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.terrain_unselected_background
                )
                binding.brokenTarmac.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.terrain_selected_background
                )
            }
            R.id.highway -> {
                terrain = "HIGHWAY"
                binding.ruralRoad.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.terrain_unselected_background
                )
                binding.offRoad.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.terrain_unselected_background
                )
                binding.highway.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.terrain_selected_background
                )
                binding.brokenTarmac.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.terrain_unselected_background
                )
            }
            R.id.off_road -> {
                terrain = "OFF_ROAD"
                binding.ruralRoad.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.terrain_unselected_background
                )
                binding.offRoad.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.terrain_selected_background
                )
                binding.highway.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.terrain_unselected_background
                )
                binding.brokenTarmac.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.terrain_unselected_background
                )
            }
            R.id.rural_road -> {
                terrain = "RURAL_ROAD"
                binding.ruralRoad.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.terrain_selected_background
                )
                binding.offRoad.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.terrain_unselected_background
                )
                binding.highway.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.terrain_unselected_background
                )
                binding.brokenTarmac.background = AppCompatResources.getDrawable(
                    requireContext(),
                    R.drawable.terrain_unselected_background
                )
            }

        }
    }

    // Registers the back callback and permission receivers
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound to this fragment's lifecycle, so the dispatcher drops the callback when the
        // fragment is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(this, backCallback)
        // Registered in onCreate and unregistered in onDestroy rather than with the view, so a
        // permission result that arrives while the view is being recreated still reaches the
        // fragment.
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(cameraPermissionReceiver, IntentFilter("permissionCamera"))
        LocalBroadcastManager.getInstance(requireContext())
            .registerReceiver(galleryPermissionReceiver, IntentFilter("permissionGallery"))
        // routeLoading and setDealerReady are set here and reset in onDestroy, so both stay set
        // for the whole life of the fragment.
        navigationViewModel.routeLoading.value = true
        REApplication.getInstance().setDealerReady(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Eight views share onClick as their listener. The easy and primary buttons are
        // pre-checked to match the default difficulty and ride category fields.
        binding = SaveBreadcrumbTrailBinding.inflate(inflater)
        binding.ruralRoad.setOnClickListener(this)
        binding.offRoad.setOnClickListener(this)
        binding.brokenTarmac.setOnClickListener(this)
        binding.highway.setOnClickListener(this)
        binding.primaryRadioButton.setOnClickListener(this)
        binding.lastRadioButton.setOnClickListener(this)
        binding.thirdRadioButton.setOnClickListener(this)
        binding.secondRadioButton.setOnClickListener(this)
        binding.easyRadioButton.isChecked = true
        binding.primaryRadioButton.isChecked = true
        // Needed so that LiveData bound in the layout, such as the alert texts, updates with the
        // view lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner

        // Associate the fragment and the view model as part of the binding.
        binding.setFragment(this)
        // The layout gets both the fragment, whose public methods take a View the way layout click
        // handlers do, and the route detail view model.
        binding.setViewModel(routeDetailViewModel)

        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The MapView needs every host lifecycle call forwarded by hand; resume comes after super,
        // while pause and destroy come before super.
        binding.mapView.onResume()
    }

    override fun onPause() {
        binding.mapView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        binding.mapView.onDestroy()
        super.onDestroyView()
    }

    // Unregisters the permission receivers
    override fun onDestroy() {
        // Unregistering pairs with onCreate. routeLoading and the application flag are reset so
        // nothing else sees them as still set once this screen is gone.
        super.onDestroy()
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(cameraPermissionReceiver)
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(galleryPermissionReceiver)
        navigationViewModel.routeLoading.value = false
        REApplication.getInstance().setDealerReady(false)
    }

    // Configures the map and starts drawing the recorded route
    override fun onMapReady(controller: GoogleMap?) {
        // The map callback can arrive after the view is torn down, so nothing is drawn without a
        // view and a context. The loader shown here is hidden either below, when there is nothing
        // to draw, or in handleRouteLoaded.
        if (view != null && context != null) {
            showLoading()
            map = controller
            val uiSettings = controller!!.uiSettings
            uiSettings.setZoomControlsEnabled(true)
            uiSettings.setZoomGesturesEnabled(true)
            uiSettings.setMapToolbarEnabled(true)
            uiSettings.setCompassEnabled(true)
            uiSettings.setRotateGesturesEnabled(true)
            uiSettings.setScrollGesturesEnabled(true)
            // Depends on loadTripData having run first, as onViewCreated and onSavedTripLoaded
            // both ensure. DrawRouteTask calls onRouteLoaded with the points and a bounds builder.
            val breadCrumbs = trip?.breadcrumbs
            if (trip != null && !breadCrumbs.isNullOrEmpty()) {
                DrawRouteTask(this, breadCrumbs).execute()
            } else {
                hideLoading()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: the trip must be loaded before the map is requested, so that onMapReady
        // finds breadcrumbs to draw.
        loadTripData()
        setupMapView()

        setupVisibilityListener()

        setupImageAdapter()

        // A touch on the map wrapper stops the scroll view from intercepting the gesture, and the
        // scroll view's own onTouch lifts that block again, so panning the map does not scroll the
        // page.
        val touchView: TouchableWrapper = binding.touchWrapper
        binding.scrollView.setOnTouchListener(this)
        // Keeps the scroll view from stealing touches meant for the map
        touchView.onTouch = {
            binding.scrollView.requestDisallowInterceptTouchEvent(true)
        }

        uploadTask = REApplication.getInstance().crashHandler
        tripStorage = SaveLaterManager(requireContext())

        // All three difficulty buttons get listeners that react only to user presses; see
        // onEasySelected.
        binding.easyRadioButton.setOnCheckedChangeListener { buttonView, isChecked ->
            onEasySelected(buttonView, isChecked)
        }
        binding.mediumRadioButton.setOnCheckedChangeListener { buttonView, isChecked ->
            onMediumSelected(
                buttonView,
                isChecked
            )
        }
        binding.hardRadioButton.setOnCheckedChangeListener { buttonView, isChecked ->
            onHardSelected(
                buttonView,
                isChecked
            )
        }

        binding.saveTagEditText.setOnEditorActionListener { v, actionId, event ->
            onTagEditorAction(v, actionId, event)
        }
        binding.tagContainer.setOnTagClickListener(this)


        // With a non-empty route id the stored trip is fetched and will overwrite the form;
        // otherwise the screen works on the trip taken from navigationViewModel.
        val routeId = argsHolder.message
        if (!routeId.isNullOrEmpty()) {
            fetchRoute(routeId)
        }

    }

    // Logs the add image event and offers a photo source while the image limit allows
    override fun onAddClicked(position: Int) {
        // Analytics values come from the view model's LiveData through toString, so a LiveData
        // without a value is sent as the text "null". The same field set is built in
        // onUploadTripSuccess, onSaveCancelClick, onSaveClick and onSkipClick.
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Route Detail Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "route_saving_options_interaction")
        bundle.putString("eventLabel","Image_Add_"+position)
        bundle.putString("route_type",routeDetailViewModel.routeTypeLive.value.toString().lowercase())
        bundle.putString("ride_category",routeDetailViewModel.rideCategoryLive.value.toString().lowercase())
        bundle.putString("difficulty_level",routeDetailViewModel.difficultyLive.value.toString().lowercase())
        bundle.putString("terrain",routeDetailViewModel.terrainLive.value.toString().lowercase())
        bundle.putString("source","${currentLocation?.latitude},${currentLocation?.longitude}")
        bundle.putString("destination",routeDetailViewModel.endLocation)
        bundle.putString("Journey_time",routeDetailViewModel.durationView.value.toString())
        bundle.putString("Journey_kms",routeDetailViewModel.distanceView.value.toString())
        bundle.putString("ride_start_time",routeDetailViewModel.startLocationLive.value.toString())
        bundle.putString("ride_end_time",routeDetailViewModel.endTimeView.value.toString())
        bundle.putString("ride_name",routeDetailViewModel.routeLiveData.value.toString())

        // isPaused selects "active" with connected device details from AppUtils; otherwise
        // "inactive" with the device name "NA".
        if (REApplication.getInstance().isPaused) {
            bundle.putString("connection_status","active")
            AppUtils.addConnectedDeviceDetails(bundle)
        }else
        {
            bundle.putString("connection_status","inactive")
            bundle.putString("deviceName","NA")
        }

        bundle.putString("waypoint_time","NA")
        bundle.putString("waypoint_kms","NA")
        bundle.putString("avg_speed","NA")
        bundle.putString("header_title",routeDetailViewModel.routeDetails.value?.name.toString())


        AppUtils.logEvent("k_dash_navigation",bundle)

        // The dialog opens for the first image, or when fewer than maxImages are held and the
        // tapped position is at or past the end. Example: with 2 images, position 2 opens it and
        // position 1 does nothing; with 5 images, nothing opens.
        if (imageItems.isEmpty()) {
            this.showPhotoDialog(requireContext())
        } else if (imageItems.size < maxImages && position >= imageItems.size) {
            this.showPhotoDialog(requireContext())
        }

    }

    // Lets the scroll view intercept touches again
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Returning false lets the scroll view go on handling the touch normally.
        this.binding.scrollView.requestDisallowInterceptTouchEvent(false)
        return false
    }

    /**
     * Called by DrawRouteTask with the route points and a bounds builder covering them.
     */
    override fun onRouteLoaded(breadCrumbs: List<LatLng>?, bounds: LatLngBounds.Builder?) {

        handleRouteLoaded(breadCrumbs, bounds)
    }

    // Draws the loaded route with its start and end markers
    private fun handleRouteLoaded(breadCrumbs: List<LatLng>?, bounds: LatLngBounds.Builder?) {
        // The loader is hidden before the empty check, so it also ends when no points came back.
        hideLoading()
        if (breadCrumbs.isNullOrEmpty()) {
            return
        }
        // drawRoute clears the map, so the markers must be added after it or they would be
        // removed.
        drawRoute(breadCrumbs)

        routeDetailViewModel.locationLive.value?.let { addStartMarker(it) }
        routeDetailViewModel.selectedLocation.value?.let { addEndMarker(it) }
        moveCameraToBounds(bounds)
    }

    // Draws the route as a polyline on the map
    private fun drawRoute(breadCrumbs: List<LatLng>) {
        val polylineOptions = PolylineOptions()
        val roundCap = RoundCap()
        // A width of 1 pixel, round caps at both ends, z-index 18 and geodesic segments between
        // the points.
        polylineOptions.color(-16738087)
            .width(1f)
            .startCap(roundCap)
            .endCap(roundCap)
            .zIndex(18f)
            .visible(true)
            .geodesic(true)
        polylineOptions.addAll(breadCrumbs)

        if (map != null) {
            // clear() removes all earlier polylines and markers, so a redraw after
            // onSavedTripLoaded starts from an empty map.
            map!!.clear()
            map!!.addPolyline(polylineOptions)
        }
    }

    // Marks the start of the route
    private fun addStartMarker(startLocation: LatLng) {
        // Hue 120 gives the start marker a colour distinct from the default-hue end marker.
        val marker = MarkerOptions()
            .icon(BitmapDescriptorFactory.defaultMarker(120f))
            .position(startLocation)
            .draggable(false)
        map!!.addMarker(marker)
    }

    // Marks the end of the route
    private fun addEndMarker(endLocation: LatLng) {
        if (map != null) {
            val marker = MarkerOptions()
                .icon(BitmapDescriptorFactory.defaultMarker())
                .position(endLocation)
                .draggable(false)
            map!!.addMarker(marker)
        }
    }

    // Fits the route on the screen
    private fun moveCameraToBounds(bounds: LatLngBounds.Builder?) {
        if (bounds != null) {
            // 90 pixels of padding keep the route's edges and markers away from the map border.
            val cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds.build(), 90)
            map!!.animateCamera(cameraUpdate)
        }
    }

    // Builds the trip body from the entered details
    private fun buildTripBody(imageUrls: List<String>?, index: Int): TripBodyWithImage {
        // The body comes from the field trip, not from any trip passed to saveTrip, and the name
        // is taken from the form. Index -1 or 0 gives the trimmed title; any other index is
        // appended, so "  Coast run " with index 2 becomes "Coast run 2".
        val tripBody = TripConverter.toTripBody(trip!!)
        val title = binding.saveNameEditText.text.toString()

        when {
            index == -1 -> {
                tripBody.name = title.trim()
            }
            index != 0 ->
                tripBody.name = title.trim() + " " + index
            else -> {
                tripBody.name = title.trim()
            }
        }

        // The note is stored untrimmed, unlike the name.
        val note = binding.saveNoteEditText.text.toString()
        tripBody.description = note
        tripBody.terrain = terrain
        tripBody.difficulty = difficulty
        tripBody.rideCategory = rideCategory
        // The body receives the tags list itself, not a copy. With no tags, or no image URLs, the
        // converter's values for those fields are left as they are.
        val fullTags: ArrayList<String> = if (tags.isNotEmpty()) {
            tags
        } else {
            ArrayList()
        }

        if (fullTags.isNotEmpty()) {
            tripBody.tags = fullTags
        }
        if (!imageUrls.isNullOrEmpty()) {
            tripBody.images = imageUrls
        }
        // Visibility is always written; it stays PRIVATE unless onVisibilityChanged picked PUBLIC.
        tripBody.visibility = visibility

        return tripBody
    }

    // Starts saving the given trip
    private fun saveTrip(imageUrls: List<String>?, trip: Trip?, index: Int) {
        // A null trip makes this a no-op with no loader shown. The trip argument only decides
        // whether a save happens; the body itself is built from the field trip and the form.
        if (trip != null) {
            try {
                val tripBody = buildTripBody(imageUrls, index)
                showLoading()
                // The result comes back in onUploadTripSuccess or onTripSaveFailed with the same
                // index, which drives the multi-trip sequence and the retries.
                SaveTripTask(this, tripBody, mode, index).execute()
            } catch (ex: CloudException) {
                AppLog.logException(ex)
                Log.d("BCT Save", "errror = " + ex.getErrorMessage())
                AppUtils.showToast(requireContext(), ex.getErrorMessage())
            } catch (ex: NullPointerException) {
                AppLog.logException(ex)
            }
        }
    }

    // Uploads the selected images first when there are any, then saves the trip
    private fun saveTripWithTitle(title: String) {
        // The title must be longer than four characters after trimming: "Ride" is rejected with
        // the title length toast, while "Rides" passes.
        if (title.trim().length > 4) {
            // Tag text still in the field is kept if it contains '#', even without pressing done;
            // text without '#' stays in the field and is not saved.
            if (binding.saveTagEditText.text.toString().isNotEmpty()) {
                if (binding.saveTagEditText.text.toString().contains("#", true)) {
                    tags.add(binding.saveTagEditText.text.toString().trim())
                    binding.saveTagEditText.text.clear()
                }
            }
            showLoading()

            // When images exist, their local paths are uploaded first and the save continues from
            // onImagesUploaded with the returned URLs. Without images the trip is saved straight
            // away.
            if (imageItems.size > 0) {
                // Only the local paths are uploaded; the thumbnails stay in imageItems.
                imageNames.clear()
                for (item in imageItems) {

                    imageNames.add(item.url)
                }
                val onImageUploadUtils = OnImageUploadUtils()
                // The user id comes from the application's user data. The unique id is the
                // "RandomUUID" feature flag string, or "NA" when reading the preference throws.
                val userId = REApplication.getInstance().userData.data.user.userId
                val uniqueId = try {
                    FeatureFlags.getInstance(requireContext())
                        .getString(requireContext(), "RandomUUID")
                } catch (e: PreferenceException) {
                    e.printStackTrace()
                    "NA"
                }
                // This fragment is the listener: success continues in onImagesUploaded with the
                // uploaded URLs, and failure goes to onImageUploadFailure.
                onImageUploadUtils.upload(imageNames, null, this, userId, uniqueId)

            } else {
                // With no images, the trip is saved at once through the same path used after an
                // upload.
                uploadImages(imageNames)
            }
        } else {
            Toast.makeText(context, getString(R.string.title_char_length), Toast.LENGTH_SHORT)
                .show()
        }
    }

    // Saves the current trip with the given image urls
    private fun uploadImages(imageUrls: List<String>) {
        val currentTrip = trip
        if (currentTrip != null) {
            // Index -1 keeps the title without a numeric suffix and sits outside the trips list
            // indices used by the multi-trip callbacks.
            this.saveTrip(imageUrls, currentTrip, -1)
        }
    }

    // Stores the trip locally so it can be saved later
    private fun saveTripLocally(tripBody: TripBodyWithImage) {
        // Callbacks can arrive after the fragment has detached, so nothing is stored without a
        // context.
        if (context == null) {
            return
        }
        // This mutates the body passed in: images and directions are emptied before serialising,
        // and the picked images are stored separately through imageItems.
        tripBody.images.clear()
        tripBody.directions.clear()
        val gson = Gson()
        val json = gson.toJson(tripBody)
        val tripStorage = SaveLaterManager(
            requireContext()
        )
        Log.e("saveLaterToShared 1: ", savedTrip.toString())

        // A trip that was opened from storage (onSavedTripLoaded) has its old slot deleted
        // before the unsaved copy is written.
        val currentSavedTrip = savedTrip
        if (currentSavedTrip != null) {
            Log.e("saveLaterToShared 2: ", currentSavedTrip.toString())
            tripStorage.deleteUnsavedTrip(currentSavedTrip)
        }

        val currentTrip = trip
        // The JSON is keyed by the recorded trip's id; without a trip, nothing is written.
        if (currentTrip != null) {
            val id = currentTrip.id
            tripStorage.saveUnsavedTrip(id, json!!, imageItems)
        }
    }

    override fun onImageLoaded(index: Int, bitmap: Bitmap?) {}

    override fun onImagesChanged(selectedImages: List<ImageItem>) {
        // The adapter is rebuilt over the fragment's imageItems; the selectedImages argument is
        // not read.
        setupImageAdapter()
    }

    // Saves the trip once the images are uploaded
    override fun onImagesUploaded(imageUrls: List<String>?) {
        // Continues the save that saveTripWithTitle started, now with the uploaded URLs in place
        // of local paths. A null list stops the save here.
        if (imageUrls != null) {
            uploadImages(imageUrls)

        }
    }

    override fun showLoader() {
        showLoading()
    }

    // Cancels saving and offers to save the trip later
    override fun onImageUploadFailure(error: String?) {
        // The body is built with the imageUrls field instead of any upload result, and index -1.
        // It is then offered through the save-later dialog, whose OK action stores it locally via
        // onSaveConfirmed.
        val images: List<String> = imageUrls
        Log.d("onImageUploadFailure", "Error:$error")
        hideLoading()
        val tripBody = buildTripBody(images, -1)
        AppLog.logInfo("image upload failure", tripBody.toString())
        showSaveErrorDialog(
            requireContext(),
            getString(R.string.savelater_dialog),
            tripBody
        )
    }

    override fun onFetchUnsavedSingleTripFailure(error: String?) {
        Log.e("onFetchUnsavedSingleTripFailure: ", "fail")
        hideLoading()
        // The toast is shown only while the fragment is attached; the loader is hidden in either
        // case.
        if (getContext() != null) {
            Toast.makeText(requireContext(), getString(R.string.failed_to_load_trip), Toast.LENGTH_SHORT).show()
        }
    }

    // Logs the save, cleans up stored data and continues with the next trip, sharing or navigation
    override fun onUploadTripSuccess(shareUrl: String?, isToShare: Boolean, index: Int) {
        // A success arriving after detach is ignored, including the analytics event and the
        // navigation.
        if (context == null) {
            return
        }

        val  bundle = Bundle()
        bundle.putString("screenname", "K Dash Route Detail Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "route_saving_options_interaction")
        bundle.putString("eventLabel","Update")
        bundle.putString("route_type",routeDetailViewModel.routeTypeLive.value.toString().lowercase())
        bundle.putString("ride_category",routeDetailViewModel.rideCategoryLive.value.toString().lowercase())
        bundle.putString("difficulty_level",routeDetailViewModel.difficultyLive.value.toString().lowercase())
        bundle.putString("terrain",routeDetailViewModel.terrainLive.value.toString().lowercase())
        bundle.putString("source","${currentLocation?.latitude},${currentLocation?.longitude}")
        bundle.putString("destination",routeDetailViewModel.endLocation)
        bundle.putString("Journey_time",routeDetailViewModel.durationView.value.toString())
        bundle.putString("Journey_kms",routeDetailViewModel.distanceView.value.toString())
        bundle.putString("ride_start_time",routeDetailViewModel.startLocationLive.value.toString())
        bundle.putString("ride_end_time",routeDetailViewModel.endTimeView.value.toString())
        bundle.putString("ride_name",routeDetailViewModel.routeLiveData.value.toString())
        if (REApplication.getInstance().isPaused) {
            bundle.putString("connection_status","active")
            AppUtils.addConnectedDeviceDetails(bundle)
        }else
        {
            bundle.putString("connection_status","inactive")
            bundle.putString("deviceName","NA")
        }

        bundle.putString("waypoint_time","NA")
        bundle.putString("waypoint_kms","NA")
        bundle.putString("avg_speed","NA")
        bundle.putString("header_title",routeDetailViewModel.routeDetails.value?.name.toString())

        AppUtils.logEvent("k_dash_navigation",bundle)

        hideLoading()
        // The cleanup runs in the activity's lifecycleScope, not the fragment's, so it still
        // completes after this method navigates away. It discards the recorded trail through
        // mapController and deletes the stored slot of a trip loaded from storage.
        activity?.lifecycleScope?.launch(Dispatchers.Main) {
            trip?.let { mapController?.discardTrail(it) }
            savedTrip?.let { tripStorage?.deleteUnsavedTrip(it) }
        }

        uploadTask?.cancel()
        Log.e("onUploadTripSuccess: ", "$shareUrl........$index...${trips.size}")
        // Trace with three trips: index 0 keeps its share URL and saves trip 1; index 1 is at most
        // size - 2 and saves trip 2; index 2 falls through to the final branch. With no trips, the
        // single save's own URL is shared, or the toast is shown and the screen left.
        if (trips.size > 0 && index == 0) {
            visibilityHint = shareUrl
        }
        if (trips.size > 0 && index <= trips.size - 2) {
            saveNextTrip(index + 1)
        } else if (trips.size > 0) {
            // Sharing replaces leaving the screen: RouteShareHelper gets the first trip's URL, and
            // neither resetSaveState nor navigateHome runs on this path.
            if (isToShare) {
                val firstShareUrl = visibilityHint
                if (firstShareUrl != null) {
                    RouteShareHelper.shareBctRoute(
                        firstShareUrl,
                        requireContext(),
                        requireActivity(),
                        this
                    )
                }
            } else {
                showSavedToast()
                // A false flag returns to navigation home with the trip cleared; a true flag goes
                // to the saved routes screen instead.
                if (!argsHolder.isGpxUploadOrUnsavedTrip) {
                    resetSaveState()
                } else {
                    navigateHome()
                }

            }
        } else if (isToShare) {
            if (shareUrl != null) {
                RouteShareHelper.shareBctRoute(shareUrl, requireContext(), requireActivity(), this)
            }
        } else {
            showSavedToast()
            if (!argsHolder.isGpxUploadOrUnsavedTrip) {
                resetSaveState()
            } else {
                navigateHome()
            }

        }
    }

    // Shows the route saved message
    private fun showSavedToast() {
        if (context != null) {
            Toast.makeText(requireContext(), getString(R.string.nav_route_save), Toast.LENGTH_SHORT).show()
        }
    }

    // Saves the trip at the given position if there is one
    private fun saveNextTrip(nextIndex: Int) {
        // An index past the end is ignored, so the sequence simply stops.
        if (nextIndex < trips.size) {
            saveTripAt(imageUrls, nextIndex)
        }
    }

    // Saves the trip at the given position
    private fun saveTripAt(images: List<String>, index: Int) {
        // Passes the list entry, but as saveTrip shows, the body is still built from the field
        // trip and the form, with the index appended to the name.
        val trip = trips[index]
        saveTrip(images, trip, index)
    }

    // Retries saving up to three times, then offers to save the trip later
    override fun onTripSaveFailed(error: String?, index: Int, tripBody: TripBodyWithImage) {
        // Multi-trip trace with three trips: a failure at index 0 moves on to trip 1, and a
        // failure at index 1 is not below size - 2, so it takes the retry path. Retries reuse the
        // same body and index; see saveAttempts for when the dialog appears instead.
        if (context == null) {
            return
        }
        hideLoading()
        if (trips.size > 0 && index < trips.size - 2) {
            saveNextTrip(index + 1)
        } else {
            if (saveAttempts == 3) {
                showSaveErrorDialog(
                    requireContext(),
                    getString(R.string.savelater_dialog),
                    tripBody
                )
            } else {
                showLoading()
                saveAttempts++
                SaveTripTask(this, tripBody, mode, index).execute()
            }
        }
    }

    fun onTripFailure() {
        // Hides the loader and shows a fixed message; only the ui is touched.
        hideLoading()
        Toast.makeText(requireContext(), "Could not able to get BCT values ", Toast.LENGTH_SHORT)
            .show()
    }

    // Stores the trip for later and leaves the screen
    private fun onSaveConfirmed(dialog: AlertDialog, tripBody: TripBodyWithImage, view: View) {
        // The body is stored locally first, then the screen is left as after a save.
        uploadTask?.cancel()
        // The dialog is closed before storing, and the screen is left on the same route the
        // success path uses.
        dialog.dismiss()
        showLoading()
        saveTripLocally(tripBody)

        hideLoading()
        if (!argsHolder.isGpxUploadOrUnsavedTrip) resetSaveState() else navigateHome()
    }

    override fun hideLoader() {
        // Besides hiding the loader, this clears the trip and navigates home through
        // resetSaveState, so any caller of this callback also leaves the screen.
        hideLoading()
        resetSaveState()
    }

    fun onIntentLaunch(intent: Intent, requestCode: Int) {}
    fun onError(error: String) {}

    // Logs the cancel event and hides the alert
    fun onSaveCancelClick(view: View) {
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Route Detail Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "route_saving_options_interaction")
        bundle.putString("eventLabel","Cancel")
        bundle.putString("route_type",routeDetailViewModel.routeTypeLive.value.toString().lowercase())
        bundle.putString("ride_category",routeDetailViewModel.rideCategoryLive.value.toString().lowercase())
        bundle.putString("difficulty_level",routeDetailViewModel.difficultyLive.value.toString().lowercase())
        bundle.putString("terrain",routeDetailViewModel.terrainLive.value.toString().lowercase())
        bundle.putString("source","${currentLocation?.latitude},${currentLocation?.longitude}")
        bundle.putString("destination",routeDetailViewModel.endLocation)
        bundle.putString("Journey_time",routeDetailViewModel.durationView.value.toString())
        bundle.putString("Journey_kms",routeDetailViewModel.distanceView.value.toString())
        bundle.putString("ride_start_time",routeDetailViewModel.startLocationLive.value.toString())
        bundle.putString("ride_end_time",routeDetailViewModel.endTimeView.value.toString())
        bundle.putString("ride_name",routeDetailViewModel.routeLiveData.value.toString())
        if (REApplication.getInstance().isPaused) {
            AppUtils.addConnectedDeviceDetails(bundle)
            bundle.putString("connection_status","active")
        }else
        {
            bundle.putString("connection_status","inactive")
            bundle.putString("deviceName","NA")
        }

        bundle.putString("waypoint_time","NA")
        bundle.putString("waypoint_kms","NA")
        bundle.putString("avg_speed","NA")
        bundle.putString("header_title",routeDetailViewModel.routeDetails.value?.name.toString())

        AppUtils.logEvent("k_dash_navigation",bundle)
        // Only the alert is hidden; its texts stay in the view model until the next back or skip
        // press sets new ones.
        binding.includedButton.alertContainer.visibility = View.GONE
    }

    // Logs the save event and saves the trip
    fun onSaveClick(view: View) {
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Route Detail Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "route_saving_options_interaction")
        bundle.putString("eventLabel","Save")
        bundle.putString("route_type",routeDetailViewModel.routeTypeLive.value.toString().lowercase())
        bundle.putString("ride_category",routeDetailViewModel.rideCategoryLive.value.toString().lowercase())
        bundle.putString("difficulty_level",routeDetailViewModel.difficultyLive.value.toString().lowercase())
        bundle.putString("terrain",routeDetailViewModel.terrainLive.value.toString().lowercase())
        bundle.putString("source","${currentLocation?.latitude},${currentLocation?.longitude}")
        bundle.putString("destination",routeDetailViewModel.endLocation)
        bundle.putString("Journey_time",routeDetailViewModel.durationView.value.toString())
        bundle.putString("Journey_kms",routeDetailViewModel.distanceView.value.toString())
        bundle.putString("ride_start_time",routeDetailViewModel.startLocationLive.value.toString())
        bundle.putString("ride_end_time",routeDetailViewModel.endTimeView.value.toString())
        bundle.putString("ride_name",routeDetailViewModel.routeLiveData.value.toString())
        if (REApplication.getInstance().isPaused) {
            bundle.putString("connection_status","active")
            AppUtils.addConnectedDeviceDetails(bundle)
        }else
        {
            bundle.putString("connection_status","inactive")
            bundle.putString("deviceName","NA")
        }

        bundle.putString("waypoint_time","NA")
        bundle.putString("waypoint_kms","NA")
        bundle.putString("avg_speed","NA")
        bundle.putString("header_title",routeDetailViewModel.routeDetails.value?.name.toString())

        AppUtils.logEvent("k_dash_navigation",bundle)

        // Save uses mode 1, while onSaveLaterClick reaches the same path with mode 2 and logs no
        // event.
        hideKeyboard()
        saveWithMode(1)
    }

    // Saves the trip in the given mode when title and description are entered
    private fun saveWithMode(attrType: Int) {
        // Mode is stored before validation, so even a rejected attempt changes it. Here the name
        // and note need only be non-empty; saveTripWithTitle then checks the trimmed length, so "
        // ab" passes here and fails there.
        mode = attrType
        val context = requireContext()
        val name = binding.saveNameEditText.text.toString()
        val desc = binding.saveNoteEditText.text.toString()
        if (name.isNotEmpty() && desc.isNotEmpty()) {
            saveTripWithTitle(name)
        } else {
            Toast.makeText(
                context,
                "Please Enter Title and description",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun onSaveLaterClick(view: View) {
        saveWithMode(2)
    }

    // Logs the skip event and shows the skip alert
    fun onSkipClick(view: View) {
        val bundle = Bundle()
        bundle.putString("screenname", "K Dash Route Detail Screen")
        bundle.putString("eventCategory", "k_dash_navigation")
        bundle.putString("eventAction", "route_saving_options_interaction")
        bundle.putString("eventLabel","Skip")
        bundle.putString("route_type",routeDetailViewModel.routeTypeLive.value.toString().lowercase())
        bundle.putString("ride_category",routeDetailViewModel.rideCategoryLive.value.toString().lowercase())
        bundle.putString("difficulty_level",routeDetailViewModel.difficultyLive.value.toString().lowercase())
        bundle.putString("terrain",routeDetailViewModel.terrainLive.value.toString().lowercase())
        bundle.putString("source","${currentLocation?.latitude},${currentLocation?.longitude}")
        bundle.putString("destination",routeDetailViewModel.endLocation)
        bundle.putString("Journey_time",routeDetailViewModel.durationView.value.toString())
        bundle.putString("Journey_kms",routeDetailViewModel.distanceView.value.toString())
        bundle.putString("ride_start_time",routeDetailViewModel.startLocationLive.value.toString())
        bundle.putString("ride_end_time",routeDetailViewModel.endTimeView.value.toString())
        bundle.putString("ride_name",routeDetailViewModel.routeLiveData.value.toString())
        if (REApplication.getInstance().isPaused) {
            bundle.putString("connection_status","active")
            AppUtils.addConnectedDeviceDetails(bundle)
        }else
        {
            bundle.putString("connection_status","inactive")
            bundle.putString("deviceName","NA")
        }

        // Unlike the other events, the waypoint and speed fields are empty strings, and
        // header_title is sent without toString, so it can be null.
        bundle.putString("waypoint_time","")
        bundle.putString("waypoint_kms","")
        bundle.putString("avg_speed","")

        bundle.putString("header_title",routeDetailViewModel.routeDetails.value?.name)

        AppUtils.logEvent("k_dash_navigation",bundle)
        hideKeyboard()
        // Uses the same alert container as the back press, only with the skip texts.
        binding.includedButton.alertContainer.visibility = View.VISIBLE
        routeDetailViewModel.dialogTextLive.value = getString(R.string.skip_record_alert_hint)
        routeDetailViewModel.buttonTextLive.value =
            getString(R.string.skip)
    }

    // Discards the recorded trip and leaves the screen
    fun onClickSkipConfirm(view: View) {
        // Nothing is saved. The trail is discarded and any stored slot deleted in the activity
        // scope, as after a successful save, and then the screen is left the same way.
        uploadTask?.cancel()
        activity?.lifecycleScope?.launch(Dispatchers.Main) {
            trip?.let { mapController?.discardTrail(it) }
            savedTrip?.let { tripStorage?.deleteUnsavedTrip(it) }
        }
        if (!argsHolder.isGpxUploadOrUnsavedTrip) {
            resetSaveState()
        } else {
            navigateHome()
        }
    }

    // Updates visibility change
    fun onVisibilityChanged(group: RadioGroup, checkedId: Int) {
        // The choice is matched by the button's label against string resources. A cleared group
        // passes -1, findViewById returns null, and the text "null" matches neither label, so
        // visibility stays as it was.
        val radioButton = group.findViewById<RadioButton>(checkedId)
        val text = radioButton?.text.toString()
        if (text == getString(R.string.ride_public)) {
            visibility = VisibilityType.PUBLIC
        } else if (text == getString(R.string.ride_private)) {
            visibility = VisibilityType.PRIVATE
        }
    }

    // Fills the screen with the loaded saved trip
    override fun onSavedTripLoaded(savedTrip: SavedTrip?) {
        // Fills the form, then pushes the stored breadcrumb trip into both view models before
        // calling loadTripData, which reads it back from tripLive; the later setupMapView makes
        // onMapReady draw this trip.
        this.savedTrip = savedTrip
        binding.saveNameEditText.setText(savedTrip?.tripBody?.name)
        binding.saveNoteEditText.setText(savedTrip?.tripBody?.description)

        savedTrip?.tripBody?.let { applyTerrain(it) }

        savedTrip?.tripBody?.let { applyDifficulty(it) }

        savedTrip?.tripBody?.let { applyRideCategory(it) }
        routeDetailViewModel.breadcrumbTripLive.value = savedTrip?.breadcrumbTrip
        navigationViewModel.tripLive?.value = savedTrip?.breadcrumbTrip
        loadTripData()
        setupMapView()
        hideLoading()
        val savedTags = savedTrip?.tripBody?.tags
        if (!savedTags.isNullOrEmpty()) {
            // The stored tags list becomes the tags field, so later edits change that list.
            updateTags(savedTags as ArrayList<String>)
        }
        try {
            // A TypeToken is needed for Gson to rebuild a generic List<ImageItem> at runtime.
            // Stored images replace the current ones only when the stored list is non-empty.
            val listType = object : TypeToken<List<ImageItem>>() {}.type
            if (!savedTrip?.imagesJson.isNullOrEmpty()) {
                val imageItems: List<ImageItem> =
                    Gson().fromJson(savedTrip?.imagesJson, listType)
                if (imageItems.isNotEmpty()) {
                    this.imageItems.clear()
                    this.imageItems.addAll(imageItems)
                    refreshImageList(this.imageItems)
                }
            }

        } catch (e: JsonIOException) {
            e.printStackTrace()
        }
    }

    // Opens the ride terms and conditions
    fun onTermsClick(view: View) {
        startActivity(Intent(activity, RideTermsAndConditions::class.java))
    }

    /**
     * The pick is matched by comparing the chosen label with the string resources, not by the item
     * index alone. Cancel only dismisses the dialog; the other two choices start the permission
     * checks, which lead on to the camera or gallery.
     */
    private fun onImageSourceSelected(
        options: Array<CharSequence>,
        context: Context,
        fragment: SaveBreadcrumbTrailFragment,
        dialog: DialogInterface,
        item: Int
    ) {
        if (options[item] == context.resources.getString(R.string.text_take_photo)) {
            fragment.requestCameraPermission()
        } else if (options[item] == context.resources.getString(R.string.text_choose_gallery)) {
            fragment.requestGalleryPermission()
        } else if (options[item] == context.resources.getString(R.string.text_cancel)) {
            dialog.dismiss()
        }
    }

    // Lets the user pick camera or gallery as image source
    fun showPhotoDialog(context: Context) {
        // The three options are built from resources on the context passed in, and any exception
        // while building or showing the dialog is only logged.
        try {
            val options = arrayOf<CharSequence>(
                context.resources
                    .getString(R.string.text_take_photo),
                context.resources
                    .getString(R.string.text_choose_gallery),
                context.resources
                    .getString(R.string.text_cancel)
            )
            val alert = AlertDialog.Builder(context)
            alert.setTitle(context.resources.getString(R.string.text_add_photo))
            alert.setItems(options) { dialog, item ->
                onImageSourceSelected(options, context, this@SaveBreadcrumbTrailFragment, dialog, item)
            }
            alert.show()
        } catch (ex: NullPointerException) {
            AppLog.logException(ex)
        } catch (ex: Exception) {
            AppLog.logException(ex)
        }
    }


    // Shows the given message with an option to save the trip later
    fun showSaveErrorDialog(context: Context, message: String?, tripBody: TripBodyWithImage) {

        // Only the custom OK text stores the body for later and leaves the screen. The dialog is
        // cancelable, so dismissing it with back keeps the user on this screen with nothing
        // stored.
        try {
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val dialogAlertOkbutton: TextView
            val alertView = inflater.inflate(R.layout.dialog_customalert, null)
            val dialogAlertMessage = alertView.findViewById<View>(R.id.textView_alert_message) as TextView
            dialogAlertMessage.text = message
            dialogAlertOkbutton = alertView.findViewById<View>(R.id.textView_alert_okbutton) as TextView
            val okDialog = AlertDialog.Builder(context)
            okDialog.setView(alertView)
            okDialog.setCancelable(true)
            val customAlertDialog = okDialog.create()
            customAlertDialog.show()
            dialogAlertOkbutton.setOnClickListener { v: View ->
                onSaveConfirmed(customAlertDialog, tripBody, v)
            }
        } catch (e: Exception) {
            AppLog.logException(e)
        }
    }

    private companion object {
    }


}
