/*
 * Shows the infotainment device list for the current ride mode, a header that flags when Wi-Fi is
 * off, and a switch bound to the stored Wi-Fi auto-connect setting. Both view models are scoped to
 * the activity, so their live data is shared with other screens of that activity. The cluster name
 * stream drives two paths: from onCreate it marks the adapter connected whenever the name is
 * non-empty, and after an item action a view-scoped observer shows the header and schedules
 * navigation two seconds later. The main-thread handler holds that pending navigation and is
 * cleared when the view is destroyed.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import android.content.Context
import android.net.wifi.WifiManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelLazy
import com.rena.galletor.reprime.R
import com.galletor.reprime.application.REApplication
import app.databinding.ViewDataBindingBase
import places.ui.InfotainmentAdapter
import places.ui.ItemActionListener
import app.viewmodel.ClusterViewModel
import app.viewmodel.RoutePlanViewModel
import wifi.WifiAutoConnectStore

class InfotainmentDeviceFragment : BaseNavigationFragment() {

    private val wifiViewModel: ClusterViewModel by ViewModelLazy(ClusterViewModel::class, { requireActivity().viewModelStore },
            { requireActivity().defaultViewModelProviderFactory }, { requireActivity().defaultViewModelCreationExtras })

    private val deviceViewModel: RoutePlanViewModel by ViewModelLazy(RoutePlanViewModel::class, { requireActivity().viewModelStore },
            { requireActivity().defaultViewModelProviderFactory }, { requireActivity().defaultViewModelCreationExtras })

    private lateinit var binding: ViewDataBindingBase

    private var adapter: InfotainmentAdapter? = null

    private var wifiHelper: WifiAutoConnectStore? = null

    /**
     * Posts at most one pending navigation at a time, because each post first clears everything
     * queued on this handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    companion object {
        private val TAG3: String = InfotainmentDeviceFragment::class.java.simpleName
        private const val DELAY_MILLIS = 2000L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Owned by the fragment, so it keeps running across view recreation. LiveData delivers
        // only once the fragment is started, after onViewCreated has built the adapter. If
        // rideMode is null, the adapter stays null and these updates are dropped.
        wifiViewModel.clusterNameLive.observe(this) { s ->
            if (!s.isNullOrEmpty()) {
                adapter?.connected = true
            } else {
                adapter?.connected = false
            }
        }
        // Back opens the places screen if sync was already true at creation (a later change to
        // syncLive never adds that), else returns to the screen under this one, as the header's Back
        // does (onInfoClick). Either callback is removed with the fragment's lifecycle.
        if(wifiViewModel.syncLive.value == true) {
            requireActivity().onBackPressedDispatcher.addCallback(this, backPressCallback)
        } else {
            requireActivity().onBackPressedDispatcher.addCallback(this) { navigateUp() }
        }
    }

    /**
     * Property initializers run at construction, so this callback already exists when onCreate
     * registers it even though it is declared below.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            openPlacesScreen()
        }
    }

    private fun openSettingsScreen() {
        navigateTo(NavigationFragmentDirections.actionNavigationFragmentToSearchFragment())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ViewDataBindingBase.inflate(inflater)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setFragment(this)
        return binding.root
    }

    fun onInfoClick(v: View) {
        navigateUp()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wifiHelper = WifiAutoConnectStore(requireContext())
        val wm = requireContext().getSystemService(Context.WIFI_SERVICE) as WifiManager
        if (!wm.isWifiEnabled) {
            binding.activityHeaderBinding.wifiOffView.visibility = View.VISIBLE
        }
        binding.navigationContent.titleText.text = resources.getString(R.string.infotainment_title)
        // With no ride mode the adapter is null, so the list stays empty and item actions never
        // start observeWifiState.
        adapter = REApplication.getInstance().rideMode?.let {
            InfotainmentAdapter(requireContext(), it).apply {
                listener = object : ItemActionListener<String> {
                    override fun onItemAction(position: Int, item: String) {
                        observeWifiState()
                    }
                    override fun onRefresh() {
                        Log.d(TAG3, "showInfoLayout")
                    }
                }
            }
        }
        binding.recyclerView.adapter = adapter
        // The saved state is applied before the listener is attached, so this initial check does
        // not write the value back to the store.
        binding.wifiSwitch.isChecked = wifiHelper?.isWifiAutoConnect() ?: false
        binding.wifiSwitch.setOnCheckedChangeListener { _: CompoundButton, newState: Boolean ->
            wifiHelper?.setWifiAutoConnect(newState)
        }
    }

    override fun onDestroyView() {
        // A null token removes every queued runnable, so a pending navigation cannot fire without
        // a view.
        mainHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    private fun observeWifiState() {
        // Only observers tied to the view lifecycle are removed, so repeated item actions don't
        // stack observers while the fragment-owned one from onCreate stays active.
        wifiViewModel.clusterNameLive.removeObservers(viewLifecycleOwner)
        // A new observer receives the current value at once, so a name that is already set
        // schedules navigation right after the tap.
        wifiViewModel.clusterNameLive.observe(viewLifecycleOwner) { s ->
            if (s != null && s.isNotEmpty()) {
                binding.headerBinding.root.visibility = View.VISIBLE
                // The target screen is chosen when the delayed runnable fires
                val openScreenRunnable = Runnable {
                    // With two recent places the places screen opens; with one or none the search
                    // screen opens.
                    if (deviceViewModel.recentPlaces.size > 1) {
                        openPlacesScreen()
                    } else {
                        openSettingsScreen()
                    }
                }
                // If two non-empty names arrive one second apart, only the second runnable
                // survives and runs three seconds after the first.
                mainHandler.removeCallbacksAndMessages(null)
                mainHandler.postDelayed(openScreenRunnable, DELAY_MILLIS)
            }
        }
    }

    private fun openPlacesScreen() {
        navigateTo(NavigateToRouteFragmentDirections.navigateToRouteAction(
            place = null,
            places = deviceViewModel.recentPlaces.filterNotNull().toTypedArray(),
            isFromDeviceManagement = true
        ))
    }
}
