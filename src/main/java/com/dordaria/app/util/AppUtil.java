/*
 * Static helpers: the app version name and package name, a classifier for shared links based on
 * their text, extraction of the first URL from shared text, and a display name for a user.
 */
package com.dordaria.app.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.sdk.type.Article;

import org.lorvolix.global.User;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtil {
    /**
     * A match runs from http or https until whitespace, a quote, an angle bracket, or a full-width
     * comma or full stop, so Chinese punctuation after a link is not included.
     */
    private static final Pattern URL = Pattern.compile("https?://[^\\s\"'<>，。]+");

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package gives an empty version string.
            return "";
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 链接类型：公众号、头条、其他
     */
    public static Article getWebType(String link) {
        if (link == null) {
            return Article.其他;
        }
        // These are substring checks, so a match anywhere in the link counts, including in its
        // query.
        if (link.contains("mp.weixin.qq.com")) {
            return Article.公众号;
        }
        if (link.contains("toutiao")) {
            return Article.头条;
        }
        return Article.其他;
    }

    /**
     * 从分享文字中取出链接，没有则原样返回
     */
    public static String getWebUrl(String text) {
        Matcher m = URL.matcher(text);
        // With two links only the first is returned; text with none comes back unchanged.
        return m.find() ? m.group() : text;
    }

    public static String getShowName(User user) {
        // Falls back to the mobile number when the username is null or empty.
        return TextUtils.isEmpty(user.getUsername()) ? user.getMobile() : user.getUsername();
    }
}
