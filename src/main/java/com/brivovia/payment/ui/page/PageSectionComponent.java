/*
 * Builds the header views shown above payment page content, each from a config object that
 * supplies sizes, colors, gravity and RelativeLayout rules. Each builder reads the display size,
 * keeps the shorter side as the reference width, and passes config paddings, margins and some
 * sizes through PageUtil.countIntByScreen so they scale with that width. For right-to-left
 * languages, as reported by LocaleUtils.isRtlLanguage, children are added or aligned in mirrored
 * order. After assembly, each builder measures its RelativeLayout unconstrained and fixes that
 * layout's height to the measured value. getDrawable loads images from the app's assets for the
 * price badge background and the spinning progress icon.
 */
package com.brivovia.payment.ui.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivovia.payment.lib.ui.style.DrawableFactory;
import com.brivovia.payment.lib.ui.style.LocaleUtils;
import com.brivovia.payment.sdk.Product;
import com.brivovia.payment.ui.config.cmpconf.ContentHeaderConfig;

import java.io.InputStream;

public class PageSectionComponent {
	/**
	 * Id given to the title TextView in getContentHeaderWithIcon, and only when a non-empty title
	 * is set, so a caller can look the title up by id afterwards.
	 */
	public static final int TEXTVIEW_ID = 4095;

	/**
	 * Builds a header with title and product name in a column and a price badge at the trailing
	 * edge; returns null when product or config is null. The root LinearLayout holds one
	 * RelativeLayout, whose height is fixed after measuring and which gets a bottom margin of 20
	 * reference units.
	 */
	@SuppressLint("NewApi")
	public static LinearLayout getContentHeaderWithPrice(Context context,String title, Product product, ContentHeaderConfig.HeaderWithPriceConfig config) {
	    LinearLayout root = null;
	    if( product == null || config == null){
	        return  root;
	    }
	    String content = product.getName();
	    String price = null;
	    String originPrice = null;
	    // Currency goes after the amount for left-to-right locales and before it for right-to-left
	    // ones, so price 9.99 with currency USD gives "9.99 USD" or "USD 9.99". Both strings are
	    // built even when a price is empty; visibility is decided further down.
	    if( !LocaleUtils.isRtlLanguage() ){
	        price = product.getPrice()+" "+product.getCurrencyId();
	        originPrice = product.getOriginPrice()+" "+product.getCurrencyId();
	    }else{
	        price = product.getCurrencyId() + " " + product.getPrice();
	        originPrice = product.getCurrencyId() + " " + product.getOriginPrice();
	    }
	    root = new LinearLayout(context);
	    
	    
        // Uses the window's default display, whose width and height follow the current
        // orientation.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        
        // The shorter screen side serves as the reference width, so scaled sizes come out the same
        // in portrait and landscape.
        if( screenWidth > screenHeight ){
            screenWidth = screenHeight;
        }
	    
    	root.setOrientation( config.headerRoot.orientation );
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        		config.headerContentlayout.params.width,
        		config.headerContentlayout.params.height);
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(params);
		layout.setBackgroundColor(config.headerContentlayout.background);
			   // Config paddings are in units of a 480-wide reference screen; countIntByScreen
			   // converts each one to pixels for the reference width.
			   layout.setPadding(
			   PageUtil.countIntByScreen(config.headerContentlayout.paddingLeft,screenWidth),
			   PageUtil.countIntByScreen(config.headerContentlayout.paddingTop,screenWidth),
			   PageUtil.countIntByScreen(config.headerContentlayout.paddingRight,screenWidth),
			   PageUtil.countIntByScreen(config.headerContentlayout.paddingBottom,screenWidth));

        RelativeLayout.LayoutParams leftParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT
				);
	    // Each config rule is added as a RelativeLayout verb with no anchor view, such as an
	    // alignment to the parent; a null array adds no rules.
	    if( config.leftContent.rule != null ){
	        for (int i = 0; i < config.leftContent.rule.length; i++) {
	            leftParams.addRule(config.leftContent.rule[i]);
	        }
	    }
        leftParams.setMargins(
			   PageUtil.countIntByScreen(config.leftContent.params.marginLeft,screenWidth),
			   PageUtil.countIntByScreen(config.leftContent.params.marginTop,screenWidth),
			   PageUtil.countIntByScreen(config.leftContent.params.marginRight,screenWidth),
			   PageUtil.countIntByScreen(config.leftContent.params.marginBottom,screenWidth));

        LinearLayout leftContent = new LinearLayout(context);
        leftContent.setLayoutParams(leftParams);
        leftContent.setGravity(config.leftContent.gravity);
        leftContent.setOrientation(config.leftContent.orientation);

        TextView textTitle = new TextView(context);
		// An empty or null title hides the view with GONE, so it takes no space in the column and
		// the product name moves up.
		if(!TextUtils.isEmpty( title )){
	        textTitle.setText(title);
	        textTitle.setVisibility(View.VISIBLE);
		}else{
			textTitle.setVisibility(View.GONE);
		}
		textTitle.setTextColor(config.textTitle.textColor);
        textTitle.setTextSize(config.textTitle.textSize);
        textTitle.setGravity(config.textTitle.gravity);
        leftContent.addView(textTitle);

        TextView textContent = new TextView(context);
        // The product name follows the same rule; comparing against an empty string with
        // equalsIgnoreCase is only an emptiness test here.
        if( content!= null && !"".equalsIgnoreCase(content)){
			textContent.setText(content);
	        textContent.setVisibility(View.VISIBLE);
        }else{
	        textContent.setVisibility(View.GONE);
        }
		textContent.setTextColor(config.textContent.textColor);
        textContent.setTextSize(config.textContent.textSize);
        textContent.setGravity(config.textContent.gravity);
        leftContent.addView(textContent);

		layout.addView( leftContent );

	    // Badge column that stacks the price above the original price, both right-aligned.
	    LinearLayout priceAndOriginPriceItem = new LinearLayout(context);
	    priceAndOriginPriceItem.setOrientation( LinearLayout.VERTICAL );
	    priceAndOriginPriceItem.setGravity( Gravity.RIGHT );
		TextView pricetxt = new TextView( context );
		// Visibility is decided by the raw price from the product, not the formatted string, which
		// always contains at least the space and currency.
		if(!TextUtils.isEmpty( product.getPrice() )){
		    pricetxt.setText( price );
		    pricetxt.setVisibility(View.VISIBLE);
		}else{
		    pricetxt.setVisibility(View.GONE);
		}
		// The price is drawn 2.5 larger than its configured size, in TextView's default sp unit.
		pricetxt.setTextSize(config.pricetxt.textSize+2.5f);
		pricetxt.setGravity( config.pricetxt.gravity );
				// Bottom padding comes from originPricetxt.paddingBottom when the product has no
				// original price, because the price line is then the last visible line in the
				// badge.
				pricetxt.setPadding(
				PageUtil.countIntByScreen(config.pricetxt.paddingLeft,screenWidth),
				PageUtil.countIntByScreen(config.pricetxt.paddingTop,screenWidth),
				PageUtil.countIntByScreen(config.pricetxt.paddingRight,screenWidth),
				PageUtil.countIntByScreen(TextUtils.isEmpty( product.getOriginPrice() )?
	            config.originPricetxt.paddingBottom:
	            config.pricetxt.paddingBottom,screenWidth));
			pricetxt.setTextColor( config.pricetxt.textColor );
        // The original price is shown only when the product has one; its paddings are scaled like
        // all the others.
        TextView originPriceTxt = new TextView(context);
        if(!TextUtils.isEmpty( product.getOriginPrice() )){
            originPriceTxt.setText(originPrice);
            originPriceTxt.setVisibility(View.VISIBLE);
        }else{
            originPriceTxt.setVisibility(View.GONE);
        }
        originPriceTxt.setTextSize(config.originPricetxt.textSize);
        originPriceTxt.setGravity( config.originPricetxt.gravity );

        originPriceTxt.setPadding(
			   PageUtil.countIntByScreen(config.originPricetxt.paddingLeft,screenWidth),
			   PageUtil.countIntByScreen(config.originPricetxt.paddingTop,screenWidth),
			   PageUtil.countIntByScreen(config.originPricetxt.paddingRight,screenWidth),
			   PageUtil.countIntByScreen(config.originPricetxt.paddingBottom,screenWidth));

		originPriceTxt.setTextColor( config.originPricetxt.textColor );
		// The strike-through paint flag draws a line through the original price text.
		originPriceTxt.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		priceAndOriginPriceItem.addView( pricetxt );
		priceAndOriginPriceItem.addView( originPriceTxt );
        // Measuring with 0, 0 means MeasureSpec UNSPECIFIED, which yields the price text's natural
        // width; the badge width below is derived from it.
        pricetxt.measure( 0 , 0);
        DisplayMetrics metric = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metric);
        float density  = metric.density;
        // The badge is 35 dp wider than the price text: with density 2.0 that adds 70 px, so a 100
        // px price gives a 170 px badge. A non-positive density falls back to adding 35 px.
        int tempCount = 35;
        int additionalWidth = (density > 0) ? (int)(tempCount*density): tempCount ;
        int pricetxtWidth =  pricetxt.getMeasuredWidth() + additionalWidth;
        int pricetxtHeight = RelativeLayout.LayoutParams.WRAP_CONTENT;
        RelativeLayout.LayoutParams rightParams = new RelativeLayout.LayoutParams(
        		pricetxtWidth,pricetxtHeight);
        // The badge sits at the parent's right edge for left-to-right locales and its left edge
        // for right-to-left ones, vertically centered in both cases.
        if( !LocaleUtils.isRtlLanguage() ){
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        }else{
            rightParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        }
        rightParams.addRule(RelativeLayout.CENTER_VERTICAL);
        priceAndOriginPriceItem.setLayoutParams(rightParams);
        // The 5-unit padding goes on the side at the screen edge; the right-to-left background is
        // the same asset rotated 180 degrees by getDrawable so it faces the other way.
        if( !LocaleUtils.isRtlLanguage() ){
            priceAndOriginPriceItem.setPadding(0, 0, PageUtil.countIntByScreen(5,screenWidth), 0);
            priceAndOriginPriceItem.setBackgroundDrawable( getDrawable( context , "uc.9game.icon_price.png" ) );
        }else{
            priceAndOriginPriceItem.setPadding(PageUtil.countIntByScreen(5,screenWidth), 0, 0, 0);
            priceAndOriginPriceItem.setBackgroundDrawable( getDrawable( context , "uc.9game.icon_price.png" ,180 ) );
        }
        
        
        layout.addView(priceAndOriginPriceItem);
        
        // Measuring unconstrained after both children are added gives the content height, which
        // replaces the configured height; the following setLayoutParams applies that height
        // together with the new bottom margin.
        layout.measure( 0 , 0);
        params.height = layout.getMeasuredHeight();
        
        params.setMargins(0, 0, 0, PageUtil.countIntByScreen(20,screenWidth));
        layout.setLayoutParams(params);

		root.addView( layout );
		
		return root;
	}

	/**
	 * Builds a title-only header: a root LinearLayout holding a RelativeLayout with one
	 * LinearLayout column placed by config rules. The config must be non-null; a null or empty
	 * title only hides the title view.
	 */
	public static LinearLayout getContentHeaderWithOutPrice(Context context , String title ,ContentHeaderConfig.HeaderWithOutPriceConfig config) {
	    LinearLayout root = new LinearLayout(context);
	    
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();
        
        if( screenWidth > screenHeight ){
            screenWidth = screenHeight;
        }
	    
	    root.setOrientation( config.headerRoot.orientation );
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
        		config.headerContentlayout.params.width,
        		config.headerContentlayout.params.height);
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(params);
		layout.setBackgroundColor(config.headerContentlayout.background);
			   layout.setPadding(
			   PageUtil.countIntByScreen(config.headerContentlayout.paddingLeft,screenWidth),
			   PageUtil.countIntByScreen(config.headerContentlayout.paddingTop,screenWidth),
			   PageUtil.countIntByScreen(config.headerContentlayout.paddingRight,screenWidth),
			   PageUtil.countIntByScreen(config.headerContentlayout.paddingBottom,screenWidth));
	    layout.setGravity( config.headerContentlayout.gravity );

        // Content width and height are passed through unscaled, unlike its margins, which are
        // scaled to the reference width.
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                config.content.params.width,
                config.content.params.height);
        
        contentParams.setMargins(
			   PageUtil.countIntByScreen(config.content.params.marginLeft,screenWidth),
			   PageUtil.countIntByScreen(config.content.params.marginTop,screenWidth),
			   PageUtil.countIntByScreen(config.content.params.marginRight,screenWidth),
			   PageUtil.countIntByScreen(config.content.params.marginBottom,screenWidth));
            // Rules are added after the margins; both only set fields on the same params object,
            // so the order does not matter.
            if( config.content.rule != null ){
                for (int i = 0; i < config.content.rule.length; i++) {
                    contentParams.addRule(config.content.rule[i]);
                }
            }
        LinearLayout content = new LinearLayout(context);
        content.setLayoutParams(contentParams);
        content.setOrientation(config.content.orientation);

        TextView textTitle = new TextView(context);
        if( title != null && !"".equalsIgnoreCase(title)){
	        textTitle.setText(title);
	        textTitle.setVisibility(View.VISIBLE);
        }else{
	        textTitle.setVisibility(View.GONE);
        }
        textTitle.setTextColor(config.textTitle.textColor);
        textTitle.setTextSize(config.textTitle.textSize);
		content.addView(textTitle);
		layout.addView( content );
		root.addView( layout );
        
    
        // Measured only after the whole view tree is attached, so the fixed height covers the
        // title row plus the scaled padding.
        layout.measure( 0 , 0);
        params.height = layout.getMeasuredHeight();
        layout.setLayoutParams(params);
		return root;
	}

	/**
	 * Builds a header with an icon beside the title; the icon's width and height are scaled from
	 * config while the title's are used as given. The caller supplies the icon, and a null icon
	 * leaves the ImageView empty.
	 */
	public static LinearLayout getContentHeaderWithIcon(Context context,String title , Drawable icon , ContentHeaderConfig.HeaderWithIconConfig config) {
	    LinearLayout root = new LinearLayout(context);

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();  
             
        if( screenWidth > screenHeight ){
            screenWidth = screenHeight;
        }
        
        root.setOrientation( config.headerRoot.orientation );
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                config.headerContentlayout.params.width,
                config.headerContentlayout.params.height);
        RelativeLayout layout = new RelativeLayout(context);
        layout.setLayoutParams(params);
        layout.setBackgroundColor(config.headerContentlayout.background);
        		layout.setPadding(
        		PageUtil.countIntByScreen(config.headerContentlayout.paddingLeft,screenWidth),
        		PageUtil.countIntByScreen(config.headerContentlayout.paddingTop,screenWidth),
        		PageUtil.countIntByScreen(config.headerContentlayout.paddingRight,screenWidth),
        		PageUtil.countIntByScreen(config.headerContentlayout.paddingBottom,screenWidth));
        layout.setGravity( config.headerContentlayout.gravity );

        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                config.content.params.width,
                config.content.params.height);
        		
       	// A null rule array leaves the content column with default RelativeLayout placement.
       	if( config.content.rule != null ){
        for (int i = 0; i < config.content.rule.length; i++) {
            contentParams.addRule(config.content.rule[i]);
        }
       	}
	    LinearLayout content = new LinearLayout(context);
	    content.setLayoutParams(contentParams);
	    content.setOrientation(config.content.orientation);
	    content.setGravity( config.content.gravity );

	    // Icon size is scaled by the reference width, so an icon of 40 units becomes 40 * 720 /
	    // 480 = 60 px at width 720.
	    LinearLayout.LayoutParams imgparams = new LinearLayout.LayoutParams(
        		PageUtil.countIntByScreen(config.iconImg.params.width,screenWidth),
        		PageUtil.countIntByScreen(config.iconImg.params.height,screenWidth));
	    ImageView iconImg = new ImageView(context);
	    iconImg.setLayoutParams( imgparams );
	    iconImg.setImageDrawable( icon );

	    LinearLayout.LayoutParams textTitleParams = new LinearLayout.LayoutParams(
        		config.textTitle.params.width,
        		config.textTitle.params.height);
        		
            		textTitleParams.setMargins(
            		PageUtil.countIntByScreen(config.textTitle.params.marginLeft,screenWidth),
            		PageUtil.countIntByScreen(config.textTitle.params.marginTop,screenWidth),
            		PageUtil.countIntByScreen(config.textTitle.params.marginRight,screenWidth),
            		PageUtil.countIntByScreen(config.textTitle.params.marginBottom,screenWidth));

        TextView textTitle = new TextView(context);
        textTitle.setLayoutParams( textTitleParams );
        if( title != null && !"".equalsIgnoreCase(title)){
            textTitle.setText(title);
            // The id is set only when the title is shown, so a hidden title cannot be found by
            // TEXTVIEW_ID.
            textTitle.setId(TEXTVIEW_ID);
            textTitle.setVisibility(View.VISIBLE);
        }else{
            textTitle.setVisibility(View.GONE);
        }        
        textTitle.setTextColor(config.textTitle.textColor);
        textTitle.setTextSize(config.textTitle.textSize);
        // Children are added icon-first for left-to-right locales and title-first for
        // right-to-left ones, so the icon stays at the start of reading order.
        if( !LocaleUtils.isRtlLanguage() ){
            content.addView(iconImg);
            content.addView(textTitle);
        }else{
            content.addView(textTitle);
            content.addView(iconImg);
        }
        layout.addView( content );
        root.addView( layout );
        
        // Measured after the content is attached, so the fixed height fits the taller of icon and
        // title plus padding.
        layout.measure( 0 , 0);
		params.height = layout.getMeasuredHeight();
		layout.setLayoutParams(params);
		
		return root;
	}

	/**
	 * Builds a progress header with a rotating icon loaded from assets next to a status text.
	 * Unlike the other builders it returns the RelativeLayout itself with no root LinearLayout,
	 * and it sets no background color.
	 */
	public static View getProcessingHeader(Context context,ContentHeaderConfig.ProcessingHeaderConfig config,String text    ) {
		
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int screenWidth = wm.getDefaultDisplay().getWidth();
        int screenHeight = wm.getDefaultDisplay().getHeight();  
             
        if( screenWidth > screenHeight ){
            screenWidth = screenHeight;
        }
        
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				config.headerContentlayout.params.width,
				config.headerContentlayout.params.height);
		
		RelativeLayout layout = new RelativeLayout( context );
		layout.setLayoutParams( params );
				   layout.setPadding(
                PageUtil.countIntByScreen(config.headerContentlayout.paddingLeft,screenWidth),
                PageUtil.countIntByScreen(config.headerContentlayout.paddingTop,screenWidth),
                PageUtil.countIntByScreen(config.headerContentlayout.paddingRight,screenWidth),
                PageUtil.countIntByScreen(config.headerContentlayout.paddingBottom,screenWidth));
		layout.setGravity( config.headerContentlayout.gravity );

       RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
               config.content.params.width,
               config.content.params.height);
        	// A null rule array adds no placement rules to the content column.
        	if( config.content.rule != null ){   
       	for (int i = 0; i < config.content.rule.length; i++) {
            contentParams.addRule(config.content.rule[i]);
        }
        	}
	    LinearLayout content = new LinearLayout(context);
	    content.setLayoutParams(contentParams);
	    content.setOrientation(config.content.orientation);
	    content.setGravity( config.content.gravity );
	    
	    // The progress icon's size is scaled from config like the icon in
	    // getContentHeaderWithIcon.
	    LinearLayout.LayoutParams processParams = new LinearLayout.LayoutParams(
	    		PageUtil.countIntByScreen(config.iconImg.params.width,screenWidth), 
	    		PageUtil.countIntByScreen(config.iconImg.params.height,screenWidth));
	    
	    ImageView process = new ImageView( context );
	    process.setLayoutParams( processParams );
		process.setScaleType( ImageView.ScaleType.CENTER_CROP );
	    // If the asset cannot be loaded, getDrawable returns null and the ImageView shows nothing,
	    // while the rotation animation is still started on it.
	    process.setImageDrawable( getDrawable( context ,"uc.9game.process.png" ) );
        DrawableFactory.startRotationAnimation( process );
	    
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                config.textTitle.params.width,
                config.textTitle.params.height);
                		textParams.setMargins(
                		PageUtil.countIntByScreen(config.textTitle.params.marginLeft,screenWidth),
                		PageUtil.countIntByScreen(config.textTitle.params.marginTop,screenWidth),
                		PageUtil.countIntByScreen(config.textTitle.params.marginRight,screenWidth),
                		PageUtil.countIntByScreen(config.textTitle.params.marginBottom,screenWidth));
	    TextView textTitle = new TextView( context );
        textTitle.setText(text);
        // The text color is a fixed ARGB int rather than a config value.
        textTitle.setTextColor(-8750470);
		textTitle.setTextSize(config.textTitle.textSize);
		textTitle.setLayoutParams( textParams );
        if(  !LocaleUtils.isRtlLanguage() ){
            content.addView(process);
            content.addView(textTitle);
        }else{
            content.addView(textTitle);
            content.addView(process);
        }
	    
	    layout.addView( content );
	    
    
        // Measured after the icon and text are attached, so the fixed height covers both plus
        // padding.
        layout.measure( 0 , 0);
        params.height = layout.getMeasuredHeight();
        layout.setLayoutParams(params);
		
		return layout;
	}
	
	/**
	 * Decodes an asset image into a Drawable, rotated by the first extra angle when one is given
	 * and positive; returns null when opening or decoding throws. Names ending in .9.png become a
	 * NinePatchDrawable built from the bitmap's nine-patch chunk, all others a BitmapDrawable.
	 */
	public static Drawable getDrawable( Context context ,String fileName , float... imageRotateDigree) {
		Bitmap bitmap = null;
		try {
			InputStream in = context.getAssets().open(fileName);
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
			// Any exception during rotation is ignored, so the unrotated bitmap is used instead.
			try{
				if( imageRotateDigree.length > 0 && 
						imageRotateDigree[0] > 0){
						// rotate the asset bitmap by the first given angle
					    Matrix matrix = new Matrix(); 
					    // A 180 degree turn keeps width and height; a 90 degree turn would swap
					    // them, because createBitmap sizes the result to the rotated bounds.
					    matrix.setRotate(imageRotateDigree[0]);
				        bitmap = Bitmap.createBitmap (bitmap , 0, 0,
				                bitmap.getWidth(), bitmap.getHeight(), matrix , true);
				}
			}catch( Exception e ){
				
			}
			Drawable drawable = null;
			if (fileName.endsWith(".9.png")) {
				byte[] chunk = bitmap.getNinePatchChunk();
				// An empty Rect is passed as padding, so the nine-patch adds no content padding of
				// its own.
				drawable = new NinePatchDrawable( bitmap, chunk, new Rect(), null);
			}else {
				drawable = new BitmapDrawable(bitmap);
			}
			
			return drawable;
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		return null;
	}
}
