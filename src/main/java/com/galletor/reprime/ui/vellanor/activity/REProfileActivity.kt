package com.galletor.reprime.ui.vellanor.activity

import androidx.appcompat.app.AppCompatActivity

/**
 * The rider's profile screen, started by BaseNavigationFragment.openProfile. The first commit names
 * it but holds no code or layout for it, so it opens empty.
 */
class REProfileActivity : AppCompatActivity()
