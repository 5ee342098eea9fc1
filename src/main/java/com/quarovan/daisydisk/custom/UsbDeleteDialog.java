/*
 * Shows a non-cancelable dialog that counts down before it deletes the entries selected in a
 * UsbDirectoriesActivity. onCreate binds the layout's views and starts a UsbDeleteCountdownTimer
 * of 6000 ms in 1000 ms ticks. That timer, and the UsbDeleteDirectoriesTask it starts, update the
 * dialog through its package-private fields. While the countdown runs, the button stops it; after
 * finished is set, the button closes the dialog.
 */
package com.quarovan.daisydisk.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;

import com.quarovan.daisydisk.R;
import com.quarovan.daisydisk.activities.usb.UsbDirectoriesActivity;

    public class UsbDeleteDialog extends Dialog implements View.OnClickListener{

        UsbDirectoriesActivity activity;
        boolean finished;
        int secondsLeft = 5;
        RobotoTextView labelView;
        RobotoBoldTextView timerView;
        RobotoTextView secondsLabelView;
        Button cancelButton;
        CountDownTimer timer;

        public UsbDeleteDialog(Context context, UsbDirectoriesActivity activity){
            super(context);

            this.activity = activity;
        }

        @Override
        public void onClick(View view) {

            if(view == cancelButton){
                if(!finished){
                    cancel();
                    // Cancelling the timer stops onFinish from running, so nothing is deleted
                    // after an early cancel.
                    timer.cancel();
                }else{
                    cancel();
                }
            }
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.dialog_delete);

            setCancelable(false);

            labelView = (RobotoTextView)findViewById(R.id.tvDeleteLabel);
            timerView = (RobotoBoldTextView)findViewById(R.id.tvDeleteTimer);
            secondsLabelView = (RobotoTextView)findViewById(R.id.tvSecondsLabel);
            cancelButton = (Button)findViewById(R.id.bCancel);

            cancelButton.setOnClickListener(this);

            timer = new UsbDeleteCountdownTimer(this, 6000,1000);
            timer.start();
        }
    }
