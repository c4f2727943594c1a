/*
 * Login request body carrying device ids, user profile, reward text and a sign computed in the
 * constructor; appVersion is sent but not signed.
 */
package com.lansalix.ad.bean.request;

import com.lansalix.ad.replacelib.mvp.AppUtils;

public class LoginInfo {
    public String deviceIdentity;//设备码
    public String oaid;//设备码
    public int appId;//appid
    public String mediaUserId;//用户ID
    public int platform = 1;
    public int age;//年龄
    public int sex;//性别
    public String reward;//广告奖励描述
    public String sign;//签名
    public String appVersion = "1.5.8";


    public LoginInfo(String deviceIdentity, String oaid, int appId, String appSecret, String mediaUserId, int age, int sex, String reward) {
        this.deviceIdentity = deviceIdentity;
        this.oaid = oaid;
        this.appId = appId;
        this.mediaUserId = mediaUserId;
        this.age = age;
        this.sex = sex;
        // Calling this before this.reward is assigned does no harm: createSign takes every value
        // as a parameter except platform, whose initializer has already run.
        this.sign = createSign(appSecret, age, appId, deviceIdentity, mediaUserId, oaid, reward, sex);
        this.reward = reward;
    }

    private String createSign(String appSecret, int age, int appId, String deviceIdentity, String mediaUserId, String oaid, String reward, int sex) {
        // Same concatenation order as CheckStatusInfo's sign, so equal inputs give equal hashes.
        String deviceIdentityAppSecretStr = appSecret + age + appId + deviceIdentity + mediaUserId + oaid + platform + reward + sex;
        return AppUtils.hash(deviceIdentityAppSecretStr);
    }
}
