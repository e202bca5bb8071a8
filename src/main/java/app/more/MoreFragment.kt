/*
 * Builds the More screen: on view creation it logs a screen event, shows a loading state and asks
 * DataManager for card data with itself as the MoreListener, and onMoreDataLoaded then renders
 * each inner list as a one-, two- or four-item card view in buttonsContainer. Card clicks arrive
 * through onItemClick and are routed by displayType in openMoreItem to an embedded web fragment,
 * an external browser or a full-screen web activity. Deep links can arrive before the data; they
 * are parked in pendingDeepLink and replayed at the end of renderCards. The top row opens device
 * management and is dimmed and made unclickable whenever AppUtils reports it unavailable.
 */
package app.more

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.activity.OnBackPressedCallback
import app.loading.BaseFragment
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.ui2.FourItemCardView
import app.ui2.SingleItemView
import app.ui2.TwoItemCardView
import app.ui2.ViewMode
import com.galletor.reprime.ui.home.homescreen.view.REHomeActivity
import com.galletor.reprime.ui.home.navigation.activity.ManageDeviceActivity
import com.galletor.reprime.ui.phoneconfigurator.view.PCWebViewActivity
import com.rena.galletor.reprime.R
import data.DataManager
import app.databinding.MoreBinding
import app.indexing.AppIndexType
import listener.MoreListener
import app.moredata.MoreData
import app.ui.AppUtils
import app.mirilio.WebViewFragment

class MoreFragment : BaseFragment(), MoreListener, SingleItemView.OnItemClickListener,
    View.OnClickListener {

    companion object {
        fun newInstance() = MoreFragment()
    }

    private lateinit var _binding: MoreBinding
    /**
     * Null until the first successful load; handleDeepLink treats non-null as the sign that links
     * can be matched at once rather than parked.
     */
    private var cachedCards: ArrayList<ArrayList<MoreData>>? = null

    /**
     * Registered in onCreate with this fragment as lifecycle owner, so the dispatcher only routes
     * back presses here while the fragment is started; the cast requires the host to be
     * REHomeActivity.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            (activity as REHomeActivity).onMoreBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val data = Bundle()
        data.putString("screenname", "More Screen")
        AppUtils.logEvent("openScreen", data)
        // Assigned before fetchMoreData and updateMyDevicesEnabled run, because the listener
        // callbacks and that method both read _binding.
        _binding = MoreBinding.inflate(inflater)
        _binding.constraintTop.setOnClickListener(this)
        _binding.subtitleText.visibility = View.GONE
        showLoading()
        // Results come back through onMoreDataLoaded or onLoadFailed, and both hide the loading
        // indicator shown just above.
        DataManager.getInstance().fetchMoreData(this)
        updateMyDevicesEnabled()

        return _binding.root
    }

    /**
     * Appends a full-width TwoItemCardView. If the fragment has no context it adds nothing, and
     * the generated id keeps each dynamically added card distinct.
     */
    private fun addTwoItemRow(data: ArrayList<MoreData>) {
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        context?.let {
            val twoItem = TwoItemCardView(it)
            twoItem.setOnBackClickListener(this)
            twoItem.setData(data)
            twoItem.id = View.generateViewId()
            _binding.buttonsContainer.addView(twoItem, params)
        }
    }

    private fun addFourItemGrid(data: ArrayList<MoreData>) {
        val params = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        context?.let {
            val fourItemGrid = FourItemCardView(it)
            fourItemGrid.setOnBackClickListener(this)
            fourItemGrid.setData(data)
            fourItemGrid.id = View.generateViewId()
            _binding.buttonsContainer.addView(fourItemGrid, params)
        }
    }

    /**
     * Unlike the row and grid helpers, this one sets the layout params on the view itself before
     * calling addView.
     */
    private fun addSingleItem(data: MoreData) {
        context?.let {
            val singleItemCardView = SingleItemView(it)
            singleItemCardView.setOnBackClickListener(this)
            singleItemCardView.id = View.generateViewId()
            singleItemCardView.setData(data)
            val params = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            singleItemCardView.setLayoutParams(params)
            _binding.buttonsContainer.addView(singleItemCardView)
        }
    }

    /**
     * Runs on view creation and on every resume, so the top row reflects availability changes made
     * while the user was away. At 0.5 alpha and not clickable, taps on it do not reach onClick.
     */
    private fun updateMyDevicesEnabled() {
        if (AppUtils.isManageDeviceAvailable()) {
            _binding.constraintTop.alpha = 1f
            _binding.constraintTop.isClickable = true
        } else {
            _binding.constraintTop.alpha = 0.5f
            _binding.constraintTop.isClickable = false
        }
    }

    override fun onResume() {
        super.onResume()
        updateMyDevicesEnabled()
    }

    // Deep link received before the cards were loaded; handled once they arrive
    private var pendingDeepLink: String? = null
    /**
     * Set by handleDeepLink while cachedCards is null, and cleared by renderCards when it replays
     * the stored link.
     */
    private var hasPendingDeepLink = false

    /**
     * Dispatches on inner list size: 4 becomes a grid, 2 a row and 1 a single card, while other
     * sizes such as 3 or 0 add nothing. Cards are appended, so each call adds to what the
     * container already holds.
     */
    private fun renderCards(modifiedList: ArrayList<ArrayList<MoreData>>) {
        cachedCards = modifiedList
        for (itemList in modifiedList) {
            if (itemList.size == 4) {
                addFourItemGrid(itemList)
            }
            when {
                itemList.size == 2 -> addTwoItemRow(itemList)
                itemList.size == 1 -> addSingleItem(itemList[0])
            }
        }

        // Replays a link that arrived before loading. The MY_DEVICES value triggers the top row's
        // click; otherwise every card whose deeplinkID equals the link is opened, so two cards
        // sharing an id would both open.
        if (hasPendingDeepLink && cachedCards != null) {
            hasPendingDeepLink = false
            if (pendingDeepLink.equals(AppIndexType.MY_DEVICES.version)) {
                _binding.constraintTop?.performClick()
            } else {
                for (itemList in cachedCards!!) {
                    for (i in itemList) {
                        if (pendingDeepLink.equals(i.deeplinkID)) {
                            openMoreItem(i)
                        }
                    }
                }
            }
        }
    }

    /**
     * A displayType matching none of the four ViewMode names opens nothing. The embedded case
     * needs the context to be REHomeActivity, which hosts the WebViewFragment together with the
     * selected item.
     */
    private fun openMoreItem(selectedItem: MoreData) {
        if (selectedItem.displayType.equals(ViewMode.EMBEDDED_VIEW.name)) {
            val frag = WebViewFragment.create()
            val bundle = Bundle()
            bundle.putString("url", selectedItem.featureUrl)
            bundle.putString("title", selectedItem.title)
            bundle.putBoolean("showBack", selectedItem.showBackButton)
            bundle.putBoolean("showTitle", selectedItem.showPageTitle)
            frag.arguments = bundle
            (context as REHomeActivity).openMoreFragment(
                frag,
                "more_frag_sample",
                selectedItem
            )
        } else if (selectedItem.displayType.equals(ViewMode.SMART_HELMET_VIEW.name)) {
            // Nothing is opened for the smart helmet view
        } else if (selectedItem.displayType.equals(ViewMode.BROWSER_VIEW.name)) {
            // Hands featureUrl to whichever app handles ACTION_VIEW for that URI.
            startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse(selectedItem.featureUrl))
            )
        } else if (selectedItem.displayType.equals(ViewMode.FULLSCREEN_VIEW.name)) {
            // Launches the full-screen web activity with fixed flag extras alongside the item's
            // URL.
            val intent = Intent(context, PCWebViewActivity::class.java)
            intent.putExtra("react_flag", "OpenMyo")
            intent.putExtra("MIY_URL", selectedItem.featureUrl)
            requireContext().startActivity(intent)
        }
    }

    /**
     * Logs the card title as the event label before opening, so every tap is recorded, even for
     * display types that open nothing.
     */
    override fun onItemClick(moreData: MoreData) {
        val data = Bundle()
        data.putString("eventCategory", "more_menu_interaction")
        data.putString("eventAction", "cards_interaction")
        data.putString("eventLabel", moreData.title)
        AppUtils.logEvent("more_menu_interaction", data)
        openMoreItem(moreData)
    }

    /**
     * Entry point for deep links routed from the host. With cards loaded it acts at once and
     * matches deeplinkID the same way renderCards does; before loading only the latest link is
     * kept, because each call overwrites pendingDeepLink.
     */
    fun handleDeepLink(deepLinkString: String){
        if (cachedCards != null) {
            hasPendingDeepLink = false
            if (deepLinkString == AppIndexType.MY_DEVICES.version) {
                _binding.constraintTop?.performClick()
            } else {
                for (itemList in cachedCards!!) {
                    for (i in itemList) {
                        if (deepLinkString == i.deeplinkID) {
                            openMoreItem(i)
                        }
                    }
                }
            }
        } else {
            pendingDeepLink = deepLinkString
            hasPendingDeepLink = true
        }
    }

    /**
     * A null list hides the spinner and leaves the screen empty, and cachedCards stays null so
     * later deep links keep being parked.
     */
    override fun onMoreDataLoaded(modifiedList: ArrayList<ArrayList<MoreData>>?) {
        hideLoading()
        modifiedList?.let {
            renderCards(it)
        }
    }

    /**
     * The message is not shown, and cachedCards stays null.
     */
    override fun onLoadFailed(errorMsg: String?) {
        hideLoading()
    }

    /**
     * Only the top row is dispatched here, since card clicks come through onItemClick. A local
     * broadcast goes out before ManageDeviceActivity starts, and the slide-in transition applies
     * to that launch.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.constraint_top -> {
                val data = Bundle()
                data.putString("eventCategory", "more_menu_interaction")
                data.putString("eventAction", "my_device_click")
                data.putString("eventLabel", "1")
                AppUtils.logEvent("more_menu_interaction", data)
                val bpIntent = Intent("launchManageDevice")
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(bpIntent)
                startActivity(Intent(requireContext(), ManageDeviceActivity::class.java))
                activity?.overridePendingTransition(
                    R.anim.slide_in_right,
                    R.anim.anim_exit
                )
            }
        }
    }
}
