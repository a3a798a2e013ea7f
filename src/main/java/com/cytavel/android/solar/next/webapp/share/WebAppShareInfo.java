/*
 * Mutable holder for share data built from the web app, extending ShareInfo. It stores image,
 * text, thumbnail and jump URLs. It also has a share type that stays unknown until it is set or
 * inferred on read.
 */
package com.cytavel.android.solar.next.webapp.share;

import com.zensazo.android.common.util.StringUtils;

public class WebAppShareInfo extends ShareInfo {
    /**
     * These three constants match the literals that getShareType compares against and returns.
     */
    public static final int SHARE_TYPE_IMAGE = 1;
    public static final int SHARE_TYPE_TEXT = 0;
    public static final int SHARE_TYPE_UNKNOWN = -1;
    private String imageFileAbsolutePath;
    private String imageUrl = null;
    private String description = null;
    private String text = null;
    private String thumbUrl = null;
    private String jumpUrl = null;
    /**
     * It starts at -1 (unknown), which makes getShareType infer the type on each read.
     */
    private int shareType = -1;

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getDescription() {
        return this.description;
    }

    public String getText() {
        return this.text;
    }

    public String getThumbUrl() {
        return this.thumbUrl;
    }

    @Override
    public String getTitle() {
        // Reads title, a field inherited from ShareInfo, which has no setter here.
        return this.title;
    }

    @Override
    public String getUrl() {
        // getUrl is backed by jumpUrl, so setJumpUrl is the way to change the URL callers receive.
        return this.jumpUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    /**
     * Setting -1 restores inference, and any other value is returned as is, even one outside the
     * three constants.
     */
    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getShareType() {
        // The stored field is never overwritten. Inference repeats on every call, so a later
        // setImageUrl can change the result. For example, with shareType -1 and imageUrl null the
        // result is 0, and after an image URL is set it becomes 1.
        int shareType = this.shareType;
        // Without an explicit type, infer it from whether an image URL is set
        if (shareType == -1) {
            if (StringUtils.isNotBlank(getImageUrl())) {
                // A non-blank image URL makes the type image (1). Otherwise
                // it is text (0).
                shareType = 1;
            } else {
                shareType = 0;
            }
        }
        return shareType;
    }

    public String getImageFileAbsolutePath() {
        return this.imageFileAbsolutePath;
    }

    public void setImageFileAbsolutePath(String imageFileAbsolutePath) {
        this.imageFileAbsolutePath = imageFileAbsolutePath;
    }
}
