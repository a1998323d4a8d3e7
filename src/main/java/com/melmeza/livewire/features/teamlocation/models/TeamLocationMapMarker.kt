/*
 * This data class bundles the map objects drawn together for one entry: a Marker that may be null,
 * a required default Marker, an accuracy Circle and an icon set that may be null. Because it is a
 * data class, equals and copy operate on these map object references.
 */
package com.melmeza.livewire.features.teamlocation.models

import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.Marker

data class TeamLocationMapMarker(val listenerIdMarker: Marker?,
                                 val defaultMarker: Marker,
                                 val accuracyCircle: Circle,
                                 val teamLocationMarkerIcons: TeamLocationMarkerIcons?)
