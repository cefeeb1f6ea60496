/*
 * Shows a card detail in a dialog-style screen: the fragment class named by the "fragClass" extra
 * is created by reflection and receives the "appConfig" extra as its "appConfig" argument. It is
 * then placed in the detail container. Tapping the close view finishes the activity.
 */
package com.dalrovan.scity.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.dalrovan.icity.mobile.R;
import com.dalrovan.icity.mobile.json.card.AppConfig;

public class AlertCardDetailUI extends FragmentActivity implements OnClickListener {

    private TextView closeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.alert_for_card_detail_ui);
        closeButton = (TextView)findViewById(R.id.detail_close);
        closeButton.setOnClickListener(this);

        if (getIntent() != null) {
            Bundle bundle = new Bundle();
            Intent data = getIntent();
            String fragClass = data.getStringExtra("fragClass");
            AppConfig appConfig = (AppConfig)data.getSerializableExtra("appConfig");
            Class<?> config;
            try {
                // The class must be a Fragment with an accessible no-argument constructor. The
                // three caught reflection failures are printed, and the container is left empty.
                config = Class.forName(fragClass);
                Fragment fragment = (Fragment)config.newInstance();
                bundle.putSerializable("appConfig", appConfig);
                fragment.setArguments(bundle);
                // replace swaps out any fragment already in the container.
                getSupportFragmentManager().beginTransaction().replace(R.id.detail_fragment_container, fragment)
                    .commit();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View view) {
        this.finish();
    }

}
