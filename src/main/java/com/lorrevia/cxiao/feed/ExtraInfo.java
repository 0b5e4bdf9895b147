/*
 * Holds a url, a label, a title and a subtitle as plain strings. Each is null until its setter is
 * called and is returned exactly as stored, with no checking of the url's form.
 */
package com.lorrevia.cxiao.feed;

public class ExtraInfo {

    private String url;
    private String label;
    private String title;
    private String subtitle;

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
