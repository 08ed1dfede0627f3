/*
 * Hands each content call of the host's Spider on to a spider obtained from DexNative for the site
 * named by the subclass. init must run first and keeps this order: get a loader, run DexNative's
 * init on it, get the spider from it, then init that spider with the host's extend text. Until
 * init runs, spider and loader are null and every call fails. proxyLocal goes to DexNative with
 * the loader rather than to the spider.
 */
package com.github.ralmelia.spider;

import android.content.Context;

import com.github.catvod.crawler.Spider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The host's spider for one site, named by the guard's class: it gets the site's hidden spider
 * through DexNative and hands every call on to it.
 */
public class BaseSpiderGuard extends Spider {
    private Object loader;
    private Spider spider;

    @Override
    public void init(Context context, String extend) throws Exception {
        // The subclass's simple name must end in "Guard": AiPanGuard gives the site "AiPan", and a
        // name shorter than five characters makes substring throw.
        String name = getClass().getSimpleName();
        String site = name.substring(0, name.length() - "Guard".length());
        loader = DexNative.getLoader(context, site, BaseSpiderGuard.class.getClassLoader());
        DexNative.invokeInit(loader, context);
        spider = (Spider) DexNative.getSpider(loader, site);
        // The host's extend text is passed on unchanged.
        spider.init(context, extend);
    }

    @Override
    public String homeContent(boolean filter) throws Exception {
        return spider.homeContent(filter);
    }

    @Override
    public String homeVideoContent() throws Exception {
        return spider.homeVideoContent();
    }

    @Override
    public String categoryContent(String tid, String pg, boolean filter, HashMap<String, String> extend) throws Exception {
        return spider.categoryContent(tid, pg, filter, extend);
    }

    @Override
    public String detailContent(List<String> ids) throws Exception {
        return spider.detailContent(ids);
    }

    @Override
    public String searchContent(String key, boolean quick) throws Exception {
        return spider.searchContent(key, quick);
    }

    @Override
    public String playerContent(String flag, String id, List<String> vipFlags) throws Exception {
        return spider.playerContent(flag, id, vipFlags);
    }

    @Override
    public Object[] proxyLocal(Map<String, String> params) throws Exception {
        // The tests read the answer as status, mime type and body stream at indices 0, 1 and 2.
        return DexNative.proxyInvoke(loader, params);
    }
}
