/*
 * Builds bitmaps for team-location map markers: a name label on a white background drawn by
 * IconGenerator, or a filled circle in teamLocationColor drawn by ApiLocationSource. The circle's
 * pixel size is computed once from the screen density and cached.
 */
package com.melmeza.livewire.features.teamlocation

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import com.melmeza.livewire.R
import com.melmeza.livewire.helpers.ApiLocationSource
import com.google.maps.android.ui.IconGenerator

object TeamLocationIconFactory {

    private val teamLocationColor = Color.argb(255, 251, 165, 0)
    private val listenerIdBackgroundColor = Color.argb(255, 255, 255, 255)
    /**
     * -1 means not yet computed; the first getMarkerSize call sets it, and later calls reuse it
     * whatever Context they pass.
     */
    private var markerSize = -1

    fun createListenerIdTeamMarker(context: Context, name: String): Bitmap {
        with (IconGenerator(context)) {
            setColor(listenerIdBackgroundColor)
            setTextAppearance(R.style.TeamLocationMarker)
            return makeIcon(name)
        }
    }

    fun createDefaultTeamMarker(context: Context): Bitmap {
        return ApiLocationSource.createCircleMarkerBitmap(getMarkerSize(context), teamLocationColor)
    }

    private fun getMarkerSize(context: Context): Int {
        if (markerSize == -1) {
            val scale: Float = context.getResources().getDisplayMetrics().density
            // Scales ApiLocationSource.MARKER_SIZE by density: a size of 20 at density 2.0 gives
            // 40 px, and toInt drops any fraction.
            markerSize = (ApiLocationSource.MARKER_SIZE * scale).toInt()
        }
        return markerSize
    }
}
