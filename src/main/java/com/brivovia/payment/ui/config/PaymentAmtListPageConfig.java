/*
 * Builds the layout settings for a page from a JSON object: a content area with title and rate
 * text, a button section, a bottom bar with an exit button, and two header variants, one with a
 * price and one without. prase reads one sub-object per field by key and hands it to that
 * component config's own prase. If any step throws, it logs the message and initDefaultConfig
 * assigns built-in values to every field instead. Either way prase returns a new, non-null object
 * whose public fields callers read directly.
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

public class PaymentAmtListPageConfig {
	/**
	 * Log tag passed to Logs.e when parsing fails; static, so it is shared by all instances.
	 */
	private static String Tag = "PaymentAmtListPageConfig";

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
     * getJSONObject in org.json throws when a key is absent or its value is not an object, and a
     * null config throws NullPointerException on the first read; both are caught below, as is
     * anything the component parsers throw. Parsing is all-or-nothing: if the first eight keys
     * parse but "withPriceHeader" is missing, the fallback replaces all ten fields, including the
     * eight already read.
     */
    public static PaymentAmtListPageConfig prase(JSONObject config){
    	PaymentAmtListPageConfig  obj = new PaymentAmtListPageConfig();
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
    		// The same obj is reused here rather than replaced. This works only because
    		// initDefaultConfig assigns every field, so nothing from the partial parse survives; a
    		// field added to prase needs a default there too.
    		Logs.e(Tag, "Gen Config Fail Msg:" + e.getMessage() + ",Use Default Config", 6070);
    		initDefaultConfig(obj);
    	}
    	return obj;
    }   

    /**
     * Fallback values for each field. Sizes, orientation and gravity are raw integers rather than
     * named constants, so any change has to use the encoding the layout code reading these configs
     * expects.
     */
    private static void initDefaultConfig(PaymentAmtListPageConfig obj){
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
       	// The gravity is chosen once, from the current language's text direction: one value for
       	// left-to-right, another for right-to-left. It is stored as a plain int, so an object
       	// built earlier keeps its value if the language later changes.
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
