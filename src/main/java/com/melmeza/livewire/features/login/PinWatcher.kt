/*
 * Closes the soft keyboard on the given view once the pin field holds exactly six characters; the
 * other callbacks do nothing.
 */
package com.melmeza.livewire.features.login

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import com.melmeza.livewire.features.extensions.closeSoftKeyboard

class PinWatcher(private val view: View?) : TextWatcher {

    override fun onTextChanged(chars: CharSequence?, start: Int, before: Int, count: Int) {
        //If we have six characters, pin is complete
        if (chars?.length == 6) {
            //Close Keyboard Extension Function
            view?.closeSoftKeyboard()
        }
    }

    override fun afterTextChanged(watching: Editable?) {}

    override fun beforeTextChanged(watching: CharSequence?, start: Int, count: Int, after: Int) {}

}
