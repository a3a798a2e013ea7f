package com.bramenia.android.vgo.data;

/**
 * 待检查的数据合法性
 */
public interface ICheckable {

    /**
     * 对象是否合法
     */
    boolean isValid();

}
