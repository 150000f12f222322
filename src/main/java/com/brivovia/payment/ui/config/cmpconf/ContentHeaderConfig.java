/*
 * Turns a JSON object into one of four header layout configs, each a bundle of linear, relative
 * and text view configs for a header's root, content area and labels. Each nested prase reads its
 * sub-objects with getJSONObject, so a missing or non-object key throws. The catch then logs under
 * Tag, builds a new instance and fills it from initDefaultConfig, so the result is either fully
 * parsed or fully default, never a mix. When LocaleUtils.isRtlLanguage() returns true, the
 * defaults mirror left and right margins, paddings, gravities and parent-alignment rules.
 */
package com.brivovia.payment.ui.config.cmpconf;

import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.ui.style.LocaleUtils;
import com.brivovia.payment.lib.ui.style.ThemeColors;

import org.json.JSONObject;

public class ContentHeaderConfig {

	/**
	 * Log tag passed to Logs.e by all four fallback paths.
	 */
	public static String Tag = "ContentHeaderConfig";

	/**
	 * Header with title and content labels on one side and two price labels; prase needs all seven
	 * keys to hold JSON objects.
	 */
	public static class HeaderWithPriceConfig {
		public LinearLayoutConfig headerRoot;
		public LinearLayoutConfig headerContentlayout;

		public RelativeLayoutConfig leftContent;
		public TextViewConfig textTitle;
		public TextViewConfig textContent;

		public TextViewConfig pricetxt;
		public TextViewConfig originPricetxt;

		/**
		 * The seven reads run in field order. If, say, "pricetxt" is absent, the four configs
		 * already parsed are discarded along with the partial object, and all seven come from
		 * initDefaultConfig. Because the catch takes any Exception, an error raised inside a
		 * nested prase leads to the same fallback.
		 */
		public static HeaderWithPriceConfig prase(JSONObject config) {
			HeaderWithPriceConfig obj = new HeaderWithPriceConfig();
			try {
				obj.headerRoot = LinearLayoutConfig.prase(config.getJSONObject("headerRoot"));
				obj.headerContentlayout = LinearLayoutConfig.prase(config.getJSONObject("headerContentlayout"));
				obj.leftContent = RelativeLayoutConfig.prase(config.getJSONObject("leftContent"));
				obj.textTitle = TextViewConfig.prase(config.getJSONObject("textTitle"));
				obj.textContent = TextViewConfig.prase(config.getJSONObject("textContent"));
				obj.pricetxt = TextViewConfig.prase(config.getJSONObject("pricetxt"));
				obj.originPricetxt = TextViewConfig.prase(config.getJSONObject("originPricetxt"));
			} catch (Exception e) {
				Logs.e(Tag, "Gen1 Config Fail Msg:" + e.getMessage() + ",Use Default Config", 6064);
				obj = new HeaderWithPriceConfig();
				initDefaultConfig(obj);
			}

			return obj;
		}

		/**
		 * Overwrites every field of the given config with fresh instances, so it can reset an
		 * existing object and no instance is shared between two configs filled this way.
		 */
		public static void initDefaultConfig(HeaderWithPriceConfig config) {
			config.headerRoot = new LinearLayoutConfig();
			config.headerRoot.params.width = LayoutParams.WRAP_CONTENT;
			config.headerRoot.params.height = LayoutParams.WRAP_CONTENT;
			config.headerRoot.orientation = LinearLayout.VERTICAL;

			config.headerContentlayout = new LinearLayoutConfig();
			config.headerContentlayout.params.width = LayoutParams.MATCH_PARENT;
			config.headerContentlayout.params.height = LayoutParams.WRAP_CONTENT;
			config.headerContentlayout.orientation = LinearLayout.VERTICAL;
			config.headerContentlayout.background = ThemeColors.colorWhite;
			config.headerContentlayout.paddingLeft = 0;
			config.headerContentlayout.paddingTop = 0;
			config.headerContentlayout.paddingRight = 0;
			// Only the bottom gets padding here, 4, against 15 in the other three header types.
			config.headerContentlayout.paddingBottom = 4;

			config.leftContent = new RelativeLayoutConfig();
			config.leftContent.params.width = LayoutParams.WRAP_CONTENT;
			config.leftContent.params.height = LayoutParams.WRAP_CONTENT;
			// In the left-to-right case the block is pinned to the parent's left edge with a left
			// margin of 35. The else branch pins it to the right edge with a right margin of 35,
			// and the top margin stays 6 in both.
			if (!LocaleUtils.isRtlLanguage()) {
				config.leftContent.rule = new int[] { RelativeLayout.ALIGN_PARENT_LEFT };
				config.leftContent.params.marginLeft = 35;
				config.leftContent.params.marginTop = 6;
				config.leftContent.params.marginRight = 0;
				config.leftContent.params.marginBottom = 0;
				config.leftContent.gravity = Gravity.LEFT;
			} else {
				config.leftContent.rule = new int[] { RelativeLayout.ALIGN_PARENT_RIGHT };
				config.leftContent.params.marginLeft = 0;
				config.leftContent.params.marginTop = 6;
				config.leftContent.params.marginRight = 35;
				config.leftContent.params.marginBottom = 0;
				config.leftContent.gravity = Gravity.RIGHT;
			}
			config.leftContent.orientation = LinearLayout.VERTICAL;

			// The title and content labels share size and side gravity and differ only in colour,
			// gray against orange.
			config.textTitle = new TextViewConfig();
			config.textTitle.textColor = ThemeColors.colorGray;
			// 19 - 0.5f evaluates to 18.5f, the same size the icon headers write as a literal.
			config.textTitle.textSize = 19 - 0.5f;
			if (!LocaleUtils.isRtlLanguage()) {
				config.textTitle.gravity = Gravity.LEFT;
			} else {
				config.textTitle.gravity = Gravity.RIGHT;
			}

			config.textContent = new TextViewConfig();
			config.textContent.textColor = ThemeColors.colorOrange;
			config.textContent.textSize = 19 - 0.5f;
			if (!LocaleUtils.isRtlLanguage()) {
				config.textContent.gravity = Gravity.LEFT;
			} else {
				config.textContent.gravity = Gravity.RIGHT;
			}

			config.pricetxt = new TextViewConfig();
			config.pricetxt.textSize = 19 - 0.5f;
			if (!LocaleUtils.isRtlLanguage()) {
				// Gravity flags combine by bitwise OR: vertically centred and pushed to the right
				// with 2 of right padding; the RTL branch flips both gravity and padding to the
				// left.
				config.pricetxt.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
				config.pricetxt.paddingLeft = 0;
				config.pricetxt.paddingTop = 5;
				config.pricetxt.paddingRight = 2;
				config.pricetxt.paddingBottom = 5;
			} else {
				config.pricetxt.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
				config.pricetxt.paddingLeft = 2;
				config.pricetxt.paddingTop = 5;
				config.pricetxt.paddingRight = 0;
				config.pricetxt.paddingBottom = 5;

			}
			config.pricetxt.textColor = ThemeColors.colorWhite;

			config.originPricetxt = new TextViewConfig();
			// 19f - 6f is 13f, 5.5 smaller than the price label's 18.5f.
			config.originPricetxt.textSize = 19f - 6f;
			if (!LocaleUtils.isRtlLanguage()) {
				config.originPricetxt.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
				config.originPricetxt.paddingLeft = 0;
				config.originPricetxt.paddingTop = 5;
				config.originPricetxt.paddingRight = 2;
				config.originPricetxt.paddingBottom = 5;
			} else {
				config.originPricetxt.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
				config.originPricetxt.paddingLeft = 2;
				config.originPricetxt.paddingTop = 5;
				config.originPricetxt.paddingRight = 0;
				config.originPricetxt.paddingBottom = 5;
			}

			config.originPricetxt.textColor = -4144960;
		}

	}

	/**
	 * Header with a single centred title; prase needs headerRoot, headerContentlayout, content and
	 * textTitle to hold JSON objects.
	 */
	public static class HeaderWithOutPriceConfig {
		public LinearLayoutConfig headerRoot;
		public LinearLayoutConfig headerContentlayout;

		public RelativeLayoutConfig content;
		public TextViewConfig textTitle;

		/**
		 * Same all-or-default rule as the priced header, logged as Gen2 so the log shows which
		 * header type failed.
		 */
		public static HeaderWithOutPriceConfig prase(JSONObject config) {
			HeaderWithOutPriceConfig obj = new HeaderWithOutPriceConfig();
			try {
				obj.headerRoot = LinearLayoutConfig.prase(config.getJSONObject("headerRoot"));
				obj.headerContentlayout = LinearLayoutConfig.prase(config.getJSONObject("headerContentlayout"));
				obj.content = RelativeLayoutConfig.prase(config.getJSONObject("content"));
				obj.textTitle = TextViewConfig.prase(config.getJSONObject("textTitle"));
			} catch (Exception e) {
				Logs.e(Tag, "Gen2 Config Fail Msg:" + e.getMessage() + ",Use Default Config", 6064);
				obj = new HeaderWithOutPriceConfig();
				initDefaultConfig(obj);
			}
			return obj;
		}

		public static void initDefaultConfig(HeaderWithOutPriceConfig config) {
			config.headerRoot = new LinearLayoutConfig();
			config.headerRoot.params.width = LayoutParams.WRAP_CONTENT;
			config.headerRoot.params.height = LayoutParams.WRAP_CONTENT;
			config.headerRoot.orientation = LinearLayout.VERTICAL;

			// No orientation is set, so it stays 0, the value of LinearLayout.HORIZONTAL, unlike
			// the vertical content layouts of the priced and icon headers.
			config.headerContentlayout = new LinearLayoutConfig();
			config.headerContentlayout.params.width = LayoutParams.MATCH_PARENT;
			config.headerContentlayout.params.height = LayoutParams.WRAP_CONTENT;
			config.headerContentlayout.background = ThemeColors.colorWhite;
			config.headerContentlayout.paddingLeft = 0;
			config.headerContentlayout.paddingTop = 0;
			config.headerContentlayout.paddingRight = 0;
			config.headerContentlayout.paddingBottom = 15;
			config.headerContentlayout.gravity = Gravity.CENTER;

			config.content = new RelativeLayoutConfig();
			config.content.params.width = LayoutParams.WRAP_CONTENT;
			config.content.params.height = LayoutParams.WRAP_CONTENT;

			config.content.params.marginLeft = 0;
			config.content.params.marginTop = 15;
			config.content.params.marginRight = 0;
			config.content.params.marginBottom = 0;
			// CENTER_IN_PARENT centres the block both ways, so the margins above only add 15 at
			// the top. With zero side margins there is nothing to mirror, so this default reads no
			// locale.
			config.content.rule = new int[] { RelativeLayout.CENTER_IN_PARENT };
			config.content.orientation = LinearLayout.VERTICAL;

			config.textTitle = new TextViewConfig();
			config.textTitle.params.width = LayoutParams.WRAP_CONTENT;
			config.textTitle.params.height = LayoutParams.WRAP_CONTENT;
			config.textTitle.textColor = ThemeColors.colorGray;
			config.textTitle.textSize = 19 - 0.5f;

		}

	}

	/**
	 * Header with an icon and a title; prase also needs an iconImg object.
	 */
	public static class HeaderWithIconConfig {
		public LinearLayoutConfig headerRoot;
		public LinearLayoutConfig headerContentlayout;

		public RelativeLayoutConfig content;
		public LinearLayoutConfig iconImg;
		public TextViewConfig textTitle;

		/**
		 * Reads textTitle before iconImg, unlike the field order; the order has no effect on the
		 * result because any failure replaces the whole object.
		 */
		public static HeaderWithIconConfig prase(JSONObject config) {
			HeaderWithIconConfig obj = new HeaderWithIconConfig();
			try {
				obj.headerRoot = LinearLayoutConfig.prase(config.getJSONObject("headerRoot"));
				obj.headerContentlayout = LinearLayoutConfig.prase(config.getJSONObject("headerContentlayout"));
				obj.content = RelativeLayoutConfig.prase(config.getJSONObject("content"));
				obj.textTitle = TextViewConfig.prase(config.getJSONObject("textTitle"));
				obj.iconImg = LinearLayoutConfig.prase(config.getJSONObject("iconImg"));
			} catch (Exception e) {
				Logs.e(Tag, "Gen3 Config Fail Msg:" + e.getMessage() + ",Use Default Config", 6064);
				obj = new HeaderWithIconConfig();
				initDefaultConfig(obj);
			}

			return obj;
		}

		public static void initDefaultConfig(HeaderWithIconConfig config) {
			config.headerRoot = new LinearLayoutConfig();
			config.headerRoot.params.width = LayoutParams.WRAP_CONTENT;
			config.headerRoot.params.height = LayoutParams.WRAP_CONTENT;
			config.headerRoot.orientation = LinearLayout.VERTICAL;

			config.headerContentlayout = new LinearLayoutConfig();
			config.headerContentlayout.params.width = LayoutParams.MATCH_PARENT;
			config.headerContentlayout.params.height = LayoutParams.WRAP_CONTENT;
			config.headerContentlayout.orientation = LinearLayout.VERTICAL;
			config.headerContentlayout.background = ThemeColors.colorWhite;
			config.headerContentlayout.paddingLeft = 0;
			config.headerContentlayout.paddingTop = 0;
			config.headerContentlayout.paddingRight = 0;
			config.headerContentlayout.paddingBottom = 15;
			config.headerContentlayout.gravity = Gravity.CENTER;

			config.content = new RelativeLayoutConfig();
			config.content.params.width = LayoutParams.WRAP_CONTENT;
			config.content.params.height = LayoutParams.WRAP_CONTENT;
			config.content.rule = new int[] { RelativeLayout.CENTER_IN_PARENT };
			// Horizontal, where both text-only headers use vertical for their content block; the
			// block is centred by the CENTER_IN_PARENT rule and CENTER gravity.
			config.content.orientation = LinearLayout.HORIZONTAL;
			config.content.gravity = Gravity.CENTER;

			config.iconImg = new LinearLayoutConfig();
			// Fixed 53-by-53 size, while every other part of this header uses WRAP_CONTENT or
			// MATCH_PARENT.
			config.iconImg.params.width = 53;
			config.iconImg.params.height = 53;

			config.textTitle = new TextViewConfig();
			config.textTitle.params.width = LayoutParams.WRAP_CONTENT;
			config.textTitle.params.height = LayoutParams.WRAP_CONTENT;
			config.textTitle.textColor = ThemeColors.colorGray;
			config.textTitle.textSize = 18.5f;
			// The title gets a gap of 10 on its left side, moved to the right side when
			// isRtlLanguage() returns true; top and bottom margins stay 0.
			if (!LocaleUtils.isRtlLanguage()) {
				config.textTitle.params.marginLeft = 10;
				config.textTitle.params.marginTop = 0;
				config.textTitle.params.marginRight = 0;
				config.textTitle.params.marginBottom = 0;
			} else {
				config.textTitle.params.marginLeft = 0;
				config.textTitle.params.marginTop = 0;
				config.textTitle.params.marginRight = 10;
				config.textTitle.params.marginBottom = 0;
			}

		}

	}

	/**
	 * Same parts and same prase as the icon header, logged as Gen4.
	 */
	public static class ProcessingHeaderConfig {
		public LinearLayoutConfig headerRoot;
		public LinearLayoutConfig headerContentlayout;

		public RelativeLayoutConfig content;
		public LinearLayoutConfig iconImg;
		public TextViewConfig textTitle;

		public static ProcessingHeaderConfig prase(JSONObject config) {
			ProcessingHeaderConfig obj = new ProcessingHeaderConfig();
			try {
				obj.headerRoot = LinearLayoutConfig.prase(config.getJSONObject("headerRoot"));
				obj.headerContentlayout = LinearLayoutConfig.prase(config.getJSONObject("headerContentlayout"));
				obj.content = RelativeLayoutConfig.prase(config.getJSONObject("content"));
				obj.textTitle = TextViewConfig.prase(config.getJSONObject("textTitle"));
				obj.iconImg = LinearLayoutConfig.prase(config.getJSONObject("iconImg"));
			} catch (Exception e) {
				Logs.e(Tag, "Gen4 Config Fail Msg:" + e.getMessage() + ",Use Default Config", 6064);
				obj = new ProcessingHeaderConfig();
				initDefaultConfig(obj);
			}

			return obj;
		}

		public static void initDefaultConfig(ProcessingHeaderConfig config) {
			config.headerRoot = new LinearLayoutConfig();
			config.headerRoot.params.width = LayoutParams.WRAP_CONTENT;
			config.headerRoot.params.height = LayoutParams.WRAP_CONTENT;
			config.headerRoot.orientation = LinearLayout.VERTICAL;

			// This default differs from the icon header's only here. Orientation is not set, so it
			// stays 0 (LinearLayout.HORIZONTAL), and background is not set, so it keeps
			// BaseConfig's transparent 0x00000000.
			config.headerContentlayout = new LinearLayoutConfig();
			config.headerContentlayout.params.width = LayoutParams.MATCH_PARENT;
			config.headerContentlayout.params.height = LayoutParams.WRAP_CONTENT;
			config.headerContentlayout.paddingLeft = 0;
			config.headerContentlayout.paddingTop = 0;
			config.headerContentlayout.paddingRight = 0;
			config.headerContentlayout.paddingBottom = 15;
			config.headerContentlayout.gravity = Gravity.CENTER;

			config.content = new RelativeLayoutConfig();
			config.content.params.width = LayoutParams.WRAP_CONTENT;
			config.content.params.height = LayoutParams.WRAP_CONTENT;
			config.content.rule = new int[] { RelativeLayout.CENTER_IN_PARENT };
			config.content.orientation = LinearLayout.HORIZONTAL;
			config.content.gravity = Gravity.CENTER;

			config.iconImg = new LinearLayoutConfig();
			config.iconImg.params.width = 53;
			config.iconImg.params.height = 53;

			config.textTitle = new TextViewConfig();
			config.textTitle.params.width = LayoutParams.WRAP_CONTENT;
			config.textTitle.params.height = LayoutParams.WRAP_CONTENT;
			config.textTitle.textColor = ThemeColors.colorGray;
			config.textTitle.textSize = 18.5f;
			if (!LocaleUtils.isRtlLanguage()) {
				config.textTitle.params.marginLeft = 10;
				config.textTitle.params.marginTop = 0;
				config.textTitle.params.marginRight = 0;
				config.textTitle.params.marginBottom = 0;
			} else {
				config.textTitle.params.marginLeft = 0;
				config.textTitle.params.marginTop = 0;
				config.textTitle.params.marginRight = 10;
				config.textTitle.params.marginBottom = 0;
			}
		}

	}

}
