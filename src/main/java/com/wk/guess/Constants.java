/*
 * Holds the advertising platform's app ID and the banner, interstitial and rewarded-video ad slot
 * IDs as compile-time string constants.
 */
package com.wk.guess;

public final class Constants {

    /**
     * 广告平台分配的App ID
     */
    public static final String APP_ID = "YOUR_APP_ID";

    /**
     * Banner广告位ID
     */
    public static final String BANNER_POS_ID = "YOUR_BANNER_POS_ID";

    /**
     * 插屏广告位ID
     */
    public static final String INTERSTITIAL_POS_ID = "YOUR_INTERSTITIAL_POS_ID";

    /**
     * 激励视频广告位ID
     */
    public static final String REWARD_VIDEO_POS_ID = "YOUR_REWARD_VIDEO_POS_ID";


}
