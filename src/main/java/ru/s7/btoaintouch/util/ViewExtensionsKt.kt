/*
 * Extension helpers for Android views: switching visibility, showing and hiding the keyboard,
 * building transition names, prefixing text with an inline icon, styling article category labels,
 * throttling click streams and keeping shared-element images visible after a transition. Both icon
 * helpers prepend two spaces and cover the first with a baseline-aligned ImageSpan. bindCategory
 * uses show() and gone() from this same file.
 */
@file:JvmName("ViewExtensionsKt")

package ru.s7.btoaintouch.util

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.support.v4.app.ActivityCompat
import android.support.v4.app.SharedElementCallback
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ImageSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import io.reactivex.Observable
import com.facebook.drawee.view.SimpleDraweeView
import java.util.concurrent.TimeUnit
import ru.s7.btoaintouch.R
import ru.s7.btoaintouch.domain.models.articles.ArticleCategory

/**
 * Throws NullPointerException when ViewCompat.getTransitionName returns null for this view.
 */
fun View.transitionPair() = this to ViewCompat.getTransitionName(this)!!

/**
 * INVISIBLE keeps the view's layout space, unlike gone().
 */
fun View.hide() {
    visibility = View.INVISIBLE
}

fun visibleOrGone(visible: Boolean) = if (visible) View.VISIBLE else View.GONE
fun visibleOrInvisible(visible: Boolean) = if (visible) View.VISIBLE else View.INVISIBLE

/**
 * The id is prepended to the string resource, so id "42" with a resource of "_photo" gives
 * "42_photo".
 */
fun View.setTransitionName(id: String, strRes: Int) {
    ViewCompat.setTransitionName(this, id + context.getString(strRes))
}

fun TextView.setTextWithIcon(drawableRes: Int, text: String) {
    val icon = ContextCompat.getDrawable(context, drawableRes)
    // With no drawable the plain text is set without padding.
    if (icon == null) {
        this.text = text

        return
    }
    // The span needs bounds to draw at the drawable's natural size.
    icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
    val spanIcon = ImageSpan(icon, ImageSpan.ALIGN_BASELINE)
    // Index 0 gets the icon span and the second space separates the icon from the text.
    val spannable = SpannableString("  $text")
    spannable.setSpan(spanIcon, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    this.text = spannable
}

fun TextView.bindCategory(category: ArticleCategory) {
    // Hidden unless there is both a name and a nonzero color.
    if (category.name.isNotEmpty() && category.color != 0) {
        show()
        text = category.name
        val bg = ContextCompat.getDrawable(context, R.drawable.bg_article_category)
        // If the drawable is missing, the background is cleared.
        bg?.setTint(category.color)
        background = bg
    } else {
        gone()
    }
}

fun View.show() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.showKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    requestFocus()
    imm.showSoftInput(this, 0)
}

/**
 * Returns the input manager's result, or false if a RuntimeException is thrown.
 */
fun View.hideKeyboard(): Boolean =
        try {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(windowToken, 0)
        } catch (e: RuntimeException) {
            false
        }

fun String.withLeadingIcon(icon: Drawable?): SpannableString {
    val spannable = SpannableString("  $this")
    // Unlike setTextWithIcon, the two leading spaces are kept even without an icon.
    if (icon == null) return spannable

    icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
    return spannable.apply {
        setSpan(ImageSpan(icon, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
    }
}

/**
 * Passes the first click, then drops any others that arrive within the next 500 ms.
 */
fun Observable<Unit>.throttleClicks(): Observable<Unit> = throttleFirst(500, TimeUnit.MILLISECONDS)

/**
 * Makes the drawables of shared SimpleDraweeView elements visible.
 */
fun Activity.setupSharedElementCallback() {
    ActivityCompat.setExitSharedElementCallback(this, object : SharedElementCallback() {
        override fun onSharedElementEnd(names: List<String>?, sharedElements: List<View>?, sharedElementSnapshots: List<View>?) {
            super.onSharedElementEnd(names, sharedElements, sharedElementSnapshots)
            sharedElements?.forEach { view ->
                if (view is SimpleDraweeView) {
                    view.drawable.setVisible(true, true)
                }
            }
        }
    })
}
