/*
 * Inflates the contact support layout through data binding and, once the activity exists, attaches
 * a ContactSupportViewModel to the binding so the layout can reach it.
 */
package com.melmeza.livewire.features.contactsupport.ui.contactsupport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.melmeza.livewire.R
import com.melmeza.livewire.databinding.ContactSupportFragmentBinding

class ContactSupportFragment : Fragment() {

    private lateinit var binding : ContactSupportFragmentBinding

    companion object {
        fun newInstance() = ContactSupportFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.contact_support_fragment, container, false)
        return binding.root
    }

    /**
     * The view model is scoped to this fragment through ViewModelProviders, so it survives
     * configuration changes. The binding was already set in onCreateView, which runs before this.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val viewModel = ViewModelProviders.of(this).get(ContactSupportViewModel::class.java)
        binding.viewmodel = viewModel
    }
}
