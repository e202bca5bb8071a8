/*
 * Hosts the permission screens as two tabs, mandatory and optional, in a pager filled by
 * PermissionPagerAdapter. onCreate logs a screen-open event, sets the toolbar's icon, title and
 * back action, installs the pager adapter and then links the tabs to the pager.
 */
package com.galletor.reprime.ui.home.navigation.permissionmanagement

import android.content.res.Resources
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import app.databinding.ActivityPermissionMainBinding
import app.ui.AppUtils
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.rena.galletor.reprime.R
import permissions.adapter.PermissionPagerAdapter

class PermissionMainActivity: AppCompatActivity() {
    private var binding: ActivityPermissionMainBinding? = null

    private fun onBackClicked(view: View) {
        finish()
    }

    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        // Only positions 0 and 1 have titles, so any page beyond the second throws when its tab is
        // labelled.
        tab.text = when (position) {
            0 -> getString(R.string.mandatory)
            1 -> getString(R.string.optional)
            else -> throw Resources.NotFoundException("position not found")
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPermissionMainBinding.inflate(layoutInflater)
        setContentView(binding!!.root)


        val params = Bundle()
        params.putString("screenname", "Sub App Settings Screen")
        params.putString("header_title", "Permission Management")

        AppUtils.logEvent("openScreen", params)

        binding!!.toolbar.backButton.setImageDrawable(
            ContextCompat.getDrawable(
                applicationContext,
                R.drawable.back_yellow
            )
        )
        binding!!.toolbar.titleText.setText(R.string.permission_management);
        binding!!.toolbar.backButton.setOnClickListener { onBackClicked(it) }

        binding?.apply {
            // The pager's fragments are managed by this activity's fragment manager and follow its
            // lifecycle.
            val adapter = PermissionPagerAdapter(supportFragmentManager, lifecycle)
            viewPager.adapter = adapter
        }

        // This runs after the pager adapter is set because attach reads the adapter's page count
        // to create one tab per page, each titled by bindTabTitle.
        TabLayoutMediator(binding!!.tabLayout, binding!!.viewPager, ::bindTabTitle).attach()

    }

}
