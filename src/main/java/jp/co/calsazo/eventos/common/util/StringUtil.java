/*
 * Static string helpers for URLs, lists and keywords: network-URL checks, hashtag search URLs,
 * query-string appending, joining and splitting comma lists, and trimming that counts the
 * ideographic space U+3000 as blank. The methods share no state. changeKeyword builds on trim, and
 * trim relies on isSpace, so changing isSpace changes both.
 */
package jp.co.calsazo.eventos.common.util;

import android.net.Uri;
import android.webkit.URLUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;

/**
 * 文字列ユーティリティ
 */
public class StringUtil {

    /** ツイート検索のURL */
    private static final String TWEET_SEARCH_URL = "https://twitter.com/search?q=";

    /**
     * http(s) のURLかどうか
     */
    public static boolean isNetworkUrl(String url) {
        // The null check comes first, so a null URL gives false rather than reaching URLUtil.
        return url != null && URLUtil.isNetworkUrl(url);
    }

    /**
     * ハッシュタグの検索URLを作成する
     */
    public static String tweetMarqueeSearchUrl(String hashTag) {
        // A missing tag gives an empty string rather than a bare search URL with no query.
        if (hashTag == null || hashTag.isEmpty()) {
            return "";
        }
        // A leading # is added only when missing, so "abc" and "#abc" produce the same tag.
        String tag = hashTag.startsWith("#") ? hashTag : "#" + hashTag;
        try {
            // Form encoding turns the # into %23, so "#abc" becomes the query value "%23abc".
            return TWEET_SEARCH_URL + URLEncoder.encode(tag, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // This fallback appends the tag unencoded.
            return TWEET_SEARCH_URL + tag;
        }
    }

    /**
     * URLにクエリパラメータを付与する
     */
    public static String AddQueryStringToUrl(String url, Map<String, String> query) {
        if (url == null) {
            return null;
        }
        if (query == null || query.isEmpty()) {
            return url;
        }
        // Parameters are added after any query already in the URL; keys are not de-duplicated, so
        // a key present in both appears twice.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : query.entrySet()) {
            // appendQueryParameter encodes each key and value, so callers pass raw text; the order
            // follows the map's iteration order.
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }

    /**
     * リストを区切り文字で連結する
     */
    public static String implode(List<String> list, String glue) {
        if (list == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String value : list) {
            // Null and empty entries are skipped entirely, so no doubled separator appears: ["a",
            // "", "b"] with "," gives "a,b".
            if (value == null || value.isEmpty()) {
                continue;
            }
            // The glue goes only between kept values, so a list of only empty entries gives "".
            if (builder.length() > 0) {
                builder.append(glue);
            }
            builder.append(value);
        }
        return builder.toString();
    }

    /**
     * int配列をカンマ区切りの文字列にする
     */
    public static String intArrayToString(int[] values) {
        if (values == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        // Example: {1, 2, 3} gives "1,2,3". An empty array gives "", the same as null.
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                builder.append(",");
            }
            builder.append(values[i]);
        }
        return builder.toString();
    }

    /**
     * カンマ区切りの文字列をint配列にする
     */
    public static int[] StringToIntArray(String value) {
        if (value == null || value.isEmpty()) {
            return new int[0];
        }
        // "1, 2,3" splits into three items that are trimmed before parsing. split drops trailing
        // empty items, so "1,2," gives {1, 2}, but an empty middle item as in "1,,2" makes
        // parseInt throw NumberFormatException.
        String[] items = value.split(",");
        int[] values = new int[items.length];
        for (int i = 0; i < items.length; i++) {
            values[i] = Integer.parseInt(items[i].trim());
        }
        return values;
    }

    /**
     * 前後の空白(全角スペースを含む)を取り除く
     */
    public static String trim(String value) {
        if (value == null) {
            return "";
        }
        int start = 0;
        int end = value.length();
        // start and end close in from both ends; for an all-blank string they meet and the result
        // is "".
        while (start < end && isSpace(value.charAt(start))) {
            start++;
        }
        // end stops at start, so characters already passed over from the left are never tested
        // again.
        while (end > start && isSpace(value.charAt(end - 1))) {
            end--;
        }
        return value.substring(start, end);
    }

    /**
     * 検索キーワードを整える
     * 前後の空白を取り除き、全角英数記号を半角にする
     */
    public static String changeKeyword(String keyword) {
        // trim also turns null into "", so a null keyword gives "".
        String value = trim(keyword);
        StringBuilder builder = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            // Fullwidth forms U+FF01 to U+FF5E sit exactly 0xFEE0 above ASCII U+0021 to U+007E:
            // fullwidth A (U+FF21) minus 0xFEE0 is 0x41, 'A'.
            if (c >= '\uFF01' && c <= '\uFF5E') {
                c = (char) (c - 0xFEE0);
            } else if (c == '\u3000') {
                // Ideographic spaces inside the keyword become ordinary spaces; any at the ends
                // were already removed by trim.
                c = ' ';
            }
            builder.append(c);
        }
        return builder.toString();
    }

    /**
     * Treats Java whitespace as blank and also counts U+3000 explicitly.
     */
    private static boolean isSpace(char c) {
        return Character.isWhitespace(c) || c == '\u3000';
    }
}
