/*
 * Response holder for installing again; the nested Data gives the download address, package name
 * and app name.
 */
package com.lansalix.ad.bean.response;

/** 再次安装（/v1/ad/install-again） */
public class RetryInstallResponseBean {
    public int code;
    public String msg;
    public Data data;

    public static class Data {
        public String downloadUrl;
        public String packageName;
        public String advertName;
    }
}
