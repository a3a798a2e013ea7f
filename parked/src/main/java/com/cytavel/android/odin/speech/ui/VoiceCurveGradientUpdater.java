/*
 * Installs diagonal LinearGradient shaders on the top and bottom line paints of a curve view,
 * packaged as a Runnable so the work can be queued. Action 0 treats the held view as a
 * VoiceCurveCompatView and any other code treats it as a VoiceCurveView; both branches run the
 * same steps on same-named fields.
 */
package com.cytavel.android.odin.speech.ui;

import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.view.View;

public final class VoiceCurveGradientUpdater implements Runnable {
    public final int action;
    public final View view;

    /**
     * The view's runtime class must match the action code, or the cast in run() throws
     * ClassCastException.
     */
    public VoiceCurveGradientUpdater(View view, int action) {
        this.action = action;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0: {
                // Line colors fade to white at both ends
                VoiceCurveCompatView compatView = (VoiceCurveCompatView) this.view;
                int[] topColors = {-1, compatView.topLineColor, compatView.topLineColor, -1};
                float[] topPositions = {0.0F, 0.2F, 0.8F, 1.0F};
                // The gradient runs from (0,0) to the measured width and height read at this
                // moment, so a later resize is not reflected. For a 1000x200 view, points along
                // the diagonal show the full line color from (200,40) to (800,160), and CLAMP
                // holds the end colors beyond the axis.
                compatView.topLinePaint.setShader(new LinearGradient(0.0F, 0.0F,
                        compatView.getMeasuredWidth(), compatView.getMeasuredHeight(),
                        topColors, topPositions, Shader.TileMode.CLAMP));
                int[] bottomColors = {-1, compatView.bottomLineColor, compatView.bottomLineColor, -1};
                compatView.bottomLinePaint.setShader(new LinearGradient(0.0F, 0.0F,
                        compatView.getMeasuredWidth(), compatView.getMeasuredHeight(),
                        bottomColors, new float[]{0.0F, 0.2F, 0.8F, 1.0F}, Shader.TileMode.CLAMP));
                return;
            }
            default: {
                // Line colors fade to white at both ends
                VoiceCurveView curveView = (VoiceCurveView) this.view;
                int[] topColors = {-1, curveView.topLineColor, curveView.topLineColor, -1};
                float[] topPositions = {0.0F, 0.2F, 0.8F, 1.0F};
                curveView.topLinePaint.setShader(new LinearGradient(0.0F, 0.0F,
                        curveView.getMeasuredWidth(), curveView.getMeasuredHeight(),
                        topColors, topPositions, Shader.TileMode.CLAMP));
                int[] bottomColors = {-1, curveView.bottomLineColor, curveView.bottomLineColor, -1};
                curveView.bottomLinePaint.setShader(new LinearGradient(0.0F, 0.0F,
                        curveView.getMeasuredWidth(), curveView.getMeasuredHeight(),
                        bottomColors, new float[]{0.0F, 0.2F, 0.8F, 1.0F}, Shader.TileMode.CLAMP));
                return;
            }
        }
    }
}
