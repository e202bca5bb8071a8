/*
 * Lists nearby BLE devices as scan results arrive by local broadcast, connects to the tapped one,
 * and once a connection is reported it announces the pairing and closes. The receiver keeps two
 * lists in step: addresses holds each device's address in arrival order, and the adapter holds its
 * label at the same position. A tapped row's position therefore indexes its address. onCreate
 * registers the receiver before starting the scan, and onDestroy unregisters it.
 */
package com.galletor.bluetooth

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.device.ConnectionMonitorProvider
import com.galletor.reprime.base.REBaseActivity

/**
 * The Tripper search: lists the BLE devices ConnectionMonitor's scan reports ("scanresults"); a
 * tap connects to that device, and once the link is up ("updateconnection") the "devicePaired"
 * broadcast goes out and the screen closes.
 */
class BleSearchActivity : REBaseActivity() {
    /**
     * Only the receiver appends to this, always together with an adapter row, which keeps
     * positions aligned.
     */
    private val addresses = ArrayList<String>()
    private lateinit var adapter: ArrayAdapter<String>

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("scanresults" == intent.action) {
                // A result without an address is ignored, since no connect call could use it.
                val address = intent.getStringExtra("address") ?: return
                // A repeated report is dropped, so two results for the same address leave a single
                // row.
                if (address in addresses) return
                addresses.add(address)
                // Falls back to the address when no name came, so the row is never blank.
                adapter.add(intent.getStringExtra("name") ?: address)
            } else if ("updateconnection" == intent.action && intent.getBooleanExtra("connected", false)) {
                LocalBroadcastManager.getInstance(context).sendBroadcast(Intent("devicePaired"))
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, ArrayList())
        val list = ListView(this)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            ConnectionMonitorProvider.getInstance().connect(addresses[position], false)
        }
        setContentView(list)
        val filter = IntentFilter("scanresults")
        filter.addAction("updateconnection")
        // Registered before the scan starts, so early results are not missed.
        LocalBroadcastManager.getInstance(applicationContext).registerReceiver(receiver, filter)
        ConnectionMonitorProvider.getInstance().register(this)
        ConnectionMonitorProvider.getInstance().startScan()
    }

    override fun onDestroy() {
        // Unregistering here stops later broadcasts from reaching a destroyed activity's adapter.
        LocalBroadcastManager.getInstance(applicationContext).unregisterReceiver(receiver)
        super.onDestroy()
    }
}
