/*
 * Dialog callback whose cancel and OK handlers both do nothing, so a dialog using it only
 * dismisses.
 */
package com.galletor.reprime.ui.home.navigation.fragment

import app.ui.AppUtils

class NoOpDialogListener internal constructor() : AppUtils.DialogCallback {
    override fun onCancelClick() {}
    override fun onOkCLick() {}
}
