/*
 * Checks IntToSmallChineseNumber.ToCH from 12 to 12345: an empty inner place becomes one 零,
 * trailing zeros add nothing, a leading ten is 十 without 一, and ten thousand is written 萬.
 */
package com.taldedor.company.nofire;

import static org.junit.Assert.assertEquals;

import com.taldedor.company.nofire.utils.IntToSmallChineseNumber;

import org.junit.Test;

/** The number speller: round places end without 零, and an inner ten keeps its 一. */
public class IntToSmallChineseNumberTest {

    @Test
    public void roundPlacesAndInnerTens() {
        assertEquals("十二", IntToSmallChineseNumber.ToCH(12));
        assertEquals("一百零五", IntToSmallChineseNumber.ToCH(105));
        assertEquals("二百", IntToSmallChineseNumber.ToCH(200));
        assertEquals("一百一十", IntToSmallChineseNumber.ToCH(110));
        assertEquals("三千", IntToSmallChineseNumber.ToCH(3000));
        // 1010 has an empty hundreds place, giving one 零, and its inner ten keeps 一.
        assertEquals("一千零一十", IntToSmallChineseNumber.ToCH(1010));
        assertEquals("一千一百", IntToSmallChineseNumber.ToCH(1100));
        assertEquals("一萬", IntToSmallChineseNumber.ToCH(10000));
        assertEquals("二萬零三百", IntToSmallChineseNumber.ToCH(20300));
        assertEquals("一萬二千三百四十五", IntToSmallChineseNumber.ToCH(12345));
    }
}
