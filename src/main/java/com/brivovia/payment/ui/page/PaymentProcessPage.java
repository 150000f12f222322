/*
 * Builds the payment-in-progress screen (a status header with an icon and text, a tips paragraph,
 * and a bar with a back-to-game and an enquiry button) and places the current order in the shared
 * query queue. initLayout parses the page config once, builds the header and the button bar, then
 * starts a countdown on the header text. onStart creates a FortumoOrderHandler as the query
 * observer, appends the order to PaymentShareVars.completedOrders and sets this page as
 * PaymentShareVars.callback; onStop clears that callback. Query results come back through call(),
 * which opens the requested page only when the trade id matches and PaymentShareVars.retryCount
 * equals this page's id.
 */
package com.brivovia.payment.ui.page;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.brivovia.payment.biz.entity.PaymentType;
import com.brivovia.payment.biz.notify.PaymentShareVars;
import com.brivovia.payment.biz.order.handler.FortumoOrderHandler;
import com.brivovia.payment.biz.order.handler.OrderQuerySubject;
import com.brivovia.payment.biz.order.handler.OrderQueryTask;
import com.brivovia.payment.lib.language.LanguageManager;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.ui.style.DrawableFactory;
import com.brivovia.payment.lib.ui.style.LocaleUtils;
import com.brivovia.payment.lib.ui.style.ThemeColors;
import com.brivovia.payment.lib.util.TaskExecutor;
import com.brivovia.payment.ui.BasePage;
import com.brivovia.payment.ui.config.BaseWidgetCtrl;
import com.brivovia.payment.ui.config.PaymentProcessPageConfig;
import com.brivovia.payment.ui.config.cmpconf.ContentHeaderConfig;

import java.util.HashMap;

import org.json.JSONObject;

public class PaymentProcessPage extends BasePage implements OrderQuerySubject {

  private final String Tag = "PaymentProcessPage";
  private LinearLayout bottom;
  private TextView textTitle;
  LinearLayout.LayoutParams bottomParams;
  LinearLayout.LayoutParams tipsLayoutParams;
  private PaymentProcessPageConfig _config;
  /**
   * Measured header height, kept so that onConfigurationChanged can rebuild the tips area height
   * without measuring the header again.
   */
  private int titleHeight = 0;
  /**
   * Stays null until onStart, so needQuery does nothing when it runs before then.
   */
  private OrderQueryTask mObserver;
  private String config_file = "PaymentProcessPage.json";
  Dialog dialog = null;
  /**
   * 构造函数
   */
  public PaymentProcessPage() {
    this.BASE_TAG = Tag;
    // The id 10003 is compared with PaymentShareVars.retryCount in call() and is passed to
    // startPage as the source page.
    this.pageId = 10003;
  }

  @Override
  protected View initLayout(Context context) {
    // The JSON config is parsed only on the first layout; later rebuilds reuse the parsed object.
    if (_config == null) {
      _config = PaymentProcessPageConfig.prase(BaseWidgetCtrl.readConfigJson(config_file));
    }

    RelativeLayout.LayoutParams pageParams =
        new RelativeLayout.LayoutParams(_config.pageRoot.params.width, _config.pageRoot.params.height);

    LinearLayout pageRoot = new LinearLayout(context);
    pageRoot.setLayoutParams(pageParams);
    pageRoot.setGravity(_config.pageRoot.gravity);
    pageRoot.setOrientation(_config.pageRoot.orientation);

    // 添加内容区域
    pageRoot.addView(getContentHeader(context));
    // 添加按钮区域
    pageRoot.addView(getBottomPart(context));

    // Must run after getContentHeader, which is the only place textTitle can be set; if the header
    // came from PageSectionComponent, textTitle stays null and no countdown starts.
    startCountDown(30, 1000);
    return pageRoot;
  }

  @Override
  protected void initListener(Context context) {
  }

  @Override
  protected void initData(Context context) {
  }

  private LinearLayout getBottomPart(Context context) {
    bottomParams =
        new LinearLayout.LayoutParams(_config.bottom.params.width, _config.bottom.params.height);
    bottomParams.setMargins(
        PageUtil.countIntByScreen(_config.bottom.params.marginLeft, screenWidth),
        PageUtil.countIntByScreen(_config.bottom.params.marginTop, screenWidth),
        PageUtil.countIntByScreen(_config.bottom.params.marginRight, screenWidth),
        PageUtil.countIntByScreen(_config.bottom.params.marginBottom, screenWidth));

    bottom = new LinearLayout(context);
    bottom.setLayoutParams(bottomParams);

    // Landscape puts the two buttons side by side and portrait stacks them; onConfigurationChanged
    // later flips this choice.
    if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      bottom.setOrientation(LinearLayout.HORIZONTAL);
    } else {
      bottom.setOrientation(LinearLayout.VERTICAL);
    }

    bottom.setGravity(Gravity.CENTER);

    // 查询账单按钮背景
    Drawable backToGameBtnDrawable = DrawableFactory.createStateDrawable(DrawableFactory
        .createRoundedDrawable(ThemeColors.colorOrange, PageUtil.countIntByScreen(33, screenWidth)),
        DrawableFactory.createRoundedDrawable(0xffeb9307, PageUtil.countIntByScreen(33, screenWidth)));
    // 回到游戏按钮背景
    Drawable enquiryBtnDrawable = DrawableFactory.createStateDrawable(DrawableFactory
        .createRoundedDrawable(0xffdadada, PageUtil.countIntByScreen(33, screenWidth)), DrawableFactory
        .createRoundedDrawable(0xffdedede, PageUtil.countIntByScreen(33, screenWidth)));

    // 查询账单
    LinearLayout.LayoutParams enquiryParams =
        new LinearLayout.LayoutParams(_config.enquiryBtn.params.width,
            PageUtil.countIntByScreen(_config.enquiryBtn.params.height, screenWidth));
    enquiryParams.setMargins(
        PageUtil.countIntByScreen(_config.enquiryBtn.params.marginLeft, screenWidth),
        PageUtil.countIntByScreen(_config.enquiryBtn.params.marginTop, screenWidth),
        PageUtil.countIntByScreen(_config.enquiryBtn.params.marginRight, screenWidth),
        PageUtil.countIntByScreen(_config.enquiryBtn.params.marginBottom, screenWidth));
    enquiryParams.weight = _config.enquiryBtn.params.weight;

    Button enquiryBtn = new Button(context);
    enquiryBtn.setLayoutParams(enquiryParams);
    enquiryBtn.setText(LanguageManager.getString("enquiryBtnTxt"));
    enquiryBtn.setBackgroundDrawable(backToGameBtnDrawable);
    enquiryBtn.setTextColor(_config.enquiryBtn.textColor);
    enquiryBtn.setTextSize(_config.enquiryBtn.textSize);

    // The button is measured with unspecified specs and its height is raised to a screen-scaled
    // minimum of 60 units. Example: a measured 90 px against a scaled minimum of 120 px gives a
    // height of 120.
    enquiryBtn.measure(0, 0);
    int mesureHeight = enquiryBtn.getMeasuredHeight();
    int h = PageUtil.countIntByScreen(60, screenWidth);
    mesureHeight = mesureHeight > h ? mesureHeight : h;
    enquiryParams.height = mesureHeight;

    enquiryBtn.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View arg0) {
        // The queue scan runs on a worker thread, so the toast below is shown at once on the UI
        // thread, whatever the scan finds.
        TaskExecutor.execute(new Runnable() {

          @Override
          public void run() {
            Logs.trace("PaymentProcessPage: check Status click");
            // 1. 先检查队列中是否有该订单
            String key = "";
            for (int i = 0; i < PaymentShareVars.completedOrders.size(); i++) {
              HashMap<String, JSONObject> value = PaymentShareVars.completedOrders.get(i);
              // Reads the first key of each map; maps added by addToQueryStore each hold one
              // entry, keyed by trade id.
              String tradeId = value.keySet().iterator().next();
              // The match ignores case, and the loop stops at the first order with the same trade
              // id.
              if (tradeId.equalsIgnoreCase(getData().getString("trade_id"))) {
                key = tradeId;
                break;
              }
            }

            // The order is added again only when no queued entry matched; addToQueryStore also
            // starts a query through needQuery.
            if ("".equalsIgnoreCase(key)) {
              addToQueryStore();
            }

          }
        });
        Toast.makeText(baseContext, LanguageManager.getString("orderQueryingToast"),
            Toast.LENGTH_SHORT).show();

      }
    });
    // backToGameBtn
    // 回到游戏按钮
    LinearLayout.LayoutParams backToGameParams =
        new LinearLayout.LayoutParams(_config.backToGameBtn.params.width,
            PageUtil.countIntByScreen(_config.backToGameBtn.params.height, screenWidth));
    backToGameParams.weight = _config.backToGameBtn.params.weight;
    backToGameParams.setMargins(
        PageUtil.countIntByScreen(_config.backToGameBtn.params.marginLeft, screenWidth),
        PageUtil.countIntByScreen(_config.backToGameBtn.params.marginTop, screenWidth),
        PageUtil.countIntByScreen(_config.backToGameBtn.params.marginRight, screenWidth),
        PageUtil.countIntByScreen(_config.backToGameBtn.params.marginBottom, screenWidth));

    Button backToGameBtn = new Button(context);
    backToGameBtn.setText(LanguageManager.getString("backToGameBtnTxt"));
    backToGameBtn.setBackgroundDrawable(enquiryBtnDrawable);
    backToGameBtn.setTextColor(0xff545454);
    backToGameBtn.setTextSize(_config.backToGameBtn.textSize);

    // The same measure-and-minimum step as the enquiry button, so both buttons end up at least the
    // scaled 60-unit height.
    backToGameBtn.setLayoutParams(backToGameParams);
    backToGameBtn.measure(0, 0);
    int backMeasuredHeight = backToGameBtn.getMeasuredHeight();
    int backMinHeight = PageUtil.countIntByScreen(60, screenWidth);
    backMeasuredHeight = backMeasuredHeight > backMinHeight ? backMeasuredHeight : backMinHeight;
    backToGameParams.height = backMeasuredHeight;

    backToGameBtn.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        Logs.trace("PaymentProcessPage: backToGame click");
        // Leaves with false here, while back press and the close button pass true.
        exitSDK(false);
      }
    });

    // The back-to-game button is added first, so it sits left or on top. The bar is then measured
    // so that its configured height is replaced by the height its content needs.
    bottom.addView(backToGameBtn);
    bottom.addView(enquiryBtn);
    bottom.measure(0, 0);
    bottomParams.height = bottom.getMeasuredHeight();
    bottom.setLayoutParams(bottomParams);
    return bottom;
  }

  private LinearLayout getContentHeader(Context context) {
    LinearLayout root = new LinearLayout(context);
    root.setOrientation(_config.contentRoot.orientation);
    root.setGravity(_config.contentRoot.gravity);
    int contentHeight;
    // The base tips height is a scaled 180 in landscape and 240 in portrait; the measured header
    // height is added to it below.
    if (baseContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
      contentHeight = PageUtil.countIntByScreen(180, screenWidth);
    } else {
      contentHeight = PageUtil.countIntByScreen(240, screenWidth);
    }
    String text = LanguageManager.getString("progressText");
    View view = null;
    // Only the SMS payment type uses this class's own header, and it shows smsProgressText when
    // that string is non-empty and progressText otherwise. Other types get the shared
    // PaymentSectionComponent header, which leaves textTitle unset.
    if(CommonPayPage.getSelectedType().getName().equalsIgnoreCase(PaymentType.SMS.getName())){
      String tips = LanguageManager.getString("smsProgressText");
      if(!TextUtils.isEmpty(tips)){
        text = tips;
      }
      view = getProcessingHeader(context, _config.processingHeader, text);
    }else{
      view = PageSectionComponent.getProcessingHeader(context, _config.processingHeader, text);
    }
    
    view.measure(0, 0);
    titleHeight = view.getMeasuredHeight();
    contentHeight += titleHeight;
    tipsLayoutParams =
        new LinearLayout.LayoutParams(_config.tipsLayout.params.width, contentHeight);

    LinearLayout tipsLayout = new LinearLayout(context);
    tipsLayout.setOrientation(_config.tipsLayout.orientation);
    tipsLayout.setLayoutParams(tipsLayoutParams);
    tipsLayout.setGravity(_config.tipsLayout.gravity);
    tipsLayout.addView(view);

    LinearLayout.LayoutParams tipsParams =
        new LinearLayout.LayoutParams(_config.textTips.params.width, _config.textTips.params.height);
    tipsParams.setMargins(PageUtil.countIntByScreen(_config.textTips.params.marginLeft, screenWidth),
        PageUtil.countIntByScreen(_config.textTips.params.marginTop, screenWidth),
        PageUtil.countIntByScreen(_config.textTips.params.marginRight, screenWidth),
        PageUtil.countIntByScreen(_config.textTips.params.marginBottom, screenWidth));

    TextView textTips = new TextView(context);
    textTips.setLayoutParams(tipsParams);
    textTips.setSingleLine(false);
    textTips.setText(LanguageManager.getString("progressContentTips"));
    textTips.setGravity(_config.textTips.gravity);
    textTips.setTextColor(0xff808080);
    textTips.setTextSize(_config.textTips.textSize);
    // For right-to-left languages, adds 1 px of extra spacing and a 1.2 line multiplier to the
    // multi-line tips.
    if(LocaleUtils.isRtlLanguage()){
      textTips.setLineSpacing(1, 1.2f);
    }
    tipsLayout.addView(textTips);

    root.addView(tipsLayout);
    return root;
  }


  @Override
  public void onConfigurationChanged(Context context) {
    try {
      int contentHeight;
      if (baseContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
        contentHeight = PageUtil.countIntByScreen(180, screenWidth);
      } else {
        contentHeight = PageUtil.countIntByScreen(240, screenWidth);
      }
      tipsLayoutParams.height = titleHeight + contentHeight;

      if (bottom.getOrientation() == LinearLayout.VERTICAL) {
        bottom.setOrientation(LinearLayout.HORIZONTAL);
      } else {
        bottom.setOrientation(LinearLayout.VERTICAL);
      }
      // The bar is measured again because switching from a row to a column changes the height it
      // needs.
      bottom.measure(0, 0);
      bottomParams.height = bottom.getMeasuredHeight();
      bottom.setLayoutParams(bottomParams);

    } catch (Exception e) {
      Logs.e(Tag, "onConfigurationChanged err:" + e.getMessage(), 6076);
    }
    Logs.trace("PaymentProcessPage:onConfigurationChanged");
  }

  @Override
  protected void setTitleText(TextView titleBarTxt) {
    titleBarTxt.setText(LanguageManager.getString("payProgressPageTitle"));
  }

  @Override
  public boolean onBackPressed() {
    Logs.trace("PaymentProcessPage:onBackPressed");
    exitSDK(true);
    return true;
  }
  @Override
  public boolean onCloseBtnClick() {
    Logs.trace("PaymentProcessPage:onCloseBtnClick");
    exitSDK(true);
    return true;
  }

  @Override
  public void onStart() {
    // The observer must be set before addToQueryStore, since needQuery does nothing while
    // mObserver is null.
    super.onStart();
    Logs.d(Tag, "get in result query!");

    mObserver = new FortumoOrderHandler();
    // Runs every time the page starts, so each start appends another entry for the same trade id.
    addToQueryStore();
  }

  /**
   * Wraps the order as {isQuery:false, orderId, order_time, ext_info} from the page data, keys it
   * by trade_id and appends it to the shared queue. It then makes this page the shared result
   * callback and starts a query. A missing data key throws, which is caught and printed, and the
   * steps after the failure are skipped.
   */
  private void addToQueryStore() {
    try {
      HashMap<String, JSONObject> value = new HashMap<String, JSONObject>();
      JSONObject obj = new JSONObject();
      obj.put("isQuery", false);
      obj.put("orderId", getData().getString("trade_id"));
      obj.put("order_time", getData().getString("order_time"));
      obj.put("ext_info", getData().getString("ext_info"));

      value.put(getData().getString("trade_id"), obj);
      PaymentShareVars.completedOrders.add(value);
      PaymentShareVars.callback = this;

      needQuery();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onStop() {
    super.onStop();
    // Clearing the shared callback stops query results from reaching this page while it is
    // stopped.
    PaymentShareVars.callback = null;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void call(Object... params) {
    if (params.length > 0) {
      // Runs outside any try, so a non-numeric params[0] throws to the caller.
      int toPageID = Integer.valueOf(params[0].toString());
      if (PageUtil.isSDKActivity(baseContext)) {
        if (PaymentShareVars.retryCount == pageId
            && getData().getString("trade_id").equalsIgnoreCase(
                params[1].toString())) {
          startPage(toPageID, getData(), pageId);
        }
      } else {
        try {
          if (PageUtil.isSDKActivityBackground(baseContext)) {
            if (PaymentShareVars.retryCount == pageId)
              if (getData().getString("trade_id").equalsIgnoreCase(
                  params[1].toString())) {
                startPage(toPageID, getData(), pageId);
              }
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
  }

  @Override
  public void RegisterSubObserver(OrderQueryTask o) {

  }

  @Override
  public void RemoveSubObserver(OrderQueryTask o) {

  }

  @Override
  public void needQuery() {
    // Does nothing before onStart has created the handler.
    if (mObserver != null) {
      mObserver.runQuery();
    }
  }
  public View getProcessingHeader(Context context, ContentHeaderConfig.ProcessingHeaderConfig config, String text){
    WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    // This local screenWidth hides the field and is set to the shorter side of the display, so
    // scaled sizes are the same in either orientation. Example: 1920x1080 gives 1080.
    int screenWidth = manager.getDefaultDisplay().getWidth();
    int scHeight = manager.getDefaultDisplay().getHeight();
    screenWidth = screenWidth > scHeight ? scHeight : screenWidth;
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(config.headerContentlayout.params.width, config.headerContentlayout.params.height);
    RelativeLayout layout = new RelativeLayout(context);
    layout.setLayoutParams(params);
    layout.setPadding(PageUtil.countIntByScreen(config.headerContentlayout.paddingLeft, screenWidth), 
        PageUtil.countIntByScreen(config.headerContentlayout.paddingTop, screenWidth), 
        PageUtil.countIntByScreen(config.headerContentlayout.paddingRight, screenWidth), 
        PageUtil.countIntByScreen(config.headerContentlayout.paddingBottom, screenWidth));
    layout.setGravity(config.headerContentlayout.gravity);
    RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(config.content.params.width, config.content.params.height);
    // Each RelativeLayout rule verb in the config is applied to the content block; a null rule
    // array adds none.
    if(config.content.rule != null){
      for(int i = 0; i < config.content.rule.length; i++){
        contentParams.addRule(config.content.rule[i]);
      }
    }
    LinearLayout content = new LinearLayout(context);
    content.setLayoutParams(contentParams);
    content.setOrientation(config.content.orientation);
    content.setGravity(config.content.gravity);
    LinearLayout.LayoutParams processParams = new LinearLayout.LayoutParams(PageUtil.countIntByScreen(config.iconImg.params.width, screenWidth), 
        PageUtil.countIntByScreen(config.iconImg.params.height, screenWidth));
    ImageView process = new ImageView(context);
    process.setLayoutParams(processParams);
    process.setScaleType(ImageView.ScaleType.CENTER_CROP);
    process.setImageDrawable(PageSectionComponent.getDrawable(context, "uc.9game.process.png"));
    DrawableFactory.startRotationAnimation(process);
    LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(config.textTitle.params.width, config.textTitle.params.height);
    textParams.setMargins(PageUtil.countIntByScreen(config.textTitle.params.marginLeft, screenWidth),
            PageUtil.countIntByScreen(config.textTitle.params.marginTop, screenWidth),
            PageUtil.countIntByScreen(config.textTitle.params.marginRight, screenWidth),
            PageUtil.countIntByScreen(config.textTitle.params.marginBottom, screenWidth));
    // Sets the field that startCountDown later edits, so only headers built here can count down.
    textTitle = new TextView(context);
    textTitle.setText(text);
    textTitle.setTextColor(0xff7a7a7a);
    textTitle.setTextSize(config.textTitle.textSize);
    textTitle.setLayoutParams(textParams);
    // Left-to-right locales show the icon before the text, and right-to-left locales reverse the
    // order.
    if(!LocaleUtils.isRtlLanguage()){
      content.addView(process);
      content.addView(textTitle);
    } else {
      content.addView(textTitle);
      content.addView(process);
    }
    layout.addView(content);
    layout.measure(0, 0);
    // The configured height is replaced by the measured height so the header fits its content.
    params.height = layout.getMeasuredHeight();
    layout.setLayoutParams(params);
    return layout;
  }
  /**
   * Counts down by finding the current number in the header text and replacing it one step lower
   * every delay ms. It stops quietly when textTitle is null or the text no longer contains the
   * number. Example: "wait 30s" becomes "wait 29s" after 1 s, and so on down to "wait 0s"; the
   * step for 0 then calls exitSDK(false), about 31 s after the start.
   */
  private void startCountDown(final int count,final int delay){
    try {
      if(this.textTitle != null) {
        String s = this.textTitle.getText().toString();
        if(s.contains(""+count)){
          this.textTitle.postDelayed(new Runnable(){
            public void run() {
              if(count > 0){
                int times = count - 1;
                String s = PaymentProcessPage.this.textTitle.getText().toString();
                // String.replace swaps every occurrence of the current number's digits in the
                // text, not only the countdown value.
                s = s.replace(""+count, ""+times);
                PaymentProcessPage.this.textTitle.setText(s);
                startCountDown(times, delay);
              } else {
                exitSDK(false);
              }
            }
          }, delay);
          
        }
      }
    } catch (Throwable e) {
      e.printStackTrace();
    }
  }
  }
