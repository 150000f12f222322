/*
 * Builds the layout settings for a payment-wall page from a JSON object: a content area with title
 * and rate text, a button section, a bottom bar with an exit button, and headers with and without
 * a price. prase reads each field's sub-object by key and hands it to that component's own parser.
 * If any step throws, it logs the message and returns a fresh instance filled by
 * initDefaultConfig. The keys and fallback values match PaymentAmtListPageConfig field for field,
 * so a change meant for both pages has to be made in both files.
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

public class PaymentWallPayPageConfig {
	/**
	 * Log tag passed to Logs.e when parsing fails; static and shared by all instances.
	 */
	private static String Tag = "PaymentWallPayPageConfig";

    public LinearLayoutConfig pageRoot;
    public LinearLayoutConfig sectionContainer;    

    public LinearLayoutConfig contentRoot;
    public TextViewConfig textTitle;
    public TextViewConfig textRate;

    public LinearLayoutConfig btnSectionContainer;

    public LinearLayoutConfig bottom;
    public ButtonConfig exitBtn;
    
    public ContentHeaderConfig.HeaderWithPriceConfig  withPriceHeader;
    public ContentHeaderConfig.HeaderWithOutPriceConfig  withoutPriceHeader;

    /**
     * getJSONObject throws when a key is absent or not an object, and a null config throws on the
     * first read; these and any component parser exception reach the catch block. The outcome is
     * all-or-nothing: if nine keys parse and "withoutPriceHeader" is missing, every one of the ten
     * fields ends up with its default.
     */
    public static PaymentWallPayPageConfig prase(JSONObject config){
    	PaymentWallPayPageConfig  obj = new PaymentWallPayPageConfig();
    	try	{
            obj.pageRoot = LinearLayoutConfig.prase(config.getJSONObject("pageRoot"));
            obj.sectionContainer = LinearLayoutConfig.prase(config.getJSONObject("sectionContainer"));

            obj.contentRoot = LinearLayoutConfig.prase(config.getJSONObject("contentRoot"));
            obj.textTitle = TextViewConfig.prase(config.getJSONObject("textTitle"));
            obj.textRate = TextViewConfig.prase(config.getJSONObject("textRate"));
            
            obj.btnSectionContainer = LinearLayoutConfig.prase(config.getJSONObject("btnSectionContainer"));
            obj.bottom = LinearLayoutConfig.prase(config.getJSONObject("bottom"));
            obj.exitBtn = ButtonConfig.prase(config.getJSONObject("exitBtn"));
            
            obj.withPriceHeader = ContentHeaderConfig.HeaderWithPriceConfig.prase(config.getJSONObject("withPriceHeader"));
            obj.withoutPriceHeader = ContentHeaderConfig.HeaderWithOutPriceConfig.prase(config.getJSONObject("withoutPriceHeader"));
    	}catch(Exception e){
    		// Each page config passes its own number to Logs.e; this one differs from the other
    		// two pages, which keeps a failure here apart from theirs in the log.
    		Logs.e(Tag, "Gen Config Fail Msg:" + e.getMessage() + ",Use Default Config", 6072);
    	    // The partly filled object is dropped and a new one is built, so no value read before
    	    // the failure survives into the result.
    	    obj = new PaymentWallPayPageConfig();
    		initDefaultConfig(obj);
    	}
    	return obj;
    }   

    /**
     * Fallback values for all ten fields. Sizes, orientation and gravity are raw integers rather
     * than named constants, so a change must follow the encoding the layout code reading them
     * expects.
     */
    private static void initDefaultConfig(PaymentWallPayPageConfig obj){
    	// pageRoot
    	obj.pageRoot = new LinearLayoutConfig();
    	obj.pageRoot.params.width = -1;
    	obj.pageRoot.params.height = -2;    	
    	obj.pageRoot.orientation = 1;
    	obj.pageRoot.gravity = 17;

    	// sectionContainer
    	obj.sectionContainer = new LinearLayoutConfig();
    	obj.sectionContainer.params.width = -1;
    	obj.sectionContainer.params.height = -2;        	
    	obj.sectionContainer.params.marginLeft = 0;
    	obj.sectionContainer.params.marginTop = 6;
    	obj.sectionContainer.params.marginRight = 0;
    	obj.sectionContainer.params.marginBottom = 10;    
    	obj.sectionContainer.orientation = 1;
    	obj.sectionContainer.gravity = 16;

    	// contentRoot
    	obj.contentRoot = new LinearLayoutConfig();
    	obj.contentRoot.params.width = -1;
    	obj.contentRoot.params.height = -2;    	
    	obj.contentRoot.params.marginLeft = 30;
    	obj.contentRoot.params.marginTop = 15;
    	obj.contentRoot.params.marginRight = 30;
    	obj.contentRoot.params.marginBottom = 15;
    	obj.contentRoot.orientation = 1;
       	// The gravity is picked once, from the current language's text direction: one value for
       	// left-to-right, another for right-to-left. An already-built config keeps its value if the
       	// language changes later.
       	if(!LocaleUtils.isRtlLanguage()){
    		obj.contentRoot.gravity = 3;
    	}else{
    		obj.contentRoot.gravity = 5;    		
    	}    	
    	
    	// textTitle
    	obj.textTitle = new TextViewConfig();
    	obj.textTitle.params.width = -2;
    	obj.textTitle.params.height = -2;
    	obj.textTitle.textSize = 17f;
    	obj.textTitle.textColor = ThemeColors.colorGray;

    	// textRate
    	obj.textRate = new TextViewConfig();
    	obj.textRate.params.width = -2;
    	obj.textRate.params.height = -2;
    	obj.textRate.textSize = 17f;
    	obj.textRate.textColor = ThemeColors.colorOrange;

    	// btnSectionContainer
    	obj.btnSectionContainer = new LinearLayoutConfig();
    	obj.btnSectionContainer.params.width = -1;
    	obj.btnSectionContainer.params.height = -2;    	
    	obj.btnSectionContainer.params.marginLeft = 0;
    	obj.btnSectionContainer.params.marginTop = 15;
    	obj.btnSectionContainer.params.marginRight = 0;
    	obj.btnSectionContainer.params.marginBottom = 15;    
    	obj.btnSectionContainer.orientation = 1;
    	
    	//bottom
    	obj.bottom = new LinearLayoutConfig();
    	obj.bottom.params.width = -1;
    	obj.bottom.params.height = -2;    	
    	obj.bottom.orientation = 1;
    	obj.bottom.gravity = 17;
    	obj.bottom.params.marginLeft = 30;
    	obj.bottom.params.marginTop = 10;
    	obj.bottom.params.marginRight = 30;
    	obj.bottom.params.marginBottom = 15;
    	
    	// exitBtn
    	obj.exitBtn = new ButtonConfig();
    	obj.exitBtn.params.width = -2;
    	obj.exitBtn.params.height = -2;    	
    	obj.exitBtn.textColor = ThemeColors.colorWhite;
    	obj.exitBtn.textSize = 18.5f;
    	obj.exitBtn.params.marginLeft = 0;
    	obj.exitBtn.params.marginTop = 10;
    	obj.exitBtn.params.marginRight = 0;
    	obj.exitBtn.params.marginBottom = 0;
    	obj.exitBtn.gravity = 17;    	
    	
    	//withPriceHeader
    	obj.withPriceHeader = new ContentHeaderConfig.HeaderWithPriceConfig();
    	ContentHeaderConfig.HeaderWithPriceConfig.initDefaultConfig(obj.withPriceHeader);
    	
    	//withoutPriceHeader
    	obj.withoutPriceHeader = new ContentHeaderConfig.HeaderWithOutPriceConfig();
    	ContentHeaderConfig.HeaderWithOutPriceConfig.initDefaultConfig(obj.withoutPriceHeader);
    }
}
