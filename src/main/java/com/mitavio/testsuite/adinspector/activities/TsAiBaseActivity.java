package com.mitavio.testsuite.adinspector.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the inspector's screens; launched stays true while any of them is open.
 */
public class TsAiBaseActivity extends AppCompatActivity {
    public static boolean launched = false;
    private static int openScreens = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launched = ++openScreens > 0;
    }

    @Override
    protected void onDestroy() {
        launched = --openScreens > 0;
        super.onDestroy();
    }
}
