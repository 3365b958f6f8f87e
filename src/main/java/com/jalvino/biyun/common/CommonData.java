/*
 * Holds static values shared across the whole process, including screen metrics and ceshiMap,
 * which ZhiYeCeShi checks before saving a test title. ceshiMap lives only in memory and starts
 * empty in each new process.
 */
package com.jalvino.biyun.common;

import com.jalvino.biyun.model.BannerModel;

import java.util.HashMap;
import java.util.Map;

public class CommonData {

	public static String UM_APPKEY = "";
	public static String channelId = "";
	public static String PACKAGENAME = "";
	public static String ALBUM_PATH = "";
	public static String LOCAL_VERSION = "";
	public static int LOCAL_VERSION_CODE = 0;
	public static int screenWidth;
	public static int screenHeight;
	//DPI
	public static float screenDesiny;
	//已打开过的测试标题
	public static Map<String, String> ceshiMap = new HashMap<String, String>();
	public static BannerModel banner = null;
	public static String RANDOM_COPY = "";
	//user-agent
	public static String userAgent = "";
}
