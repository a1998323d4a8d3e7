/*
 * Maps location color ids to readable labels. Two static blocks index every entry by label and by
 * id when the class loads. Both lookups return NOT_SET instead of null when nothing matches.
 */
package com.melmeza.livewire.enums;

import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public enum LocationColor {

    NOT_SET(-1, "Not Set"),
    UNKNOWN(0, "Unkown"),
    LOCATION_BUG_COLOR_NEVER(1, "Bug Never"),
    LOCATION_BUG_COLOR_NEVER_GREEN(2, "Bug Never Green"),
    LOCATION_BUG_COLOR_OLD(3, "Bug Color Old"),
    LOCATION_BUG_COLOR_OLD_GREEN(4, "Bug Color Old Green"),
    LOCATION_BUG_COLOR_BLUE(5, "Bug Color Blue"),
    LOCATION_BUG_COLOR_PURPLE(6, "Bug Color Purple"),
    LOCATION_BUG_COLOR_GRAY(7, "Bug Color Gray"),
    LOCATION_TEAM_COLOR_OLD(8, "Team Color Old"),
    LOCATION_TEAM_COLOR_ACTIVE(9, "Team Color Active");


    private final int id;
    private final String string;

    LocationColor(int id, String string)
    {
        this.id = id;
        this.string = string;
    }

    @Override
    public final String toString() {
        return string;
    }

    public final int toInt() {
        return id;
    }

    /**
     * Keys are the labels passed to the constructor, so lookup needs the exact, case-sensitive
     * label text, for example "Bug Color Blue".
     */
    private static final Map<String, LocationColor> stringToEnum = new HashMap<String, LocationColor>();

    static
    {
        for(LocationColor type : values()){
            stringToEnum.put(type.toString(), type);
        }
    }

    private static final SparseArray<LocationColor> intToTypeSparseArray = new SparseArray<>();

    static
    {
        for (LocationColor s : LocationColor.values()) {
            // The ids are distinct, so each entry keeps its own slot.
            intToTypeSparseArray.put(s.id, s);
        }
    }

    //Get value from string
    public static LocationColor fromString(String str)
    {
        // A null or unknown string finds no key and falls through to NOT_SET.
        LocationColor color = stringToEnum.get(str);
        if(color == null)
        {
            return NOT_SET;
        }
        return color;
    }

    //Get value from integer
    public static LocationColor fromInt(int id)
    {
        // For example, 5 gives LOCATION_BUG_COLOR_BLUE, while 42 is absent and gives NOT_SET, just
        // as -1 does through its own entry.
        LocationColor color = intToTypeSparseArray.get(id);
        if(color == null)
        {
            return NOT_SET;
        }
        return color;
    }

}
