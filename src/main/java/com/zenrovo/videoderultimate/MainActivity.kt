/*
 * Runs the main screen of a link downloader. It takes a link from the text box, the paste button,
 * or text shared into the app, and routes it by host substring either to the download task or to a
 * page-loading activity. Each link that passes validation in startDownload spends one unit of a
 * "Coins" counter in shared preferences. At zero, the user is offered an ad whose completion sets
 * the counter to 10. onCreate first reads any shared text, sending it on or parking it in
 * pendingUrl, then checks the storage grant; only with the grant present does it build the dialog,
 * wire the controls and replay pendingUrl.
 */
package com.zenrovo.videoderultimate

import android.Manifest
import android.app.AlertDialog
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.ProgressDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.Editable
import android.util.Log
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.ads.MobileAds
import com.zenrovo.videoderultimate.fragments.download
import com.zenrovo.videoderultimate.receiver.Receiver
import com.zenrovo.videoderultimate.services.ClipboardMonitor
import com.zenrovo.videoderultimate.tasks.downloadVideo

import app.ads.AdCallback
import app.ads.AdManager
import app.ads.AdmobInterstitialManager
import app.ads.AdmobNativeLoader
import app.ads.Preferences

import listeners.CancelPermissionListener
import listeners.GrantPermissionListener

import utils.ActivityHelper
import utils.CompatUtils
import utils.LocaleWrapper

import kotlinx.android.synthetic.main.activity_main.*

import java.util.Random

class MainActivity : AppCompatActivity() {
    /**
     * Created only in onCreate's setup block, which runs before any listener or pending-url replay
     * can reach startDownload, so the page-loading branches there can dismiss it.
     */
    lateinit var linkProgressDialog: ProgressDialog
    /**
     * Copy of the "csRunning" flag read in onCreate; it decides whether the clipboard monitor is
     * started or stopped and sets the switch's first state.
     */
    var clipMonitorRunning: Boolean = false
    lateinit var pref: SharedPreferences
    /**
     * Editor on the same preference file as pref, reused for every "csRunning" write in onCreate.
     */
    lateinit var prefEditor: SharedPreferences.Editor
    /**
     * Holds the preferences that store "Coins". It is assigned in onCreate before the counter is
     * first read, and startDownload depends on that order.
     */
    lateinit var sharedPrefData: Preferences
    /**
     * Loads and shows the interstitial and rewarded ads offered when the counter reaches zero.
     */
    lateinit var rewardAd: AdManager
    @JvmField
    var pendingUrl = ""


    /**
     * The base context is wrapped before super sees it, so resources read later through this
     * activity go through the wrapped context.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(LocaleWrapper.wrap(base));
    }

    /**
     * Sets the link that onCreate's setup block puts into the text box and starts once the storage
     * grant is present.
     */
    fun setPendingUrl(mysa: String) {
        pendingUrl = mysa
    }

    /**
     * Validates the link, spends one coin, then picks a handler from the first host substring
     * found. With coins at zero it offers an ad instead. The link is not retried after the ad; the
     * user starts it again.
     */
    fun startDownload(url:String){
        // Empty or invalid input only shows a toast and leaves the counter untouched.
        if(url=="" || CompatUtils.isInvalid(url)) {
            var msg = resources?.getString(R.string.enter_valid)
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
        } else {
            var myurl = ""
            // A missing key reads as 1, so a fresh install allows one link before the ad prompt: 1
            // becomes 0, and the next call sees 0 and shows the dialog.
            var myval = sharedPrefData.sharedPrefs.getInt("Coins", 1)


            // Only zero blocks; any other stored value passes and is lowered by one.
            if (myval != 0) {

                val st = sharedPrefData.sharedPrefs.getInt("Coins", 1)
                val value = st - 1
                val editor = sharedPrefData.sharedPrefs.edit()



                // The coin is written before the link is dispatched, so it is spent even when the
                // branch below hands off to another activity or the download task fails.
                editor.putInt("Coins", value)
                editor.commit()

                myurl = url

                // Branches are tested top to bottom and the first substring match wins, so text
                // containing several host strings goes to the earliest matching branch.
                when {
                    myurl.contains("instagram.com") -> {
                        downloadVideo.startDownload(this, myurl, false)
                    }

                    myurl.contains("myjosh.in") -> {
                        var myjoshuurl=""
                        try {
                            // With no "http" in the text, indexOf gives -1 and substring throws,
                            // so the catch below sends the whole text on.
                            var ec=myurl.substring(myurl.indexOf("http",0,false))
                            // Keeps the text from the share link up to the trailing promo phrase.
                            // Without both phrases the whole text is taken, as for snack links.
                            myjoshuurl=ec.substring(ec.indexOf("http://share.myjosh.in/",0,false), ec.indexOf("Download Josh for more videos like this!",0, false))
                        }catch (e:Exception){
                            myjoshuurl=myurl
                        }
                        downloadVideo.startDownload(this, myjoshuurl.trim().toString(), false)
                        Log.e("downloadFileName12", myurl.trim().toString())
                    }
                    myurl.contains("audiomack") -> {
                        // Each branch of this kind closes the progress dialog and opens
                        // GetLinkThroughWebview with the raw text under "myurlis" and request code
                        // 2. That result reaches onActivityResult, which only logs it.
                        linkProgressDialog.dismiss()

                        val intent = Intent(this, GetLinkThroughWebview::class.java)
                        intent.putExtra("myurlis", myurl)
                        startActivityForResult(intent, 2)
                    }
                    myurl.contains("zili") -> {
                        linkProgressDialog.dismiss()

                        val intent = Intent(this, GetLinkThroughWebview::class.java)
                        intent.putExtra("myurlis", myurl)
                        startActivityForResult(intent, 2)
                    }
                    myurl.contains("xhamster") -> {
                        linkProgressDialog.dismiss()

                        val intent = Intent(this, GetLinkThroughWebview::class.java)
                        intent.putExtra("myurlis", myurl)
                        startActivityForResult(intent, 2)
                    }
                    myurl.contains("zingmp3") -> {
                        linkProgressDialog.dismiss()

                        val intent = Intent(this, GetLinkThroughWebview::class.java)
                        intent.putExtra("myurlis", myurl)
                        startActivityForResult(intent, 2)
                    }
                    myurl.contains("vidlit") -> {
                        linkProgressDialog.dismiss()

                        val intent = Intent(this, GetLinkThroughWebview::class.java)
                        intent.putExtra("myurlis", myurl)
                        startActivityForResult(intent, 2)
                    }
                    myurl.contains("byte.co") -> {
                        linkProgressDialog.dismiss()

                        val intent = Intent(this, GetLinkThroughWebview::class.java)
                        intent.putExtra("myurlis", myurl)
                        startActivityForResult(intent, 2)
                    }

                    myurl.contains("fthis.gr") -> {
                        linkProgressDialog.dismiss()

                        val intent = Intent(this, GetLinkThroughWebview::class.java)
                        intent.putExtra("myurlis", myurl)
                        startActivityForResult(intent, 2)

                    }
                    myurl.contains("fw.tv") -> {
                        linkProgressDialog.dismiss()

                        val intent = Intent(this, GetLinkThroughWebview::class.java)
                        intent.putExtra("myurlis", myurl)
                        startActivityForResult(intent, 2)
                    }
                    myurl.contains("firework.tv") -> {
                        linkProgressDialog.dismiss()

                        val intent = Intent(this, GetLinkThroughWebview::class.java)
                        intent.putExtra("myurlis", myurl)
                        startActivityForResult(intent, 2)
                    }
                    myurl.contains("rumble") -> {
                        linkProgressDialog.dismiss()

                        val intent = Intent(this, GetLinkThroughWebview::class.java)
                        intent.putExtra("myurlis", myurl)
                        startActivityForResult(intent, 2)

                    }
                    myurl.contains("traileraddict") -> {
                        linkProgressDialog.dismiss()

                        val intent = Intent(this, GetLinkThroughWebview::class.java)
                        intent.putExtra("myurlis", myurl)
                        startActivityForResult(intent, 2)
                    }
                    myurl.contains("bemate") -> {
                        linkProgressDialog.dismiss()

                        var ec=myurl.substring(myurl.indexOf("https",0,false),myurl.length)

                        val intent = Intent(this, GetLinkThroughWebview::class.java)
                        intent.putExtra("myurlis",ec)
                        startActivityForResult(intent, 2)
                    }
                    myurl.contains("chingari") -> {
                        var chingariurl=""
                        try {
                            // Slices from the site link to the promo phrase. If either marker is
                            // missing, one index is -1 and substring throws, so the catch sends
                            // the whole text.
                            var ec=myurl.substring(myurl.indexOf("https://chingari.io/",0,false), myurl.indexOf("For more such entertaining",0, false))
                            chingariurl=ec
                        }catch (e:Exception){
                            chingariurl=myurl
                        }
                        downloadVideo.startDownload(this, chingariurl.trim().toString(), false)
                        Log.e("downloadFileName12", chingariurl.trim().toString())
                    }

                    myurl.contains("sck.io") || myurl.contains("snackvideo") -> {
                        var snackurl=""
                        try {

                            // Texts of 30 characters or fewer are treated as a bare link and sent
                            // unchanged. Longer ones are cut from the first "http" to "Click
                            // this", and a missing marker falls back to the whole text.
                            if(myurl.length>30){
                                var ec=myurl.substring(myurl.indexOf("http",0,false), myurl.indexOf("Click this",0, false))
                                snackurl=ec
                            }else{
                                snackurl=myurl
                            }
                        }catch (e:Exception){
                            snackurl=myurl
                        }
                        downloadVideo.startDownload(this, snackurl.trim().toString(), false)
                        Log.e("downloadFileName12", snackurl.trim().toString())
                    }

                    else -> {

                        try {
                            // Strips any words before the first "http" and trims the result. Text
                            // without "http" makes substring(-1) throw, and the catch leaves myurl
                            // exactly as given, untrimmed.
                            var st=myurl.substring(myurl.indexOf("http",0,false))
                            myurl=st
                            myurl=myurl.trim().toString()
                        }catch (e:Exception){

                        }
                        Log.d("mylogissssss33", "Thebbbbbbbloaded yet.")
                        downloadVideo.startDownload(this, myurl, false)

                    }


                }

            } else {
                // Shown only when the counter is zero. Cancelling or choosing No leaves the
                // counter at zero, so the next attempt shows this dialog again.
                AlertDialog.Builder(this)
                    .setTitle("Download More")
                    .setMessage(R.string.Message_to_show_reward)
                    .setCancelable(true)
                    .setPositiveButton(
                        android.R.string.yes,
                        DialogInterface.OnClickListener { dialog, which ->

                            if (rewardAd.isRewardedReady()){
                                // A loaded rewarded ad is preferred; otherwise the interstitial
                                // path runs. Both callbacks write the same value.
                                rewardAd.showRewardedAd(object : AdCallback {
                                    override fun onComplete() {

                                        // The counter is set to 10 rather than increased, which
                                        // allows ten more links before the next prompt.
                                        val st = 10
                                        val editor = sharedPrefData.sharedPrefs.edit()
                                        editor.putInt("Coins", st)
                                        editor.commit()

                                    }
                                })
                            }else{
                                rewardAd.showInterstitial(object : AdCallback {
                                    override fun onComplete() {
                                        val st = 10
                                        val editor = sharedPrefData.sharedPrefs.edit()
                                        editor.putInt("Coins", st)
                                        editor.commit()
                                    }
                                })
                            }

                            // Show the reward ad and in callback reset the value to 10
                        }

                    )
                    .setNegativeButton(android.R.string.no, null)
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .show()


            }
        }
    }



    private val storagePermission = Manifest.permission.WRITE_EXTERNAL_STORAGE
    /**
     * Code matched in onRequestPermissionsResult; the same request is made from onCreate.
     */
    private val permissionRequestCode = 1001

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        try {
            if (requestCode == permissionRequestCode) {
                // An empty result array, which happens when the request is interrupted, counts as
                // a denial and closes the activity.
                if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // onCreate skipped the link box while the grant was missing: it runs again now.
                    recreate()
                    return
                }

                // PERMISSION IS DENIED, FINISH THE APP
                val errorMessage = getString(R.string.info_permission_denied)
                // Denial closes the activity, because the setup block in onCreate never runs
                // without the grant.
                finish()
            }
        } catch (e: Exception) {
            // Any failure while handling the result is treated like a denial.
            e.printStackTrace()
            val errorMessage = getString(R.string.info_permission_denied)
            finish()
        }
    }


    override fun onStart() {
        super.onStart()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)



        println("proddddd11111222 $resultCode __$data")
        // Only code 200 gets a second log line. Results for the page-loading activity (2) and the
        // all-files settings screen (1238) arrive here too and only reach the first log.
        if (requestCode === 200) { if (resultCode === RESULT_OK) { println("proddddd11111 $resultCode __$data");
        } }

    }

    /**
     * Order matters: ads and preferences are set up first, then shared text is parsed, then the
     * grant is checked, and only after that is the screen wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Initialize MobileAds SDK
        MobileAds.initialize(this)

// Initialize the AdManager
        rewardAd = AdManager(this)

// Preload ads so they `r ready when needed
        sharedPrefData = Preferences(this);

        // Ads are preloaded only when the counter is already zero at launch. With a positive
        // counter, nothing is loaded here.
        if (sharedPrefData.sharedPrefs.getInt("Coins", 1) == 0){
            rewardAd.loadInterstitialAd()
            rewardAd.loadRewardedAd()
        }

        // A second initialize call passes a loader bound to the window's root view as the
        // completion listener.
        val nativeLoader = AdmobInterstitialManager(this)

        (MobileAds.initialize(
            nativeLoader.context, AdmobNativeLoader(
                nativeLoader,
                window.decorView.rootView
            )
        ))

        Log.e("myhdasbdhf ",""+Random().nextInt(2))


        val intent = intent
        val action = intent.action
        val type = intent.type

        // Only plain-text shares are read. Any other action or type skips straight to the grant
        // check.
        if (Intent.ACTION_SEND == action && type != null) {
            if ("text/plain" == type) {
                val intent: Intent = getIntent()
               try {
                   // The share is kept in the local intent above; after this, getIntent on the
                   // activity no longer returns it.
                   setIntent(null)
                   var myval = intent.getStringExtra(Intent.EXTRA_TEXT)
                   // Any exception from the marker slicing in this block lands in the catch further
                   // down, which drops the shared text with the same message.
                   if (myval.equals("", false) || CompatUtils.isInvalid(myval)) {
                       var msg = resources?.getString(R.string.enter_valid)
                       Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
                   } else {


                       // A null extra makes the !! throw, and the outer catch turns that into the
                       // enter_valid toast.
                       if (myval?.contains("myjosh.in")!!) {
                           var myjoshuurl=""
                           try {

                               Log.e("downloadFileName",""+myval!!.substring(myval.indexOf("http",0,false)))

                               var ec=myval.substring(myval.indexOf("http",0,false))

                               myjoshuurl=ec.substring(ec.indexOf("http://share.myjosh.in/",0,false), ec.indexOf("Download Josh for more videos like this!",0, false))
                           }catch (e:Exception){
                               myjoshuurl=myval!!
                           }
                           downloadVideo.startDownload(this, myjoshuurl.trim().toString(), false)
                           Log.e("downloadFileName12", myjoshuurl.trim().toString())
                       } else {
                           // This branch, the one above, and the one below call the download task
                           // directly. They do not pass through startDownload, so the counter is
                           // neither read nor changed for them.
                           if (myval!!.contains("chingari")) {
                               var chingariurl=""
                               try {
                                   var ec=myval.substring(myval.indexOf("https://chingari.io/",0,false), myval.indexOf("For more such entertaining",0, false))
                                   chingariurl=ec
                               }catch (e:Exception){
                                   chingariurl=myval
                               }
                               downloadVideo.startDownload(this, chingariurl.trim().toString(), false)
                               Log.e("downloadFileName12", chingariurl.trim().toString())
                           } else {
                               if (myval!!.contains("bemate")) {
                                   var ec=myval.substring(myval.indexOf("https",0,false),myval.length)
                                   downloadVideo.startDownload(this, ec.trim().toString(), false)
                                   Log.e("downloadFileName12", ec.trim().toString())
                               } else {
                                   // Text with this host is not started here but parked in
                                   // pendingUrl. The setup block later sends it through
                                   // startDownload, coin check included.
                                   if (myval!!.contains("instagram.com")) {

                                       val fragment = download()


                                       var bundle = Bundle()

                                       bundle.putString("myinstaurl", myval)
                                       fragment.arguments=bundle
                                       setPendingUrl(myval)
                                       Log.e("downloadFileName12", myval)
                                   } else {
                                       if(myval!!.contains("sck.io") || myval!!.contains("snackvideo")){
                                           var snackurl=""

                                           try {

                                               if(myval.length>30){
                                                   var ec=myval.substring(myval.indexOf("http",0,false), myval.indexOf("Click this",0, false))
                                                   snackurl=ec
                                               }else{
                                                   snackurl=myval
                                               }
                                           }catch (e:Exception){
                                               snackurl=myval
                                           }
                                           downloadVideo.startDownload(this, snackurl.trim().toString(), false)
                                           Log.e("downloadFileName12", snackurl)
                                       }else{
                                           // Fallback keeps the text from the first "https" to the
                                           // end. Without "https" it throws and the share is
                                           // dropped with a message.
                                           var ec=myval.substring(myval.indexOf("https",0,false),myval.length)

                                           val fragment = download()

                                           var bundle = Bundle()

                                           bundle.putString("myinstaurl", ec)
                                           fragment.arguments=bundle

                                           // Parked like the branch above, so the trimmed link is
                                           // shown in the box and started only after the grant
                                           // check passes.
                                           setPendingUrl(ec)

                                       }

                                   }
                               }
                           }
                       }
                   }


                }catch (e:Exception){
                   // Any exception from the slicing or null checks in the share parsing drops the
                   // shared text with this single message.
                   Toast.makeText(this, R.string.enter_valid, Toast.LENGTH_SHORT).show()
                }

            }
        }
        var saved=this.getSharedPreferences("whatsapp_pref", Context.MODE_PRIVATE)
        var inappads=saved.getString("inappads","nnn")

        var needtoask=false

        try {
            val android_version = Build.VERSION.SDK_INT

            // Below API 23 the grant is given at install, so needtoask stays false and setup runs
            // at once.
            if (android_version >= Build.VERSION_CODES.M) {

                // The explanation dialog and the direct request are alternatives. Either way,
                // needtoask becomes true below and the result path decides what follows.
                if (ContextCompat.checkSelfPermission(this, storagePermission) !==
                    PackageManager.PERMISSION_GRANTED
                ) {

                    if (android_version >= Build.VERSION_CODES.M) {
                        if (shouldShowRequestPermissionRationale(
                                storagePermission
                            )
                        ) {
                            // SHOWING DIALOG TO GRANT PERMISSION - SHOW EXPLANATION
                            val format = getString(R.string.format_request_permision)
                            val permissionMessage = String.format(format, getString(R.string.app_name))
                            val builder =
                                AlertDialog.Builder(this)
                            builder.setTitle(getString(R.string.permission_title))
                            builder.setMessage(permissionMessage).setNeutralButton(
                                getString(R.string.grant_option),
                                GrantPermissionListener(this)
                            )
                                .setNegativeButton(
                                    getString(R.string.cancel_option),
                                    CancelPermissionListener(this)
                                )
                            builder.show()
                        } else {
                            // REQUEST THE PERMISSION
                            ActivityCompat.requestPermissions(
                                this,
                                arrayOf(storagePermission),
                                permissionRequestCode
                            )

                        }
                    }
                    // Set whenever the grant is still missing, so everything in the block below is
                    // skipped until the grant comes back and the activity is recreated.
                    needtoask=true
                }
            }
        } catch (e: Exception) {
                // A failure in the check leaves needtoask false, so setup still runs.
                e.printStackTrace()
            }

            // Everything that needs the storage grant or calls startDownload is set up inside this
            // block.
            if (!needtoask) {

                // Built before any listener that can call startDownload, which the page-loading
                // branches rely on.
                linkProgressDialog = ProgressDialog(this)
                linkProgressDialog.setMessage(resources.getString(R.string.genarating_download_link))
                linkProgressDialog.setCancelable(false)

                pref = this.getSharedPreferences("tikVideoDownloader", Context.MODE_PRIVATE)
                prefEditor = pref.edit()
                // Defaults to false, so the clipboard monitor stays stopped until the switch has
                // been turned on at least once.
                clipMonitorRunning = pref.getBoolean("csRunning", false)

                val name = getString(R.string.app_name)
                val description = getString(R.string.aio_auto)
                val android_version = Build.VERSION.SDK_INT

                val CHANNEL_ID: String


                if (android_version >= Build.VERSION_CODES.O) {
                    // The id combines the package name and the app name, so it is the same on
                    // every launch. Creating a channel again with an existing id is accepted and
                    // does not duplicate it.
                    CHANNEL_ID = packageName + "-" + name
                    val importance =
                        NotificationManager.IMPORTANCE_LOW //Set the importance level
                    val mChannel = NotificationChannel(
                        CHANNEL_ID, name,
                        importance
                    )
                    mChannel.description = description
                    mChannel.setShowBadge(true)


                    val notificationManager =
                        getSystemService(NOTIFICATION_SERVICE) as NotificationManager


                    notificationManager.createNotificationChannel(mChannel)
                    Log.e("loged112211", "Notificaion Channel Created!")
                }


                // On API 30 and later, when CompatUtils asks for it and all-files access is
                // missing, the settings screen is opened with code 1238.
                if (android_version >= Build.VERSION_CODES.R) {
                    if (CompatUtils.needsAllFilesAccess()) {
                        if (!Environment.isExternalStorageManager()) {
                            startActivityForResult(
                                Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION),
                                1238
                            )
                        }
                    }
                }


                // The button sends the box's current text; validation and the coin check happen
                // inside startDownload.
                btnDownload.setOnClickListener {


                    val url = etURL.text.toString()
                    startDownload(url)




                }

                // Replays a link parked by the share parsing above. It is cleared first, so this
                // instance does not start the same link twice.
                val url = pendingUrl
                if (url != "") {
                    setPendingUrl("")
                    etURL.setText(url)

                    startDownload(etURL.text.toString())
                }
                ivLink.setOnClickListener {
                    try {
                        val clipboard: ClipboardManager =
                            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val textToPaste: CharSequence =
                            clipboard.primaryClip?.getItemAt(0)?.getText()?.toString() ?: ""

                        etURL.setText(Editable.Factory.getInstance().newEditable(textToPaste))

                        startDownload(textToPaste.toString())

                    } catch (e: Exception) {
                        Toast.makeText(this, "Invalid Url", Toast.LENGTH_SHORT).show()
                    }

                }


                // The stored flag is written back unchanged and the service is brought in line
                // with it. On API 26 and later it must start as a foreground service, tagged with
                // the start action.
                if (clipMonitorRunning) {
                    prefEditor.putBoolean("csRunning", true)
                    prefEditor.commit()
                    if (android_version >= Build.VERSION_CODES.O)
                        startForegroundService(
                            Intent(
                                this,
                                ClipboardMonitor::class.java
                            ).setAction("com.zenrovo.videoderultimate.action.startforeground")
                        )
                    else
                        startService(Intent(this, ClipboardMonitor::class.java))
                } else {
                    // With the flag off, the monitor is stopped on each launch, even if it was
                    // never running.
                    prefEditor.putBoolean("csRunning", false)
                    prefEditor.commit()
                    stopService(
                        Intent(this, ClipboardMonitor::class.java).setAction(
                            "com.zenrovo.videoderultimate.action.stopforeground"
                        )
                    )
                }

                // Receiver keeps "csRunning" in step and starts or stops the monitor.
                switchAuto.isChecked = clipMonitorRunning
                // The checked state is set before this listener is attached, so restoring it does
                // not send a broadcast.
                switchAuto.setOnCheckedChangeListener { _, isChecked ->
                    sendBroadcast(Intent(this, Receiver::class.java).setAction(
                        if (isChecked) ClipboardMonitor.ACTION_START else ClipboardMonitor.ACTION_STOP))
                }


                val activityHelper = ActivityHelper(this)
                // The helper's state is initialised only when none is cached, so an existing
                // cached state is left as it is.
                if (activityHelper.cachedState == null) {
                    activityHelper.initState()
                }

            }


    }
}
