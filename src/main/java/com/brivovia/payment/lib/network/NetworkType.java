/*
 * Network connection kinds, each carrying a short label; both 2G variants share the label "2g".
 */
package com.brivovia.payment.lib.network;

public enum NetworkType {
	WIFI ("wifi"),NET_2G ("2g"),NET_2G_WAP ("2g"),NET_3G ("3g"),UNAVAILABLE ("unavailable");

	private String typeName;

	private NetworkType (String name){
		typeName = name;
	}

	public String getTypeName(){
		return typeName;
	}
	
	
}
