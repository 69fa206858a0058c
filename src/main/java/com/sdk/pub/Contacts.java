/*
 * Holds the OPPO app, interstitial and video ad identifiers that MainActivity hands to the
 * game-center and ad SDKs.
 */
package com.sdk.pub;

public class Contacts {

	public static final String oppo_appid = "YOUR_OPPO_APP_ID";

	public static final String oppo_insertid="YOUR_OPPO_INTERSTITIAL_ID";
	public static final String oppo_videoid="YOUR_OPPO_VIDEO_ID";

}
