/*
 * Provides the common base for pages that are created as plain objects inside one activity and
 * navigate by posting Messages to a shared Handler. init stores the context, handler and data,
 * sets screenWidth to the shorter display side, then calls initLayout, initListener and initData
 * in that order, so the last two can rely on the view that initLayout returned. Navigation sends
 * the target page id as Message.what and the current id as arg1; back taps and finish() send
 * parentPage. The class also builds the title bar's back and logo views, manages one lazily
 * created progress dialog, and looks up the hosting activity's container views by fixed ids.
 */
package com.brivovia.payment.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovia.payment.lib.billing.GoogleBillingManager;
import com.brivovia.payment.lib.callback.Callback;
import com.brivovia.payment.lib.dialog.PageScrollView;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.language.LanguageManager;
import com.brivovia.payment.lib.protocol.IShareVarsOperater;
import com.brivovia.payment.lib.ui.style.LocaleUtils;
import com.brivovia.payment.ui.page.PageSectionComponent;
import com.brivovia.payment.ui.page.PageUtil;
import com.brivovia.payment.ui.page.ProgressUtil;

public abstract class BasePage implements Callback{
    public int pageId;
    protected Context baseContext;
    protected View page;
    protected View container;
    protected View rootLayout;
    protected PageScrollView scrollView;
    protected Handler mHandler;
    protected int screenWidth;
    /**
     * The page id posted by back taps and finish(); it is set through setParentPageId or by direct
     * field access.
     */
    public int parentPage;

    private Bundle mData;
    protected ProgressDialog progressDialog;
    public static final int PRO_DIG_ID = 100110;
    protected abstract View initLayout(Context context);
    protected abstract void initListener(Context context);
    protected abstract void initData(Context context);
    public abstract void onConfigurationChanged(Context context);
    protected abstract void setTitleText(TextView titleBarTxt);

    /**
     * When non-empty, exitSDK attaches it to the exit message under EXIT_TAG.
     */
    public String BASE_TAG = "";

    protected void showProgressDialog(){


        // Created once and then reused; baseContext and screenWidth must already have been set by
        // init.
        if (progressDialog == null) {
            progressDialog = new ProgressUtil().show(baseContext, LanguageManager.getString("orderCreatintgTips"),screenWidth,true);
            progressDialog.setCancelable(false);
        }

        if (!progressDialog.isShowing()) {

            progressDialog.show();
        }
    }

    /**
     * Only a dialog that is showing is dismissed and dropped; one that was created but is hidden
     * stays cached for the next showProgressDialog. Any exception from dismiss is logged and
     * swallowed.
     */
    public void dismissProgressDialogSafety() {

        try {

            if (progressDialog != null && progressDialog.isShowing()) {

                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    protected View getTitleLogoImage(Context context){
        LinearLayout.LayoutParams ivParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView logo=new ImageView(context);
        logo.setLayoutParams(ivParams);
        logo.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String fileName="uc.9game.logo.png";
        if("DAO".equals(GlobalVars.bizId)){
            fileName="aligame_logo.png";
        }
        logo.setBackgroundDrawable(PageSectionComponent.getDrawable(context, fileName));
        return logo;
    }
    protected View getTitleBackImage(Context context){
        LinearLayout.LayoutParams backClickParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout backClick = new LinearLayout(context);
        // In RTL languages the back arrow is aligned right, its margin moves to the right side,
        // and the same image is drawn rotated by 180 degrees.
        if(!LocaleUtils.isRtlLanguage()){
            backClick.setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
        }else{
            backClick.setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
        }
        backClick.setLayoutParams(backClickParams);

        // Icon size and margin are scaled against screenWidth, so init must have run first.
        LinearLayout.LayoutParams ivBack = new LinearLayout.LayoutParams(PageUtil.countIntByScreen(25,screenWidth), PageUtil.countIntByScreen(25,screenWidth));
        if(!LocaleUtils.isRtlLanguage()) {
            ivBack.setMargins(PageUtil.countIntByScreen(5, screenWidth), 0, 0, 0);
        }else{
            ivBack.setMargins(0, 0, PageUtil.countIntByScreen(5, screenWidth), 0);
        }
        ImageView back=new ImageView(context);
        back.setScaleType(ImageView.ScaleType.CENTER_CROP);
        back.setLayoutParams(ivBack);

        if(!LocaleUtils.isRtlLanguage()) {
            back.setBackgroundDrawable(PageSectionComponent.getDrawable(context, "uc.9game.back.png"));
        }else{
            back.setBackgroundDrawable(PageSectionComponent.getDrawable(context, "uc.9game.back.png",180));
        }
        // The whole full-size row is the tap target; it posts an empty message whose what is
        // parentPage, the same as finish().
        backClick.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mHandler.sendEmptyMessage(parentPage);
            }
        });
        backClick.addView(back);
        return backClick;
    }

    @Override
    public void call(Object... obj) {

    }

    public void init(Context context,Handler hadler,Bundle data){
        this.baseContext=context;
        this.mHandler=hadler;
        this.mData=data;
        // screenWidth becomes the shorter display side, so sizes match portrait even in landscape;
        // for example, a 1920 by 1080 display gives 1080.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        int scHeight = wm.getDefaultDisplay().getHeight();
        if(screenWidth>scHeight){
            screenWidth = scHeight;
        }

        // page is null before this line, so initListener and initData must run after it.
        page=initLayout(context);
        initListener(context);
        initData(context);

    }

    public void initTitleBar(TextView titleBarTxt,LinearLayout logoLayout){
        try {
            // Sets a default title first, and a lookup failure is only logged; setTitleText then
            // lets the subclass change the text.
            titleBarTxt.setText(LanguageManager.getString("payMainPageTitle"));
        }catch (Exception e){
            e.printStackTrace();
        }


        setTitleText(titleBarTxt);
        setLogoLayout(logoLayout);

    }

    protected void setLogoLayout(LinearLayout logoLayout) {
        // Removing the old children first means repeated calls leave exactly one logo.
        logoLayout.removeAllViews();
        logoLayout.addView(getTitleLogoImage(baseContext));
    }

    public View getPage(){
        return page;
    }

    protected Drawable getDrawable(Context context,String fileName,float... imageRotateDigree){
        // Returns null if loading throws, so callers must handle a missing drawable.
        Drawable dra=null;
        try {
            dra=PageSectionComponent.getDrawable(context,fileName,imageRotateDigree);
        }catch(Exception e){
            e.printStackTrace();
        }
        return dra;
    }
    public Bundle getData() {
        return mData;
    }

    public void setData(Bundle mData) {
        this.mData = mData;
    }

    public void finish(){
        mHandler.sendEmptyMessage(parentPage);
    }

    protected void startPage(int toPageID,Bundle data,int currentPageID){

        Message msg = new Message();
        msg.what = toPageID;
        msg.arg1 = currentPageID;
        // Data is attached only when non-null, so the receiving page may get a message with no
        // bundle.
        if(data != null) {
            msg.setData(data);
        }
        mHandler.sendMessage(msg);
    }

    /**
     * Does nothing in the base class.
     */
    protected void startPageForResult(int page, Bundle data,
                                      int currentPageID) {
    }

    protected void goToMainPageAndClearCache(){
        Message msg = new Message();
        // No bundle is attached; the meaning of what 10000 with arg1 -1 is up to the Handler's
        // owner.
        msg.what = 10000;
        msg.arg1 = -1;
        mHandler.sendMessage(msg);
    }

    /**
     * arg1 is 1 when withPrompt is true, otherwise 0.
     */
    protected void exitSDK(boolean withPrompt){
            Message msg = new Message();
            msg.what = 1000;
            msg.arg1 = withPrompt?1:0;

            // The bundle is attached only for a non-empty tag, so the handler must accept an exit
            // message that has no data.
            if(BASE_TAG!=null && !"".equalsIgnoreCase(BASE_TAG)){
                Bundle data = new Bundle();
                data.putString("EXIT_TAG",BASE_TAG);
            msg.setData(data);
            }

            mHandler.sendMessage(msg);
    }
    //可选实现
    public boolean onBackPressed(){
        return false;
    }
    public boolean onCloseBtnClick(){
        return false;
    }
    //可选实现
    public void onStart(){}
    //可选实现
    public void onStop(){}
    //可选实现
    public void onActivityStart(){}

    public View getParentContainer(){
        // The view is cached only once a lookup finds it; a null result is looked up again on the
        // next call. baseContext must be an Activity, or the cast throws ClassCastException.
        if(container==null){
            container= ((Activity)baseContext).findViewById(100002);
        }
        return container;
    }

    public View getParentRootLayout(){
        if(rootLayout==null){
            rootLayout= ((Activity)baseContext).findViewById(100001);
        }
        return rootLayout;
    }

    public PageScrollView getParentScrollView(){
        if(scrollView==null){
            // Same lazy lookup as above; the view with this id must be a PageScrollView.
            scrollView = (PageScrollView)((Activity)baseContext).findViewById(100006);
        }
        return scrollView;
    }
    //可选实现
    public void onDestroy(){}

    //可选实现
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }
    protected GoogleBillingManager getGooglePlayAPI() {
        return IShareVarsOperater.getAppBillingApi();
    }

    protected void showFailDialog(String errMsg){
        Message msg = new Message();
        msg.what = 1001;
        msg.obj = errMsg;
        // Puts the error text in obj and routes the message through the Message overload, which
        // subclasses may override.
        msg.arg1 = 1000;
        showFailDialog(msg);
    }

    protected void showFailDialog(Message msg){
        mHandler.sendMessage(msg);
    }
    //可选实现
    public void onPagePrepare(){}

    protected String getStringResource(String stringResKey){
        String value = "";
        try {
            // Any lookup failure yields an empty string instead of an exception.
            value=LanguageManager.getString(stringResKey);
        }catch(Exception e){
        }
        return value;
    }

    public String getPageTag() {
        return BASE_TAG;
    }
    public int getParentPageId(){
        return parentPage;
    }

    public int getPageId(){
        return pageId;
    }
    public void setParentPageId(int parentPageId){
        parentPage = parentPageId;
    }
}
