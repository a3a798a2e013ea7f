/*
 * Adds or removes query parameters on URL strings and Android Uri objects by rebuilding each
 * query. addSuffixToUrl wraps one URL and one key/value pair and hands them to
 * setParametersInUrls. That method clears the query, re-appends the existing parameters, then
 * appends the new ones, and replaceOldParam decides which value wins when names clash.
 * removeParameterInUri uses the same clear-and-rebuild approach to drop keys.
 */
package com.cytavel.android.solar.next.core.utils;

import android.net.Uri;

import com.zensazo.android.common.util.StringUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Url 工具类
 */
public class BaseUrlUtils {

    /**
     * 为 url 添加参数
     *
     * @param url 原url
     * @param key 参数名
     * @param val 参数值
     * @return 修改后的url
     */
    public static String addSuffixToUrl(String url, String key, Object val) {
        // A null or blank url gives an empty string, not the input.
        if (StringUtils.isBlank(url)) {
            return "";
        }
        // Any failure while parsing or rebuilding falls back to returning the original url
        // unchanged.
        try {
            Map<String, Object> suffixMap = new HashMap<>();
            suffixMap.put(key, val);
            // replaceOldParam is false, so an existing parameter of the same name keeps its old
            // value: "a?x=1" with key x and val 2 stays "a?x=1", while key y gives "a?x=1&y=2".
            // With a null filter every url is processed.
            List<String> res = setParametersInUrls(
                    Arrays.asList(url),
                    suffixMap,
                    null, false);
            // The url was checked as non-blank above, so the result list holds exactly one entry.
            return res.get(0);
        } catch (Throwable throwable) {
        }
        return url;
    }

    /**
     * Returns a copy of uri without the named query parameters, keeping the others in order. A
     * name that appears several times keeps only its first value. With no keys the same uri object
     * comes back.
     */
    public static Uri removeParameterInUri(Uri uri, String... keys) {
        if (keys == null || keys.length == 0) {
            return uri;
        }
        List<String> deleteKeys = Arrays.asList(keys);
        Set<String> keySet = uri.getQueryParameterNames();
        // Uri.Builder cannot delete a single parameter, so the query is cleared and the kept
        // parameters are appended again.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String key : keySet) {
            if (!deleteKeys.contains(key)) {
                builder.appendQueryParameter(key, uri.getQueryParameter(key));
            }
        }
        return builder.build();
    }

    /**
     * Decides for each url whether setParametersInUrls touches it; returning false passes that url
     * through unchanged.
     */
    public interface UrlFilter {

        boolean filter(String url);
    }

    /**
     * 批量为 url 设置query, 添加不存在的参数
     *
     * @param urls 所有url链接
     * @param paramMap 参数键值对
     * @param filter 链接类型判定
     * @param replaceOldParam 同名参数的处理方式：true 使用新的value，false 保留旧的value
     * @return 修改后的url信息
     */
    public static List<String> setParametersInUrls(List<String> urls, Map<String, Object> paramMap,
            UrlFilter filter, boolean replaceOldParam) {
        // With no parameters the input list itself is returned, even when it is null, not a copy.
        if (paramMap == null || paramMap.isEmpty()) {
            return urls;
        }
        List<String> newUrls = new LinkedList<>();
        // A null or empty url list gives a new empty list.
        if (urls == null || urls.size() == 0) {
            return newUrls;
        }

        for (String url : urls) {
            // The one-pass do/while lets break skip the rest of the work for this url and move on
            // to the next.
            do {
                // A url rejected by the filter is kept in the output unchanged.
                if (filter != null && !filter.filter(url)) {
                    newUrls.add(url);
                    break;
                }
                // Blank urls are dropped entirely, so the output can be shorter than the input.
                if (!StringUtils.isNotBlank(url)) {
                    break;
                }
                Uri uri = Uri.parse(url);
                Set<String> keySet = uri.getQueryParameterNames();
                Uri.Builder builder = uri.buildUpon().clearQuery();
                // 添加预先存在的参数
                for (String key : keySet) {
                    // When replacing, an old parameter whose name is in paramMap is skipped here
                    // so that the new value appended below takes its place, at the end of the
                    // query.
                    if (replaceOldParam) {
                        if (!paramMap.containsKey(key)) {
                            builder.appendQueryParameter(key, uri.getQueryParameter(key));
                        }
                    } else {
                        builder.appendQueryParameter(key, uri.getQueryParameter(key));
                    }
                }
                // 添加参数
                for (String key : paramMap.keySet()) {
                    // keySet was read from the original uri, so it still lists the old names.
                    if (!replaceOldParam) {
                        if (keySet.contains(key)) {
                            continue;
                        }
                    }
                    // Values go through String.valueOf, so a null value becomes the text "null".
                    builder.appendQueryParameter(key, String.valueOf(paramMap.get(key)));
                }
                newUrls.add(builder.build().toString());
            } while (false);
        }
        return newUrls;
    }
}
