/*
 * Builds the SDK's dialogs entirely in code: a vertical rounded panel holding an optional title
 * and divider, a centered message and a bottom button bar, which createDialog then wraps in a
 * title-less Dialog with a transparent window. Every size comes from 80% of the given screen
 * width, scaled through DeviceUtils.scaleToScreen, so callers must pass the real screen width in
 * pixels. The click handlers shown only forward to the supplied Callback and never dismiss the
 * dialog themselves. The selection dialog fills a Spinner from one of three code enums and reports
 * the chosen constant's name, keeping the current pick in a static field.
 */
package com.brivovia.payment.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivovia.payment.lib.callback.Callback;
import com.brivovia.payment.lib.enums.CountryCode;
import com.brivovia.payment.lib.enums.CurrencyCode;
import com.brivovia.payment.lib.enums.LanguageCode;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.ui.style.DrawableFactory;
import com.brivovia.payment.lib.ui.style.LocaleUtils;
import com.brivovia.payment.lib.ui.style.ThemeColors;
import com.brivovia.payment.lib.util.DeviceUtils;
import com.brivovia.payment.lib.util.DrawableLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Locale;

public class DialogHelper {
	/**
	 * Last display name picked in a selection dialog's Spinner; it is static, so every selection
	 * dialog shares it and building a new dialog does not reset it.
	 */
	private static String selectedItem = "";
	/**
	 * Builds a message dialog with cancel and continue buttons side by side. For a 720 px screen
	 * the panel is 576 px wide, and every scaleToScreen(n, width) call gives n*576/480 px, e.g. 10
	 * becomes 12.
	 */
	public static Dialog createCancelContinueDialog(Context context, int screenWidth,
			String titleTxt, String content, String cancelTxt, String continueTxt,
			final Callback onCancelCallback, final Callback onContinueCallback) {
		int width = (int) (screenWidth * 0.8);
		LinearLayout dialogLayout = new LinearLayout(context);
		dialogLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		dialogLayout.setOrientation(LinearLayout.VERTICAL);
		dialogLayout.setBackgroundDrawable(DrawableFactory.createRoundedDrawable(
				-1557, 6));
		boolean showTitleFlag=false;
		if(showTitleFlag){
			dialogLayout.addView(createTitleView(context, titleTxt, width));
			dialogLayout.addView(createDivider(context, width));
		}
		dialogLayout.addView(createContentView(context,content,width));
		// add button bar
		LinearLayout btnLayout = createButtonBar(context, width);
		Button cancelBtn = createButton(context, cancelTxt, -6133493);
		cancelBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The callback is called without a null check, so a null onCancelCallback throws
				// only when the button is clicked, not when the dialog is built.
				onCancelCallback.call();
			}
		});
		// A 1 px wide vertical separator between the two weighted buttons, inset top and bottom by
		// 10 design units (12 px on a 576 px panel), so it does not reach the bar's edges.
		LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(1, LayoutParams.MATCH_PARENT);
		spaceParams.setMargins(0, DeviceUtils.scaleToScreen(10, width), 0,
				DeviceUtils.scaleToScreen(10, width));
		View space=new View(context);
		space.setLayoutParams(spaceParams);
		space.setBackgroundColor(-6133493);
		Button continueBtn = createButton(context, continueTxt, Color.WHITE);
		continueBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				onContinueCallback.call();
			}
		});
		btnLayout.addView(cancelBtn);
		btnLayout.addView(space);
		btnLayout.addView(continueBtn);
		dialogLayout.addView(btnLayout);
		// Cancelable: the back key closes this dialog, but createDialog blocks closing by touches
		// outside it.
		return createDialog(context, dialogLayout, true);
	}
	 
	/**
	 * 创建一个确定的Dialog使用
	 * 
	 * @param context
	 *            上下文
	 * @param screenWidth
	 *            当前屏幕宽
	 * @param titleTxt
	 *            标题文字内容
	 * @param content
	 *            正文内容
	 * @param okTxt
	 *            确定按钮文字
	 * @param onOKCallback
	 *            callback
	 * @return 创建的Dialog
	 */
	public static Dialog createOkDialog(Context context, int screenWidth,
			String titleTxt, String content, String okTxt,boolean showTitleFlag,
			final Callback onOKCallback) {
		    // Same layout as the cancel/continue dialog but with a single OK button, and the
		    // caller decides through showTitleFlag whether the title and divider are added above
		    // the message.
		    int width = (int) (screenWidth * 0.8);
			LinearLayout dialogLayout = new LinearLayout(context);
			dialogLayout.setGravity(Gravity.CENTER_HORIZONTAL);
			dialogLayout.setOrientation(LinearLayout.VERTICAL);
			dialogLayout.setBackgroundDrawable(DrawableFactory.createRoundedDrawable(
					-1557, 6));
			if(showTitleFlag){
				dialogLayout.addView(createTitleView(context, titleTxt, width));
				dialogLayout.addView(createDivider(context, width));
			}
			dialogLayout.addView(createContentView(context,content,width));
			// add button bar
			LinearLayout btnLayout = createButtonBar(context, width);
			Button okBtn = createButton(context, okTxt, Color.WHITE);
			okBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					onOKCallback.call();
				}
			});
			btnLayout.addView(okBtn);
			dialogLayout.addView(btnLayout);
			return createDialog(context, dialogLayout, true);
	}
	
	/**
	 * Shared final step for every builder: puts the finished layout into a platform-themed Dialog.
	 * Outside touches never cancel it; only cancelAble decides whether the back key does.
	 */
	private static Dialog createDialog(Context context, View layout,
			boolean cancelAble) {
		Dialog dialog = new Dialog(context, android.R.style.Theme_Dialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(cancelAble);
		// Must run before setContentView, because the platform rejects window feature requests
		// once content has been set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A transparent window background lets the panel's rounded drawable define the visible
		// shape instead of the theme's rectangular frame.
		dialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		dialog.setContentView(layout);
		return dialog;
	}

	/**
	 * 创建Dialog的按钮栏
	 * 
	 * @param context
	 *            上下文
	 * @param width
	 *            当前宽
	 * @return 按钮栏
	 */
	private static LinearLayout createButtonBar(Context context, int width) {
		// Bar height is 82 design units; on a 576 px panel that is 82*576/480 = 98 px after
		// integer truncation. The bottom-rounded drawable matches the panel's lower corners.
		LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DeviceUtils.scaleToScreen(82, width));
		LinearLayout btnLayout = new LinearLayout(context);
		btnLayout.setBackgroundDrawable(DrawableFactory.createBottomRoundedDrawable(
				-23534, 6));
		btnLayout.setLayoutParams(btnLayoutParams);
		btnLayout.setOrientation(LinearLayout.HORIZONTAL);
		btnLayout.setGravity(Gravity.CENTER);
		return btnLayout;
	}

	/**
	 * 创建Dialog的标题栏
	 * 
	 * @param context
	 *            当前上下文
	 * @param titleTxt
	 *            标题文本
	 * @param width
	 *            当前宽
	 * @return 标题View
	 */
	private static View createTitleView(Context context, String titleTxt, int width) {
		// The title has the same fixed width and scaled height as the button bar, so both strips
		// line up across the panel.
		LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
				width, DeviceUtils.scaleToScreen(82, width));
		TextView title = new TextView(context);
		title.setLayoutParams(titleParams);
		title.setText(titleTxt);
		title.setTextSize(18.5F);
		title.setTextColor(-23534);
		title.setGravity(Gravity.CENTER);
		return title;
	}

	/**
	 * 创建Dialog的分割线
	 * 
	 * @param context
	 *            当前上下文
	 * @param width
	 *            当前程度
	 * @return 分割线
	 */
	private static View createDivider(Context context, int width) {
		// A 1 px high line with 5 design units of horizontal margin (6 px on a 576 px panel).
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				width, 1);
		lineParams.setMargins(DeviceUtils.scaleToScreen(5, width), 0,
				DeviceUtils.scaleToScreen(5, width), 0);

		View line = new View(context);
		line.setLayoutParams(lineParams);
		line.setBackgroundColor(-3158065);
		return line;
	}

	/**
	 * 创建Dialog的正文栏
	 * 
	 * @param context
	 *            当前上下文
	 * @param content
	 *            正文文本
	 * @param width
	 *            当前程度
	 * @return 正文栏
	 */
	private static View createContentView(Context context, String content,
			int width) {
		// Wraps its height to the text, with 10 design units of side margin and 50 above and below
		// (12 px and 60 px on a 576 px panel), which gives the message most of the dialog's
		// height.
		LinearLayout.LayoutParams contentTipsParams = new LinearLayout.LayoutParams(
				width, LayoutParams.WRAP_CONTENT);
		contentTipsParams.setMargins(DeviceUtils.scaleToScreen(10, width),
				DeviceUtils.scaleToScreen(50, width),
				DeviceUtils.scaleToScreen(10, width),
				DeviceUtils.scaleToScreen(50, width));
		TextView contentTips = new TextView(context);
		contentTips.setLayoutParams(contentTipsParams);
		contentTips.setText(content);
		contentTips.setTextSize(17f);
		contentTips.setTextColor(ThemeColors.colorMuted);
		contentTips.setGravity(Gravity.CENTER);
		return contentTips;
	}
	
	/**
	 * 创建Dialog的按钮
	 * @param context 上下文
	 * @param btnTxt  按钮文字
	 * @param textColor 按钮文字颜色
	 * @return Button对象
	 */
	private static Button createButton(Context context, String btnTxt, int textColor ){
		// Equal weight 1 in the horizontal bar makes the cancel and continue buttons share the
		// width equally around the separator. The transparent background lets the bar's drawable
		// show through.
		LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		btnParams.weight = 1;
		Button btn = new Button(context);
		btn.setText(btnTxt);
		btn.setTextColor(textColor);
		btn.setTextSize(17f);
		btn.setGravity(Gravity.CENTER);
		btn.setBackgroundColor(Color.TRANSPARENT);
		btn.setLayoutParams(btnParams);
		return btn;
	}
	
	 /**
	 * 创建一个带下拉选择框的确定Dialog
	 * 
	 * @param context
	 *            上下文
	 * @param screenWidth
	 *            当前屏幕宽
	 * @param titleTxt
	 *            标题文字内容
	 * @param content
	 *            正文内容
	 * @param okTxt
	 *            确定按钮文字
	 * @param onOKCallback
	 *            callback
	 * @return 创建的Dialog
	 */
	public static Dialog createSelectionDialog(Context context, int screenWidth,
			String titleTxt, String content, String okTxt,final Callback onOKCallback) {
		// Builds a non-cancelable dialog with title, message and a Spinner. The list comes from
		// the language, country or currency enum, sorted, with a default preselected; OK passes
		// the chosen enum constant's name to the callback.
		int width = (int) (screenWidth * 0.8);
		LinearLayout dialogLayout = new LinearLayout(context);
		dialogLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		dialogLayout.setOrientation(LinearLayout.VERTICAL);
		dialogLayout.setBackgroundDrawable(DrawableFactory.createRoundedDrawable(
				-1557, 6));
		//添加标题
		dialogLayout.addView(createTitleView(context, titleTxt, width));
		// add divider
		LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 1);
		View line = new View(context);
		line.setLayoutParams(lineParams);
		line.setBackgroundColor(ThemeColors.colorMuted);
		dialogLayout.addView(line);
		dialogLayout.addView(createContentView(context,content,width));
		// add spinner
		LinearLayout.LayoutParams spinnerParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, DeviceUtils.scaleToScreen(82, width));
		spinnerParams.setMargins(DeviceUtils.scaleToScreen(20, width), 0,
				DeviceUtils.scaleToScreen(20, width),
				DeviceUtils.scaleToScreen(40, width));
		Spinner spinner = new Spinner(context);
		spinner.setLayoutParams(spinnerParams);
		final ArrayList<String> list = new ArrayList<String>();
		// mLanguage, taken from the default locale and overridden here only when
		// GlobalVars.osVersion is non-empty and starts with "2.", picks the enum that fills the
		// list, the default that is preselected and the enum that decodes the OK choice. All three
		// decisions use the same tests, so they always refer to the same enum.
		String tempLanguage = Locale.getDefault().getLanguage();
		if ("".equalsIgnoreCase(tempLanguage)  && !TextUtils.isEmpty(GlobalVars.osVersion) && GlobalVars.osVersion.startsWith("2.")){
			tempLanguage = "";
		}
		final String mLanguage = tempLanguage;
		if ("".equalsIgnoreCase(mLanguage)) {
			for (LanguageCode x : LanguageCode.values()) {
				list.add(x.getDisplayName());
			}
		} else if ("".equalsIgnoreCase(mLanguage)) {
			for (CountryCode x : CountryCode.values()) {
				list.add(x.getDisplayName());
			}
		} else {
			for (CurrencyCode x : CurrencyCode.values()) {
				list.add(x.getDisplayName());
			}
		}
		try {
			// Sorts with String.compareTo, which compares UTF-16 code units rather than locale
			// rules, so "Zulu" comes before "arabic" because 'Z' (90) is less than 'a' (97). If
			// sorting throws, the error is printed and the list keeps its enum order.
			Collections.sort(list, new Comparator() {
				@Override
				public int compare(Object lhs, Object rhs) {
					return compareStrings((String) lhs, (String) rhs);
				}
				public int compareStrings(String string1, String string2) {
					return string1.compareTo(string2);
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Stays 0, the first sorted entry, when no entry matches the chosen default.
		int defaultPosition = 0;
		if ("".equalsIgnoreCase(mLanguage)) {
			// 获取默认语言
			for (int i = 0; i < list.size(); i++) {
				if (LanguageCode.fromDisplayName(list.get(i)).equals(LanguageCode.IN)) {
					defaultPosition = i;
					break;
				}
			}
		} else if ("".equalsIgnoreCase(mLanguage)) {
			// Country default: the locale's country code upper-cased and looked up with
			// CountryCode.fromCode, falling back to AE when the locale has no country or the code
			// is not known.
			CountryCode country = CountryCode.AE;
			String mCountry = Locale.getDefault().getCountry();
			if (!TextUtils.isEmpty(mCountry)) {
				country = CountryCode.fromCode(mCountry.toUpperCase());
				if (country == null) {
					country = CountryCode.AE;
				}
			}
			// 获取默认国家
			for (int i = 0; i < list.size(); i++) {
				if (CountryCode.fromDisplayName(list.get(i)).equals(country)) {
					defaultPosition = i;
					break;
				}
			}
		} else {
			// 获取默认货币
			for (int i = 0; i < list.size(); i++) {
				if (CurrencyCode.fromDisplayName(list.get(i)).equals(CurrencyCode.IN)) {
					defaultPosition = i;
					break;
				}
			}
		}
		// Uses the platform's stock single-line item and drop-down row layouts.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				android.R.layout.simple_spinner_item, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(adapter);
		// The Spinner background layers a stroked rounded outline under an arrow image loaded by
		// file name, sized to the panel width and the 82-unit height.
		int height = DeviceUtils.scaleToScreen(82, width);
		spinner.setBackgroundDrawable(DrawableFactory.createLayeredButtonDrawable(
				DrawableFactory.createStrokedRoundedGradient(
						Color.TRANSPARENT, ThemeColors.colorMuted, 1, 4),
				DrawableLoader.loadDrawable(context, "uc.9game.downarrow.png"),
				width, height));
		// Indents the text on its reading side. This padding is scaled from screenWidth, not the
		// panel width, so on a 720 px screen it is 30 px instead of 25.
		if (!LocaleUtils.isRtlLanguage()) {
			spinner.setPadding(DeviceUtils.scaleToScreen(20, screenWidth), 0, 0, 0);
		} else {
			spinner.setPadding(0, 0, DeviceUtils.scaleToScreen(20, screenWidth), 0);
		}
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Stores the display name, not the enum; OK converts it back through
				// fromDisplayName.
				selectedItem = list.get(position);
			}
			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
			}
		});
		// Calls setSelection only when defaultPosition lies inside the list, so an empty list
		// never gets an out-of-range position.
		if (list.size() > 0 && defaultPosition < list.size()) {
			spinner.setSelection(defaultPosition);
		}
		dialogLayout.addView(spinner);
		// add button bar
		LinearLayout btnLayout = createButtonBar(context, width);
		Button okBtn = createButton(context, okTxt, Color.WHITE);
		okBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// When nothing has been recorded yet, the matching enum's XX entry stands in, so
				// fromDisplayName always receives a name.
				if(selectedItem == null || "".equalsIgnoreCase(selectedItem)){
					if("".equalsIgnoreCase(mLanguage)){
						selectedItem = LanguageCode.XX.getDisplayName();
					}else if("".equalsIgnoreCase(mLanguage)){
						selectedItem = CountryCode.XX.getDisplayName();
					}else{
						selectedItem = CurrencyCode.XX.getDisplayName();
					}
				}
				// Reports name(), the enum constant's identifier, rather than the localized
				// display name the user saw.
				if("".equalsIgnoreCase(mLanguage)){
					onOKCallback.call(LanguageCode.fromDisplayName(selectedItem).name());
				}else if("".equalsIgnoreCase(mLanguage)){
					onOKCallback.call(CountryCode.fromDisplayName(selectedItem).name());
				}else{
					onOKCallback.call(CurrencyCode.fromDisplayName(selectedItem).name());
				}
			}
		});
		btnLayout.addView(okBtn);
		dialogLayout.addView(btnLayout);
		// Not cancelable: the back key and outside touches do nothing, so the dialog closes only
		// through whatever the OK callback does.
		return createDialog(context, dialogLayout, false);
	}
}
