/*
 * Holds one catalog entry. catalog starts null, while the other strings default to empty.
 */
package com.pingan.wanlitong.business.storefront.catalog;

public class CatalogItem {
	public String catalog; //显示大写字母
	public String alias = "";  
	public String name = "";
	public String extra = "";
	public String extraInfo = "";
}
