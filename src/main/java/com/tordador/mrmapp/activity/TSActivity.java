/*
 * Shows the terms from the bundled tos.html asset in a web view; tapping the approve text stores
 * tos_read as "yes" and starts StartActivity again.
 */
package com.tordador.mrmapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tordador.mrmapp.MRMApp;
import com.tordador.mrmapp.R;

public class TSActivity extends AppCompatActivity {

    private TextView approveView;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.a_tos);

        approveView = findViewById(R.id.approveTV);
        approveView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saved before the start because routeNext reads this flag, and only "yes" lets it
                // skip the terms screen.
                MRMApp.setPreference("tos_read", "yes");
                Intent mainIntent = new Intent(getApplicationContext(), StartActivity.class);
                startActivity(mainIntent);
            }
        });

        webView = findViewById(R.id.webView);
        webView.loadUrl("file:///android_asset/tos.html");

    }


}
