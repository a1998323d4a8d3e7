/*
 * Shows a dialog whose headline, subheading, button label and icon come from resource ids stored
 * in its arguments, and runs a callback when the action button is pressed. The caller builds it
 * with newInstance, then calls setOnActionCompletedCallback to store the callback and choose
 * between a long press and a plain click. onViewCreated reads the ids back and attaches one
 * listener for the chosen gesture. After the callback runs, the dialog dismisses itself.
 */
package com.melmeza.livewire.ui.connected.actions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.melmeza.livewire.R

class ActionMenuDialogFragment : DialogFragment() {

    companion object {
        /**
         * The four argument keys must match those read back in onViewCreated, or that view keeps
         * its layout default.
         */
        fun newInstance(titleId: Int, subHeadingTextId: Int, actionButtonTextId: Int, iconDrawableId: Int): ActionMenuDialogFragment {
            val fragment =  ActionMenuDialogFragment()
            val args = Bundle()

            args.putInt("title", titleId)
            args.putInt("subheading", subHeadingTextId)
            args.putInt("buttonText", actionButtonTextId)
            args.putInt("image", iconDrawableId)
            fragment.arguments = args
            return fragment
        }
    }

    private var isLongPress = false

    private lateinit var completionCallBack: () -> Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_action_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.arguments?.getInt("title")?.let {
            this.requireView().findViewById<TextView>(R.id.actionDialogHeadline).setText(it)
        }

        this.arguments?.getInt("subheading")?.let {
            this.requireView().findViewById<TextView>(R.id.actionDialogSubhead).setText(it)
        }

        this.arguments?.getInt("buttonText")?.let {
            this.requireView().findViewById<Button>(R.id.actionDialogActionButton).setText(it)
        }

        this.arguments?.getInt("image")?.let {
            this.requireView().findViewById<ImageView>(R.id.actionDialogImage)?.setImageResource(it)
        }

        // The flag is read only here, so setOnActionCompletedCallback must run before the view is
        // created to change the gesture; the long-click listener returns true to mark the press as
        // consumed.
        if(isLongPress) {
            this.requireView().findViewById<Button>(R.id.actionDialogActionButton)?.setOnLongClickListener {
                completionCallBack()
                dismiss()
                true
            }
        } else {
            this.requireView().findViewById<Button>(R.id.actionDialogActionButton).setOnClickListener {
                completionCallBack()
                dismiss()
            }
        }

    }

    /**
     * Must be called before the action button is pressed, because completionCallBack is lateinit
     * and reading it unset throws.
     */
    fun setOnActionCompletedCallback(isLongPress: Boolean, callback: () -> Unit) {
        this.isLongPress = isLongPress
        this.completionCallBack = callback
    }
}
