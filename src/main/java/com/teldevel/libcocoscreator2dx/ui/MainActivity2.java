/*
 * Shows the activity_main3 layout and has no other behaviour.
 */
package com.teldevel.libcocoscreator2dx.ui;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.teldevel.libcocoscreator2dx.R;

public class MainActivity2 extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main3);
    }
}
