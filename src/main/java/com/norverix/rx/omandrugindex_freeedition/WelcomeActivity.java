/*
 * Splash screen that fills a progress bar over about two and a half seconds on a background
 * thread, then closes itself and opens the main screen in a fresh task.
 */
package com.norverix.rx.omandrugindex_freeedition;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

public class WelcomeActivity extends AppCompatActivity {
    private ProgressBar wBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        wBar=null;
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, hence this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.welcomescreen);
        wBar=(ProgressBar)findViewById(R.id.pBarWelcome);
        wBar.setMax(100);

        Thread welcomeThread = new Thread() {
            @Override
            public void run() {
                try {
                    int progressStatus = 0;
                    // One step every 25 ms for values 0 to 99, about 2.5 s in total; the bar never
                    // receives 100.
                    while (progressStatus < 100) {
                        try {
                            sleep(25);
                            wBar.setProgress(progressStatus);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            break;
                        }
                        progressStatus++;
                    }
                } finally {
                    // The finally block runs after the loop ends or an interrupt breaks it, so the
                    // main screen opens either way.
                    finish();
                    Intent mainActivityIntent = new Intent("android.intent.action.mainscreen");
                    mainActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(mainActivityIntent);
                }
            }
        };
        welcomeThread.start();
    }
    }
