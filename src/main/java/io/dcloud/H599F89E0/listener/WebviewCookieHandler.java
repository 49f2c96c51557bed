/*
 * OkHttp cookie jar backed by the process-wide WebView CookieManager, so HTTP calls and web pages
 * read and write the same cookie store.
 */
package io.dcloud.H599F89E0.listener;

import android.webkit.CookieManager;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * OkHttp 的 cookie 存在 WebView 共用的 CookieManager 中
 */
public class WebviewCookieHandler implements CookieJar {

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        for (Cookie cookie : cookies) {
            // Each cookie is stored in its Set-Cookie string form under the full request URL.
            saveCookie(url.toString(), cookie.toString());
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        String saved = CookieManager.getInstance().getCookie(url.toString());
        if (saved != null) {
            // CookieManager returns a header such as "a=1; b=2"; each pair is trimmed and parsed
            // against the request URL, and pairs that fail to parse are dropped.
            for (String keyValue : saved.split(";")) {
                Cookie cookie = Cookie.parse(url, keyValue.trim());
                if (cookie != null) {
                    cookies.add(cookie);
                }
            }
        }
        return cookies;
    }

    public void saveCookie(String url, String cookie) {
        CookieManager.getInstance().setCookie(url, cookie);
    }
}
