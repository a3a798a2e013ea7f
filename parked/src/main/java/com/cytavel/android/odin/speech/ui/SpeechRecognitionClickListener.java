/*
 * Handles two button clicks on a SpeechRecognitionDialog, chosen by the action code; both branches
 * finish the dialog's recognition controller and log through dialog.frog.
 */
package com.cytavel.android.odin.speech.ui;

import android.view.View;

import com.cytavel.android.odin.check.ui.ValueMapper;
import com.cytavel.android.odin.speech.ShowSpeechRecognitionCommandKt;
import com.cytavel.android.odin.speech.frog.SpeechRecognitionFrog;

public final class SpeechRecognitionClickListener implements View.OnClickListener {
    public final int action;
    public final SpeechRecognitionDialog dialog;

    public SpeechRecognitionClickListener(SpeechRecognitionDialog speechRecognitionDialog, int action) {
        this.action = action;
        this.dialog = speechRecognitionDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                this.dialog.getRecognitionController().finish();
                SpeechRecognitionFrog frog = this.dialog.frog;
                // The path is built by hand as "/click/" + pageName + "/voiceDialogFinish" and
                // passed as a one-element array; this branch leaves pendingAction as it was.
                frog.logger.log(new String[]{"/click/" + ShowSpeechRecognitionCommandKt.pageName + "/voiceDialogFinish"});
                return;
            }
            default:
                // Any code other than 0 lands here; pendingAction is set before finish() so work
                // started by finish() can read it.
                this.dialog.pendingAction = new ValueMapper(18);
                this.dialog.getRecognitionController().finish();
                this.dialog.frog.logClick(ShowSpeechRecognitionCommandKt.pageName);
                return;
        }
    }
}
