/*
 * Holds reusable Compose content for the photo writing "no result" screen as lambdas stored in
 * nested objects, so each piece is created once and the same instance is used on every
 * composition. lambda_1 draws the app content and lambda_2 wraps it. The remaining lambdas have a
 * LazyItemScope receiver, so they can only run as lazy list item bodies: a heading, rows of sample
 * images and a closing spacer.
 */
package com.cytavel.android.odin.check.photo.writing.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.cytavel.android.odin.check.R
import com.cytavel.android.solar.next.compose.ui.neutralColor1
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

@Suppress("PropertyName")
object ComposableSingletons {
    /** Shared content pieces of the photo writing "no result" screen. */
    object PhotoWritingNoResultViewKt {
        /**
         * lambda_2 passes this value as its content, so it must be set first; Kotlin runs object
         * property initializers in source order, and this one comes earlier.
         */
        internal val lambda_1: @Composable () -> Unit = {
            PhotoWritingNoResultViewApp()
        }

        // Shows the app content with overscroll effects disabled.
        @OptIn(ExperimentalFoundationApi::class)
        internal val lambda_2: @Composable () -> Unit = {
            CompositionLocalProvider(LocalOverscrollConfiguration provides null, content = lambda_1)
        }

        /**
         * The 20dp start padding matches the 20dp horizontal padding of the image rows below, so
         * the heading lines up with the images.
         */
        internal val lambda_3: @Composable LazyItemScope.() -> Unit = {
            Text(
                text = "拍照帮助",
                modifier = Modifier.padding(start = 20.dp, top = 16.dp, bottom = 8.dp),
                color = neutralColor1,
                fontSize = getOdinSp(16),
                fontWeight = FontWeight.W500
            )
        }

        /**
         * Each SampleImageView call pairs a sample drawable with a right or wrong drawable; the
         * 8dp spacer separates the two samples.
         */
        internal val lambda_4: @Composable LazyItemScope.() -> Unit = {
            Row(modifier = Modifier.padding(horizontal = 20.dp)) {
                SampleImageView(R.drawable.odin_check_result_noresult_sample1, R.drawable.odin_check_result_noresult_right)
                Spacer(modifier = Modifier.width(8.dp))
                SampleImageView(R.drawable.odin_check_result_noresult_sample2, R.drawable.odin_check_result_noresult_wrong)
            }
        }

        /**
         * This row holds a single sample, so it has no spacer.
         */
        internal val lambda_5: @Composable LazyItemScope.() -> Unit = {
            Row(modifier = Modifier.padding(horizontal = 20.dp)) {
                SampleImageView(R.drawable.odin_check_result_noresult_sample3, R.drawable.odin_check_result_noresult_wrong)
            }
        }

        internal val lambda_6: @Composable LazyItemScope.() -> Unit = {
            Row(modifier = Modifier.padding(horizontal = 20.dp)) {
                SampleImageView(R.drawable.odin_check_result_noresult_sample4, R.drawable.odin_check_result_noresult_right)
                Spacer(modifier = Modifier.width(8.dp))
                SampleImageView(R.drawable.odin_check_result_noresult_sample5, R.drawable.odin_check_result_noresult_wrong)
            }
        }

        /**
         * Adds a 16dp vertical gap as its own list item.
         */
        internal val lambda_7: @Composable LazyItemScope.() -> Unit = {
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
