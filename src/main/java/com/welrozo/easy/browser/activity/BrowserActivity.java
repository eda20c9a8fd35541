package com.welrozo.easy.browser.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The browser's main screen.
 */
public class BrowserActivity extends AppCompatActivity {
}
