// Stand-in for the Kotlin Android Extensions plugin's output (synthetic view properties of activity_main).
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.SwitchCompat
import com.zenrovo.videoderultimate.R

/**
 * Looked up on every read; the plugin caches views.
 */
val Activity.btnDownload: Button get() = findViewById(R.id.btnDownload)
val Activity.etURL: EditText get() = findViewById(R.id.etURL)
val Activity.ivLink: ImageView get() = findViewById(R.id.ivLink)
val Activity.switchAuto: SwitchCompat get() = findViewById(R.id.switchAuto)
