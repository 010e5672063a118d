/* Stand-in for the ad library's callback of a rewarded video (the library is not served). */
package com.itechviet.itech;

public interface RewardInterface {

    void onReward(int mSourceId);

    void onFail();
}
