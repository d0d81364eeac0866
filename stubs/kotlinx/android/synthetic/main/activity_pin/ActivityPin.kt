// Stand-in for Kotlin Android Extensions' synthetic properties of layout activity_pin (the build has no such plugin).
package kotlinx.android.synthetic.main.activity_pin

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import ru.s7.btoaintouch.R

/**
 * Every access repeats findViewById and throws when the view is missing, whereas plugin-generated
 * properties cache the view and return null when it is not found.
 */
val Activity.imb_toolbar_back: ImageButton get() = findViewById<ImageButton>(R.id.imb_toolbar_back)!!
val Activity.sdv: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.sdv)!!
val Activity.tv_pin_0: TextView get() = findViewById<TextView>(R.id.tv_pin_0)!!
val Activity.tv_pin_1: TextView get() = findViewById<TextView>(R.id.tv_pin_1)!!
val Activity.tv_pin_2: TextView get() = findViewById<TextView>(R.id.tv_pin_2)!!
val Activity.tv_pin_3: TextView get() = findViewById<TextView>(R.id.tv_pin_3)!!
val Activity.tv_pin_4: TextView get() = findViewById<TextView>(R.id.tv_pin_4)!!
val Activity.tv_pin_5: TextView get() = findViewById<TextView>(R.id.tv_pin_5)!!
val Activity.tv_pin_6: TextView get() = findViewById<TextView>(R.id.tv_pin_6)!!
val Activity.tv_pin_7: TextView get() = findViewById<TextView>(R.id.tv_pin_7)!!
val Activity.tv_pin_8: TextView get() = findViewById<TextView>(R.id.tv_pin_8)!!
val Activity.tv_pin_9: TextView get() = findViewById<TextView>(R.id.tv_pin_9)!!
val Activity.imb_backspace: ImageButton get() = findViewById<ImageButton>(R.id.imb_backspace)!!
val Activity.tv_skip: TextView get() = findViewById<TextView>(R.id.tv_skip)!!
val Activity.tv_reset: TextView get() = findViewById<TextView>(R.id.tv_reset)!!
val Activity.tv_label: TextView get() = findViewById<TextView>(R.id.tv_label)!!
val Activity.tv_second_label: TextView get() = findViewById<TextView>(R.id.tv_second_label)!!
val Activity.tv_error: TextView get() = findViewById<TextView>(R.id.tv_error)!!
// PinActivity only casts it (to IPinProgressView), so a View fits; the layout holds a PinProgressView.
val Activity.v_progress: View get() = findViewById<View>(R.id.v_progress)!!
val Activity.fl_progress: FrameLayout get() = findViewById<FrameLayout>(R.id.fl_progress)!!
