/*
 * Turns the price_info list from the cached authorization response in PaymentShareVars into two
 * forms: a list of Product objects and a JSON array string. Both builders read the same source and
 * skip optional fields that are null. refreshPriceCache runs the two builders one after the other
 * and hands both results to IShareVarsOperater.
 */
package com.brivovia.payment.biz.order;

import com.brivovia.payment.biz.entity.AuthResponse;
import com.brivovia.payment.biz.notify.PaymentShareVars;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.protocol.IShareVarsOperater;
import com.brivovia.payment.sdk.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * 道具价格列表
 */
public class PriceListLoader
{
    /** 日志标记 */
    private static final String PRICE_TAG = "GetPrice";
    
    /**
     * 构建道具列表
     */
    public static List<Product> buildProductList()
    {
        // Returns null when no authorization response is cached, but an empty list when the
        // response has no price info, so callers can tell the two cases apart.
        List<Product> productInfos = null;
        
        if(PaymentShareVars.authResponse == null)
            return productInfos;
        
        List<AuthResponse.ResponseBody.PriceInfo> priceInfos = 
                PaymentShareVars.authResponse.getRsp_data().getPrice_info();
        
        productInfos = new ArrayList<Product>();
        
        if (priceInfos == null)
        {
            productInfos = new ArrayList<Product>();
        }
        else
        {
            for (int i = 0; i < priceInfos.size(); i++)
            {
                Product pInfo = new Product();
                pInfo.setId(priceInfos.get(i).getPrd_id());
                pInfo.setCurrencyId(priceInfos.get(i).getCurrency_id());
                pInfo.setName(priceInfos.get(i).getName());
                
                // The optional numbers are converted only when present, because String.valueOf on
                // a null object gives the text "null" instead of leaving the field unset.
                if(priceInfos.get(i).getPrice() != null)
                    pInfo.setPrice(String.valueOf(priceInfos.get(i).getPrice()));
                
                if(priceInfos.get(i).getOriginalPrice() != null)
                    pInfo.setOriginPrice(String.valueOf(priceInfos.get(i).getOriginalPrice()));
                
                if(priceInfos.get(i).getRate() != null)
                    pInfo.setRate(String.valueOf(priceInfos.get(i).getRate()));
                
                // The type's name is parsed as a decimal integer, so a non-numeric name throws
                // NumberFormatException out of this method.
                if(priceInfos.get(i).getType() != null)
                    pInfo.setType(Integer.valueOf(priceInfos.get(i).getType()
                            .getName()));
                
                if (priceInfos.get(i).getExt_info() != null)
                    pInfo.setExtInfo(priceInfos.get(i).getExt_info());
                productInfos.add(pInfo);
            }
        }
        
        return productInfos;
    }
    
    
    /**
     * 构建道具列表的JSON
     */
    public static String buildPriceJson()
    {
        // Unlike buildProductList, a missing authorization response yields null, while a missing
        // price list yields the string "[]".
        String priceJson = "[]";
        
        if(PaymentShareVars.authResponse == null)
            return null;
        
        List<AuthResponse.ResponseBody.PriceInfo> priceInfos = 
                PaymentShareVars.authResponse.getRsp_data().getPrice_info();
        if (priceInfos == null)
        {
            priceJson = "[]";
        }
        else
        {
            JSONArray priceArrays = new JSONArray();
            try
            {
                for (int i = 0; i < priceInfos.size(); i++)
                {
                    // The JSON keys differ from the Product setters: the original price is written
                    // as org_price and the ext info as extInfo. Optional values are omitted when
                    // null rather than written as JSON null.
                    JSONObject priceObj = new JSONObject();
                    AuthResponse.ResponseBody.PriceInfo price = priceInfos
                            .get(i);
                    priceObj.put("id", price.getPrd_id());
                    priceObj.put("name", price.getName());
                    priceObj.put("currencyId", price.getCurrency_id());
                    
                    if(price.getPrice() != null)
                        priceObj.put("price", price.getPrice());
                    
                    if(price.getOriginalPrice() != null)
                        priceObj.put("org_price", price.getOriginalPrice());
                    
                    if(price.getRate() != null)
                        priceObj.put("rate", price.getRate());
                    
                    if(price.getType() != null)
                        priceObj.put("type", price.getType().getName());
                    
                    if (price.getExt_info() != null)
                        priceObj.put("extInfo", price.getExt_info());
                    priceArrays.put(priceObj);
                }
            }
            catch (Exception e)
            {
                // Any failure discards the entries built so far and returns an empty array rather
                // than a partial one.
                Logs.e(PRICE_TAG, "Unable to change data to json",
                        6031);
                return "[]";
            }
            
            priceJson = priceArrays.toString();
        }
        
        return priceJson;
    }
    
    /**
     * 构建道具列表和道具列表的JSON，并且将其放入缓存
     */
    public static void refreshPriceCache()
    {
        // The product list is stored in PaymentShareVars and passed on before the JSON is built.
        // With no cached authorization response, both cached values become null.
        PaymentShareVars.productList = buildProductList();
        IShareVarsOperater.setPriceList(PaymentShareVars.productList);
        
        String priceJsonStr=buildPriceJson();
        IShareVarsOperater.setPriceJsonStr(priceJsonStr);
    }
}
