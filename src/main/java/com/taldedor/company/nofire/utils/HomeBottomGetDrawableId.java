/*
 * Maps a position index to a drawable resource id for a circle background, with one fixed resource
 * for each index from 0 to 9.
 */
package com.taldedor.company.nofire.utils;

import com.taldedor.company.nofire.R;

public class HomeBottomGetDrawableId {

    /**
     * Returns the resource for positions 0 to 9. Any other value, including negatives and values
     * of 10 or more, falls to the default case, so position 12 yields R.drawable.bg_circle_f3f3f3.
     */
    public static int getId(int position) {
        int background;
        switch (position) {
            case 0:
                background = R.drawable.bg_circle_c93246;
                break;
            case 1:
                background = R.drawable.bg_circle_5e5196;
                break;
            case 2:
                background = R.drawable.bg_circle_66b05b;
                break;
            case 3:
                background = R.drawable.bg_circle_eeb448;
                break;
            case 4:
                background = R.drawable.bg_circle_dc9597;
                break;
            case 5:
                background = R.drawable.bg_circle_b73b92;
                break;
            case 6:
                background = R.drawable.bg_circle_f5d85b;
                break;
            case 7:
                background = R.drawable.bg_circle_d46056;
                break;
            case 8:
                background = R.drawable.bg_circle_4494cf;
                break;
            case 9:
                background = R.drawable.bg_circle_00ffff;
                break;
            // Covers every index outside 0 to 9, so a caller always gets a set id.
            default:
                background = R.drawable.bg_circle_f3f3f3;
                break;
        }
        return background;
    }
}
