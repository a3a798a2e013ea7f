package com.cytavel.android.solar.next.webapp.share;

import com.bramenia.android.vgo.data.BaseData;

/**
 * What a page shares: a title and a link. Subclasses may take the link from another field.
 */
public class ShareInfo extends BaseData {
    protected String title;
    protected String url;

    public String getTitle() {
        return this.title;
    }

    public String getUrl() {
        return this.url;
    }
}
