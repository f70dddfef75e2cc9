package com.cmcm.cmgame.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.cmcm.cmgame.R;
import com.cmcm.cmgame.common.view.cubeview.CubeView;

public class CubeActivity extends BaseGameActivity implements View.OnClickListener {

    private String scene;
    private String title;

    /**
     * Either extra may be absent, so scene and title can stay null and are passed on to the views
     * as they are.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (intent != null) {
            scene = intent.getStringExtra("ext_scene");
            title = intent.getStringExtra("ext_title");
        }
    }

    private void setupViews() {
        TextView titleView = findViewById(R.id.cmgame_sdk_title_tv);
        titleView.setText(title);
        findViewById(R.id.cmgame_sdk_back_btn).setOnClickListener(this);

        CubeView cubeView = findViewById(R.id.cube_view);
        cubeView.setScene(scene);
    }

    /**
     * The extra keys here must match those read in readIntentExtras; a mismatch leaves both fields
     * null.
     */
    public static void start(Context context, String scene, String title) {
        Intent intent = new Intent(context, CubeActivity.class);
        intent.putExtra("ext_scene", scene);
        intent.putExtra("ext_title", title);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cmgame_sdk_back_btn) {
            onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cmgame_sdk_activity_cube);
        // Extras are read after setContentView and before setupViews, which uses scene and title.
        readIntentExtras();
        setupViews();
    }

}
