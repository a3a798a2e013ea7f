/*
 * Defers one of twelve calls as a Runnable, each taking up to three untyped values captured at
 * construction. The targets span surface processors, image processing, audio sources and streams,
 * a query-intercepting database, web app bridge handlers and an observable supplier. run() casts
 * first, second and third to the types of the selected case. Only the kind decides the casts, so
 * mismatched values fail with ClassCastException when the task runs, not when it is created.
 */
package androidx.camera.core.processing;

import androidx.camera.core.ImageProcessor;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.video.internal.audio.AudioSource;
import androidx.camera.video.internal.audio.AudioStream;
import androidx.camera.video.internal.audio.BufferedAudioStream;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.room.QueryInterceptorDatabase;

import com.cytavel.android.odin.speech.ShowSpeechRecognitionCommandKt;
import com.bramenia.android.common.webview.base.JsBridgeBean;
import com.bramenia.android.vgo.basewebapi.webapi.WebAppPayDelegateImpl;
import com.bramenia.android.vgo.webappinterface.IWebApp;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function2;

import org.chromium.base.Callback;
import org.chromium.base.supplier.ObservableSupplierImpl;

public final class c_2 implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public c_2(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Object second = this.second;
        Object third = this.third;
        Object first = this.first;
        // Kinds 4 and 5 both take an Executor and a callback, but in opposite positions: second
        // for AudioSource and third for BufferedAudioStream. Their constructor argument order must
        // differ to match.
        switch (kind) {
            case 0:
                DefaultSurfaceProcessor.k((DefaultSurfaceProcessor) first, (Runnable) second, (Runnable) third);
                return;
            case 1:
                InternalImageProcessor.a((InternalImageProcessor) first, (ImageProcessor.Request) second, (CallbackToFutureAdapter.Completer) third);
                return;
            case 2:
                SurfaceProcessorNode.a((SurfaceProcessorNode) first, (SurfaceEdge) second, (Map.Entry) third);
                return;
            case 3:
                DualSurfaceProcessor.d((DualSurfaceProcessor) first, (Runnable) second, (Runnable) third);
                return;
            case 4:
                AudioSource.j((AudioSource) first, (Executor) second, (AudioSource.AudioSourceCallback) third);
                return;
            case 5:
                BufferedAudioStream.c((BufferedAudioStream) first, (AudioStream.AudioStreamCallback) second, (Executor) third);
                return;
            case 6:
                QueryInterceptorDatabase.f((QueryInterceptorDatabase) first, (String) second, (Object[]) third);
                return;
            case 7:
                QueryInterceptorDatabase.l((QueryInterceptorDatabase) first, (String) second, (List) third);
                return;
            case 8:
                // Kind 8 has no static helper; it calls first directly as a Kotlin Function2, with
                // second as the IWebApp and third as the Map.
                Function2 function2 = (Function2) first;
                IWebApp webApp = (IWebApp) second;
                Map map = (Map) third;
                String pageName = ShowSpeechRecognitionCommandKt.currentPageName;
                function2.invoke(webApp, map);
                return;
            case 9:
                WebAppPayDelegateImpl.runPayByAlipay((WebAppPayDelegateImpl) first, (String) second, (JsBridgeBean) third);
                return;
            // Kinds 9 and 10 take the same String and JsBridgeBean but target two different
            // WebAppPayDelegateImpl classes from separate packages, so first must be an instance
            // of the class that matches the kind.
            case 10:
                com.bramenia.android.vgo.commonwebapi.webapi.WebAppPayDelegateImpl.startAlipayPayment((com.bramenia.android.vgo.commonwebapi.webapi.WebAppPayDelegateImpl) first, (String) second, (JsBridgeBean) third);
                return;
            default:
                // Every kind above 10, and any negative kind, reaches ObservableSupplierImpl.a,
                // with second passed on without a cast.
                ObservableSupplierImpl.a((ObservableSupplierImpl) first, second, (Callback) third);
                return;
        }
    }
}
