/*
 * Feeds NearbyMerchantsParser one JSON reply in the head and body shape and checks the bean it
 * builds: the status, the current city, the city and category filters and the merchant list, each
 * kept in reply order. Input that is not JSON gives null instead of a bean.
 */
package com.pingan.wanlitong.business.nearbymerchants.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.pingan.wanlitong.business.nearbymerchants.bean.NearbyMerchantsBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The nearby-merchants answer as the list screen gets it: filters, cities and merchants in server order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NearbyMerchantsParserTest {

	@Test
	public void parsesFiltersCitiesAndMerchantsSkippingNonObjects() {
		// The bare 7 between the two city objects is not an object and is dropped, so the list
		// holds two cities and Shenzhen sits at index 1.
		NearbyMerchantsBean bean = (NearbyMerchantsBean) new NearbyMerchantsParser().parse("{\"head\":{},\"body\":{"
				+ "\"statusCode\":\"0000\",\"nowCity\":\"2\",\"pageCount\":\"3\","
				+ "\"cityFilterList\":[{\"cityId\":\"1\",\"cityName\":\"北京\",\"pinyin\":\"beijing\"},7,"
				+ "{\"cityId\":\"2\",\"cityName\":\"深圳\",\"pinyin\":\"shenzhen\"}],"
				+ "\"categoryList\":[{\"categoryId\":\"c1\",\"categoryName\":\"美食\"}],"
				+ "\"merchantList\":[{\"merchant_id\":\"m1\",\"merchant_name\":\"小肥羊\",\"zhe\":\"1\"}]}}");

		// statusCode and nowCity are JSON strings in the body and come back unchanged.
		assertEquals("0000", bean.getStatusCode());
		assertEquals("2", bean.getNowCity());
		assertEquals(2, bean.getCityFilterList().size());
		assertEquals("深圳", bean.getCityFilterList().get(1).getCityName());
		assertEquals("shenzhen", bean.getCityFilterList().get(1).getPinyin());
		assertEquals("c1", bean.getCategoryList().get(0).getCatetoryId());
		// Merchant keys use underscores, unlike the filter keys, and both kinds are read.
		assertEquals("1", bean.getMerchantList().get(0).getZhe());
		assertNull(new NearbyMerchantsParser().parse("not json"));
	}
}
