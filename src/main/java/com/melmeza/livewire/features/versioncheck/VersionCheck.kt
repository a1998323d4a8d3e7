package com.melmeza.livewire.features.versioncheck

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan

import androidx.appcompat.app.AlertDialog

import com.melmeza.clibrary.api.CLibraryApiHlpr
import com.melmeza.clibrary.models.UpdateInfo

import io.reactivex.Single

object VersionCheck {
    private const val OLD_PACKAGE_NAME = "com.acme.buglisten"

    /**
     * Call [isVersionAvailable] to determine if the version of Livewire the user is running is below
     * the available version.
     *
     * @return True if the version of Livewire is below the available version.
     */
    fun isVersionAvailable(): Single<Boolean> {
        // Single.create runs this block on each subscription, so the update info is read then, not
        // when the Single is built.
        return Single.create<Boolean> { emitter ->
            val apiVersionCheckHlpr = CLibraryApiHlpr.getInstance().apiVersionCheckHlpr
            val updateInfo = apiVersionCheckHlpr.availableUpdateInfo

            when {
                // Null update info or any version type other than BELOW_AVAILABLE emits false.
                updateInfo != null && updateInfo.versionType == UpdateInfo.VersionType.BELOW_AVAILABLE -> {
                    emitter.onSuccess(true)
                }
                else -> emitter.onSuccess(false)
            }
        }
    }

    /**
     * Call [checkIfEnterpriseVersionOfAppInstalled] to determine if the older, separately
     * distributed version of Livewire is installed.
     *
     * @param packageManager The [PackageManager] from the [Context].
     * @return True if the older version of Livewire is installed.
     */
    fun checkIfEnterpriseVersionOfAppInstalled(packageManager: PackageManager): Single<Boolean> {
        return Single.create<Boolean> { emitter ->
            try {
                // With flags 0 the call is used only as a presence test: a missing package throws
                // NameNotFoundException. Other exceptions escape the block and reach the
                // subscriber as an error.
                packageManager.getPackageInfo(OLD_PACKAGE_NAME, 0)
                emitter.onSuccess(true)

            } catch (e: PackageManager.NameNotFoundException) {
                emitter.onSuccess(false)
            }
        }
    }

    /**
     * Call [notifyUserEnterpriseVersionOfAppInstalled] if an older, separately distributed
     * version of Livewire is installed.
     *
     * @param context The [Context] used to create the [AlertDialog].
     */
    fun notifyUserEnterpriseVersionOfAppInstalled(context: Context) {
        val dialogBuilder = AlertDialog.Builder(context).apply {
            setTitle("You're seeing double!")
            setMessage(buildEnterpriseAppMessageText())
            // Back and outside taps cannot close the dialog, so the user has to press Dismiss. The
            // empty listener is enough because an AlertDialog button dismisses the dialog itself.
            setCancelable(false)
            setPositiveButton("Dismiss") { _, _ -> }
        }

        val dialog = dialogBuilder.create()
        dialog.show()
    }

    /** Build the bold spanned dialog message. */
    private fun buildEnterpriseAppMessageText(): SpannableStringBuilder {
        return SpannableStringBuilder().run {
            append(
                    "There are two LiveWire apps on your phone: this one from Google Play that " +
                            "can now receive automatic updates, and an APK you downloaded " +
                            "previously from Fernwood. \n\nPlease "
            )

            // Read the length before appending so the span covers exactly the new word. For
            // example, with n characters already present, "Uninstall" spans n to n + 9.
            var length = length
            append("Uninstall")
            setSpan(
                    StyleSpan(Typeface.BOLD), length, "Uninstall".length + length,
                    0
            )
            append(" the older APK version (the LiveWire icon ")

            // Re-read the length because the text has grown since the first span.
            length = this.length
            append("without")
            setSpan(
                    StyleSpan(Typeface.BOLD), length, "without".length + length,
                    0
            )
            append(" the green checkmark).")
        }
    }
}
