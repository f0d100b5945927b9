package com.taldedor.company.nofire.utils;

public class IntToSmallChineseNumber {
    /**
     * Spells a number in Chinese numerals by recursing on the remainder. Input longer than five
     * characters returns an empty string.
     */
    public static String ToCH(int intInput)

    {
        String si = String.valueOf(intInput);
        String sd = "";
        if (si.length() == 1) // 个
        {
            sd += GetCH(intInput);
            return sd;
        } else if (si.length() == 2)// 十
        {
            // Numbers 10 to 19 on their own drop the leading 一, so 12 gives 十二; inside a larger
            // number the caller adds it. For 20 the result is 二十, because the units digit 0 adds
            // nothing.
            if (si.substring(0, 1).equals("1"))// 一十二
            {
                sd = "十";
                sd += (ToCH(intInput % 10));

            } else {
                sd = GetCH(intInput / 10);
                sd += "十";
                sd += (ToCH(intInput % 10));
            }
        } else if (si.length() == 3)// 百
        {
            sd = GetCH(intInput / 100);
            sd += "百";
            // A non-zero remainder shorter than two digits marks a skipped place, so 105 gives
            // 一百零五 and 100 gives 一百. A remainder of 10 to 19 keeps its 一, so 110 gives 一百一十.
            if (intInput % 100 != 0 && String.valueOf(intInput % 100).length() < 2)
                sd += "零";
            if (intInput % 100 / 10 == 1)
                sd += "一";
            sd += (ToCH(intInput % 100));
        } else if (si.length() == 4)// 千
        {
            sd = GetCH(intInput / 1000);
            sd += "千";
            if (intInput % 1000 != 0 && String.valueOf(intInput % 1000).length() < 3)
                sd += "零";
            if (intInput % 1000 / 10 == 1)
                sd += "一";
            sd += (ToCH(intInput % 1000));
        } else if (si.length() == 5)// 万
        {
            sd = GetCH(intInput / 10000);
            sd += "萬";
            if (intInput % 10000 != 0 && String.valueOf(intInput % 10000).length() < 4)
                sd += "零";
            if (intInput % 10000 / 10 == 1)
                sd += "一";
            sd += (ToCH(intInput % 10000));
        }

        return sd;

    }

    /**
     * Returns an empty string for anything outside 1 to 9. That is why zero digits vanish and why
     * an input of 0 alone gives an empty string.
     */
    private static String GetCH(int input) {
        String tmp = "";
        switch (input) {
            case 1:
                tmp = "一";
                break;
            case 2:
                tmp = "二";
                break;
            case 3:
                tmp = "三";
                break;
            case 4:
                tmp = "四";
                break;
            case 5:
                tmp = "五";
                break;
            case 6:
                tmp = "六";
                break;
            case 7:
                tmp = "七";
                break;
            case 8:
                tmp = "八";
                break;
            case 9:
                tmp = "九";
                break;
        }
        return tmp;
    }
}
