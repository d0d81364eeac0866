// Stand-in for Kotlin Android Extensions' synthetic properties of layout activity_login (the build has no such plugin).
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import ru.s7.btoaintouch.R

/**
 * The lookup is not cached and throws on a missing view, whereas plugin properties are cached and
 * yield null.
 */
val Activity.imb_toolbar_back: ImageButton get() = findViewById<ImageButton>(R.id.imb_toolbar_back)!!
val Activity.tv_skip: TextView get() = findViewById<TextView>(R.id.tv_skip)!!
val Activity.sdv: SimpleDraweeView get() = findViewById<SimpleDraweeView>(R.id.sdv)!!
val Activity.et_login: EditText get() = findViewById<EditText>(R.id.et_login)!!
val Activity.et_password: EditText get() = findViewById<EditText>(R.id.et_password)!!
val Activity.b_login: Button get() = findViewById<Button>(R.id.b_login)!!
val Activity.imb_login_info: ImageButton get() = findViewById<ImageButton>(R.id.imb_login_info)!!
val Activity.pb: ProgressBar get() = findViewById<ProgressBar>(R.id.pb)!!
