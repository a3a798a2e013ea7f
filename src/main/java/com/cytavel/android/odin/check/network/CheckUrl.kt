/*
 * Gathers path templates for web pages, mostly under the check-composition section; names in
 * braces are placeholders callers replace before loading, and most paths end with the "#/"
 * fragment.
 */
package com.cytavel.android.odin.check.network

object CheckUrl {
    /**
     * Same path CheckResultHtmlApi fetches, plus the "#/" fragment, so changing one page path
     * means changing both.
     */
    const val CHECK_RESULT_URL = "/h5/odin-web-check-composition/check-result-v2.html#/"
    /**
     * Placeholders sit in the query string before "#/", so substituted values must stay ahead of
     * the fragment; for example queryId 42 turns "?queryId={queryId}&" into "?queryId=42&".
     */
    const val CHECK_RESULT_IN_LEO = "/h5/odin-web-check-composition/check-result-new.html?queryId={queryId}&isFromAggregation={isFromAggregation}#/"
    const val CHECK_RESULT_NEW = "/h5/odin-web-check-composition/check-result-new.html?queryId={queryId}#/"

    /**
     * Keyed by batchQueryId, while CHECK_RESULT_NEXT opens the same page keyed by queryId and
     * checkStartTime.
     */
    const val CHECK_BATCH_QUERY_RESULT_NEXT = "/h5/odin-web-check-composition/check-result-next.html?batchQueryId={batchQueryId}#/"
    const val CHECH_HISTORY_RESULT_URL = "/h5/odin-web-check-composition/check-result-history.html#/"
    /**
     * Only this page lives under odin-web-native rather than the check-composition section.
     */
    const val FEEDBACK_URL = "/h5/odin-web-native/feedback-qa.html#/"
    const val CUSTOM_STYLE_URL = "/h5/odin-web-check-composition/custom-style.html#/"
    const val ENGLISH_CHECK_RESULT_URL = "/h5/odin-web-check-composition/en-check-result.html?queryId={queryId}&fromType={fromType}#/"
    const val CHECK_POLISH_COMPARE_URL = "/h5/odin-web-check-composition/polish-compare.html?queryId={queryId}&grade={grade}#/"
    /**
     * Loads the same page as CHECK_PHOTO_POLISH_URL, which fixes photoPolish=1 and needs only
     * queryId, whereas this one also needs grade and checkScene.
     */
    const val CHECK_POLISH_FULL_URL = "/h5/odin-web-check-composition/polish-full-text.html?queryId={queryId}&grade={grade}&checkScene={checkScene}#/"
    const val CHECK_PHOTO_POLISH_URL = "/h5/odin-web-check-composition/polish-full-text.html?queryId={queryId}&photoPolish=1#/"
    const val CHECK_RESULT_NEXT = "/h5/odin-web-check-composition/check-result-next.html?queryId={queryId}&checkStartTime={checkStartTime}#/"
    //拍图提问示例页
    const val LOOK_QUESTION_URL = "/h5/odin-web-check-composition/photo-writing.html?aggregationId=6752c19ba123cfe93eacf001f8f5719aae5e8b086b2afaa1e247f23787d4945e718063b9ac33cda744a03a87777354b9a8778e3a8d47a83b241c0268052ff73f&compositionId=a6586d4c4174217a61f46626d86029fe2f5f62ee924eab9c63500652d1a68651f813d92cd8122fd6627b964e61a28e9f4c8be03f664c029271706832897e8791&type=photoToText"
    //看图写话示例页
    const val LOOK_PICTURE_URL = "/h5/odin-web-check-composition/photo-writing.html?aggregationId=f79056721defe08d3c3504cef2f62e3ed5e6ac21910b753f5efdc3ddf56ca143628a6623f904a806dafdcbec44d19d20776aeba44e75538b996860583b544bee&compositionId=8b6bf185f060b98950fd5e112dcacae08ef3a4aeb5ab1c035dca14a0aa34edbe6239f3ca415e30c718753d3b5c1c2220772ea25153a2aa50c041d5502c1851c1&type=drawingToStory"
    //拍图辅导结果页
    const val PHOTO_WRITING_RESULT_URL = "/h5/odin-web-check-composition/photo-writing.html?aggregationId={aggregationId}&compositionId={compositionId}&type={type}"
    //英文批改示例页
    const val ENGLISH_CHECK_CAMERA_EXAMPLE_URL =  "/h5/odin-web-check-composition/en-check-result.html?queryId=e9b8a35a253dc857408982043b7a6efb984885facb0033261f8efba86165f1cb84f2bb730dedbcfdc8cf14fa7d3a526162ee1f4278c50d2e704e3e3232c77df2&fromType=0#/"
}
