/*
 * Toast helpers: one places a toast horizontally centred just above a given view, and the other
 * wraps a string in a centre-aligned span.
 */
package com.melmeza.livewire.util

import android.graphics.Rect
import android.text.Layout
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AlignmentSpan
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.View
import android.view.Window
import android.widget.Toast

object CustomToastUtilities {
    fun positionToastAboveView(toast: Toast, view: View, window: Window, offsetX: Int, offsetY: Int) {
        val visibleWindowFrame = Rect()
        window.decorView.getWindowVisibleDisplayFrame(visibleWindowFrame)

        val viewLocationOnScreen = IntArray(2)
        view.getLocationOnScreen(viewLocationOnScreen)

        // Subtracts the visible frame's origin so the position is relative to the window's visible
        // area rather than the whole screen.
        val viewRelativeX = viewLocationOnScreen[0] - visibleWindowFrame.left
        val viewRelativeY = viewLocationOnScreen[1] - visibleWindowFrame.top

        val metrics = DisplayMetrics()
        window.windowManager.defaultDisplay.getMetrics(metrics)

        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.UNSPECIFIED)
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.UNSPECIFIED)
        // Measures with UNSPECIFIED specs so measuredWidth is the toast's natural width, which
        // stays zero until the view is measured.
        toast.view.measure(widthMeasureSpec, heightMeasureSpec)

        val toastRealWidth = toast.view.measuredWidth

        // Centres the toast over the view: a view at x=100 that is 300 wide, with a 200-wide toast
        // and offsetX 0, gives 100 + 50 = 150. For y, a view top at 500, height 80 and offsetY 10
        // gives 410.
        val toastX = viewRelativeX + (view.width - toastRealWidth) / 2 + offsetX
        val toastY = viewRelativeY - view.height - offsetY

        //Make sure displayed Toast is not off-screen
        if (toastX > 0 && toastY > 0) {
            // Applied only when both coordinates are positive; otherwise the toast keeps its
            // default gravity and position.
            toast.setGravity(Gravity.TOP or Gravity.START, toastX, toastY)
        }
    }

    fun centerText(text: String): Spannable {
        val centeredText = SpannableString(text)
        centeredText.setSpan(
            AlignmentSpan.Standard(Layout.Alignment.ALIGN_CENTER),
            0,
            text.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return centeredText
    }
}
