/* Stand-in for the ad library's ControlAllAds (the library is not served): takes the shown ads away. */
package com.itechviet.itech;

import android.view.ViewGroup;

public class ControlAllAds {

    public static void destroyAds() {
        if (ItechJni.banner != null && ItechJni.banner.getParent() != null) {
            ((ViewGroup) ItechJni.banner.getParent()).removeView(ItechJni.banner);
        }
        ItechJni.banner = null;
        if (ItechJni.popup != null) {
            ItechJni.popup.dismiss();
            ItechJni.popup = null;
        }
    }
}
