/*
 * Edits a saved breadcrumb route: it loads the route by the id in the navigation arguments, fills
 * a form with its visibility, tags, ride category, terrain, difficulty and images, and draws its
 * path on a map. Loading runs DetailsTask into onTripDetailsFetched, then applyRouteDetails and
 * initMapView, then onMapReady starts DrawRouteTask, whose onRouteLoaded draws the polyline and
 * markers. Choices live in fields (terrain, difficulty, rideCategory, visibility, tags, images)
 * that the selectors and listeners keep in step with the views. On update, local images go to
 * OnImageUploadUtils first, then onImagesUploaded builds JSON Patch operations and starts an
 * update DetailsTask, whose onRouteUpdated logs an event and opens the success screen. Local
 * broadcasts named permissionCamera and permissionGallery launch the camera or the picker.
 */
package com.galletor.reprime.ui.home.navigation.fragment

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
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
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
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import trip.Breadcrumb
import trip.Trip as BreadcrumbRoute
import converter.TripConverter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import listeners.ScreenCallbacks
import co.lujun.androidtagview.TagView
import com.bosch.softtec.micro.tenzing.client.model.JsonPatch
import com.bosch.softtec.micro.tenzing.client.model.VisibilityType
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import com.galletor.reprime.preference.PreferenceException
import com.galletor.reprime.ui.home.navigation.utils.TouchableWrapper
import com.galletor.reprime.ui.home.rides.activity.RideTermsAndConditions
import androidx.activity.result.contract.ActivityResultContracts
import app.databinding.EditBreadcrumbTrailFragmentBinding
import androidx.appcompat.content.res.AppCompatResources
import places.ui.ImageGridAdapter
import upload.OnImageUploadUtils
import timber.log.Timber
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import app.nav.EditBreadcrumbTrailFragmentArgs
import flags.FeatureFlags
import app.welnovel.ImageItem
import tasks.DetailsTask
import tasks.DrawRouteTask
import tasks.DetailsCallback
import tasks.OnRouteDrawnListener
import tasks.RouteUpdateListener
import app.ride.extractImageIds
import app.trip.Trip
import upload.OnImageUploadListener
import app.ui.AppLog
import app.ui.AppUtils
import app.viewmodel.RouteDetailViewModel
import java.util.ArrayList
import java.util.Locale

/**
 * Fragment class to show the Edit Breadcrumb Trail.
 */
class EditBreadcrumbTrailFragment : BaseNavigationFragment(), DetailsCallback, OnMapReadyCallback, RouteUpdateListener, OnRouteDrawnListener, OnImageUploadListener, View.OnClickListener, View.OnTouchListener, TagView.OnTagClickListener, ImageGridAdapter.Listener, ScreenCallbacks {
    /**
     * Set in onCreateView and read throughout; being lateinit, any access before the view is
     * inflated throws.
     */
    private lateinit var binding: EditBreadcrumbTrailFragmentBinding
    /**
     * Navigation arguments of this destination; onViewCreated takes tripId from them as the route
     * to load and later patch.
     */
    private val routeViewModel: EditBreadcrumbTrailFragmentArgs by navArgs()
    /**
     * Used both to fetch the route and as the target of the update DetailsTask in uploadImages and
     * onImagesUploaded.
     */
    private var routeId: String? = null
    /**
     * Converted form of the fetched route, null until details arrive; applyRouteDetails takes its
     * first and last breadcrumbs as start and end, and onMapReady feeds its breadcrumbs to
     * DrawRouteTask.
     */
    private var trip: BreadcrumbRoute? = null
    private var googleMap: GoogleMap? = null
    /**
     * True only between initMapView and onDestroyView. The MapView is created only after details
     * arrive, so onResume, onPause and onDestroyView skip forwarding to it while this is false.
     */
    private var mapViewCreated: Boolean = false
    /**
     * Holds the adapter built by setupImageAdapter or setupImageRecycler; loadPreviousImages
     * installs its own adapter without updating this field.
     */
    private var imageAdapter: ImageGridAdapter? = null

    /**
     * Tag list shown in tagContainer and sent as /tags. updateTags adopts the list it is given, so
     * after a route loads this is the route's own tag list and later edits change that list too.
     */
    private var tags: ArrayList<String> = ArrayList()
    /**
     * Copy of the tags the route had when loaded; only its size is read, in buildRoutePatches, to
     * choose REPLACE over ADD.
     */
    private var initialTags: ArrayList<String> = ArrayList()
    private var initialImageNames: MutableList<String> = ArrayList()
    /**
     * Only checked for emptiness, to decide whether onTripDetailsFetched sets up an empty image adapter.
     */
    private var initialImages: MutableList<ImageItem> = ArrayList()


    /**
     * Registered in a field initializer, during construction and before the fragment starts, as
     * the Activity Result API requires; results go to onCameraResult.
     */
    private val cameraLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
        result -> onCameraResult(this, result)

    }
    /**
     * Same registration rule as cameraLauncher; picked images go to onGalleryResult.
     */
    private val galleryLauncher : ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()){
            result -> onGalleryResult(this, result)

    }

    /**
     * Handles a local broadcast with action permissionCamera: a permissionStatus extra of true
     * launches the camera, while false or a missing extra (default false) passes the camera and
     * storage permissions to handlePermissionDenied.
     */
    private val cameraPermissionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("permissionCamera" == intent.action) {
                val permissionStatus = intent.getBooleanExtra("permissionStatus", false)
                if (permissionStatus) {
                    launchCamera()
                } else {
                    handlePermissionDenied(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, "", "")
                }
            }
        }
    }

    /**
     * Gallery counterpart: permissionStatus true opens the picker, anything else passes the
     * write-storage permission to handlePermissionDenied.
     */
    private val galleryPermissionReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("permissionGallery" == intent.action) {
                val permissionStatus = intent.getBooleanExtra("permissionStatus", false)
                if (permissionStatus) {
                    launchGalleryPicker()
                } else {
                    handlePermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE, "", "", "")
                }
            }
        }
    }

    /**
     * Fragment-scoped and bound into the layout; applyRouteDetails fills routeDetails,
     * breadcrumbTripLive, locationLive (start) and selectedLocation (end), and onRouteUpdated
     * reads its other live values for the analytics event.
     */
    private val editViewModel: RouteDetailViewModel by viewModels()
    /**
     * Starts as PUBLIC, then follows the loaded route and onVisibilityChanged; its string form is
     * sent as /visibility.
     */
    private var visibility: VisibilityType = VisibilityType.PUBLIC

    private var images: MutableList<ImageItem> = ArrayList()
    /**
     * Checked only in onAddClicked: once the grid holds 5 items no picker is offered.
     */
    private var maxImages: Int = 5

    /**
     * Defaults for the three choice fields, matching the controls checked in onCreateView; the
     * apply and select methods overwrite them and buildRoutePatches sends them unchanged.
     */
    private var terrain: String = "RURAL_ROAD"
    private var difficulty: String = "EASY"
    private var rideCategory: String = "DAY_RIDE"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = EditBreadcrumbTrailFragmentBinding.inflate(inflater)
        // With the view lifecycle owner, LiveData-backed bindings refresh and stop with the view
        // rather than with the fragment.
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.setFragment(this)
        binding.setViewModel(editViewModel)
        // Terrain and ride-category views all route to onClick; difficulty and tag listeners are
        // added later, in onViewCreated.
        binding.ruralRoad.setOnClickListener(this)
        binding.brokenTarmac.setOnClickListener(this)
        binding.highway.setOnClickListener(this)
        binding.offRoad.setOnClickListener(this)
        binding.dayRide.setOnClickListener(this)
        binding.longRide.setOnClickListener(this)
        binding.multiDayRide.setOnClickListener(this)
        binding.weekendRide.setOnClickListener(this)
        // Pre-checked to match the field defaults DAY_RIDE and EASY; a loaded route overrides both
        // in applyRouteDetails.
        binding.dayRide.isChecked = true
        binding.easy.isChecked = true
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and released in onDestroy, so both receivers stay registered across view
        // recreation.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(cameraPermissionReceiver, IntentFilter("permissionCamera"))
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(galleryPermissionReceiver, IntentFilter("permissionGallery"))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        routeId = routeViewModel.tripId
        // The navigation arguments must carry a routeId; loading starts right away and ends in
        // onTripDetailsFetched or onTripDetailsFailure.
        loadRouteDetails(routeId!!)
        setupPublicToggle()
        setupTouchWrapper(view)
        // The difficulty handlers act only on user presses, so the setChecked calls in
        // applyDifficulty and in the handlers themselves do not feed back into them.
        binding.easy.setOnCheckedChangeListener { button, isChecked -> onEasyChecked(button, isChecked) }
        binding.medium.setOnCheckedChangeListener { button, isChecked -> onMediumChecked(button, isChecked) }
        binding.hard.setOnCheckedChangeListener { button, isChecked -> onHardChecked(button, isChecked) }
        binding.tagText.setOnEditorActionListener { v, actionId, event -> onTagInputSubmit(v, actionId, event) }
        binding.tagContainer.setOnTagClickListener(this)
    }

    private fun setupTouchWrapper(view: View) {
        // Touches on touchWrapper stop the scroll view from intercepting so map gestures reach the
        // map; any touch seen by the scroll view's own listener, onTouch, allows interception
        // again.
        binding.scrollView.setOnTouchListener(this)
        binding.touchWrapper.onTouch = {
            binding.scrollView.requestDisallowInterceptTouchEvent(true)
        }

    }

    override fun onTripDetailsFailure(error: String?) {
        // The task may finish after the fragment has detached, when requireContext would throw; a
        // detached result is dropped, loader hiding included.
        if (context != null) {
            hideLoading()
            Toast.makeText(requireContext(), getString(R.string.failed_load_trip), Toast.LENGTH_SHORT).show()
        }
    }

    override fun onTripDetailsFetched(trip: Trip?) {
        if (context != null) {
            hideLoading()
            // this.trip is set before applyRouteDetails, which reads its breadcrumbs, and before
            // initMapView, whose onMapReady draws them.
            this.trip = trip?.let { TripConverter.toBreadcrumbTrip(it) }
            // initialTags copies the loaded tags; tags itself is assigned later, by updateTags.
            trip?.tags?.let { initialTags.addAll(it) }
            trip?.let { initialImageNames.addAll(it.extractImageIds()) }
            trip?.let { route ->
                val imageList: List<String> = route.extractImageIds()
                for (image: String? in imageList) {
                    AppLog.logDebug("getBitmapprevimage", image.toString())
                    val imagItem = ImageItem(image.toString(), null)
                    imagItem.isVisible = true
                    initialImages.add(imagItem)
                }
            }
            trip?.let { applyRouteDetails(it) }
            // Runs even when trip is null; onMapReady then has nothing to draw.
            initMapView()
            // loadPreviousImages installs an adapter only for a non-empty id list, so a route
            // without images gets an empty grid here.
            if (initialImages.isEmpty()){
                AppLog.logDebug("getBitmap", "prevObject is null")
                setupImageAdapter()
            }
        }
    }

    // Apply route details to view
    private fun applyRouteDetails(trip: Trip) {
        // The stored visibility and the radio buttons both follow the route; any value other than
        // PUBLIC checks the private button.
        visibility = trip.visibility
        if (trip.visibility === VisibilityType.PUBLIC) {
            binding.publicR.isChecked = true
        } else {
            binding.privateR.isChecked = true
        }

        // Publishing both forms lets layout bindings show the loaded values.
        editViewModel.routeDetails.value = trip
        editViewModel.breadcrumbTripLive.value = this.trip

        // Start is the first breadcrumb and end the last: with 12 breadcrumbs, indexes 0 and 11.
        // Requires a converted trip with at least one breadcrumb carrying a location; otherwise
        // these lines throw.
        val startLatLng = LatLng(
            this.trip?.breadcrumbs?.get(0)?.location?.latitude!!,
            this.trip?.breadcrumbs?.get(0)?.location?.longitude!!
        )
        val endLatLng = LatLng(
            this.trip?.breadcrumbs?.get(this.trip?.breadcrumbs?.size!! - 1)?.location?.latitude!!,
            this.trip?.breadcrumbs?.get(this.trip?.breadcrumbs?.size!! - 1)?.location?.longitude!!
        )
        // handleRouteResult reads these two values to place the start and end markers.
        editViewModel.locationLive.value = startLatLng
        editViewModel.selectedLocation.value = endLatLng
        // Null or empty tags leave the current list as it is.
        if (!trip.tags.isNullOrEmpty()) {
            updateTags(trip.tags)
        }

        // Apply ride category
        applyRideCategory(trip.rideCategory)

        // Apply terrain
        applyTerrain(trip.terrain)

        // Apply difficulty
        applyDifficulty(trip.difficulty)

        // Load previous images
        loadPreviousImages(trip)
    }

    // Initialize map
    private fun initMapView() {
        // Created without saved state. If the fragment is already resumed, onResume has run
        // without the map, so it is forwarded here; getMapAsync ends in onMapReady.
        binding.mapView.onCreate(null)
        mapViewCreated = true
        if (isResumed) binding.mapView.onResume()
        binding.mapView.getMapAsync(this)
    }

    private fun applyDifficulty(trip: String?) {
        // Null or empty keeps the current difficulty. A known value checks exactly one box; an
        // unknown one, say EXTREME, is still stored and sent in the patch while the boxes stay as
        // they were.
        if (!TextUtils.isEmpty(trip)) {
            difficulty = trip!!
            when (difficulty) {
                "EASY" -> {
                    binding.easy.isChecked = true
                    binding.medium.isChecked = false
                    binding.hard.isChecked = false
                }
                "MEDIUM" -> {
                    binding.medium.isChecked = true
                    binding.easy.isChecked = false
                    binding.hard.isChecked = false
                }
                "HARD" -> {
                    binding.hard.isChecked = true
                    binding.medium.isChecked = false
                    binding.easy.isChecked = false
                }
            }
        }
    }

    // Apply terrain to view
    private fun applyTerrain(trip: String?) {
        // Same scheme as difficulty: empty keeps the default, a known value highlights its tile,
        // an unknown value is stored with no highlight change.
        if (!TextUtils.isEmpty(trip)) {
            terrain = trip!!
            when (terrain) {
                "BROKEN_TARMAC" -> selectBrokenTarmac()
                "HIGHWAY" -> selectHighway()
                "OFF_ROAD" -> selectOffRoad()
                "RURAL_ROAD" -> selectRuralRoad()
            }
        }
    }

    // Apply ride category to view
    private fun applyRideCategory(trip: String?) {
            // Same scheme again; LONG_WEEKEND_RIDE maps to the weekendRide view.
            if (!TextUtils.isEmpty(trip)) {
                rideCategory = trip!!
                when (rideCategory) {
                    "DAY_RIDE" -> selectDayRide()
                    "LONG_RIDE" -> selectLongRide()
                    "LONG_WEEKEND_RIDE" -> selectLongWeekendRide()
                    "MULTI_DAY_RIDE" -> selectMultiDayRide()
                }
            }
        }

        private fun setupImageAdapter() {
            // Built over the shared images list, so later additions need only
            // notifyDataSetChanged.
            imageAdapter = ImageGridAdapter(requireContext(), 1, images, this, true)
            binding.recycler.adapter = imageAdapter
        }

        private fun setupImageRecycler() {
            // Same construction as setupImageAdapter plus a log line; used when resetImageAdapter
            // rebuilds the grid.
            imageAdapter = ImageGridAdapter(requireContext(), 1, images, this, true)
            binding.recycler.adapter = imageAdapter
            AppLog.logInfo(TAG, "setImageRecycler")
        }

        // Load previous images into the adapter
        private fun loadPreviousImages(trip: Trip) {
            // Replaces the contents of images with the route's stored ids, each a visible item
            // without a bitmap, and installs a fresh adapter. An empty id list leaves both
            // untouched.
            val imageList = trip.extractImageIds()
            if (!imageList.isNullOrEmpty()) {
                images.clear()
                for (image in imageList) {
                    val imagItem = ImageItem(image, null)
                    imagItem.isVisible = true
                    images.add(imagItem)
                }
                binding.recycler.adapter = ImageGridAdapter(requireContext(), 1, images, this, true)
            }
        }

        override fun onMapReady(googleMap: GoogleMap?) {
            // googleMap is asserted non-null; the settings below enable zoom, toolbar, compass,
            // rotation and scrolling.
            this.googleMap = googleMap
            val mapSettings = googleMap!!.uiSettings
            mapSettings.setZoomControlsEnabled(true)
            mapSettings.setZoomGesturesEnabled(true)
            mapSettings.setMapToolbarEnabled(true)
            mapSettings.setCompassEnabled(true)
            mapSettings.setRotateGesturesEnabled(true)
            mapSettings.setScrollGesturesEnabled(true)
            val ll: List<Breadcrumb?>? = trip?.breadcrumbs
            // Drawing needs a loaded trip with breadcrumbs; the points come back through
            // onRouteLoaded.
            if (trip !== null && ll!!.isNotEmpty()) {
                DrawRouteTask(this, ll).execute()
            }
        }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // Re-enables the interception that touchWrapper turned off, and returns false so the
        // scroll view still handles the event itself.
        binding.scrollView.requestDisallowInterceptTouchEvent(false)
        return false
    }

    // Handle easy checkbox state
    private fun onEasyChecked(button: CompoundButton, isChecked: Boolean) {
        // isPressed is true only for a touch, so programmatic changes do nothing here. A press
        // forces this box on, even if the tap was unchecking it, and the other two off.
        if (button.isPressed) {
            binding.easy.isChecked = true
            binding.medium.isChecked = false
            binding.hard.isChecked = false
            difficulty = "EASY"
        }
    }

    private fun onMediumChecked(button: CompoundButton, isChecked: Boolean) {
        if (button.isPressed) {
            binding.easy.isChecked = false
            binding.medium.isChecked = true
            binding.hard.isChecked = false
            difficulty = "MEDIUM"
        }
    }

    private fun onHardChecked(button: CompoundButton, isChecked: Boolean) {
        if (button.isPressed) {
            binding.easy.isChecked = false
            binding.medium.isChecked = false
            binding.hard.isChecked = true
            difficulty = "HARD"
        }
    }

    // Handle tag input
    private fun onTagInputSubmit(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        // Only the Done action is handled. Text that is not blank and starts with # is trimmed and
        // appended, without removing duplicates, so entering #coast twice adds it twice. Text like
        // coast, whose trimmed form lacks a leading #, only shows the hint. Returning false leaves
        // the action unconsumed.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            val textPattern = binding.tagText.text.toString()
            if (textPattern.trim().isNotEmpty() && textPattern.startsWith("#", true)) {
                tags.add(binding.tagText.text.toString().trim())
                binding.tagText.text.clear()
                updateTags(tags)
                Log.e("tagAll: ", tags.toString())
            } else if (!textPattern.trim().startsWith("#", true)) {
                Toast.makeText(context, R.string.tag_hint, Toast.LENGTH_SHORT).show()
            }
        }
        return false
    }

    private fun setupPublicToggle() {
        binding.publicToggle.setOnCheckedChangeListener { _, isChecked -> onPublicToggleChanged(isChecked) }
    }

    private fun onPublicToggleChanged(isChecked: Boolean) {
        // Both trimmed fields must be longer than minTextLength (3): abcd passes, abc fails. On
        // success the toggle state goes to updateCheckedLive.
        if (binding.title.text.toString().trim().length > minTextLength && binding.descriptionEdit.text.toString().trim().length > minTextLength) {

            editViewModel.updateCheckedLive.value = isChecked

        } else {
            // On failure field errors are shown and the toggle is forced off; the live value gets
            // the inverse of the reported state, so a refused switch-on ends with false after the
            // listener re-fires for the forced change.
            validateInputs()
            binding.publicToggle.isChecked = false
            editViewModel.updateCheckedLive.value = !isChecked
        }
    }


    // Load route details
    private fun loadRouteDetails(id: String) {
        // Hidden again by onTripDetailsFetched or onTripDetailsFailure.
        showLoading()
        DetailsTask("details", this).execute(id)
    }

    // Handle route result
    override fun onRouteLoaded(latLngList: List<LatLng>?, bounds: LatLngBounds.Builder?) {
        // Reached from DrawRouteTask with the decoded points and a bounds builder covering them.
        handleRouteResult(latLngList, bounds)
    }


    // Handle image load
    override fun onImageLoaded(position: Int, bitmap: Bitmap?) {
        // Records each grid position's bitmap once; a repeated position or a null bitmap is
        // ignored. Both lists live in the companion object, so they are shared by every instance
        // until onDestroyView or resetImageAdapter clears them.
        if (!selectedBitmapIds.contains(position) && bitmap != null) {
            Log.d("ImageTest", "Added image: $position")
            selectedBitmaps.add(bitmap)
            selectedBitmapIds.add(position)
        }
    }

    // Handle add image slot click
    override fun onAddClicked(position: Int) {
        // An empty grid always offers the picker. Otherwise it appears only below maxImages and
        // only for a tap at or past the last item: with 3 images, position 3 opens it and position
        // 1 does nothing; at 5 images nothing opens.
        if (images.isEmpty()) {
            showImageSourceDialog(requireContext())
        } else if (images.size < maxImages) {
            if (position >= images.size) {
                showImageSourceDialog(requireContext()) // Add image if position is greater than or equal to the size of the images list
            }
        }
    }

    // Move camera to bounds
    private fun moveCameraToBounds(bounds: LatLngBounds.Builder?) {
        bounds?.let {
            // Padding of 90 pixels keeps the route off the map edges; the map exists because this
            // follows DrawRouteTask, which onMapReady started.
            val update = CameraUpdateFactory.newLatLngBounds(it.build(), 90)
            googleMap!!.animateCamera(update)
        }
    }

    // Handle route result
    private fun handleRouteResult(latLngList: List<LatLng>?, bounds: LatLngBounds.Builder?) {
        // The polyline is drawn first because drawRoutePolyline clears the map and would wipe any
        // marker added before it; markers come next, then the camera. A null or empty point list
        // draws nothing.
        if (latLngList != null && latLngList.isNotEmpty()) {
            drawRoutePolyline(latLngList)
            editViewModel.locationLive.value?.let { addStartMarker(it) }
            editViewModel.selectedLocation.value?.let { addEndMarker(it) }
            moveCameraToBounds(bounds)
        }
    }

    // Draw route polyline
    private fun drawRoutePolyline(latLngList: List<LatLng>) {
        val width = 1f
        val color = 0xFF0098D9.toInt()
        val polygonOptions = PolylineOptions()
        val roundCap = RoundCap()
        // Width 1 px, round caps at both ends, z-index 18 to sit above overlays with lower z,
        // geodesic segments.
        polygonOptions.color(color).width(width).startCap(roundCap).endCap(roundCap).zIndex(18f).visible(true).geodesic(true)
        polygonOptions.addAll(latLngList)
        googleMap?.let {
            // Clearing first makes each call replace whatever was drawn before.
            it.clear()
            it.addPolyline(polygonOptions)
        }
    }

    private fun addStartMarker(latLng: LatLng) {
        // An explicit hue sets the start marker apart from the end marker, which keeps the default
        // hue.
        googleMap!!.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(120f)).position(latLng).draggable(false))
    }

    private fun addEndMarker(latLng: LatLng) {
        googleMap?.addMarker(MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker()).position(latLng).draggable(false))
    }


    // Select day ride category
    private fun selectDayRide() {
        // Each category selector stores its value and leaves exactly one of the four category
        // buttons checked.
        rideCategory = "DAY_RIDE"
        binding.longRide.isChecked = false
        binding.dayRide.isChecked = true
        binding.weekendRide.isChecked = false
        binding.multiDayRide.isChecked = false
    }

    // Select long weekend ride category
    private fun selectLongWeekendRide() {
        rideCategory = "LONG_WEEKEND_RIDE"
        binding.longRide.isChecked = false
        binding.dayRide.isChecked = false
        binding.weekendRide.isChecked = true
        binding.multiDayRide.isChecked = false
    }

    // Select multi day ride category
    private fun selectMultiDayRide() {
        rideCategory = "MULTI_DAY_RIDE"
        binding.longRide.isChecked = false
        binding.dayRide.isChecked = false
        binding.weekendRide.isChecked = false
        binding.multiDayRide.isChecked = true
    }

    // Select long ride category
    private fun selectLongRide() {
        rideCategory = "LONG_RIDE"
        binding.longRide.isChecked = true
        binding.dayRide.isChecked = false
        binding.weekendRide.isChecked = false
        binding.multiDayRide.isChecked = false
    }

    // Handle visibility change
    fun onVisibilityChanged(group: RadioGroup, checkedId: Int) {
        // Matches the checked button's label against the localized public and private strings. A
        // missing button yields the text null, and any unmatched label reaches return, so
        // visibility keeps its earlier value.
        val radioButton = group.findViewById<RadioButton>(checkedId)
        val selectedValue = radioButton?.text.toString()
        visibility = if (selectedValue == getString(R.string.ride_public)) {
            VisibilityType.PUBLIC
        } else if (selectedValue == getString(R.string.ride_private)) {
            VisibilityType.PRIVATE
        } else {
            return
        }
    }

    override fun onClick(view: View?) {
        if (view != null) {
            // weekend_ride maps to LONG_WEEKEND_RIDE; ids not listed are ignored.
            when (view.id) {
                R.id.rural_road -> selectRuralRoad()
                R.id.broken_tarmac -> selectBrokenTarmac()
                R.id.highway -> selectHighway()
                R.id.off_road -> selectOffRoad()
                R.id.day_ride -> selectDayRide()
                R.id.long_ride -> selectLongRide()
                R.id.multi_day_ride -> selectMultiDayRide()
                R.id.weekend_ride -> selectLongWeekendRide()
            }
        }
    }

    // Select rural road terrain
    private fun selectRuralRoad() {
        // applyTerrain can call this after the asynchronous fetch; a detached fragment skips it,
        // leaving terrain unchanged too. Exactly one of the four tiles gets the selected
        // background.
        if (context != null) {
            terrain = "RURAL_ROAD"
            binding.ruralRoad.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_selected_background)
            binding.offRoad.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding.highway.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding.brokenTarmac.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
        }
    }

    private fun selectBrokenTarmac() {
        if (context != null) {
            terrain = "BROKEN_TARMAC"
            binding.ruralRoad.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding.offRoad.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding.highway.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding.brokenTarmac.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_selected_background)
        }
    }

    private fun selectHighway() {
        if (context != null) {
            terrain = "HIGHWAY"
            binding.ruralRoad.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding.offRoad.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding.highway.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_selected_background)
            binding.brokenTarmac.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
        }
    }

    private fun selectOffRoad() {
        if (context != null) {
            terrain = "OFF_ROAD"
            binding.ruralRoad.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding.offRoad.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_selected_background)
            binding.highway.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
            binding.brokenTarmac.background = AppCompatResources.getDrawable(requireContext(), R.drawable.terrain_unselected_background)
        }
    }

    // Show image source dialog
    fun showImageSourceDialog(context: Context) {
        try {
            // The tapped entry is later matched by its text, not its index.
            val items = arrayOf<CharSequence>(
                context.resources.getString(R.string.text_take_photo),
                context.resources.getString(R.string.text_choose_gallery),
                context.resources.getString(R.string.text_cancel)
            )
            val builder = AlertDialog.Builder(context)
            builder.setTitle(context.resources.getString(R.string.text_add_photo))
            builder.setItems(items) { dialog, item ->
                onImageSourceSelected(items, context, dialog, item)
            }
            builder.show()
        } catch (e: NullPointerException) {
            AppLog.logException(e)
        } catch (e: Exception) {
            AppLog.logException(e)
        }
    }

    // Request camera permission
    private fun requestCameraPermission() {
        val context = requireContext()
        val cameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
        val writePermission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val readPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
        val mediaImagesPermission = ContextCompat.checkSelfPermission(context, "android.permission.READ_MEDIA_IMAGES")
        val permissions = ArrayList<String>()
        // Collects every missing permission: camera, then storage for the SDK level. With none
        // missing the camera opens at once; otherwise the system request goes out with code 221
        // and this method does not open the camera itself.
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA)
        }
        addStoragePermissions(mediaImagesPermission, readPermission, permissions, writePermission)
        if (permissions.isNotEmpty()) {
            ActivityCompat.requestPermissions(requireActivity(), permissions.toTypedArray(), 221)
        } else {
            launchCamera()
        }
    }

    // Adds the storage permissions still missing for the running SDK level
    private fun addStoragePermissions(mediaImagesPermission: Int, readPermission: Int, permissions: MutableList<String>, writePermission: Int) {
        // From API 33 (TIRAMISU) only READ_MEDIA_IMAGES is needed; below it, both write and read
        // external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (mediaImagesPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add("android.permission.READ_MEDIA_IMAGES")
            }
        } else {
            if (writePermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
            if (readPermission != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    // Launch camera
    private fun launchCamera() {
        // With no output Uri the capture app returns only a small thumbnail in the data extra,
        // which onCameraResult reads.
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        cameraLauncher.launch(intent)
    }


    // Request gallery permission
    private fun requestGalleryPermission() {
        val context = requireContext()
        // One permission chosen by SDK level, request code 220; when already granted the picker
        // opens at once.
        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            "android.permission.READ_MEDIA_IMAGES"
        } else {
            Manifest.permission.READ_EXTERNAL_STORAGE
        }
        if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(requireActivity(), arrayOf(permission), 220)
        } else {
            launchGalleryPicker()
        }
    }

    private fun launchGalleryPicker(){
        // Picks one image of any image MIME type; the flag asks for read access to the returned
        // Uri.
        val photoPickerIntent = Intent(Intent.ACTION_PICK)
        photoPickerIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        photoPickerIntent.setType("image/*")
        galleryLauncher.launch(photoPickerIntent)
    }

    // Handle image source selection
    private fun onImageSourceSelected(items: Array<CharSequence>, context: Context, dialog: DialogInterface, item: Int) {
        when {
            items[item] == context.resources.getString(R.string.text_take_photo) -> {
                requestCameraPermission()
            }
            items[item] == context.resources.getString(R.string.text_choose_gallery) -> {
                requestGalleryPermission()
            }
            items[item] == context.resources.getString(R.string.text_cancel) -> {
                dialog.dismiss()
            }
        }
    }


    // Handle gallery
    private fun onGalleryResult(fragment: EditBreadcrumbTrailFragment, result: ActivityResult) {

        // Anything but RESULT_OK, such as a cancelled pick, is ignored. The Uri is resolved to a
        // file path that becomes the item's url, so onUpdateClick later uploads it; a null Uri or
        // path throws at the assertions.
        if (result.resultCode === Activity.RESULT_OK) {
            val imageUri = result.data?.data
            val imagePath = AppUtils.getPathFromUri(imageUri!!, fragment.requireActivity())
            fragment.addImage(fragment.decodeScaledBitmap(imagePath!!), imagePath)
        }
    }

    // Decode the picked file scaled to the thumbnail size
    private fun decodeScaledBitmap(path: String): Bitmap {
        // Decodes the whole file and scales it to 300x300 without keeping the aspect ratio, so
        // 4000x3000 becomes 300x300. An undecodable file makes decodeFile return null and the
        // assertion throw.
        val bitmap = BitmapFactory.decodeFile(path, BitmapFactory.Options())!!
        return Bitmap.createScaledBitmap(bitmap, 300, 300, true)
    }

    // Handle camera
    private fun onCameraResult(fragment: EditBreadcrumbTrailFragment, result: ActivityResult) {
        if (result.resultCode === Activity.RESULT_OK) {
            // The thumbnail comes from the data extra, and the cast throws when it is absent.
            // AppUtils.getImageUri gives a Uri for it, whose path becomes the item's url for
            // upload.
            val imageBitmap : Bitmap? = result.data?.extras?.get("data") as Bitmap
            val imageUri: Uri? = AppUtils.getImageUri(fragment.requireContext(), imageBitmap!!)
            val imageNameCamera = AppUtils.getPathFromUri(imageUri, fragment.requireActivity())
            fragment.addImage(imageBitmap, imageNameCamera!!)
        }
    }


    // Add image to list
    private fun addImage(bitmap: Bitmap?, imageNameCamera: String) {
        if (bitmap != null) {
            // Scales again to 300x300 without filtering, then appends a visible item and refreshes
            // whichever adapter the recycler holds. The count is not checked here; onAddClicked
            // limits it. A null bitmap adds nothing.
            val resizedBitmap = Bitmap.createScaledBitmap(bitmap, 300, 300, false)
            val item = ImageItem(imageNameCamera, resizedBitmap)
            item.isVisible = true
            images.add(item)
            binding.recycler.adapter?.notifyDataSetChanged()
        }
    }


    // Reset image adapter
    private fun resetImageAdapter() {
        // Clears the companion bitmap lists and rebuilds the grid over images; onImagesChanged
        // calls this on the UI thread.
        selectedBitmapIds.clear()
        selectedBitmaps.clear()
        setupImageRecycler()
        binding.recycler.adapter?.notifyDataSetChanged()
    }

    // Update button
    fun onUpdateClick(view: View) {
        // Each trimmed field must exceed 3 characters, the same threshold validateInputs applies
        // through minTextLength.
        if (binding.title.text.toString().trim().length > 3 && binding.descriptionEdit.text.toString().trim().length > 3) {

            // A tag still typed in the box is committed if it starts with #; the chips are not
            // refreshed, but the patch includes it.
            if (binding.tagText.text.toString().length > 0) {
                if (binding.tagText.text.toString().startsWith("#", true)) {
                    tags.add(binding.tagText.text.toString().trim())
                    binding.tagText.text.clear()
                }
            }

            val uploadImagePaths: MutableList<String> = ArrayList()
            Log.d(TAG, "BitmapList: " + images.size)
            images.forEach { image ->
                Log.d(TAG, "BitmapName: " + image.url)
                if (!image.url.startsWith("https://")) {
                    uploadImagePaths.add(image.url)
                }
            }
            Log.d(TAG, "uploadImagePaths: " + uploadImagePaths.size)
            // Stays up until onRouteUpdated or onError hides it.
            showLoading()
            uploadImages(uploadImagePaths)
        } else {
            Log.e("onClickUpdateRoute: ", "Cannot perform")
            validateInputs()
        }
    }

    private fun validateInputs() {
        // Check if the description is valid
        if (binding.descriptionEdit.text.toString().trim().length <= minTextLength) {
            // Length is counted after trimming: a padded abc (3) fails, abcd (4) passes.
            binding.descriptionEdit.error = getString(R.string.error_route_desc)
        }

        // Check if the title is valid
        if (binding.title.text.toString().trim().length <= minTextLength) {
            binding.title.error = getString(R.string.error_route_name)
        }

    }

    // Remove tag
    override fun onTagCrossClick(position: Int) {
        // The position indexes tags directly, since tagContainer was filled from this same list in
        // the same order.
        tags.removeAt(position)
        updateTags(tags)
    }

    private fun updateTags(tag: ArrayList<String>) {
        // Adopts the passed list itself, not a copy, then rebuilds all chips from it.
        tags = tag
        binding.tagContainer.removeAllTags()
        binding.tagContainer.setTags(tags)
    }

    override fun onResume() {
        super.onResume()
        // Forwarded only once initMapView has created the MapView.
        if (mapViewCreated) binding.mapView.onResume()
    }

    override fun onPause() {
        if (mapViewCreated) binding.mapView.onPause()
        super.onPause()
    }

    override fun onDestroyView() {
        if (mapViewCreated) {
            // Resetting the flag makes a new view go through initMapView again once onViewCreated
            // reloads the details; the companion bitmap lists are cleared so selections do not
            // carry over.
            binding.mapView.onDestroy()
            mapViewCreated = false
        }
        super.onDestroyView()
        selectedBitmapIds.clear()
        selectedBitmaps.clear()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registrations in onCreate.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(cameraPermissionReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(galleryPermissionReceiver)
    }

    override fun onError() {
        // Shared failure path, also reached from onImageUploadFailure; hides the loader shown in
        // onUpdateClick.
        if (context != null) {
            hideLoading()
            Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_LONG).show()
        }
    }

    fun onBctValuesFailed() {
        Toast.makeText(requireContext(), "Could not able to get BCT values ", Toast.LENGTH_SHORT).show()
    }

    // Upload images
    private fun uploadImages(uploadImagePaths: MutableList<String>) {
        val imageUploader = OnImageUploadUtils()
        // userId comes from the application's stored user data; randomUUID is read from
        // FeatureFlags under RandomUUID and falls back to NA on PreferenceException.
        val userId = REApplication.getInstance().getUserData().data.user.userId
        val randomUUID: String
        randomUUID = try {
            FeatureFlags.getInstance(requireContext()).getString(requireContext(), "RandomUUID")
        } catch (e: PreferenceException) {
            e.printStackTrace()
            "NA"
        }
        when {
            // Local paths go to the uploader together with selectedBitmaps. With no paths and no
            // bitmaps the patches are sent at once with no uploaded list; with no paths but some
            // bitmaps the uploader is still called. This fragment is the upload listener.
            uploadImagePaths.size > 0 -> {
                imageUploader.upload(uploadImagePaths, selectedBitmaps, this, userId, randomUUID)
            }
            uploadImagePaths.isEmpty() && selectedBitmaps.isEmpty() -> {
                val title: String = binding.title.text.toString().trim()
                val description: String = binding.descriptionEdit.text.toString().trim()
                val patches: List<JsonPatch> = buildRoutePatches(title, description, tags, null)
                DetailsTask(this, routeId, patches).execute()
            }
            uploadImagePaths.isEmpty() && selectedBitmaps.isNotEmpty() -> {
                imageUploader.upload(uploadImagePaths, selectedBitmaps, this, userId, randomUUID)
            }
        }
    }

    override fun onImagesUploaded(list: List<String>?) {
        // Builds the patches from the current form and the uploaded names, then starts the update
        // DetailsTask; success arrives in onRouteUpdated. The cast accepts null but throws for a
        // List that is not an ArrayList.
        val title: String = binding.title.text.toString().trim()
        val description: String = binding.descriptionEdit.text.toString().trim()
        val patches: List<JsonPatch> = buildRoutePatches(title, description, tags, list as ArrayList<String>?)
        DetailsTask(this, routeId, patches).execute()
    }

    override fun onImageUploadFailure(error: String?) {
        Log.e("onImageUploadFailure: ", error.toString())
        // Moves to the UI thread before onError touches views; with no activity nothing happens.
        activity?.runOnUiThread(Runnable { onError() })
    }

    private fun buildRoutePatches(title: String, description: String, tags: ArrayList<String>, list: ArrayList<String>?): List<JsonPatch> {
        // Field values are read once; the six scalar fields become REPLACE ops in the order name,
        // description, visibility, difficulty, rideCategory, terrain.
        val rideDifficulty = difficulty
        val rideTerrain = terrain
        val ride_category = rideCategory
        val ride_visibility = visibility.toString()
        val additionPatches: MutableList<JsonPatch> = ArrayList<JsonPatch>()

        //String Title
        val titlePatch = JsonPatch().op(JsonPatch.OpEnum.REPLACE).path("/name").value(title)
        //String Description
        val descriptionPatch = JsonPatch().op(JsonPatch.OpEnum.REPLACE).path("/description").value(description)
        //String Difficulty
        val difficultyPatch = JsonPatch().op(JsonPatch.OpEnum.REPLACE).path("/difficulty").value(rideDifficulty)
        //String Terrain
        val terrainPatch = JsonPatch().op(JsonPatch.OpEnum.REPLACE).path("/terrain").value(rideTerrain)
        //String RideCategory
        val categoryPatch = JsonPatch().op(JsonPatch.OpEnum.REPLACE).path("/rideCategory").value(ride_category)
        //String Visibility
        val visibilityPatch = JsonPatch().op(JsonPatch.OpEnum.REPLACE).path("/visibility").value(ride_visibility)

        additionPatches.add(titlePatch)
        additionPatches.add(descriptionPatch)
        additionPatches.add(visibilityPatch)
        additionPatches.add(difficultyPatch)
        additionPatches.add(categoryPatch)
        additionPatches.add(terrainPatch)

        //Array Tags
        val tagOp = if (initialTags.size > 0) JsonPatch.OpEnum.REPLACE else JsonPatch.OpEnum.ADD
        Log.d(TAG, "Tags: " + this.tags.size)
        val tagsPatch = JsonPatch().op(tagOp).path("/tags").value(this@EditBreadcrumbTrailFragment.tags)
        additionPatches.add(tagsPatch)
        //Array Images
        val imageOp = if (list!= null && list.size > 0) JsonPatch.OpEnum.REPLACE else JsonPatch.OpEnum.ADD
        val imagesPatch = JsonPatch().op(imageOp).path("/images")
        if (list!= null && list.isNotEmpty()) {
            Log.d(TAG, "Images: " + list.size)
            imagesPatch.value(list)
        } else {
            imagesPatch.value(ArrayList<String>())
        }
        additionPatches.add(imagesPatch)
        Log.d(TAG, "Tag Patch: $additionPatches")
        return additionPatches
    }

    fun onSuccess(intent: Intent, imageListSize: Int) {
        Timber.tag(TAG).d("onSuccess: ")
    }


    fun onFailure(error: String) {
        Timber.tag(TAG).d("onFailure: ")
    }

    override fun onRouteUpdated(isCreate: Boolean?) {
        // Once the update succeeds, builds and logs an analytics bundle, hides the loader and
        // opens the success screen; a detached fragment skips all of it.
        if (context != null) {
            val firebaseEventMap = Bundle()
            firebaseEventMap.putString("screenname", "K Dash Route Detail Screen")
            firebaseEventMap.putString("eventCategory", "k_dash_navigation")
            firebaseEventMap.putString("eventAction", "route_saving_options_interaction")
            firebaseEventMap.putString("eventLabel", "Update")
            // route_type depends on which drawable id distanceLive holds; any other value leaves
            // the key out.
            if (editViewModel.distanceLive.getValue() == R.drawable.ic_public_tag_background) {
                firebaseEventMap.putString("route_type", "PUBLIC")
            } else if (editViewModel.distanceLive.getValue() == R.drawable.ic_private_tag_background) {
                firebaseEventMap.putString("route_type", "PRIVATE")
            }

            // Live values go through toString, so an unset one is sent as the text null; source is
            // built the same way and reads null,null without a location.
            firebaseEventMap.putString("ride_category", editViewModel.rideCategoryLive.getValue().toString().lowercase(Locale.getDefault()))
            firebaseEventMap.putString("difficulty_level", editViewModel.difficultyLive.getValue().toString().lowercase(Locale.getDefault()))
            firebaseEventMap.putString("terrain", editViewModel.terrainLive.getValue().toString().lowercase(Locale.getDefault()))
            firebaseEventMap.putString("source", StringBuilder().append(currentLocation?.latitude).append(',').append(currentLocation?.longitude).toString())
            firebaseEventMap.putString("destination", editViewModel.endLocation)
            firebaseEventMap.putString("Journey_time", editViewModel.durationView.getValue().toString())
            firebaseEventMap.putString("Journey_kms", editViewModel.distanceView.getValue().toString())
            firebaseEventMap.putString("ride_start_time", editViewModel.startLocationLive.getValue().toString())
            firebaseEventMap.putString("ride_end_time", editViewModel.endTimeView.getValue().toString())
            firebaseEventMap.putString("ride_name", editViewModel.routeLiveData.getValue().toString())
            // With infotainment connected, device details come from AppUtils; otherwise deviceName
            // is NA.
            if (REApplication.getInstance().isInfotainmentConnected()) {
                firebaseEventMap.putString("connection_status", "active")
                AppUtils.addConnectedDeviceDetails(firebaseEventMap)
            } else {
                firebaseEventMap.putString("connection_status", "inactive")
                firebaseEventMap.putString("deviceName", "NA")
            }
            firebaseEventMap.putString("waypoint_time", "NA")
            firebaseEventMap.putString("waypoint_kms", "NA")
            firebaseEventMap.putString("avg_speed", "NA")
            firebaseEventMap.putString("header_title", editViewModel.routeLiveData.getValue())
            AppUtils.logEvent("k_dash_navigation", firebaseEventMap)
            hideLoading()
            val msg: String = requireContext().getString(R.string.bct_edit_success_msg)
            navigateTo(SuccessFragmentDirections.navigateToSuccess(msg))
        }
    }

    override fun onImagesChanged(addImagesList: MutableList<ImageItem?>?) {
        // The list argument is not read; the grid is rebuilt on the UI thread from images.
        activity?.runOnUiThread(Runnable { resetImageAdapter() })
    }

    override fun showLoader() {
        Timber.tag(TAG).d("showLoadingIndicator: ")
    }

    override fun hideLoader() {
        Timber.tag(TAG).d("hideLoadingIndicator: ")
    }


    override fun onTagClick(position: Int, text: String?) {
        Timber.tag(TAG).d("onTagClick: ")
    }

    override fun onTagLongClick(position: Int, text: String?) {
        Timber.tag(TAG).d("onTagLongClick: ")
    }

    override fun onSelectedTagDrag(position: Int, text: String?) {
        Timber.tag(TAG).d("onSelectedTagDrag: ")
    }

    companion object {
        private val TAG: String = EditBreadcrumbTrailFragment::class.java.simpleName
        /**
         * minTextLength is the length a trimmed title or description must exceed. The two bitmap
         * lists are companion-level, so one pair exists per process: onImageLoaded fills them,
         * uploadImages passes the bitmaps on, and onDestroyView and resetImageAdapter clear them.
         */
        private var minTextLength = 3
        private var selectedBitmaps: MutableList<Bitmap> = ArrayList()
        private var selectedBitmapIds: MutableList<Int> = ArrayList()
    }

    fun onTermsClick(view: View) {
        // onTermsClick and onInfoClick open the same terms activity.
        startActivity(Intent(activity, RideTermsAndConditions::class.java))
    }

    fun onInfoClick(view: View) {
        startActivity(Intent(activity, RideTermsAndConditions::class.java))
    }

}
