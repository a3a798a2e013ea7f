/*
 * A rating prompt shown as a non-cancelable DialogFragment whose whole UI is the
 * OdinRatingDialogApp composable. The fragment supplies three callbacks: onClose dismisses it,
 * onComplain opens a feedback web page through Router, and onEncourage calls
 * MarketHelper.openMarket. In the composable every tap target ends by calling onClose. The two
 * main buttons call their own callback first, so the dialog closes after acting.
 */
package com.cytavel.android.odin.business.rating

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import com.vallenix.android.solar.routerInterface.Router
import com.cytavel.android.odin.R
import com.cytavel.android.odin.sdkapi.OdinDelegateHelper
import com.cytavel.android.odin.sdkapi.buildOpenWebViewUrl
import com.cytavel.android.solar.next.core.CoreDelegateHelper
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.cytavel.android.odin.business.login.theme.themeColor2
import com.cytavel.android.odin.business.login.theme.themeColor6
import com.cytavel.android.solar.next.compose.ui.noRippleClickable
import com.cytavel.android.solar.next.webapp.share.ui.getOdinSp

class OdinRatingDialog : DialogFragment() {

    /**
     * Returns a ComposeView instead of inflating a layout. The lambdas capture the fragment, so
     * requireActivity runs when a button is tapped, not when the view is created.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With cancel disabled, back presses and outside taps do not dismiss the fragment, so
        // closing goes only through onClose.
        isCancelable = false

        val ctx = requireContext()
        return ComposeView(ctx).apply {
            setContent {
                // dismissAllowingStateLoss lets the close go through even after the activity has
                // saved its state, where plain dismiss would throw.
                OdinRatingDialogApp(onClose = {
                    dismissAllowingStateLoss()
                }, onComplain = {
                    OdinDelegateHelper.getUrlUtilsDelegate().host.let {
                        val uri = Uri.parse(
                            "${it}/h5/odin-web-native/feedback-qa.html#/"
                        ).buildUpon().apply {
                            // The builder places the query before the existing #/ fragment, so the
                            // path ends in feedback-qa.html?fromType=9#/ and the parameter does
                            // not land after the hash.
                            appendQueryParameter("fromType", "9")
                        }.build()

                        Router.route(
                            requireActivity(),
                            buildOpenWebViewUrl(uri.toString(), true)
                        )
                    }

                }, onEncourage = {
                    val activity = requireActivity()
                    try {
                        // Any exception thrown while opening the market is caught and reported
                        // with a toast instead of escaping the click handler.
                        MarketHelper.openMarket(activity)
                    } catch (e: Exception) {
                        CoreDelegateHelper.getUIUtils().toast("未安装应用市场")
                    }
                })
            }
        }
    }

    /**
     * Style applied to the fragment's own dialog window, which hosts the nested Compose Dialog.
     */
    override fun getTheme(): Int {
        return R.style.Theme_Dialog
    }
}

/**
 * Stateless layout: all behaviour comes from the three callbacks, and their empty defaults make
 * every tap a no-op when none are passed.
 */
@Composable
fun OdinRatingDialogApp(
    onClose: () -> Unit = {},
    onComplain: () -> Unit = {},
    onEncourage: () -> Unit = {}
) {
    // onDismissRequest is empty, so the back presses and outside taps enabled in the properties
    // request a dismiss that does nothing; the dialog leaves only when its host stops showing it.
    Dialog(
        onDismissRequest = { },
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)
    ) {
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
        ) {
            // Padding comes before background, so the white card starts 33dp below the Box top and
            // ends 37dp above its bottom; the top icon and the bottom text are drawn into those
            // strips.
            Column(
                modifier = Modifier
                    .padding(top = 33.dp, bottom = 37.dp)
                    .background(Color.White, RoundedCornerShape(16.dp)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(11.dp))
                // The clickable comes after the end padding, so only the icon itself takes the
                // tap, not its 16dp margin.
                Image(
                    painter = painterResource(id = R.drawable.rating_close_btn),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.End)
                        .padding(end = 16.dp)
                        .noRippleClickable { onClose() }
                )
                Spacer(modifier = Modifier.height(41.dp))
                Text(
                    text = "喜欢「小猿作文」吗？",
                    modifier = Modifier
                        .padding(bottom = 10.dp),
                    color = themeColor2,
                    fontSize = getOdinSp(16),
                    fontWeight = FontWeight.W600
                )
                Row(
                    modifier = Modifier
                        .padding(bottom = 10.dp)
                        .padding(horizontal = 16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "觉得不错就鼓励一下吧",
                        color = themeColor2,
                        fontSize = getOdinSp(14),
                    )
                    Image(
                        painter = painterResource(id = R.drawable.rating_emoji),
                        contentDescription = null
                    )
                }
                // 两个按钮
                Row(
                    modifier = Modifier
                        .padding(top = 10.dp, bottom = 20.dp)
                        .padding(horizontal = 10.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // 我要吐槽
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .height(40.dp)
                            .border(1.dp, themeColor6, RoundedCornerShape(20.dp))
                            .clip(RoundedCornerShape(20.dp))
                    ) {
                        // In the parent column the border comes before the clip, and the 20dp
                        // corner radius is half the 40dp height, so both ends of the button are
                        // fully rounded.
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(Color.White)
                                .noRippleClickable {
                                    // onComplain runs first, so the feedback page is routed before
                                    // the dismiss is requested.
                                    onComplain()
                                    onClose()
                                },
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = "我要吐槽",
                                color = themeColor2,
                                fontSize = getOdinSp(16)
                            )
                        }
                    }
                    // Both button columns have weight 1f, so they split what remains after the
                    // row's 10dp side padding and this 10dp gap; a 330dp row gives each button
                    // (330 − 20 − 10) / 2 = 150dp.
                    Spacer(modifier = Modifier.width(10.dp))
                    // 去鼓励一下
                    Column(
                        modifier = Modifier
                            .weight(1f)
                            .height(40.dp)
                            .clip(RoundedCornerShape(20.dp))
                    ) {
                        // Same pill shape as the left button but with no border; only the filled
                        // background sets it apart.
                        Column(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(color = Color(0xFF5A5AFF))
                                .noRippleClickable {
                                    // As on the left button, the callback runs before onClose, so
                                    // the market is opened before the dismiss is requested.
                                    onEncourage()
                                    onClose()
                                },
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = "鼓励一下",
                                color = Color.White,
                                fontSize = getOdinSp(16)
                            )
                        }
                    }
                }
            }
            // Drawn after the card inside the Box, so this icon lies on top of it, anchored at the
            // Box top over the 33dp gap.
            Image(
                painter = painterResource(id = R.drawable.rating_dialog_top_icon),
                contentDescription = null,
                modifier = Modifier.align(Alignment.TopCenter)
            )
            // Aligned to the Box bottom, this text falls in the 37dp strip under the card. Its tap
            // only calls onClose, the same as the close icon.
            Text(
                text = buildAnnotatedString {
                    withStyle(
                        SpanStyle(
                            color = Color.White,
                            fontSize = getOdinSp(14),
                            textDecoration = TextDecoration.Underline
                        )
                    ) {
                        append("不再出现")
                    }
                },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .noRippleClickable { onClose() }
            )
        }
    }
}
