/*
 * Orders catalog items by their catalog string. "@" is forced first and "#" last, and all other
 * values are compared lexicographically.
 */
package com.pingan.wanlitong.business.storefront.catalog;

import java.util.Comparator;

public class CatalogComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		CatalogItem ci1 = (CatalogItem)o1;
		CatalogItem ci2 = (CatalogItem)o2;
		return compareEntries(ci1, ci2);
	}
	
	// "@" sorts before everything, "#" after everything
	public int compareEntries(CatalogItem ci1, CatalogItem ci2) {
		// Equal strings return 0 first, so "@" against "@" is a tie. "A" against "#" fails the
		// outer test and gives -1, and "#" against "A" reaches the inner else and gives 1.
		if (ci1.catalog.equals(ci2.catalog)) {
			return 0;
		}
		if (!ci1.catalog.equals("@") && !ci2.catalog.equals("#")) {
			if (!ci1.catalog.equals("#") && !ci2.catalog.equals("@")) {
				return ci1.catalog.compareTo(ci2.catalog);
			} else {
				return 1;
			}
		} else {
			return -1;
		}
	}
}
