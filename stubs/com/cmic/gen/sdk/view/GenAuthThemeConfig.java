// Stand-in for China Mobile one-tap login's screen theme; the carrier screen is not rebuilt, so the builder keeps nothing.
package com.cmic.gen.sdk.view;

import android.view.View;

public class GenAuthThemeConfig {
    public static class Builder {
        public Builder setAuthContentView(View view) { return this; }
        public Builder setNumberSize(int size, boolean bold) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setLogBtnText(String text, int color, int size, boolean bold) { return this; }
        public Builder setLogBtnImgPath(String path) { return this; }
        public Builder setLogBtnMargin(int left, int right) { return this; }
        public Builder setLogBtn(int width, int height) { return this; }
        public Builder setCheckBoxImgPath(String checked, String unchecked, int width, int height) { return this; }
        public Builder setPrivacyAlignment(String text, String... clausesAndUrls) { return this; }
        public Builder setPrivacyText(int size, int color, int clauseColor, boolean center, boolean bold) { return this; }
        public Builder setPrivacyMargin(int left, int right) { return this; }
        public Builder setCheckTipText(String text) { return this; }
        public Builder setLogBtnClickListener(GenLoginClickListener listener) { return this; }
        public Builder setNumberOffsetX(int x) { return this; }
        public Builder setNumFieldOffsetY(int y) { return this; }
        public Builder setLogBtnOffsetY(int y) { return this; }
        public Builder setPrivacyOffsetY(int y) { return this; }
        public GenAuthThemeConfig build() { return new GenAuthThemeConfig(); }
    }
}
