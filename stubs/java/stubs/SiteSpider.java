package stubs;

import android.content.Context;

import com.github.catvod.crawler.Spider;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URL;
import java.net.URLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * Stand-in for the product's hidden site spiders behind the native loader: this one spider plays
 * every site, answering from the JSON catalog that it is given as its extend text instead of
 * reading the site.
 */
public class SiteSpider extends Spider {
    private JSONObject catalog;

    @Override
    public void init(Context context, String extend) throws Exception {
        catalog = new JSONObject(extend);
    }

    @Override
    public String homeContent(boolean filter) throws Exception {
        return new JSONObject().put("class", catalog.getJSONArray("class")).toString();
    }

    @Override
    public String homeVideoContent() throws Exception {
        return list(item -> true).toString();
    }

    @Override
    public String categoryContent(String tid, String pg, boolean filter, HashMap<String, String> extend) throws Exception {
        return list(item -> tid.equals(item.optString("type_id"))).put("page", pg).toString();
    }

    @Override
    public String detailContent(List<String> ids) throws Exception {
        return list(item -> ids.contains(item.optString("vod_id"))).toString();
    }

    @Override
    public String searchContent(String key, boolean quick) throws Exception {
        return list(item -> item.optString("vod_name").contains(key)).toString();
    }

    @Override
    public String playerContent(String flag, String id, List<String> vipFlags) throws Exception {
        return new JSONObject().put("parse", 0).put("url", id).toString();
    }

    /** The local-proxy answer that the native stand-in hands on: status, mime type and body. */
    public static Object[] proxy(Map<String, String> params) throws Exception {
        URLConnection connection = new URL(params.get("url")).openConnection();
        return new Object[]{200, connection.getContentType(), connection.getInputStream()};
    }

    private JSONObject list(Predicate<JSONObject> filter) throws Exception {
        JSONArray items = catalog.getJSONArray("list");
        JSONArray list = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            if (filter.test(items.getJSONObject(i))) list.put(items.getJSONObject(i));
        }
        return new JSONObject().put("list", list);
    }
}
