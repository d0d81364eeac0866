// Stand-in for Kotlin Android Extensions' synthetic properties of layout activity_articles_filter (the build has no such plugin).
package kotlinx.android.synthetic.main.activity_articles_filter

import android.app.Activity
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import ru.s7.btoaintouch.R

/**
 * Each access looks the view up again and throws if it is absent; the plugin caches views and
 * gives null instead.
 */
val Activity.imb_toolbar_close: ImageButton get() = findViewById<ImageButton>(R.id.imb_toolbar_close)!!
val Activity.tv_toolbar_title: TextView get() = findViewById<TextView>(R.id.tv_toolbar_title)!!
val Activity.tv_toolbar_action: TextView get() = findViewById<TextView>(R.id.tv_toolbar_action)!!
val Activity.b_accept_filters: Button get() = findViewById<Button>(R.id.b_accept_filters)!!
val Activity.fll: ViewGroup get() = findViewById<ViewGroup>(R.id.fll)!!
val Activity.ll_modules: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_modules)!!
val Activity.pb: ProgressBar get() = findViewById<ProgressBar>(R.id.pb)!!
