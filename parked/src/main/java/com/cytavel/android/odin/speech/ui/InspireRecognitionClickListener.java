/*
 * Handles one of three button clicks on an InspireRecognitionDialog, chosen by the action code
 * given at construction; each branch ends by finishing the dialog's recognition controller.
 */
package com.cytavel.android.odin.speech.ui;

import android.view.View;

import com.cytavel.android.odin.speech.ShowSpeechRecognitionCommandKt;

public final class InspireRecognitionClickListener implements View.OnClickListener {
    public final int action;
    public final InspireRecognitionDialog dialog;

    public InspireRecognitionClickListener(InspireRecognitionDialog inspireRecognitionDialog, int action) {
        this.action = action;
        this.dialog = inspireRecognitionDialog;
    }

    @Override
    public final void onClick(View view) {
        // pendingAction and shouldSend are written before finish(), so anything finish() runs
        // synchronously already sees the new value; any code other than 0 or 1 takes the default
        // branch, which sets shouldSend to true.
        switch (this.action) {
            case 0:
                this.dialog.pendingAction = new InspireRecognitionAction(2);
                this.dialog.getRecognitionController().finish();
                this.dialog.frog.logClick(ShowSpeechRecognitionCommandKt.pageName);
                return;
            case 1:
                this.dialog.shouldSend = false;
                this.dialog.getRecognitionController().finish();
                return;
            default:
                this.dialog.shouldSend = true;
                this.dialog.getRecognitionController().finish();
                return;
        }
    }
}
