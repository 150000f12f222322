/*
 * Builds the layout settings for a processing page from a JSON object: a content area, a tips
 * block with its text, a bottom bar holding an enquiry button and a back-to-game button, and a
 * processing header. prase reads one sub-object per field and passes each to the matching
 * component parser. On any exception it logs, discards the partly filled object and returns a
 * fresh one filled by initDefaultConfig, so the result is never null.
 */
package com.brivovia.payment.ui.config;

import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.ui.style.LocaleUtils;
import com.brivovia.payment.lib.ui.style.ThemeColors;
import com.brivovia.payment.ui.config.cmpconf.ButtonConfig;
import com.brivovia.payment.ui.config.cmpconf.ContentHeaderConfig;
import com.brivovia.payment.ui.config.cmpconf.LinearLayoutConfig;
import com.brivovia.payment.ui.config.cmpconf.TextViewConfig;

import org.json.JSONObject;

public class PaymentProcessPageConfig {
	/**
	 * Log tag passed to Logs.e when parsing fails; static and shared by all instances.
	 */
	private static String Tag = "PaymentProcessPageConfig";
	
    public LinearLayoutConfig pageRoot;
    public LinearLayoutConfig contentRoot;
    
    public LinearLayoutConfig tipsLayout;
    public TextViewConfig textTips;    
    public LinearLayoutConfig bottom;
    public ButtonConfig enquiryBtn;
    public ButtonConfig backToGameBtn;
    
    public ContentHeaderConfig.ProcessingHeaderConfig processingHeader;

    /**
     * A missing or non-object key, a null config, or an exception from a component parser sends
     * control to the catch block. One bad entry therefore discards all eight fields, even those
     * read successfully before it.
     */
    public static PaymentProcessPageConfig prase(JSONObject config){
    	PaymentProcessPageConfig  obj = new PaymentProcessPageConfig();
    	try{ 
            obj.pageRoot = LinearLayoutConfig.prase(config.getJSONObject("pageRoot"));
            obj.contentRoot = LinearLayoutConfig.prase(config.getJSONObject("contentRoot"));
            obj.tipsLayout = LinearLayoutConfig.prase(config.getJSONObject("tipsLayout"));
            
            obj.textTips = TextViewConfig.prase(config.getJSONObject("textTips"));
            obj.bottom = LinearLayoutConfig.prase(config.getJSONObject("bottom"));
            obj.enquiryBtn = ButtonConfig.prase(config.getJSONObject("enquiryBtn"));            
            obj.backToGameBtn = ButtonConfig.prase(config.getJSONObject("backToGameBtn"));                        

            obj.processingHeader = ContentHeaderConfig.ProcessingHeaderConfig.prase(config.getJSONObject("processingHeader"));                        
    	} catch(Exception e){
    		Logs.e(Tag, "Gen Config Fail Msg:" + e.getMessage() + ",Use Default Config", 6071);
    		// A fresh instance is made so that values parsed before the failure are never mixed
    		// with defaults; initDefaultConfig then assigns all eight fields.
    		obj = new PaymentProcessPageConfig();
    		initDefaultConfig(obj);
    	}
    	return obj;
    }
    
    private static void initDefaultConfig(PaymentProcessPageConfig obj){
        // pageRoot
    	obj.pageRoot = new LinearLayoutConfig();
    	obj.pageRoot.params.width = -1;
    	obj.pageRoot.params.height = -2;    	
    	obj.pageRoot.orientation = 1;
    	obj.pageRoot.gravity = 17;

    	// contentRoot
    	obj.contentRoot = new LinearLayoutConfig();
    	obj.contentRoot.params.width = -1;
    	obj.contentRoot.params.height = -2;
    	obj.contentRoot.orientation = 1;
    	obj.contentRoot.gravity = 17;
    	
        // tipsLayout
    	obj.tipsLayout = new LinearLayoutConfig();
    	obj.tipsLayout.params.width = -1;
    	obj.tipsLayout.params.height = -2;
    	obj.tipsLayout.orientation = 1;
    	obj.tipsLayout.gravity = 17;    	
    	

    	// textTips    	
    	obj.textTips = new TextViewConfig();
    	obj.textTips.params.width = -1;
    	obj.textTips.params.height = -2;    	
    	obj.textTips.params.marginLeft = 25;
    	obj.textTips.params.marginTop = 0;
    	obj.textTips.params.marginRight = 25;
    	obj.textTips.params.marginBottom = 0;
        // The tips text gravity follows the current language's text direction, with one value for
        // left-to-right and another for right-to-left, read once when the defaults are built.
        if(!LocaleUtils.isRtlLanguage()){
    		obj.textTips.gravity = 3;
    	}else{
    		obj.textTips.gravity =   5;    		
    	}    
    	obj.textTips.textColor = ThemeColors.colorGray;
    	obj.textTips.textSize = 17f;
    	
    	// bottom
    	obj.bottom = new LinearLayoutConfig();
    	obj.bottom.params.width = -1;
    	obj.bottom.params.height = -2;
    	obj.bottom.gravity = 17;
    	obj.bottom.params.marginLeft = 30;
    	obj.bottom.params.marginTop = 20;
    	obj.bottom.params.marginRight = 30;
    	obj.bottom.params.marginBottom = 0;

    	// enquiryBtn
    	obj.enquiryBtn = new ButtonConfig();
    	obj.enquiryBtn.params.width = -1;
    	obj.enquiryBtn.params.height = 60;
    	obj.enquiryBtn.params.weight = 1;
    	obj.enquiryBtn.params.marginLeft = 4;
    	obj.enquiryBtn.params.marginTop = 4;
    	obj.enquiryBtn.params.marginRight = 4;
    	obj.enquiryBtn.params.marginBottom = 4;
    	obj.enquiryBtn.textColor = ThemeColors.colorWhite;
    	obj.enquiryBtn.textSize = 18.5f;
    	
    	// backToGameBtn
    	obj.backToGameBtn = new ButtonConfig();
    	obj.backToGameBtn.params.width = -1;
    	obj.backToGameBtn.params.height = 60;
    	obj.backToGameBtn.params.weight = 1;
    	obj.backToGameBtn.params.marginLeft = 4;
    	obj.backToGameBtn.params.marginTop = 4;
    	obj.backToGameBtn.params.marginRight = 4;
    	obj.backToGameBtn.params.marginBottom = 4;
    	obj.backToGameBtn.textColor = ThemeColors.colorWhite;
    	obj.backToGameBtn.textSize = 18.5f;    	
    	
    	// processingHeader
    	obj.processingHeader = new ContentHeaderConfig.ProcessingHeaderConfig();
    	ContentHeaderConfig.ProcessingHeaderConfig.initDefaultConfig(obj.processingHeader);
    }  
}
