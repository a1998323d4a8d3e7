package com.melmeza.clibrary.activities;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melmeza.clibrary.R;
import com.melmeza.clibrary.app.CLibraryAppHlpr;
import com.melmeza.clibrary.helpers.api.ImageHlpr;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/*
 * This class implements an error activity to display for error conditions we want
 * displayed at launch time.
 */
public class ErrorAct extends Activity
{
    // Keys
    private static final int WAIT_TIMER        = 2500;

    // Members    
    private Timer mTimer                       = new Timer();
    
    //-----------------------------------------------------------------//
    //-- Overrides                                                   --//
    //-----------------------------------------------------------------//
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate( savedInstanceState );

        // Set the content.
        setContentView( R.layout.error_act_layout );

        // Get the display size.
        DisplayMetrics metrics = new DisplayMetrics();
        // Full default display size in pixels, used as the target size when sampling the bitmaps
        // below.
        Display display = ((WindowManager)CLibraryAppHlpr.getInstance().getApp().getSystemService( WINDOW_SERVICE )).getDefaultDisplay();
        display.getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;

        // Get the ImageView
        ImageView imgView = findViewById(R.id.error_act_layout_image);
        // Stays false when no label matches, which selects the support image below.
        boolean imgSet = false;
        
        // Labels are matched exactly and case-sensitively; a missing extra gives null and skips
        // the loop.
        ArrayList<String> errorLabel = getIntent().getStringArrayListExtra("INT::ERROR_LABEL");
        if (null != imgView && null != errorLabel) {
            
            // Every label is checked, so when several match, the last matching one decides the
            // image.
            for (String label : errorLabel) {
                switch (label) {
                    case "bad pin" :
                        imgView.setImageBitmap(ImageHlpr.newInstance().decodeSampledBitmapFromResource(getResources(), R.drawable.incorrect_pin, width, height));
                        imgSet = true;
                        break;
    
                    case "bad number" :
                        imgView.setImageBitmap(ImageHlpr.newInstance().decodeSampledBitmapFromResource(getResources(), R.drawable.bad_number, width, height));
                        imgSet = true;
                        break;
                        
                    case "enter name" :
                        imgView.setImageBitmap(ImageHlpr.newInstance().decodeSampledBitmapFromResource(getResources(), R.drawable.enter_name, width, height));
                        imgSet = true;
                        break;
                        
                    case "Service Unavailable":
                        imgView.setImageBitmap(ImageHlpr.newInstance().decodeSampledBitmapFromResource(getResources(), R.drawable.service_unavailable, width, height));
                        imgSet = true;
                        break;
                }                
            }
        }
        
        // Also reached when the extra is missing or holds no known label.
        if (!imgSet) {
            // Just show the default call customer support image.            
            imgView.setImageBitmap(ImageHlpr.newInstance().decodeSampledBitmapFromResource(getResources(), R.drawable.call_support, width, height));
        }

        // Schedule task to auto finish.
        AutoFinishTask autoFinishTask = new AutoFinishTask();
        // Fires once after 2500 ms on the timer's own thread and finishes the activity.
        mTimer.schedule( autoFinishTask, WAIT_TIMER );        
    }

    /**
     * Leaving the screen cancels the pending task and finishes at once, so this activity never
     * comes back from the background.
     */
    @Override
    public void onPause()
    {
        // Call the super class onPause().
        super.onPause();

        // Cancel the timer.
        mTimer.cancel();
        
        // We are finished.
        finish();
    }
    
    //-----------------------------------------------------------------//
    //-- Inner Class                                                 --//
    //-----------------------------------------------------------------//

    class AutoFinishTask extends TimerTask
    {
        /**
         * Runs on the Timer's background thread, not the UI thread.
         */
        @Override
        public void run()
        {
            // We are finished
            finish();
        }
    }
    

}
