/*
 * Builds the payment-success page and counts down to leaving the SDK. initLayout loads the layout
 * config once and reads the Product from the page bundle once. It then stacks an optional price
 * header and spacer (item products only), the content block from getContent and the button row
 * from getBottomPart. onStart and onActivityStart reset count to 3 and start the Handler, which
 * relabels the exit button each second and calls exitSDK(false) when count reaches 0. The exit
 * button and the close button remove pending messages before exiting. onConfigurationChanged
 * reuses the titleHeight and contentRootParams that getContent stored, so it only works after the
 * layout has been built.
 */
package com.brivovia.payment.ui.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.language.LanguageManager;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.ui.style.Dimensions;
import com.brivovia.payment.lib.ui.style.DrawableFactory;
import com.brivovia.payment.lib.ui.style.LocaleUtils;
import com.brivovia.payment.lib.ui.style.ThemeColors;
import com.brivovia.payment.sdk.Product;
import com.brivovia.payment.ui.BasePage;
import com.brivovia.payment.ui.config.BaseWidgetCtrl;
import com.brivovia.payment.ui.config.PagePaySuccessConfig;

import java.util.Locale;

public class PagePaySuccess extends BasePage {
	
	Button exitBtn;
	/**
	 * Seconds left in the countdown shown on exitBtn; only the handler decrements it, and it is
	 * reset to 3 whenever a countdown starts.
	 */
	private int count = 3;
	Product info;
	LinearLayout.LayoutParams contentRootParams;
	/**
	 * Measured height of the icon header, stored by getContent so onConfigurationChanged can
	 * rebuild the content height without the header view.
	 */
	private int titleHeight = 0;
	private PagePaySuccessConfig _config;
	private String config_file = "PagePaySuccess.json";

	public PagePaySuccess() {
		BASE_TAG = "PagePaySuccess";
		pageId = 10007;
	}

	@Override
	protected void setTitleText(TextView titleBarTxt) {
	}

	@Override
	protected View initLayout(Context context) {

		// The config is parsed from the JSON file only on the first layout pass and reused on
		// every later pass.
		if (_config == null) {
			_config = PagePaySuccessConfig.prase(BaseWidgetCtrl.readConfigJson(config_file));
		}

		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(_config.pageRoot.params.width,
				_config.pageRoot.params.height);

		LinearLayout pageRoot = new LinearLayout(context);
		pageRoot.setLayoutParams(rootParams);
		pageRoot.setGravity(_config.pageRoot.gravity);
		pageRoot.setOrientation(_config.pageRoot.orientation);

		Bundle data = this.getData();
		// Like the config, the product is read from the bundle only once; later layout passes keep
		// the first value.
		if (info == null) {
			info = (Product) data.getSerializable(GlobalVars.KEY_PRODUCT_INFO);
		}

		// Only item products get the price header and the spacer below it, and the header is added
		// only when the factory returns a view.
		if (info.getType() == CommonPayPage.TYPE_ITEM) {
			View headView = PageSectionComponent.getContentHeaderWithPrice(context, data.getString("app_name"), info,
					_config.withPriceHeader);
			if (headView != null) {
				pageRoot.addView(headView);
			}
			LinearLayout.LayoutParams spaceParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					PageUtil.countIntByScreen(Dimensions.getColumnCount(screenWidth),
							screenWidth));
			LinearLayout layoutSpace = new LinearLayout(context);
			layoutSpace.setLayoutParams(spaceParam);
			pageRoot.addView(layoutSpace);
		}
		// getContent and getBottomPart both read info and _config, so those must be set above
		// before these calls.
		pageRoot.addView(getContent(context));
		pageRoot.addView(getBottomPart(context));
		return pageRoot;
	}

	/**
	 * Builds the button row. The exit button takes its natural measured height but never less than
	 * the 60-based minimum, and the row is then fixed at its own measured height so it fits around
	 * the button.
	 */
	private LinearLayout getBottomPart(Context context) {
		LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(_config.bottom.params.width,
				_config.bottom.params.height);
		bottomParams.setMargins(
				PageUtil.countIntByScreen(_config.bottom.params.marginLeft, screenWidth),
				PageUtil.countIntByScreen(_config.bottom.params.marginTop, screenWidth),
				PageUtil.countIntByScreen(_config.bottom.params.marginRight, screenWidth),
				PageUtil.countIntByScreen(_config.bottom.params.marginBottom, screenWidth));
		LinearLayout bottom = new LinearLayout(context);
		bottom.setLayoutParams(bottomParams);
		bottom.setOrientation(_config.bottom.orientation);
		bottom.setGravity(_config.bottom.gravity);

		LinearLayout.LayoutParams buyParams = new LinearLayout.LayoutParams(_config.exitBtn.params.width,
				PageUtil.countIntByScreen(_config.exitBtn.params.height, screenWidth));
		buyParams.setMargins(
				PageUtil.countIntByScreen(_config.exitBtn.params.marginLeft, screenWidth),
				PageUtil.countIntByScreen(_config.exitBtn.params.marginTop, screenWidth),
				PageUtil.countIntByScreen(_config.exitBtn.params.marginRight, screenWidth),
				PageUtil.countIntByScreen(_config.exitBtn.params.marginBottom, screenWidth));

		exitBtn = new Button(context);
		// Initial label is the localized text followed by "(3)" while count is 3, so the first
		// frame already shows the countdown.
		exitBtn.setText(LanguageManager.getString("backToGameBtnTxt") + "(" + count + ")");

		// The two states share one corner radius derived from 33 through countIntByScreen; only
		// the fill color differs between them.
		Drawable backToGameBtnDrawable = DrawableFactory.createStateDrawable(DrawableFactory.createRoundedDrawable(
				ThemeColors.colorOrange, PageUtil.countIntByScreen(33, screenWidth)),
				DrawableFactory.createRoundedDrawable(0xffeb9307, PageUtil.countIntByScreen(33, screenWidth)));
		exitBtn.setBackgroundDrawable(backToGameBtnDrawable);
		
		exitBtn.setTextColor(_config.exitBtn.textColor);
		exitBtn.setTextSize(_config.exitBtn.textSize);
		exitBtn.setLayoutParams(buyParams);

		// Width is 80% of the screen, truncated to int; a 1080-pixel screen gives 864.
		exitBtn.setWidth((int) (screenWidth * 0.80));
		// measure(0, 0) passes UNSPECIFIED specs, so the button reports the height its text and
		// background need.
		exitBtn.measure(0, 0);
		int measuredHeight = exitBtn.getMeasuredHeight();
		int minHeight = PageUtil.countIntByScreen(60, screenWidth);
		// Example: if the button measures 90 and the minimum works out to 120, the height used is
		// 120.
		measuredHeight = measuredHeight > minHeight ? measuredHeight : minHeight;
		// buyParams is the object already set on the button, so changing its height here takes
		// effect without another setLayoutParams call.
		buyParams.height = measuredHeight;
		exitBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Logs.trace("PagePaySucc:exitBtn click");
				// Pending countdown messages are removed first so the handler cannot call exitSDK
				// again after this click.
				handler.removeMessages(0);
				exitSDK(false);
			}
		});
		bottom.addView(exitBtn);
		// The row is measured after the button is added so its fixed height covers the button and
		// its margins.
		bottom.measure(0, 0);
		bottomParams.height = bottom.getMeasuredHeight();
		bottom.setLayoutParams(bottomParams);
		return bottom;
	}

	/**
	 * Builds the success block: the icon header, then one sentence naming product, price and
	 * currency. The height is a fixed value chosen by orientation and product type plus the
	 * header's measured height. For example, portrait with an item uses 200 and landscape with any
	 * other type uses 180, each passed through countIntByScreen.
	 */
	@SuppressWarnings("deprecation")
	private View getContent(Context context) {
		int contentHeight = 0;
		if (baseContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (info.getType() == CommonPayPage.TYPE_ITEM) {
				contentHeight = PageUtil.countIntByScreen(110, screenWidth);
			} else {
				contentHeight = PageUtil.countIntByScreen(180, screenWidth);
			}
		} else {
			if (info.getType() == CommonPayPage.TYPE_ITEM) {
				contentHeight = PageUtil.countIntByScreen(200, screenWidth);
			} else {
				contentHeight = PageUtil.countIntByScreen(240, screenWidth);
			}
		}

		View view = PageSectionComponent.getContentHeaderWithIcon(context, LanguageManager.getString("paySuccess"),
				this.getDrawable(context, "uc.9game.success.png"), _config.withIconHeader);
		view.measure(0, 0);
		// Stored in the field because onConfigurationChanged adds it again without access to the
		// header view.
		titleHeight = view.getMeasuredHeight();
		contentHeight += titleHeight;
		this.contentRootParams = new LinearLayout.LayoutParams(_config.contentRoot.params.width,
				contentHeight);

		LinearLayout contentRoot = new LinearLayout(context);
		contentRoot.setBackgroundDrawable(DrawableFactory.createDividerLayers());

		contentRoot.setLayoutParams(contentRootParams);
		contentRoot.setGravity(_config.contentRoot.gravity);
		contentRoot.setOrientation(_config.contentRoot.orientation);
		contentRoot.addView(view);
		LinearLayout.LayoutParams payTxtParams = new LinearLayout.LayoutParams(_config.payTxt.params.width,
				_config.payTxt.params.height);
		payTxtParams.setMargins(PageUtil.countIntByScreen(_config.payTxt.params.marginLeft, screenWidth),
				PageUtil.countIntByScreen(_config.payTxt.params.marginTop, screenWidth),
				PageUtil.countIntByScreen(_config.payTxt.params.marginRight, screenWidth),
				PageUtil.countIntByScreen(_config.payTxt.params.marginBottom, screenWidth));

		TextView payTxt = new TextView(context);
		// Word order depends on locale. RTL languages wrap the name in parentheses before the
		// price and end with a period. Chinese, checked through Locale.getDefault rather than
		// LocaleUtils, puts the price before the name. All other languages put the name before the
		// price.
		if (LocaleUtils.isRtlLanguage()) {
			String text = LanguageManager.getString("paid1") + "(" + info.getName() + ")"
					+ LanguageManager.getString("paid2")
					+ info.getPrice() + " " + info.getCurrencyId() + LanguageManager
							.getString("paid3") + ".";
			payTxt.setText(text);
		}

		else if ("zh".equalsIgnoreCase(Locale.getDefault().getLanguage())) {
			payTxt.setText(LanguageManager.getString("paid1") + " " + info.getPrice() + " " + info.getCurrencyId()
					+ LanguageManager.getString("paid2") + info.getName() + LanguageManager.getString("paid3"));
		} else {
			payTxt.setText(LanguageManager.getString("paid1") +
					info.getName()
					+ LanguageManager.getString("paid2")
					+ " " + info.getPrice() + " " + info.getCurrencyId() + LanguageManager.getString("paid3"));
		}

		payTxt.setTextColor(_config.payTxt.textColor);
		payTxt.setTextSize(_config.payTxt.textSize);
		payTxt.setGravity(_config.payTxt.gravity);
		payTxt.setLayoutParams(payTxtParams);
		contentRoot.addView(payTxt);
		return contentRoot;
	}

	@Override
	protected void initListener(Context context) {
	}

	@Override
	protected void initData(Context context) {
	}

	/**
	 * Recomputes the height with the same orientation and type table as getContent, adds the
	 * stored titleHeight, and writes the result into the shared contentRootParams.
	 */
	@Override
	public void onConfigurationChanged(Context context) {
		int contentHeight = 0;
		if (baseContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			if (info.getType() == CommonPayPage.TYPE_ITEM) {
				contentHeight = PageUtil.countIntByScreen(110, screenWidth);
			} else {
				contentHeight = PageUtil.countIntByScreen(180, screenWidth);
			}
		} else {
			if (info.getType() == CommonPayPage.TYPE_ITEM) {
				contentHeight = PageUtil.countIntByScreen(200, screenWidth);
			} else {
				contentHeight = PageUtil.countIntByScreen(240, screenWidth);
			}
		}
		contentHeight += titleHeight;
		contentRootParams.height = contentHeight;
		Logs.trace("PagePaySucc:onConfigurationChanged");
	}

	// Counts down on the exit button once per second, then leaves the SDK
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		// Each message shows the current count and then decrements it. Starting from 3, the label
		// reads 3, 2 and 1 one second apart, and the fourth message, arriving with count at 0,
		// exits instead of rescheduling.
		@Override
		public void handleMessage(Message msg) {
			if (count <= 0) {
				exitSDK(false);
				return;
			}
			exitBtn.setText(LanguageManager.getString("backToGameBtnTxt") + "(" + count + ")");
			count--;
			handler.sendEmptyMessageDelayed(0, 1000);
		};
	};

	/**
	 * The countdown starts only when isSDKActivity is true or the bundle's "fromGP" value equals
	 * "GP" ignoring case; && binds tighter than ||, so the key check belongs only to the second
	 * alternative. Message 0 is sent without delay so the first label appears at once.
	 */
	public void onStart() {
		super.onStart();
		if (PageUtil.isSDKActivity(baseContext)
				|| this.getData().containsKey("fromGP")
						&& this.getData().getString("fromGP").equalsIgnoreCase("GP")) {
			count = 3;
			exitBtn.setText(LanguageManager.getString("backToGameBtnTxt") + "(" + count + ")");
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * Returns true for every back press, whatever the countdown state.
	 */
	@Override
	public boolean onBackPressed() {
		return true;
	}

	/**
	 * Restarts the countdown from 3 when the host is the SDK activity; any exception here is
	 * printed and swallowed, so the start continues.
	 */
	public void onActivityStart() {
		super.onActivityStart();
		try {
			if (PageUtil.isSDKActivity(baseContext)) {
				count = 3;
				exitBtn.setText(LanguageManager.getString("backToGameBtnTxt") + "(" + count + ")");
				handler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Follows the same exit path as the button: remove pending countdown messages, exit, and
	 * return true.
	 */
	@Override
	public boolean onCloseBtnClick() {
		Logs.trace("PagePaySucc:onCloseBtnClick");
		handler.removeMessages(0);
		this.exitSDK(false);
		return true;
	}

}
