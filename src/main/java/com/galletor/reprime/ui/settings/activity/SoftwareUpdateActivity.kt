/*
 * Downloads a firmware zip through the system DownloadManager, shows its progress, checks its
 * SHA-256 against the checksum passed in the launching intent, unpacks it and finishes with a
 * result code for the caller. onCreate reads the intent extras, binds the views, prepares a
 * royal_enfield folder under the app's external files directory and starts the download when a URL
 * is present. A single-thread executor polls the download row and posts the percentage as a
 * Message to a main-looper handler, and that handler is the only code that updates the progress
 * views. Download start, completion and failure are each reported to the server by an HTTP POST
 * built from the extras. Back navigation opens a confirmation screen whose confirm callback
 * removes the download.
 */
package com.galletor.reprime.ui.settings.activity

import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.widget.ProgressBar
import android.widget.TextView

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.rena.galletor.reprime.R
import com.galletor.reprime.base.REBaseActivity
import com.galletor.reprime.ui.custom.views.TitleBarView
import com.galletor.reprime.ui.home.REAlertActivity

import firmware.update.HexUtils

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream

import network.HttpClientFactory

import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

import org.json.JSONObject

import com.google.common.io.ByteStreams

import app.ui.AppUtils

class SoftwareUpdateActivity : REBaseActivity(), TitleBarView.TitleBarListener {

    private var title: String = ""
    /**
     * HTTP status that reportFotaStatus treats as success; any other code closes the response
     * without reading it.
     */
    private val defaultCode: Int = 200

    lateinit var versionText: TextView
    lateinit var progressBar: ProgressBar
    lateinit var percentageText: TextView
    lateinit var statusText: TextView

    private var downloadDir: File? = null
    /**
     * Set in onCreate with a trailing separator; later joins add another "/", which java.io.File
     * collapses when it normalizes the path.
     */
    private var basePath: String? = null
    lateinit var downloadManager: DownloadManager
    /**
     * Written on the main thread by startDownload and on the executor thread when a failed
     * download is re-enqueued; read by the poll loop and by the cancel dialog's confirm callback.
     */
    var downloadId: Long = 0

    private val logTag = "SoftwareUpdateActivity"
    /**
     * One thread, so only one poll loop can run at a time; the loop shuts it down once the
     * download succeeds.
     */
    private val executor: ExecutorService = Executors.newFixedThreadPool(1)

    private var firmwareVersion: String = ""
    private var firmwareUrl: String = ""
    private var campaignName: String = ""
    private var chassisNumber: String = ""
    private var serialNumber: String = ""

    /**
     * Expected SHA-256 hex text from the "checkSum" extra, compared against the computed digest in
     * verifyChecksum.
     */
    private var checksum: String = ""

    /**
     * Tags progress messages; the handler ignores messages with any other what value.
     */
    var progressWhat = 1

    /**
     * Bound to the main looper because the poll loop runs on the executor thread and views may
     * only be changed on the UI thread; arg1 carries the percentage from 0 to 100.
     */
    private val progressHandler = Handler(Looper.getMainLooper(), Handler.Callback { msg ->
        if (msg.what == progressWhat) {
            val progress = msg.arg1
            progressBar.progress = progress
            percentageText.text = "$progress %"
        }
        return@Callback true
    })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_software_update)
        // Must run before bindViews, which shows the title, the version and the status text that
        // these extras fill.
        readIntentExtras()
        bindViews()

        downloadManager = getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        // The !! throws if getExternalFilesDir returns null, for example when shared storage is
        // unavailable.
        downloadDir = getExternalFilesDir(null)!!
        // If the files directory is /x/files, basePath becomes /x/files/royal_enfield/.
        basePath = "${downloadDir!!.path}/royal_enfield/"
        downloadDir = File(basePath)
        if (!downloadDir!!.exists()) {
            downloadDir!!.mkdirs()
        }

        // Only an empty extra skips the download; a missing extra arrives here as the text "null"
        // and fails in startDownload instead.
        if (firmwareUrl.isNotEmpty())
            startDownload(firmwareUrl)

    }

    private fun startDownload(downloadUrl: String) {
        Log.d("SoftwareUpdateActivity", "downloadStart: $downloadUrl")
        // Uri.parse does not validate; the DownloadManager.Request constructor is where an
        // unusable scheme throws.
        val uri: Uri? = Uri.parse(downloadUrl)
        // The request accepts only http and https schemes.
        val request = try {
            uri?.let { DownloadManager.Request(it) }
        } catch (e: IllegalArgumentException) {
            null
        }
        // Nothing has been enqueued on this path, so the activity reports the failure and closes
        // with 458 straight away.
        if (request == null) {
            reportFotaStatus(
                "DOWNLOAD_FAILED",
                "Download failed for the cluster fota package"
            )

            setResult(458, Intent());
            finish();
            overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)

        } else {
            // The destination name must match the name passed to pollDownload, which rebuilds this
            // path to find the file it verifies and unpacks.
            request.setDestinationUri(Uri.fromFile(File(basePath, "bin.zip")))
            downloadId = downloadManager.enqueue(request)
            // Polling runs off the main thread because the loop blocks until the download ends.
            executor.execute { pollDownload("bin.zip", downloadUrl) }

            reportFotaStatus(
                "DOWNLOAD_STARTED",
                "Download started for the cluster fota package"
            )
        }

    }

    // Polls the DownloadManager until the download completes and posts the progress to the UI
    private fun pollDownload(myDownloadFileName: String, downloadUrl: String) {
        // Kept across passes, so passes in the paused, pending or failed states re-post the last
        // known percentage.
        var isFileDownloadingCompleted = false
        var downloadPercent = 0
        while (!isFileDownloadingCompleted) {
            Log.d(logTag, "downloadId ---> $downloadId")
            // Rebuilt on every pass from the current downloadId, so the loop follows a download
            // that was re-enqueued after a failure.
            val query: DownloadManager.Query = DownloadManager.Query().setFilterById(downloadId)
            val cursor: Cursor = downloadManager.query(query)

            // With no row for the id, the download was removed, so the loop ends without
            // posting progress.
            if (!cursor.moveToFirst()) {
                Log.d(logTag,"Else Progress" + downloadPercent)
                cursor.close()
                isFileDownloadingCompleted = true
                continue
            }
            // Print  Status
            val downloadStatus = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            Log.d(logTag, "if downloadStatus  ---> $downloadStatus")
            when (downloadStatus) {
                DownloadManager.STATUS_PAUSED, DownloadManager.STATUS_PENDING -> Log.d(
                    logTag,
                    "state ---->  STATUS_PAUSED or STATUS_PENDING"
                )
                DownloadManager.STATUS_RUNNING -> {
                    Log.d(logTag, "downloadStart: ")
                    val total_size =
                        cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                    // DownloadManager reports -1 while the size is unknown; the guard keeps the
                    // previous percentage and avoids dividing by zero.
                    if (total_size > 0) {
                        val downloaded =
                            cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                        Log.d(logTag, "downloaded Bytes : $downloaded/$total_size")
                        // Multiplies in Long before dividing, so 512 of 2048 bytes gives 51200 /
                        // 2048 = 25 rather than 0.
                        downloadPercent = (downloaded * 100 / total_size).toInt()
                    }
                }
                DownloadManager.STATUS_SUCCESSFUL -> {
                    Log.d(logTag, "downloadedSuccess: ")
                    downloadPercent = 100
                    cursor.close()
                    isFileDownloadingCompleted = true
                    // shutdown only stops new tasks from being accepted; this loop still finishes
                    // its current pass.
                    executor.shutdown()
                    // Drops any queued progress messages; the 100 percent message sent at the end
                    // of this pass is posted afterwards and still shows.
                    progressHandler.removeCallbacksAndMessages(null)

                    reportFotaStatus(
                        "DOWNLOAD_COMPLETED",
                        "Download completed for the cluster fota package"
                    )

                    val zipFile = File("$basePath/$myDownloadFileName")
                    val outputDir = File(basePath)
                    Log.d(logTag, zipFile.toString())
                    // Result codes: 456 means verified and unpacked, 457 a checksum mismatch or a failed unpack,
                    // 458 means the URL could not be used for a download.
                    if (verifyChecksum(zipFile, checksum) && unzip(zipFile, outputDir)) {
                        setResult(456, Intent());
                        finish();
                        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
                    } else {
                        setResult(457, Intent());
                        finish();
                        overridePendingTransition(R.anim.anim_exit, R.anim.slide_down)
                    }
                }
                DownloadManager.STATUS_FAILED -> {
                    val error_msg = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON))
                    Log.d(logTag, "downloadFail: ")

                    reportFotaStatus(
                        "DOWNLOAD_FAILED",
                        "Download failed for the cluster fota package"
                    )

                    // Only these two reasons re-enqueue the download and keep the loop running;
                    // any other reason ends polling with no result set.
                    when (error_msg) {
                        DownloadManager.ERROR_CANNOT_RESUME, DownloadManager.ERROR_DEVICE_NOT_FOUND -> {
                            Log.d(
                                logTag,
                                "state ---->  ERROR_CANNOT_RESUME or ERROR_DEVICE_NOT_FOUND : $error_msg"
                            )
                            cursor.close()
                            downloadManager.remove(downloadId)
                            downloadDir = File(basePath)
                            downloadDir!!.delete()
                            val request = DownloadManager.Request(Uri.parse(downloadUrl))
                            // Unlike the first request, the retry explicitly allows mobile and
                            // Wi-Fi, metered and roaming networks.
                            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
                            request.setDestinationUri(
                                Uri.fromFile(
                                    File(
                                        basePath,
                                        myDownloadFileName
                                    )
                                )
                            )
                            request.setAllowedOverMetered(true) //- set the download types allowed over metering network
                            request.setAllowedOverRoaming(true) //- set the download types allowed over roaming network
                            downloadId = downloadManager.enqueue(request)
                        }
                        else -> {
                            Log.d(
                                logTag,
                                "state ----> Else ERROR_CANNOT_RESUME or ERROR_DEVICE_NOT_FOUND : $error_msg"
                            )
                            isFileDownloadingCompleted = true
                        }
                    }
                }
            }
            // Reached after every branch except the no-row case, which skips ahead with continue,
            // so a final percentage is posted even after success or failure.
            cursor.close()
            val message = Message.obtain()
            message.what = progressWhat
            message.arg1 = downloadPercent
            progressHandler.sendMessage(message)
            Log.d(logTag, "if Progress" + downloadPercent)
        }
    }

    /**
     * getStringExtra returns null for a missing key, and Kotlin's toString on null yields "null",
     * so absent fields hold that text, which also goes into the status reports.
     */
    private fun readIntentExtras() {
        if (intent != null) {
            title = intent.getStringExtra("title").toString()
            firmwareVersion = intent.getStringExtra("firmwareVersion").toString()
            campaignName = intent.getStringExtra("campaignName").toString()
            firmwareUrl = intent.getStringExtra("firmwareUrl").toString()
            chassisNumber = intent.getStringExtra("chassisNumber").toString()
            serialNumber = intent.getStringExtra("serialNumber").toString()
            checksum = intent.getStringExtra("checkSum").toString()
        }
    }

    private fun bindViews() {
        // Each !! throws if the layout lacks that id; the title bar is set up with the title read
        // from the intent.
        val titleBar = findViewById<TitleBarView>(R.id.titleBarView_software_update)!!
        titleBar.setup(this, R.drawable.ic_back_arrow, title)
        percentageText = findViewById(R.id.tvPercentage)!!
        progressBar = findViewById(R.id.pb_loading)!!
        versionText = findViewById(R.id.tvFotaVersion)!!
        statusText = findViewById(R.id.tvStatus)!!
        versionText.text = "OS $firmwareVersion"
        statusText.text = getString(R.string.firmware_version_download) + firmwareVersion
    }

    /**
     * Request code 454 is matched in onActivityResult. onConfirm removes the running download and
     * finishes with RESULT_OK, while onCancel only sets RESULT_CANCELED and leaves this screen
     * open.
     */
    private fun showCancelDialog() {
        this.startActivityForResult(
            REAlertActivity.createIntent(this, this.resources.getString(R.string.title_alert_cancel_downloading), object : REAlertActivity.AlertCallback {
                override fun onConfirm() {
                    downloadManager.remove(downloadId)
                    setResult(RESULT_OK)
                    finish()
                }

                override fun onCancel() {
                    setResult(RESULT_CANCELED)
                }
            }), 454
        )
        this.overridePendingTransition(R.anim.slide_up, R.anim.anim_exit)
    }

    override fun onBackClicked() {
        showCancelDialog()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When the alert screen returns RESULT_OK for request 454, this activity closes with 455.
        if (requestCode == 454 && resultCode == RESULT_OK) {
            setResult(455)
            finish()
        }
    }

    /**
     * System back and the title bar back button both open the same confirmation instead of closing
     * the screen directly.
     */
    override fun onBackPressed() {
        showCancelDialog()
    }

    /**
     * Returns true when all entries are read without an IOException, even if some were skipped;
     * the stream is closed in finally on both paths.
     */
    private fun unzip(zipFile: File, targetDirectory: File): Boolean {
        val zis = ZipInputStream(FileInputStream(zipFile))
        var ze: ZipEntry?
        val buffer = ByteArray(1024)
        try {
            while (zis.nextEntry.also { ze = it } != null) {
                val file = File(targetDirectory, ze!!.name)
                // Skip entries whose path would leave the target directory
                if (!file.canonicalPath.startsWith(targetDirectory.canonicalPath + File.separator)) {
                    continue
                }
                if (!ze!!.isDirectory) {
                    FileOutputStream(file).use { fout ->
                        var c: Int = zis.read(buffer)
                        // read returns -1 at the end of the current entry, which ends this copy
                        // loop.
                        while (c > 0) {
                            fout.write(buffer, 0, c)
                            c = zis.read(buffer)
                        }
                    }
                } else {
                    file.mkdirs()
                }
            }
            zis.closeEntry()
            return true
        } catch (e: IOException) {
            Log.e(logTag, "unzip failed", e)
            return false
        } finally {
            zis.close()
        }
    }

    /**
     * Fire-and-forget: the call is asynchronous, nothing is returned, and the callbacks run on an
     * OkHttp thread, not the UI thread.
     */
    private fun reportFotaStatus(currentStatus: String, message: String) {
        // The base URL comes from the app config and the fixed report path is appended to it.
        val URL = "${AppUtils.getAppConfig().tbtURL}otap/otap/addFotaReport"
        val client = HttpClientFactory.create(this, true)

        // Values are quoted and escaped so they cannot break the JSON structure
        val jsonObject = StringBuilder()
        jsonObject.append("{\"firmwareVersion\":")
            .append(JSONObject.quote(firmwareVersion))
            .append(",\"vinNumber\":")
            .append(JSONObject.quote(chassisNumber))
            .append(",\"serialNumber\":")
            .append(JSONObject.quote(serialNumber))
            .append(",\"currentStatus\":")
            .append(JSONObject.quote(currentStatus))
            .append(",\"campaignName\":")
            .append(JSONObject.quote(campaignName))
            .append(",\"message\":")
            .append(JSONObject.quote(message)).append("} ")

        val body: RequestBody = jsonObject.toString().toRequestBody("application/json; charset=utf-8".toMediaType())
        Log.d(logTag, "uploadFotaLogs: $jsonObject")
        val request: Request = Request.Builder().url(URL)
            .addHeader("Content-Type", "application/json")
            .post(body)
            .build()

        // FirebasePerfOkHttpClient.enqueue wraps the normal asynchronous OkHttp enqueue so
        // Firebase Performance records the request.
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                Log.d(logTag, "uploadFotaLogs: download onFailure: ")
            }

            override fun onResponse(call: Call, response: Response) {
                val fotaResponse = response.body.toString()
                Log.d(logTag, "uploadFotaLogs: download: code" + response.code + " " + response.body?.toString())
                if (response.code != defaultCode) {
                    response.close()
                    return
                }

                // A 200 response body is read as a string and parsed as a JSON object.
                val responseBody = response.body
                val jsonResponse = responseBody?.string()
                val jsonObject = JSONObject(jsonResponse)
            }

        })
    }

    /**
     * Reads the whole file into memory, hashes it with SHA-256, hex-encodes the digest with
     * HexUtils and compares it exactly with the expected text. An IOException counts as a
     * mismatch, so the caller finishes with 457.
     */
    private fun verifyChecksum(file: File, downloadedChecksum: String): Boolean {
        try {
            val fis = FileInputStream(file)
            val digest = MessageDigest.getInstance("SHA-256")
            val bytes = fis.use { ByteStreams.toByteArray(it) }
            val hash = digest.digest(bytes)
            val hexString = HexUtils.toHexString(hash)
            return downloadedChecksum.contentEquals(hexString!!)
        } catch (ex: IOException) {
            return false
        }
    }
}
