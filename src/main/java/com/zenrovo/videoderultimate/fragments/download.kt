/*
 * Runs the download screen. A link comes from one of three places: it is typed into the URL field,
 * pasted from the clipboard, or left in MainActivity's pendingUrl. DownloadVideo then either cuts
 * share text down to a link and passes it to downloadVideo.startDownload, or opens
 * GetLinkThroughWebview for a result. onCreateView must run first, because it sets up the lateinit
 * progress dialog and preferences that the download and monitor methods use. The stored csRunning
 * flag decides at each view creation whether the clipboard monitor service is started or stopped,
 * and those two methods write the flag back.
 */
package com.zenrovo.videoderultimate.fragments

import android.annotation.TargetApi
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.ProgressDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.Editable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast

import androidx.annotation.Keep
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment

import com.zenrovo.videoderultimate.GetLinkThroughWebview
import com.zenrovo.videoderultimate.MainActivity
import com.zenrovo.videoderultimate.R
import com.zenrovo.videoderultimate.receiver.Receiver
import com.zenrovo.videoderultimate.services.ClipboardMonitor
import com.zenrovo.videoderultimate.tasks.downloadVideo

import java.net.URI

import utils.ActivityHelper
import utils.CompatUtils

@Keep
class download : Fragment() {
    private var fbsearch: SearchView? = null
    /**
     * Holds the csRunning preference as read in onCreateView. startClipboardMonitor and
     * stopClipboardMonitor update the preference but not this field.
     */
    private var csRunning = false
    var myVideoUrlIs: String? = null
    var myPhotoUrlIs: String? = null

    /**
     * Created in onCreateView. DownloadVideo and startInstaDownload show or dismiss it, so they
     * must not be called before the view has been created.
     */
    lateinit var progressDralogGenaratinglink: ProgressDialog

    /**
     * The editor is taken once and reused. Every write through it ends in commit(), which writes
     * synchronously.
     */
    lateinit var pref: SharedPreferences
    lateinit var prefEditor: SharedPreferences.Editor


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_download, container, false)

        // Not cancelable, so the user cannot close it with back while a link is being prepared.
        progressDralogGenaratinglink= ProgressDialog(activity )
        progressDralogGenaratinglink.setMessage(resources.getString(R.string.genarating_download_link))
        progressDralogGenaratinglink.setCancelable(false)


        // This is the same preferences file and csRunning key that the start and stop methods
        // write.
        pref = requireActivity().getSharedPreferences("tikVideoDownloader", Context.MODE_PRIVATE)
        prefEditor = pref.edit()
        csRunning = pref.getBoolean("csRunning", false)

        // Runs on every view creation. The channel id is built from the package name and the app
        // name, so each call targets the same id.
        createNotificationChannel(
                requireActivity(),
                NotificationManager.IMPORTANCE_LOW,
                true,
                getString(R.string.app_name),
                getString(R.string.aio_auto)
        )
        // canDrawOverlays exists only from API 23. Without the permission, the system settings
        // page for this package is opened with request code 1234.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(context)) {
                val intent = Intent(
                        Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + requireActivity().packageName)
                )
                startActivityForResult(intent, 1234)
            }
        }
        // Applies only on API 30+ and when CompatUtils.needsAllFilesAccess agrees. The settings
        // screen opens only if isExternalStorageManager reports that access is not yet granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (CompatUtils.needsAllFilesAccess()) {
                if (!Environment.isExternalStorageManager()) {
                    val intent = Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
                    startActivityForResult(intent, 1238)
                }
            }
        }



        // The field is read at click time, so the text routed is whatever the field holds at that
        // moment.
        rootView.findViewById<Button>(R.id.btnDownload).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                val edittext = rootView.findViewById<EditText>(R.id.etURL)
                val getLinkfromEditText = edittext.text.toString()
                DownloadVideo(getLinkfromEditText)
            }
        })


        if (activity!= null) {
            // The cast expects the host to be MainActivity. A host of any other type makes this
            // throw.
            val main = activity as MainActivity?

            var url: String? = null
            url = main?.pendingUrl

            System.out.println("mydatvgg222 $url")
            // A null or empty pending URL is ignored. Otherwise it is cleared before routing, so a
            // later onCreateView does not route it again.
            if (url != null && !url.equals("")) {
                main?.pendingUrl = ""
                val edittext = rootView.findViewById<EditText>(R.id.etURL)
                edittext.setText(url)
                val getLinkfromEditText = edittext.text.toString()
                DownloadVideo(getLinkfromEditText)
            }
        }
        // Pastes the first clip item into the field and routes it at once. The clipboard text
        // itself, not the field, is passed on.
        rootView.findViewById<ImageView>(R.id.ivLink).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val mMyClip = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // an empty clipboard yields an empty text
                val text = mMyClip.primaryClip?.getItemAt(0)?.text?.toString() ?: ""
                val edittext = rootView.findViewById<EditText>(R.id.etURL)
                edittext.setText(Editable.Factory.getInstance().newEditable(text))
                val getLinkfromEditText = text
                DownloadVideo(getLinkfromEditText)

            }
        })


        // Re-applies the stored monitor state each time the view is created.
        if (csRunning) {
            startClipboardMonitor()
        } else {
            stopClipboardMonitor()
        }

        // Calls initState only when ActivityHelper has no cached state yet.
        val activityHelper = ActivityHelper(activity)
        if (activityHelper.cachedState == null) {
            activityHelper.initState()
        }

            return rootView
    }


    /**
     * Saves the flag before starting. On API 26+ the service must be started as a foreground
     * service with the start action; below that a plain startService with no action is used.
     */
    fun startClipboardMonitor() {
        prefEditor.putBoolean("csRunning", true).commit()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            requireActivity().startForegroundService(
                    Intent(requireContext(), ClipboardMonitor::class.java).setAction("com.zenrovo.videoderultimate.action.startforeground")
            )
        } else {
            requireActivity().startService(Intent(requireContext(), ClipboardMonitor::class.java))
        }
    }


    /**
     * Clears the flag first, so the next onCreateView also stops the service instead of restarting
     * it.
     */
    fun stopClipboardMonitor() {
        prefEditor.putBoolean("csRunning", false).commit()
        requireActivity().stopService(Intent(requireContext(), ClipboardMonitor::class.java).setAction("com.zenrovo.videoderultimate.action.stopforeground"))
    }


    /**
     * Empty text, or text that CompatUtils.isInvalid rejects, only shows a toast. Other text is
     * checked against host substrings in order and the first match wins. Text that contains two of
     * them goes to the earlier branch.
     */
    fun DownloadVideo(url: String) {
        var intentURL = url
        if (intentURL == "" || CompatUtils.isInvalid(intentURL)) {

            Toast.makeText(activity, activity?.resources?.getString(R.string.enter_valid), Toast.LENGTH_SHORT).show()
        } else {
            // This branch shows the progress dialog and hands the raw text to startInstaDownload.
            if (intentURL?.contains("instagram.com")!!) {
                progressDralogGenaratinglink.show()
                startInstaDownload(intentURL!!)
            } else if (intentURL?.contains("myjosh.in")!!) {

                // Keeps the part from the first "http", then cuts it down to the span from the
                // share prefix up to the fixed trailer sentence. If either marker is missing,
                // indexOf returns -1 and substring throws, so the whole text is used.
                val message: String
                message = intentURL
                var videoLink: String
                try {
                    videoLink = message.substring(message.indexOf("http", 0))
                    videoLink = videoLink.substring(
                            videoLink.indexOf("http://share.myjosh.in/", 0),
                            videoLink.indexOf("Download Josh for more videos like this!", 0)
                    )
                } catch (e: java.lang.Exception) {
                    // keep the text as entered when no link can be cut out
                    videoLink = message
                }
                downloadVideo.startDownload(activity, videoLink.trim(), false)
                Log.e("downloadFileName12", intentURL.trim())


            } else if (intentURL?.contains("audiomack")!!) {
                // This and each branch after it that opens GetLinkThroughWebview send the text
                // under the extra "myurlis" with request code 2. Because the code is the same in
                // every branch, the result alone cannot tell which host was matched.
                if (progressDralogGenaratinglink != null) {
                    progressDralogGenaratinglink.dismiss()
                }

                val i = Intent(activity, GetLinkThroughWebview::class.java)
                i.putExtra("myurlis", intentURL)
                startActivityForResult(i, 2)


            } else if (intentURL?.contains("zili")!!) {
                if (progressDralogGenaratinglink != null) {
                    progressDralogGenaratinglink.dismiss()
                }

                val i = Intent(activity, GetLinkThroughWebview::class.java)
                i.putExtra("myurlis", intentURL)
                startActivityForResult(i, 2)


            } else if (intentURL?.contains("xhamster")!!) {

                if (progressDralogGenaratinglink != null) {
                    progressDralogGenaratinglink.dismiss()
                }

                val i = Intent(activity, GetLinkThroughWebview::class.java)
                i.putExtra("myurlis", intentURL)
                startActivityForResult(i, 2)


            }  else if (intentURL?.contains("zingmp3")!!) {
                if (progressDralogGenaratinglink != null) {
                    progressDralogGenaratinglink.dismiss()
                }

                val i = Intent(activity, GetLinkThroughWebview::class.java)
                i.putExtra("myurlis", intentURL)
                startActivityForResult(i, 2)


            }
            else if (intentURL?.contains("vidlit")!!) {

                if (progressDralogGenaratinglink != null) {
                    progressDralogGenaratinglink.dismiss()
                }

                val i = Intent(activity, GetLinkThroughWebview::class.java)
                i.putExtra("myurlis", intentURL)
                startActivityForResult(i, 2)


            }  else if (intentURL?.contains("byte.co")!!) {

                if (progressDralogGenaratinglink != null) {
                    progressDralogGenaratinglink.dismiss()
                }

                val i = Intent(activity, GetLinkThroughWebview::class.java)
                i.putExtra("myurlis", intentURL)
                startActivityForResult(i, 2)


            } else if (intentURL?.contains("fthis.gr")!!) {

                if (progressDralogGenaratinglink != null) {
                    progressDralogGenaratinglink.dismiss()
                }

                val i = Intent(activity, GetLinkThroughWebview::class.java)
                i.putExtra("myurlis", intentURL)
                startActivityForResult(i, 2)


            } else if (intentURL?.contains("fw.tv")!!||intentURL?.contains("firework.tv")!!) {
                if (progressDralogGenaratinglink != null) {
                    progressDralogGenaratinglink.dismiss()
                }

                val i = Intent(activity, GetLinkThroughWebview::class.java)
                i.putExtra("myurlis", intentURL)
                startActivityForResult(i, 2)


            } else if (intentURL?.contains("rumble")!!) {

                if (progressDralogGenaratinglink != null) {
                    progressDralogGenaratinglink.dismiss()
                }

                val i = Intent(activity, GetLinkThroughWebview::class.java)
                i.putExtra("myurlis", intentURL)
                startActivityForResult(i, 2)


            } else if (intentURL?.contains("traileraddict")!!) {

                if (progressDralogGenaratinglink != null) {
                    progressDralogGenaratinglink.dismiss()
                }

                val i = Intent(activity, GetLinkThroughWebview::class.java)
                i.putExtra("myurlis", intentURL)
                startActivityForResult(i, 2)


            } else if (intentURL?.contains("bemate")!!) {
                if (progressDralogGenaratinglink != null) {
                    progressDralogGenaratinglink.dismiss()
                }


                val message: String
                message = intentURL
                var videoLink = message.substring(message.indexOf("https", 0), message.length)


                val i = Intent(activity, GetLinkThroughWebview::class.java)
                i.putExtra("myurlis", videoLink)
                startActivityForResult(i, 2)


            }  else if (intentURL?.contains("chingari")!!) {


                    // Cuts from the fixed site prefix up to the promotional sentence. A missing
                    // marker gives -1, substring throws, and the untouched text is used.
                    val message: String
                    message = intentURL
                    var videoLink: String
                    try {
                        videoLink = message.substring(
                                message.indexOf("https://chingari.io/", 0),
                                message.indexOf("For more such entertaining", 0)
                        )
                    } catch (e: java.lang.Exception) {
                        videoLink = message
                    }

                    downloadVideo.startDownload(activity, videoLink.trim(), false)
                    Log.e("downloadFileName12", videoLink.trim())


            }   else if (intentURL?.contains("sck.io")!!||intentURL?.contains("snackvideo")!!) {

                try {
                    // Only text longer than 30 characters is treated as share text to cut, so a
                    // short bare link passes through unchanged. A successful cut replaces
                    // intentURL itself, so the download and the log below both use the cut link.
                    if (intentURL.length>30){
                        val message: String
                        message = intentURL
                        var videoLink = message.substring(
                                message.indexOf("http", 0),
                                message.indexOf("Click this", 0)
                        )

                        intentURL = videoLink

                    }
                } catch (e: java.lang.Exception) {
                    // keep the text as entered when no link can be cut out
                }

                downloadVideo.startDownload(activity, intentURL?.trim(), false)
                Log.e("downloadFileName12", intentURL.trim())


            }


            else {
                // This branch handles any other host.
                Log.d("mylogissssss33", "Thebbbbbbbloaded yet.")

                var videoLink:String
                try {
                     videoLink = intentURL.substring(intentURL.indexOf("http", 0))
                    videoLink=videoLink.trim()

                }
                catch (e:java.lang.Exception){
                    videoLink = intentURL

                }

                downloadVideo.startDownload(activity, videoLink, false)



            }
        }
    }


    fun startInstaDownload(Url: String) {
        val url: String
        try {
            val uri = URI(Url)
            val newUri = URI(uri.scheme, uri.authority, uri.path, null, uri.fragment)
            url = newUri.toString()
        } catch (e: Exception) {
            if (progressDralogGenaratinglink != null) {
                progressDralogGenaratinglink.dismiss()
            }
            // the message is looked up but not shown
            getString(R.string.invalid_url)
            return
        }
        System.err.println("workkkkkkkkk 1122112 $Url")
        System.err.println("workkkkkkkkk 1122112 $url")
        // Built on the query-free URL, so the parameter appended here is the only query.
        val jsonUrl = "$url?__a=1"
        System.err.println("workkkkkkkkk 87878788 $jsonUrl")
        try {
            System.err.println("workkkkkkkkk 4")
            // Only reads the cached state. An exception while building the helper or reading the
            // state dismisses the dialog and prints the stack trace.
            val activityHelper = ActivityHelper(activity)
            activityHelper.cachedState


        } catch (e: Exception) {
            if (progressDralogGenaratinglink != null) {
                progressDralogGenaratinglink.dismiss()
            }
            System.err.println("workkkkkkkkk 5")
            e.printStackTrace()
            // the message is looked up but not shown
            getString(R.string.error_occ)
        }
    }

    /**
     * The SDK check inside makes the call do nothing below API 26, where NotificationChannel does
     * not exist. The id joins the package name and channel name with a dash, so "pkg" and "App"
     * give "pkg-App".
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun createNotificationChannel(
            context: Context,
            importance: Int,
            showBadge: Boolean,
            name: String,
            description: String
    ) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = context.packageName + "-" + name
            val channel = NotificationChannel(channelId, name, importance)
            channel.description = description
            channel.setShowBadge(showBadge)
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
            Log.e("loged112211", "Notificaion Channel Created!")
        }
    }

    /**
     * Builds a broadcast to Receiver with the given action, request code 0 and no flags. The
     * action is part of how intents are matched, so each name gets its own PendingIntent, and
     * repeat calls with the same name match the existing one.
     */
    fun makePendingIntent(name: String): PendingIntent {
        return PendingIntent.getBroadcast(
                requireActivity(), 0,
                Intent(requireActivity(), Receiver::class.java).setAction(name),
                0
        )
    }

}
