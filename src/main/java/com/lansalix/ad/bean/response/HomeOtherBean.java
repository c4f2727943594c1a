/*
 * Response holder whose nested Data carries the title and content text for the go-back prompt.
 */
package com.lansalix.ad.bean.response;

/** 回退提示（/v1/ad/go-back） */
public class HomeOtherBean {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String title;
        public String content;
    }
}
