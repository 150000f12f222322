/*
 * Builds the payment-failure page: a content block with the fail icon header and up to five
 * localized text lines, then a row with one back-to-game button. Both that button and the close
 * button call exitSDK(false) and then report the failed order through
 * PaymentShareVars.notifyOrderFail. The report carries the bundle's "trade_id", or an empty string
 * when it is absent. Unlike the success page, this page has no countdown. The content height is
 * set only after every line is added, as the larger of the measured block and an orientation
 * floor, and onConfigurationChanged applies that rule again to the stored contentRoot and
 * contentRootParams.
 */
package com.brivovia.payment.ui.page;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivovia.payment.biz.notify.PaymentShareVars;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.language.LanguageManager;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.ui.style.DrawableFactory;
import com.brivovia.payment.lib.ui.style.LocaleUtils;
import com.brivovia.payment.lib.ui.style.ThemeColors;
import com.brivovia.payment.sdk.Product;
import com.brivovia.payment.ui.BasePage;
import com.brivovia.payment.ui.config.BaseWidgetCtrl;
import com.brivovia.payment.ui.config.PagePayUnSuccessConfig;

public class PagePayUnSuccess extends BasePage {
	Product info;
	LinearLayout.LayoutParams contentRootParams;
	/**
	 * Measured height of the icon header, added to the orientation floor in both getContent and
	 * onConfigurationChanged.
	 */
	private int titleHeight = 0;
	/**
	 * Kept so onConfigurationChanged can measure the whole block again after a rotation.
	 */
	LinearLayout contentRoot;

	private PagePayUnSuccessConfig _config;
	private String Tag = "PagePayUnSuccess";
	private String config_file = "PagePayUnSuccess.json";

	public PagePayUnSuccess() {
		BASE_TAG = "PagePayUnSuccess";
		pageId = 10008;
	}

	@Override
	protected void setTitleText(TextView titleBarTxt) {
	}

	/**
	 * Exits first, then notifies; a missing "trade_id" is sent as "" rather than null.
	 */
	@Override
	public boolean onCloseBtnClick() {
		Logs.trace("PagePayUnSucc:onCloseBtnClick");
		this.exitSDK(false);
		PaymentShareVars.notifyOrderFail(getData().getString("trade_id") == null ? "" : getData()
				.getString("trade_id"));
		return true;
	}

	@Override
	protected View initLayout(Context context) {

		// Parsed only on the first layout pass and reused on every later pass.
		if (_config == null) {
			_config = PagePayUnSuccessConfig.prase(BaseWidgetCtrl.readConfigJson(config_file));
		}

		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(_config.pageRoot.params.width,
				_config.pageRoot.params.height);

		LinearLayout pageRoot = new LinearLayout(context);
		pageRoot.setLayoutParams(rootParams);
		pageRoot.setGravity(_config.pageRoot.gravity);
		pageRoot.setOrientation(_config.pageRoot.orientation);

		Bundle data = this.getData();
		if (info == null) {
			info = (Product) data.getSerializable(GlobalVars.KEY_PRODUCT_INFO);
		}
		pageRoot.addView(getContent(context));
		pageRoot.addView(getBottomPart(context));

		return pageRoot;
	}

	/**
	 * Builds the button row the same way as the success page: the button is at least the 60-based
	 * minimum tall and 80% of the screen wide, and the row takes its own measured height.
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
				PageUtil.countIntByScreen(
						_config.exitBtn.params.marginLeft, screenWidth),
				PageUtil.countIntByScreen(_config.exitBtn.params.marginTop, screenWidth),
				PageUtil.countIntByScreen(_config.exitBtn.params.marginRight, screenWidth),
				PageUtil.countIntByScreen(_config.exitBtn.params.marginBottom, screenWidth));

		Button buyBtn = new Button(context);

		buyBtn.setText(LanguageManager.getString("backToGameBtnTxt"));
		Drawable backToGameBtnDrawable = DrawableFactory.createStateDrawable(DrawableFactory.createRoundedDrawable(
				ThemeColors.colorOrange, PageUtil.countIntByScreen(33, screenWidth)),
				DrawableFactory.createRoundedDrawable(0xffeb9307, PageUtil.countIntByScreen(33, screenWidth)));
		buyBtn.setBackgroundDrawable(backToGameBtnDrawable);
		buyBtn.setTextColor(_config.exitBtn.textColor);
		buyBtn.setTextSize(_config.exitBtn.textSize);
		buyBtn.setLayoutParams(buyParams);

		// Truncated to int; a 720-pixel screen gives 576.
		buyBtn.setWidth((int) (screenWidth * 0.80));
		buyBtn.measure(0, 0);
		int mesureHeight = buyBtn.getMeasuredHeight();
		int h = PageUtil.countIntByScreen(60, screenWidth);
		// Example: a measured height of 70 against a minimum of 100 gives 100.
		mesureHeight = mesureHeight > h ? mesureHeight : h;
		buyParams.height = mesureHeight;
		buyBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Logs.trace("PagePayUnSucc:backToGame onClick");
				exitSDK(false);
				PaymentShareVars.notifyOrderFail(getData().getString("trade_id") == null ? "" : getData().getString(
						"trade_id"));
			}
		});
		bottom.addView(buyBtn);

		// Measured after the button is in place so the fixed height covers the button plus its
		// margins.
		bottom.measure(0, 0);
		bottomParams.height = bottom.getMeasuredHeight();
		bottom.setLayoutParams(bottomParams);
		return bottom;
	}

	/**
	 * Builds the failure block. Its params start with height 0 and get their real height only at
	 * the end, after every optional line has been added and the block measured.
	 */
	private View getContent(Context context) {
		int contentHeight = 0, uHeight = 0, mHeight = 0;

		this.contentRootParams = new LinearLayout.LayoutParams(_config.contentRoot.params.width, contentHeight);
		contentRoot = new LinearLayout(context);
		contentRoot.setBackgroundDrawable(DrawableFactory.createDividerLayers());

		contentRoot.setLayoutParams(contentRootParams);
		contentRoot.setGravity(_config.contentRoot.gravity);
		contentRoot.setOrientation(_config.contentRoot.orientation);

		View view = PageSectionComponent.getContentHeaderWithIcon(context, LanguageManager.getString("payFail"),
				this.getDrawable(context, "uc.9game.fail.png"), _config.withIconHeader);
		contentRoot.addView(view);
		view.measure(0, 0);
		// Measured before any padding is applied below, so titleHeight never includes the 30-based
		// padding added when failTips1 is empty.
		titleHeight = view.getMeasuredHeight();

		String title = LanguageManager.getString("failTitle");
		contentRoot.addView(this.getTextView(context, title,
				_config.textView1.textColor, _config.textView1.textSize,
				_config.textView1.params.marginTop, _config.textView1.params.marginBottom, _config.textView1.gravity));

		String failTips1 = LanguageManager.getString("failTips1");
		// Each tip line is added only when its string is non-empty; TextUtils.isEmpty also treats
		// null as empty.
		if (!TextUtils.isEmpty(failTips1)) {
			contentRoot.addView(this.getTextView(context, failTips1,
					_config.textView2.textColor, _config.textView2.textSize,
					_config.textView2.params.marginTop, _config.textView2.params.marginBottom, _config.textView2.gravity));
		}
		else {
			// When the first tip is missing, the header gets bottom padding from
			// countIntByScreen(30) in its place.
			view.setPadding(0, 0, 0, PageUtil.countIntByScreen(30, screenWidth));
		}
		// When the bundle's "ErrFrom" equals "Google" ignoring case, failTips21 replaces
		// failTips2. Both use the textView3 style, and at most one of them is added.
		if (this.getData() != null && this.getData().getString("ErrFrom") != null
				&& "Google".equalsIgnoreCase(this.getData().getString("ErrFrom"))) {
			String failTips21 = LanguageManager.getString("failTips21");
			if (!TextUtils.isEmpty(failTips21)) {
				contentRoot.addView(this.getTextView(context, failTips21,
						_config.textView3.textColor, _config.textView3.textSize,
						_config.textView3.params.marginTop, _config.textView3.params.marginBottom,
						_config.textView3.gravity));
			}
		}
		else {
			String failTips2 = LanguageManager.getString("failTips2");
			if (!TextUtils.isEmpty(failTips2)) {
				contentRoot.addView(this.getTextView(context, LanguageManager.getString("failTips2"),
						_config.textView3.textColor, _config.textView3.textSize,
						_config.textView3.params.marginTop, _config.textView3.params.marginBottom,
						_config.textView3.gravity));
			}
		}

		String failTips3 = LanguageManager.getString("failTips3");
		if (!TextUtils.isEmpty(failTips3)) {
			contentRoot.addView(this.getTextView(context, LanguageManager.getString("failTips3"),
					_config.textView4.textColor, _config.textView4.textSize,
					_config.textView4.params.marginTop, _config.textView4.params.marginBottom, _config.textView4.gravity));
		}

		String failTips4 = LanguageManager.getString("failTips4");
		if (!TextUtils.isEmpty(failTips4)) {
			contentRoot.addView(this.getTextView(context, LanguageManager.getString("failTips4"),
					_config.textView5.textColor, _config.textView5.textSize,
					_config.textView5.params.marginTop, _config.textView5.params.marginBottom, _config.textView5.gravity));
		}
		// Measured with UNSPECIFIED specs, so mHeight is the natural height of the header and all
		// the lines added.
		contentRoot.measure(0, 0);
		mHeight = contentRoot.getMeasuredHeight();

		// The height is the larger of the measured block and a floor: 200 in landscape or 240 in
		// portrait, through countIntByScreen, plus titleHeight. The 20-based value is added
		// afterwards. Example: a block measuring 500 against a floor of 450 keeps 500, and the
		// final height is 500 plus that 20-based value.
		if (baseContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			uHeight = PageUtil.countIntByScreen(200, screenWidth) + titleHeight;
			contentHeight = mHeight > uHeight ? mHeight : uHeight;
		}
		else {
			uHeight = PageUtil.countIntByScreen(240, screenWidth) + titleHeight;
			contentHeight = mHeight > uHeight ? mHeight : uHeight;
		}

		contentRootParams.height = PageUtil.countIntByScreen(20, screenWidth) + contentHeight;
		return contentRoot;
	}

	/**
	 * Builds one full-width text line. Side margins are fixed at 40, top and bottom margins come
	 * from the caller, and all four pass through countIntByScreen.
	 */
	private View getTextView(Context context, String txt, int textColor, float textSize, int magonTop,
			int marginBottom, int gravity) {
		LinearLayout.LayoutParams txtParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		txtParam.setMargins(
				PageUtil.countIntByScreen(40, screenWidth),
				PageUtil.countIntByScreen(magonTop, screenWidth),
				PageUtil.countIntByScreen(40, screenWidth),
				PageUtil.countIntByScreen(marginBottom, screenWidth));

		TextView payTxt = new TextView(context);
		payTxt.setText(txt);
		payTxt.setTextColor(textColor);
		payTxt.setTextSize(textSize);

		payTxt.setLayoutParams(txtParam);
		// Alignment follows text direction: left for left-to-right languages and right for RTL. An
		// RTL language on the osVersion string matched below falls back to left.
		if (!LocaleUtils.isRtlLanguage()) {
			payTxt.setGravity(Gravity.LEFT | Gravity.CENTER);
		} else
			payTxt.setGravity(Gravity.RIGHT | Gravity.CENTER);
		if (LocaleUtils.isRtlLanguage() && !TextUtils.isEmpty(GlobalVars.osVersion)
				&& GlobalVars.osVersion.equalsIgnoreCase("2.3.5"))
			payTxt.setGravity(Gravity.LEFT | Gravity.CENTER);

		return payTxt;
	}

	@Override
	protected void initListener(Context context) {

	}

	@Override
	protected void initData(Context context) {
	}

	/**
	 * Repeats getContent's sizing for the current orientation. contentRoot is measured again here,
	 * so its lines count at their current size, while titleHeight stays the value stored when the
	 * page was built.
	 */
	@Override
	public void onConfigurationChanged(Context context) {
		contentRoot.measure(0, 0);
		int mHeight = contentRoot.getMeasuredHeight();
		int uHeight = 0, contentHeight = 0;
		if (baseContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			uHeight = PageUtil.countIntByScreen(200, screenWidth) + titleHeight;
			contentHeight = mHeight > uHeight ? mHeight : uHeight;
		}
		else {
			uHeight = PageUtil.countIntByScreen(240, screenWidth) + titleHeight;
			contentHeight = mHeight > uHeight ? mHeight : uHeight;
		}

		contentRootParams.height = PageUtil.countIntByScreen(20, screenWidth) + contentHeight;
		Logs.trace("PagePayUnSucc:onConfigurationChanged");
	}

	/**
	 * Returns true for every back press.
	 */
	@Override
	public boolean onBackPressed() {
		return true;
	}

}
