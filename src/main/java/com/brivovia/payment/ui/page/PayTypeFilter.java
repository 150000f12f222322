/*
 * Decides which payment methods the pay page lists, using the auth response held in
 * PaymentShareVars.authResponse. newFilterPayType walks the server's sorted method names; for each
 * one, filterByTypeRule tests the product's price against each PayType's rule for that name, then
 * either the GP-only filter or the normal filter checks device and product conditions.
 */
package com.brivovia.payment.ui.page;

import android.content.Context;

import com.brivovia.payment.biz.notify.PaymentShareVars;
import com.brivovia.payment.biz.order.GpPayChecker;
import com.brivovia.payment.biz.entity.AuthResponse;
import com.brivovia.payment.biz.entity.AuthResponse.ResponseBody.PayType;
import com.brivovia.payment.biz.entity.AuthResponse.ResponseBody.TypeRule;
import com.brivovia.payment.biz.entity.PaymentType;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.util.DeviceUtils;
import com.brivovia.payment.sdk.Product;

import java.util.ArrayList;
import java.util.List;

public class PayTypeFilter {

	private static final String Tag = "PayTypeFilter";

	/**
	 * Result order follows getSortedPayMethods. Each name is checked against the PayTypes that
	 * have a rule for it, until one accepts it.
	 */
	public static List<PaymentType> newFilterPayType(Context context, Product info,
			boolean isGoogleSupport) {
		Logs.d(Tag,
				"Start filterPayType[isGoogleSupport:" + isGoogleSupport);
		AuthResponse resp = PaymentShareVars.authResponse;
		List<PayType> payTypes = resp.getRsp_data().getPay_type_info();
		List<PaymentType> availablePayMethods = new ArrayList<PaymentType>();

		String[] payMethodNames = resp.getRsp_data().getSortedPayMethods();
		PaymentType method = null;
		boolean payMethodAvailableFlag = false;
		// In GP-only mode every method except GOOGLEWALLET is dropped, and GOOGLEWALLET only when
		// isGoogleSupport is true.
		boolean onlyShowGPPay = GpPayChecker.isGpPayOnly();
		for(String name : payMethodNames) {
			for (PayType payType : payTypes) {
				method = filterByTypeRule(payType, name, info);
				if (null == method){
					continue;
				}
				
				if(onlyShowGPPay) {
					payMethodAvailableFlag = filterGPPaymentType(context, info, isGoogleSupport, method);
				} else {
					payMethodAvailableFlag = filterNormalPaymentType(context, info, isGoogleSupport, method);
				}
				
				if (payMethodAvailableFlag){
					availablePayMethods.add(method);
					// The first accepted match ends the scan of pay types for this name, so each
					// method is listed once, with that pay type.
					break;
				}
			}
		}
		
		return availablePayMethods;
	}
	
	/**
	 * Returns null when the PayType has no rule for the key. For TYPE_ITEM an amount entry of 0
	 * matches any price, otherwise the price must equal an entry; e.g. list ["0.99","4.99"]
	 * accepts "4.99" but not "2.99". The price must also lie within min and max, so price 10 with
	 * max 5 is rejected.
	 */
	private static PaymentType filterByTypeRule(PayType payType,String key, Product info){
		PaymentType method = null;
		TypeRule rule = payType.getType_rule().get(key);
		if (rule != null) {
			//判断商品金额是否属于支持的金额列表中
			boolean addFlag = false;
			
			if (info.getType() == CommonPayPage.TYPE_ITEM) {
				@SuppressWarnings("unchecked")
				ArrayList<String> amt_list = (ArrayList<String>) rule
				.getAmt_list();
				for(int j=0; j < amt_list.size(); j++){
					if(Double.valueOf(amt_list.get(j)) == 0){
						addFlag = true;
						break;
					}
					if (Double.valueOf(amt_list.get(j)).equals(
							Double.valueOf(info.getPrice()))) {
						addFlag = true;
						break;
					}
				}
			}else {
				addFlag = true;
			}

			// If min, max or price fails to parse, the exception is caught and the result of the
			// amount check stands.
			try {
				if (info.getType() == CommonPayPage.TYPE_ITEM) {
					String min =rule.getMin_value();
					String max = rule.getMax_value();
					if (Double.valueOf(info.getPrice()).compareTo(
							Double.valueOf(max)) > 0
							|| Double.valueOf(info.getPrice()).compareTo(
									Double.valueOf(min)) < 0) {
						addFlag = false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (addFlag) {

				// A name that maps to NOT_SUPPORT yields null; otherwise the matching PayType is
				// attached to the returned constant.
				method = PaymentType.stringToValue(key);
				if (method.equals(PaymentType.NOT_SUPPORT)) {
					method = null;
				} else {
					method.setType(payType);
				}

			}
		}
		
		return method;
	}
	
	/**
	 * Starts from true and rejects GOOGLEWALLET for type 2 products or without Play support, and
	 * SMS when no SIM is ready.
	 */
	private static boolean filterNormalPaymentType(Context context, Product info,
			boolean isGoogleSupport, PaymentType method) {
		boolean ret = true;
		if (method == PaymentType.GOOGLEWALLET
				&& info.getType() == 2) {
			ret = false;
		}
		if (!DeviceUtils.isSimReady(context) && method == PaymentType.SMS) {
			ret = false;
		}
		if (method == PaymentType.GOOGLEWALLET && !isGoogleSupport) {
			ret = false;
		}
		return ret;
	}
	
	private static boolean filterGPPaymentType(Context context, Product info,
			boolean isGoogleSupport, PaymentType method) {
		if(isGoogleSupport && method == PaymentType.GOOGLEWALLET) {
			return true;
		} else {
			return false;
		}
	}

}
