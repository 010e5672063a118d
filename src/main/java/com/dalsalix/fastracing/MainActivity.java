/*
 * Bridges a Unity game to an ad and payment library: Unity-facing methods such as callBilling and
 * internalShowUnityAds forward requests to ItechJni, and the library's callbacks (onSuccess,
 * onPaySuccess, onReward) come back here and are passed to the "GameManager" object through
 * UnityPlayer.UnitySendMessage. The static mType records which kind of request was started last,
 * so a reward callback is only passed on after a rewarded ad was requested. An ad-free flag is
 * kept as a string in private SharedPreferences, read in onCreate and written by _iapAddFree.
 */
package com.dalsalix.fastracing;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.itech.fastandfurious.R;
import com.itechviet.itech.ControlAllAds;
import com.itechviet.itech.ItechJni;
import com.itechviet.itech.RewardInterface;
import com.itechviet.itech.TJInterface;
import com.dalsalix.fastracing.util.Purchase;
import com.lib.pay.paytech.IPayTech;
import com.lib.pay.paytech.PayController;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.util.List;

/**
 * Implements the three callback interfaces so that this one instance can be handed to
 * ItechJni.makeLibItech as the receiver for each of them.
 */
public class MainActivity extends UnityPlayerActivity implements RewardInterface,TJInterface,IPayTech {
    private static final float iapCoins[] = null;
    private static final float GOODS_PRICE[] = null;
    private static final String GOODS_ID[] = null;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;
    //game center id
    private String GAME_CENTER_APP_ID;
    private static final String GoogleAnalytics_ID = "UA-00000000-0";
    //Admob ID
    private static final String Admob_ID = "ca-app-pub-0000000000000000/0000000000";
    //unityads ID
    private static final String UnityAdsId = "0000000";


    private final static int REQUESTCODE = 10001;


    private RelativeLayout fakeLoading;
    private View mainLayout;

    private long startTime;

    private String GameObjectName;
    private String base64EncodedPublicKey;

    private int IAP_CONSUME_FINISHED;
    private int IAP_ADD_FREE;
    private int IAP_BUY_COINS;
    private int IAP_DISPOSE;
    private int IAP_CREATE_BILLING;

    private int HANDLER_FEATURE_VIEW_SHOW;
    private int HANDLER_FEATRUE_VIEW_HIDE;
    private int HANDLER_PROMOTE_DIALOG_SHOW;
    private int HANDLER_MOREGAME;
    private int HANDLER_FACEBOOK_SHARE;
    private int HANDLER_FEATURE_SCREEN_SHOW;
    private int HANDLER_FEATURE_SCREEN_DISABLE;
    private int HANDLER_FAKE_LOADING_HIDE;
    private int HANDLER_UNITY_ADS_SHOW;
    private int HANDLER_RATING;
    private int HANDLER_FEATURE_VIEW_SHOW1;
    private int HANDLER_FEATURE_VIEW_ICON_SHOW;
    private int HANDLER_FEATURE_VIEW_ICON_HIDE;
    private int HANDLER_TOAST;

    private String FLURRY_API_KEY;

    private List<Purchase> purchases;

    private String totalStr;

    private boolean supportBilling;

    /**
     * Set to "pay" by callBilling and to "reward" by internalShowUnityAds; the empty start value
     * means onReward does nothing until a rewarded ad has been requested, and being static it
     * outlives any one activity instance.
     */
    public static String mType="";
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Each activity result is forwarded to the library after the superclass has handled it.
        ItechJni.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);


        // The field initializers further down, such as addPackName, run at construction, so they
        // already hold their values when onCreate opens the preferences here.
        sp = getSharedPreferences(addPackName, MODE_PRIVATE);
        editor = sp.edit();
        // Only the exact stored string "true" counts as ad-free; a missing key yields the default
        // "false".
        isAdFreeBoolean = sp.getString(addFreeName, IAP_ADD_FREE_DEFAULT).equals("true");
        RelativeLayout.LayoutParams adParams =
                new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        // Inflated with no parent and then attached full screen; fake_loading is looked up only
        // after addContentView, because findViewById searches the attached window.
        mainLayout = getLayoutInflater().inflate(R.layout.loading, null);
        addContentView(mainLayout, adParams);
        fakeLoading = findViewById(R.id.fake_loading);
        startTime = System.currentTimeMillis();

        // Hides the loading view at once, so it is never shown for a set time; startTime still
        // records when onCreate ran.
        _internalHideFakeloading();
        // Hands this activity to the library in every role it takes, so its results are routed
        // back to the callback methods below.
        ItechJni.makeLibItech(this,MainActivity.this,this,this);

    }

    @Override
    protected void onDestroy() {
        // Ads and the payment controller are released before the superclass teardown runs.
        ControlAllAds.destroyAds();
        PayController.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onSuccess(int mSourceId) {
        // Reports the sku that callBilling stored, so the game learns which item was bought.
        UnityPlayer.UnitySendMessage( "GameManager","onConsumeFinished" , ItechJni.mSku);
        ItechJni.onSuccess(mSourceId);
    }

    @Override
    public void onReward(int mSourceId) {
        // Reward callbacks are passed on only after a rewarded ad was requested; for example,
        // after callBilling mType is "pay", so a reward callback reaches neither the game nor
        // ItechJni.onReward.
        if(mType.equals("reward")){
            UnityPlayer.UnitySendMessage( "GameManager","onVideoCompleted" , "TRUE");
            ItechJni.onReward(mSourceId);
        }
    }

    @Override
    public void onPaySuccess(String id) {
        UnityPlayer.UnitySendMessage( "GameManager","onConsumeFinished" , ItechJni.mSku);
        ItechJni.onPaySuccess(id);
    }

    @Override
    public void onPayFail(String error) {
        ItechJni.onPayFail(error);
    }

    private void internalShowTotal(String mTotalStr) {
        ItechJni.showPopupMessage(mTotalStr);
    }


    void _consumeFinished(String sku){

    }

    public void consumeFinished(String sku){

    }

    public void creatBilling(){

    }

    private boolean isAdFreeBoolean=false;
    private String addPackName ="IAP_PACK_NAME";
    private String addFreeName ="IAP_ADD_FREE";
    private String IAP_ADD_FREE_DEFAULT ="false";

    /**
     * Stores the ad-free flag with a synchronous commit so the next onCreate reads "true"; it does
     * nothing if onCreate has not yet created the editor.
     */
    private void _iapAddFree(){
        if(editor!=null){
            editor.putString(addFreeName, "true");
            editor.commit();
            isAdFreeBoolean =true;
        }
    }

    private void iapAddFree(){

    }

    private void _internalHideFakeloading(){
        fakeLoading.setVisibility(View.GONE);
    }

    private void internalShowFeatureIconView(){

    }

    private void internalHideFeatureIconView(){

    }

    private void internalShowFeatureView(){
        ItechJni.showPopupAds();
        ItechJni.showBanner(0);
    }

    private void internalShowFeatureView1(){

    }
    private void internalHideFeatureView(){
        ItechJni.hideBanner(0);
    }

    private void internalShowPromoteDialog(){

    }

    private void internalDirectToMoreGame(){
        // internalDirectToMoreGame and internalDirectToMarket differ only in the string they pass
        // to showMore.
        ItechJni.showMore("TOMCAT");
    }

    private void internalDirectToMarket(){
        ItechJni.showMore("RATE");
    }

    private void internalShowFullScreen(){
        ItechJni.showPopupAds();
    }

    private void internalDisableFullScreen(){

    }

    private void internalHideFakeLoading(){

    }

    /**
     * Returns the milliseconds elapsed since onCreate set startTime, widened to float; for example
     * 2500 when called 2.5 seconds later.
     */
    private float internalGetLeftTime(){
        return System.currentTimeMillis()-startTime;

    }

    public void callBilling(final String sku_id) {
        // mSku is set before showPay so that onSuccess and onPaySuccess can report which sku the
        // purchase was for.
        ItechJni.mSku = sku_id;
        ItechJni.showPay(sku_id);
        mType = "pay";

    }

    private void dispose(){

    }

    private void internalShowUnityAds(){
        ItechJni.showRewardAds();
        // Marks the request as rewarded so that onReward will pass the completion on to the game.
        mType = "reward";
    }

    private boolean canShowUnityAds(){
        // Always returns true, without checking whether an ad is available.
        return true;
    }

    private void checkBilling() {

    }

    private void flurrySendMap(String key, String value, String value2) {

    }

    @Override
    public void onFail() {
        ItechJni.onFail();
    }
}
