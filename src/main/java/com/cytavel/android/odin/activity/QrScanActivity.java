/*
 * Runs a barcode scan screen. onCreate finds the scanner and status views, builds a
 * CustomCaptureManager from the intent, starts decoding and moves the status text below the
 * screen's middle. The manager follows the activity's lifecycle: onResume resumes it only after
 * camera permission is granted, and onPause and onDestroy forward to it when it exists. An
 * optional help button appears only when the intent carries a non-empty tip URL, and a click
 * routes to that URL. Key events go to the barcode view before the base activity.
 */
package com.cytavel.android.odin.activity;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.android.solar.routerInterface.Router;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.cytavel.android.odin.R;
import com.cytavel.android.solar.next.core.CoreDelegateHelper;
import com.cytavel.android.solar.next.core.OdinBaseActivity;
import com.cytavel.android.solar.next.core.utils.PixelKt;
import com.bramenia.android.vgo.webapp.util.ScreenDimenHelper;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class QrScanActivity extends OdinBaseActivity {

    /**
     * Found in onCreate; both the capture manager and onKeyDown use it.
     */
    public DecoratedBarcodeView barcodeView;
    public TextView statusView;

    /**
     * Null until onCreate, which is why each lifecycle forward checks for null.
     */
    public CustomCaptureManager captureManager;

    @Override
    public void setViewContent() {
        // Layout whose scanner, status and tip views are looked up by id in onCreate.
        setContentView(R.layout.activity_qrcode_scan);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.barcodeView = (DecoratedBarcodeView)this.findViewById(R.id.zxing_barcode_scanner);
        this.statusView = (TextView)this.findViewById(R.id.zxing_status_view);
        // The manager is set up from the launching intent and any saved state before decode starts
        // scanning on the barcode view.
        this.captureManager = new CustomCaptureManager(this, this.barcodeView);
        this.captureManager.initializeFromIntent(this.getIntent(), savedInstanceState);
        this.captureManager.decode();
        int screenHeight = ScreenDimenHelper.INSTANCE.getScreenHeight(QrScanActivity.this);
        // Top margin is the getDp(149) value plus half the screen height. For example, if
        // getDp(149) returns 447 on a 2000 px tall screen, the margin is 447 + 1000 = 1447.
        int marginTopDp = PixelKt.getDp(149) + screenHeight / 2;
        // New wrap-content params replace the status view's own params, so it is centred
        // horizontally at that margin. They take effect only if its parent is a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, marginTopDp, 0, 0);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        statusView.setLayoutParams(layoutParams);

        View urlButton = this.findViewById(R.id.find_qr_code_tip);
        // The tip view may be absent from the layout, in which case the button setup is skipped.
        if (null == urlButton) {
            return;
        }
        String findQrCodeTipUrl = this.getIntent().getStringExtra("KEY_FOR_QR_CODE_TIP_URL");
        // A missing or empty extra hides the button instead of leaving it in the layout's default
        // state.
        if (TextUtils.isEmpty(findQrCodeTipUrl)) {
            urlButton.setVisibility(View.GONE);
            return;

        }
        urlButton.setVisibility(View.VISIBLE);
        urlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is captured by the listener when it is created, so it stays the value
                // read in onCreate.
                Router.route(QrScanActivity.this, findQrCodeTipUrl);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        String[] permissions = {Manifest.permission.CAMERA};
        // Camera permission is requested on every resume. The first callback calls onResume when the
        // manager exists, and the second finishes the activity.
        CoreDelegateHelper.INSTANCE.easyPermission(51000002).createPermissionHelper(this, permissions, null).requestPermissions(new Function0() {
            @Override
            public Object invoke() {
                if (captureManager != null) {
                    captureManager.onResume();
                }
                return null;
            }
        }, new Function1() {
            @Override
            public Object invoke(Object results) {
                finish();
                return null;
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause forwards only when a manager exists, as onResume and onDestroy also check.
        if (this.captureManager != null) {
            this.captureManager.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs only when onCreate built the manager; it cancels the inactivity timer and drops every
        // pending callback and message of the manager's handler.
        if (captureManager != null) {
            captureManager.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view handles the key first; the base activity gets it only when that returns
        // false.
        return this.barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    /**
     * Capture manager whose displayFrameworkBugMessageAndExit has an empty body.
     */
    public class CustomCaptureManager extends CaptureManager {
        public CustomCaptureManager(Activity activity, DecoratedBarcodeView barcodeView) {
            super(activity, barcodeView);
        }

        /**
         * Calls to displayFrameworkBugMessageAndExit do nothing in this subclass.
         */
        @Override
        public final void displayFrameworkBugMessageAndExit(String text) {
        }
    }
}
