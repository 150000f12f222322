/*
 * Reads a redirect URL from a WML page's onenterforward event. getRedirectUrl returns an empty
 * string unless the response is 200 with a WML content type, and extractRedirectUrl returns an
 * empty string when no absolute http or https href is found.
 */
package com.brivovia.payment.lib.network;

import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;

public class WmlRedirectParser {

	private final static String CONTENT_TYPE_HEADER = "Content-Type";
	private final static String WML_CONTENT_TYPE = "text/vnd.wap.wml";	
	
	public static String getRedirectUrl(String responseString,
			HttpResponse httpResponse, String sendUrl) {

		if (httpResponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
			return "";
		}

		Header contentTypeHeader = httpResponse.getFirstHeader(CONTENT_TYPE_HEADER);

		// This is a substring test, so "text/vnd.wap.wml; charset=utf-8" also matches.
		if (contentTypeHeader == null
				|| contentTypeHeader.getValue().indexOf(WML_CONTENT_TYPE) <= -1) {			
			return "";
		}
		
		Log.d("getWmlRedirectURL", "wml content type");
		String newSendUrl = extractRedirectUrl(responseString);
		Log.d("getWmlRedirectURL", "wml redirect url:" + newSendUrl);
		
		return newSendUrl;
		
	}
	

	public static String extractRedirectUrl(String str) {

		// The onevent tag and the go element must be separated by CRLF, and the captured href
		// stays on one line because . excludes line breaks.
		String regexString = "<onevent\\stype=\\\"onenterforward\\\">\r\n" +
			"<go\\shref=\\\"(.*)\\\"><\\/go><\\/onevent>";

		Pattern pattern = Pattern.compile(regexString);
		Matcher matcher = pattern.matcher(str);
		boolean matchFound = matcher.find();
		
		String newSendUrl = "";
		
		if (matchFound) {
			if (matcher.groupCount() >= 1) {
				newSendUrl = matcher.group(1);	
			}
		}
		
		// Unescapes the XML entity, for example "a?x=1&amp;y=2" becomes "a?x=1&y=2".
		newSendUrl = newSendUrl.replace("&amp;", "&");
		
		// Only absolute http or https targets are kept; a relative "/next" becomes empty.
		if (newSendUrl != null && 
				(!newSendUrl.startsWith("http://") && !newSendUrl.startsWith("https://"))) {
			newSendUrl = "";
		}
		
		return newSendUrl;
	}
}
