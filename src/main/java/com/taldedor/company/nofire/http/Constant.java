/*
 * Shared network constants: a reassignable base address, a file host address, the success code
 * that response codes are compared against, and two agreement page addresses.
 */
package com.taldedor.company.nofire.http;

public class Constant {
    public static String BASE_URL = "http://api.example:9999/";
    public static final String IMG_URl = "http://www.files.example";

    public static final int SUCCESSCODE = 200;//请求成功码

    //用户协议
    public static final String yonghuxieyi = "http://www.files.example/upload/dgj_yhxy.html";
    //隐私政策
    public static final String yinsixieyi = "http://www.files.example/upload/dgj_yszc.html";

}
