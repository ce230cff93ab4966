/*
 * Tests AreaUtils lookups by province and city name, including short names without their suffix
 * and empty or null district parts, and the lookup of a city by code.
 */
package com.elbevia.t_base.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AreaUtilsTest {

	@Test
	public void findsCityByProvinceAndCityName() {
		assertEquals(3301, AreaUtils.getAreaByPCD("浙江省", "杭州市", "", "").getId());
		// Names without the province or city suffix, and null district parts, find the same city.
		assertEquals(3301, AreaUtils.getAreaByPCD("浙江", "杭州", null, null).getId());
		assertEquals(3101, AreaUtils.getAreaByPCD("上海市", "上海市", "", "").getId());
		assertEquals(3201, AreaUtils.getAreaByPCD("江苏省", "南京市", "", "").getId());
	}

	@Test
	public void namesNotHeldGiveTheProvinceOrNothingAndTheDefaultCityIsHeld() {
		// When the city is not held, the province itself (33) is returned.
		assertEquals(33, AreaUtils.getAreaByPCD("浙江省", "丽水市", "", "").getId());
		// An unknown province gives null, and so do null names.
		assertNull(AreaUtils.getAreaByPCD("四川省", "成都市", "", ""));
		assertNull(AreaUtils.getAreaByPCD(null, null, "", ""));
		// Appstart's fallback when the located city is not found
		assertEquals("杭州市", AreaUtils.getAreaByCode(3301).getName());
	}
}
