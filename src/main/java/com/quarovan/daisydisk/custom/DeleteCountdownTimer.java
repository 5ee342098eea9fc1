/*
 * Runs the countdown shown in a DirectoriesDeleteDialog: every tick writes and then decrements the
 * dialog's secondsLeft, and onFinish switches the dialog to its deleting state and starts a
 * DeleteDirectoriesTask.
 */
package com.quarovan.daisydisk.custom;

import android.os.CountDownTimer;
import android.view.View;

import com.quarovan.daisydisk.util.UiUtils;

    class DeleteCountdownTimer extends CountDownTimer{

        final DirectoriesDeleteDialog dialog;
        DeleteCountdownTimer(DirectoriesDeleteDialog dialog, long millisInFuture, long countDownInterval){
            super(millisInFuture, countDownInterval);
            this.dialog = dialog;
        }

        @Override
        public void onFinish() {

            dialog.labelView.setText("Please wait while your Files/Folders will be deleted");
            dialog.timerView.setText("DELETING");
            dialog.timerView.setTextSize(UiUtils.dpToPixels(dialog.getContext(), 10));
            dialog.secondsLabelView.setVisibility(View.GONE);
            dialog.cancelButton.setText("DONE");
            // Once finished is true the button only closes the dialog, and it stays disabled until
            // the task's onPostExecute enables it again.
            dialog.finished = true;
            dialog.cancelButton.setEnabled(false);

            DeleteDirectoriesTask task = new DeleteDirectoriesTask(dialog);
            task.execute();
        }

        @Override
        public void onTick(long l) {
            // The value is shown before it is decremented, so with secondsLeft starting at 5 the
            // first tick shows 5 and leaves 4.
            dialog.timerView.setText(dialog.secondsLeft + "");
            dialog.secondsLeft--;
        }
    }
