/*
 * Adapts PhotoWritingCameraActivity callbacks to Function1. Selector 0 takes a page position and
 * sets the writing type. Selectors 1 and 2 run identical code that applies a chosen
 * WritingWordCount. Any other value acts as the flash availability callback and hides the flash
 * icon when the camera has no flash.
 */
package com.cytavel.android.odin.check.activity;

import android.view.View;

import com.cytavel.android.odin.check.data.WritingWordCount;
import com.cytavel.android.odin.check.photo.writing.PhotoWritingType;
import com.cytavel.android.solar.next.core.CoreDelegateHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PhotoWritingCameraFunctionDispatch implements Function1 {
    public final int selector;
    public final PhotoWritingCameraActivity target;

    public PhotoWritingCameraFunctionDispatch(PhotoWritingCameraActivity photoWritingCameraActivity, int selector) {
        this.selector = selector;
        this.target = photoWritingCameraActivity;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.selector) {
            case 0:
                int position = (Integer) value;
                // When the session allows photo write words, position 0 selects DRAWING_TO_STORY
                // and any other position selects PHOTO_TO_TEXT, and the no permission message is
                // rebuilt with the matching feature name and the app name. Otherwise the type is
                // PHOTO_TO_TEXT whatever the position, and the message is left as it was.
                if (this.target.getSession().getShowPhotoWriteWords()) {
                    this.target.getViewModel().setWritingType(
                            position == 0 ? PhotoWritingType.DRAWING_TO_STORY : PhotoWritingType.PHOTO_TO_TEXT);
                    String tipText = position == 0 ? "看图写话" : "拍题成文";
                    this.target.getBinding().textTipNoPermissionMessage.setText("为正常使用作文" + tipText
                            + "功能，请允许" + CoreDelegateHelper.INSTANCE.getAppConfig().getAppName() + "使用相机");
                } else {
                    this.target.getViewModel().setWritingType(PhotoWritingType.PHOTO_TO_TEXT);
                }
                return Unit.INSTANCE;
            case 1:
                WritingWordCount countLand = (WritingWordCount) value;
                // Both the id and the whole WritingWordCount are stored, and the setting label
                // shows the count's name after a fixed prefix. The lower icons are restored before
                // the choice is logged with the current type's frog name.
                this.target.getViewModel().setSelectWordCountId(countLand.getId());
                this.target.getViewModel().setSelectWordCount(countLand);
                this.target.getBinding().tvWritingWordSetting.setText("字数要求" + countLand.getName());
                this.target.belowIconsVisible(true);
                this.target.getLogger().clickWordcountChoose(this.target.getViewModel().getWritingType().getValue().getFrogName(), countLand.getName());
                return Unit.INSTANCE;
            case 2:
                WritingWordCount count = (WritingWordCount) value;
                this.target.getViewModel().setSelectWordCountId(count.getId());
                this.target.getViewModel().setSelectWordCount(count);
                this.target.getBinding().tvWritingWordSetting.setText("字数要求" + count.getName());
                this.target.belowIconsVisible(true);
                this.target.getLogger().clickWordcountChoose(this.target.getViewModel().getWritingType().getValue().getFrogName(), count.getName());
                return Unit.INSTANCE;
            default:
                if (!(Boolean) value) {
                    this.target.getBinding().ivFlash.setVisibility(View.GONE);
                }
                return Unit.INSTANCE;
        }
    }
}
