/*
 * Shows a bottom sheet of map display choices: three radio buttons pick the base layer, and three
 * checkboxes toggle traffic, team accuracy and location sharing. Each click goes straight to the
 * listener given to newInstance, and the fragment keeps no record of the choices. On view creation
 * the click listeners are attached first, and then the optional MapLayerState is copied onto the
 * widgets. Setting isChecked in code does not count as a click, so restoring the state calls no
 * listener method.
 */
package com.melmeza.livewire.features.map

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.appcompat.widget.AppCompatCheckBox
import com.melmeza.livewire.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Must be built through newInstance. The listener is lateinit, so any click before it is set
 * throws UninitializedPropertyAccessException. The instance is retained, so a recreation such as
 * a rotation keeps the listener and state rather than building an empty one.
 */
class MapLayerListDialogFragment : BottomSheetDialogFragment() {

    private lateinit var mapLayerListener: MapLayerInteractionListener
    /**
     * Null leaves every widget as the layout inflates it.
     */
    private var currentMapLayerState: MapLayerState? = null

    companion object {
        fun newInstance(mapLayerInteractionListener: MapLayerInteractionListener, currentMapLayerState: MapLayerState?): MapLayerListDialogFragment {
            return MapLayerListDialogFragment().apply {
                retainInstance = true
                this.mapLayerListener = mapLayerInteractionListener
                this.currentMapLayerState = currentMapLayerState
            }
        }
    }

    /**
     * onCreateDialog reads this through the theme property, so the sheet gets this style.
     */
    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_maplayer_list_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // The radios only report the layer chosen; the layout, not this code, keeps them
        // exclusive.
        view.findViewById<RadioButton>(R.id.fragment_maplayer_list_dialog_map_layers_normal_radio).setOnClickListener {
            mapLayerListener.onLayerSelected(MapLayer.NORMAL_LAYER)
        }

        view.findViewById<RadioButton>(R.id.fragment_maplayer_list_dialog_map_layers_satellite_radio).setOnClickListener {
            mapLayerListener.onLayerSelected(MapLayer.SATELLITE_LAYER)
        }

        view.findViewById<RadioButton>(R.id.fragment_maplayer_list_dialog_map_layers_hybrid_radio).setOnClickListener {
            mapLayerListener.onLayerSelected(MapLayer.HYBRID_LAYER)
        }

        view.findViewById<AppCompatCheckBox>(R.id.fragment_maplayer_list_dialog_map_layers_traffic_check_box).setOnClickListener {
            // A CompoundButton toggles before its click listener runs, so isChecked is already the
            // new value.
            mapLayerListener.onTrafficLayerSelected((it as AppCompatCheckBox).isChecked)
        }

        view.findViewById<AppCompatCheckBox>(R.id.fragment_maplayer_list_dialog_checkbox_team_accuracy).setOnClickListener {
            mapLayerListener.onTeamAccuracySelected((it as AppCompatCheckBox).isChecked)
        }

        view.findViewById<AppCompatCheckBox>(R.id.fragment_maplayer_list_dialog_checkbox_share_location).setOnClickListener {
            mapLayerListener.onShareLocationSelected((it as AppCompatCheckBox).isChecked)
        }

        // Reflect the state passed in newInstance, if any
        currentMapLayerState?.let {
            // This runs after the listeners are set, but the listeners stay silent because
            // changing isChecked in code fires no OnClickListener.
            setUpState(it)
        }

        super.onViewCreated(view, savedInstanceState)
    }

    private fun setUpState(currentMapLayerState: MapLayerState) {
        // Any other layer value leaves the radios as the layout inflated them, while the three
        // checkboxes below are still set.
        when(currentMapLayerState.currentMapLayer) {
            // view!! requires a created view, so this is only safe from onViewCreated onward;
            // earlier it throws.
            MapLayer.NORMAL_LAYER -> view!!.findViewById<RadioButton>(R.id.fragment_maplayer_list_dialog_map_layers_normal_radio).isChecked = true
            MapLayer.SATELLITE_LAYER -> view!!.findViewById<RadioButton>(R.id.fragment_maplayer_list_dialog_map_layers_satellite_radio).isChecked = true
            MapLayer.HYBRID_LAYER -> view!!.findViewById<RadioButton>(R.id.fragment_maplayer_list_dialog_map_layers_hybrid_radio).isChecked = true
            else -> {
            }
        }

        view!!.findViewById<AppCompatCheckBox>(R.id.fragment_maplayer_list_dialog_map_layers_traffic_check_box).isChecked = currentMapLayerState.isTrafficActive

        view!!.findViewById<AppCompatCheckBox>(R.id.fragment_maplayer_list_dialog_checkbox_team_accuracy).isChecked = currentMapLayerState.isTeamAccuracyActive

        view!!.findViewById<AppCompatCheckBox>(R.id.fragment_maplayer_list_dialog_checkbox_share_location).isChecked = currentMapLayerState.isSharingLocation
    }
}
