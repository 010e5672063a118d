/* Stand-in for the ad library's callback of an item granted by the ad network (the library is not served). */
package com.itechviet.itech;

public interface TJInterface {

    void onSuccess(int mSourceId);
}
