/*
 * Request body for the voice-ad status check; the constructor assigns every field, then signs them
 * through AppUtils.hash.
 */
package com.lansalix.ad.bean.request;

import com.lansalix.ad.replacelib.mvp.AppUtils;

public class CheckStatusInfo {
    public String deviceIdentity;//设备码
    public String oaid;//设备码
    public int appId;//appid
    public String mediaUserId;//用户ID
    public int platform = 1;
    public int age;//年龄
    public int sex;//性别
    public String reward;//广告奖励描述
    public String sign;//签名

    public CheckStatusInfo(int appId, String oaid, String deviceIdentity, String appSecret, String mediaUserId, int age, String reward, int sex) {
        this.appId = appId;
        this.oaid = oaid;
        this.deviceIdentity = deviceIdentity;
        this.mediaUserId = mediaUserId;
        this.age = age;
        this.reward = reward;
        this.sex = sex;
        this.sign = createSign(appId, oaid, deviceIdentity, appSecret);
    }

    public String createSign(int appId, String oaid, String deviceIdentity, String appSecret) {
        // appId, oaid and deviceIdentity come from the parameters and the rest from fields, so
        // age, mediaUserId, reward and sex must be set first. With "S", age 0, appId 7, "d", "u",
        // "o", platform 1, reward "1元" and sex 0, the input is "S07duo11元0"; a null string adds
        // "null".
        String deviceIdentityAppSecretStr = appSecret + age + appId + deviceIdentity + mediaUserId + oaid + platform + reward + sex;
        return AppUtils.hash(deviceIdentityAppSecretStr);
    }

}
