package com.QuareTo.integrate.webview;

import io.dcloud.common.DHInterface.IWebview;
import io.dcloud.feature.internal.sdk.SDK;

/**
 * 
 * <p>一个简单的工具类</p>
 * <p>用于获取当前运行App中html5+的WebView对象</p>
 *
 */
public class WebViewUtil {
	
	/**
	 * 获取当前运行App中指定ID的WebView
	 * @param webviewId WebView的ID
	 * @return 对应的WebView
	 */
	public static IWebview getWebview( String webviewId ) {
		// 获取正在运行的App的ID
		String appid = SDK.obtainCurrentRunnbingAppId();
		// 获取已经创建的WebView
		return SDK.obtainWebview( appid, webviewId );
	}
}
