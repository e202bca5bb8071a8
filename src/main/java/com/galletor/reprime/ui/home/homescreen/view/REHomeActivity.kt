package com.galletor.reprime.ui.home.homescreen.view

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.ProgressBar
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.Navigation
import app.indexing.AppIndexHandler
import app.indexing.AppIndexRouterFactory
import app.moredata.MoreData
import app.more.MoreFragment
import com.galletor.reprime.ui.home.navigation.fragment.NavigationRootFragment
import com.galletor.reprime.ui.vellanor.activity.WebViewActivity
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.rena.galletor.reprime.R
import helper.LoadingDialogHelper
import org.json.JSONObject

/**
 * The home screen: the navigation screen in its container, More pages opened over it on the back
 * stack, and the drawer. selectedMenu names the open menu ("MORE"); null is the navigation screen.
 */
class REHomeActivity : AppCompatActivity(), AppIndexHandler {
    var selectedMenu: String? = null
    lateinit var progressBar: ProgressBar
    private lateinit var drawerLayout: DrawerLayout
    private lateinit var drawerToggle: ActionBarDrawerToggle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        progressBar = findViewById<ProgressBar>(R.id.progress_bar)!!
        drawerLayout = findViewById<DrawerLayout>(R.id.drawer_layout)!!
        setupDrawer()
        if (savedInstanceState == null) openNavigationScreen()
        routeDeepLink(intent)
    }

    /** The navigation home's call and SMS permission request (5556): its answer goes to the home's listeners. */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 5556) LocalBroadcastManager.getInstance(this).sendBroadcast(Intent("smscalllogpermission")
            .putExtra("permissionStatus", grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }))
    }

    /**
     * A screen of the navigation graph asked for by its destination id (My devices opens the cluster's screen so),
     * on the navigation screen, which comes back first where a More page lay over it.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        routeDeepLink(intent)
        intent.getIntExtra("destination", 0).takeIf { it != 0 }?.let {
            openNavigationScreen()
            supportFragmentManager.executePendingTransactions()
            Navigation.findNavController(this, R.id.nav_host_fragment).navigate(it)
        }
    }

    /**
     * A push notification opens this screen with its JSON payload in the "deeplink" extra; the
     * app-index router picks the screen by the payload's id.
     */
    private fun routeDeepLink(intent: Intent?) {
        // A shared-route link (a Branch link, RouteShareHelper / AppUtils.shareRidePath) carries the
        // route's data as its query parameters; the navigation home opens it (handleSharedRoute).
        intent?.data?.takeIf { it.getQueryParameter("shareType") != null }?.let { link ->
            LoadingDialogHelper.setSharedRoute(this, JSONObject(link.queryParameterNames.associateWith { link.getQueryParameter(it) }).toString())
        }
        val payload = intent?.getStringExtra("deeplink") ?: return
        onWebViewEvent(runCatching { JsonParser.parseString(payload).asJsonObject }.getOrNull() ?: return)
    }

    /** A More web page asks for a screen by its app-index id, as a push deep link does. */
    fun onWebViewEvent(json: JsonObject) {
        val router = AppIndexRouterFactory.createRouter()
        router.attach(this)
        router.dispatch(json)
    }

    /** A payload naming a "campaign_url" opens the campaign web page, which reads the payload. */
    private fun openWebPage(json: JsonObject?) {
        if (json == null || !json.has("campaign_url")) return
        startActivity(Intent(this, WebViewActivity::class.java).putExtra("web_URL", json.toString()))
    }

    /**
     * The drawer lists the screens nothing else starts; a tap closes it and opens the screen, which
     * reads its label as the "title" (the web page's and navigation configuration's choice).
     */
    private fun setupDrawer() {
        val labels = resources.getStringArray(R.array.drawer_entries)
        val screens = resources.getStringArray(R.array.drawer_screens)
        val list = ListView(this)
        list.id = R.id.drawer_list
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, labels)
        list.setOnItemClickListener { _, _, position, _ ->
            drawerLayout.closeDrawer(GravityCompat.START)
            if (screens[position] == MoreFragment::class.java.name) openMoreScreen()
            else startActivity(Intent().setClassName(this, screens[position]).putExtra("title", labels[position]))
        }
        findViewById<FrameLayout>(R.id.drawer_panel)!!.addView(list)
        // the action bar's menu button opens and closes it
        drawerToggle = ActionBarDrawerToggle(this, drawerLayout, R.string.drawer_open, R.string.drawer_close)
        drawerLayout.addDrawerListener(drawerToggle)
        // back closes the open drawer first: its callback is added as the drawer opens, over the screens' own
        val closeOnBack = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = drawerLayout.closeDrawer(GravityCompat.START)
        }
        drawerLayout.addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
            override fun onDrawerOpened(drawerView: View) = onBackPressedDispatcher.addCallback(this@REHomeActivity, closeOnBack)
            override fun onDrawerClosed(drawerView: View) = closeOnBack.remove()
        })
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        drawerToggle.syncState()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        drawerToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item)

    /**
     * Shows the navigation screen (NavigationRootFragment, the home's first screen): every page
     * opened over it is closed, which brings back the one beneath them (the pop runs later).
     */
    fun openNavigationScreen() {
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        if (supportFragmentManager.findFragmentByTag(NavigationRootFragment.TAG) !is NavigationRootFragment) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.home_container, NavigationRootFragment(), NavigationRootFragment.TAG)
                .commit()
        }
        selectedMenu = null
    }

    /**
     * Opens a More page over the current screen; back closes it again.
     */
    fun openMoreFragment(fragment: Fragment, tag: String, item: MoreData) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.home_container, fragment, tag)
            .addToBackStack(tag)
            .commit()
        selectedMenu = "MORE"
    }

    /** The More screen (its cards from the backend) over the navigation screen; back closes it. */
    fun openMoreScreen(): MoreFragment {
        val more = MoreFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .replace(R.id.home_container, more, "MORE")
            .addToBackStack("MORE")
            .commit()
        selectedMenu = "MORE"
        return more
    }

    fun onMoreBackPressed() {
        restoreNavigation()
    }

    /**
     * Back to the navigation screen with the bars shown again, after a page that ran full screen.
     */
    fun restoreNavigation() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        supportActionBar?.show()
        openNavigationScreen()
    }

    fun setFullScreen() {
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        supportActionBar?.hide()
    }

    /**
     * The route preview (RouteFragment) opens with the menu shut, so its map and its start button,
     * which leads on into turn-by-turn, are free to tap.
     */
    fun openDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START, false)
    }

    fun onNavigationScreenOpened() {
        selectedMenu = null
    }

    override fun onSpecificMotorcycle(json: JsonObject) = openWebPage(json)
    override fun onRides(json: JsonObject) = openWebPage(json)
    override fun onMotorcycle(json: JsonObject) = openWebPage(json)
    override fun onService(json: JsonObject) = openWebPage(json)
    override fun onOwnersManual(json: JsonObject) = openWebPage(json)
    override fun onMyDevices(json: JsonObject?) {
        startActivity(Intent().setClassName(this, "com.galletor.reprime.ui.home.navigation.activity.ManageDeviceActivity"))
    }
    override fun onNavigation(json: JsonObject?) = openNavigationScreen()
    override fun onNavigationWeb(json: JsonObject?) = openWebPage(json)
    override fun onMiy(json: JsonObject?) = openWebPage(json)
    /** A campaign opens its web page; else the More screen opens the card the id names ("17.02" ...). */
    override fun onMore(json: JsonObject?) {
        if (json != null && json.has("campaign_url")) openWebPage(json) else openMoreScreen().handleDeepLink(json!!.get("id").asString)
    }
    override fun onOurWorld(json: JsonObject?) = openWebPage(json)
    override fun onDrsa(json: JsonObject?) = openWebPage(json)
}
