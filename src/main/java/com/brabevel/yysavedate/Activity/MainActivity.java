/*
 * Builds one clickable label per OffTimeEnum value at start-up. A label click swaps the
 * container's content for a new MainFragment given that filter, and the screen starts on ALL.
 * Three buttons open the add, float-setting and float-list screens.
 */
package com.brabevel.yysavedate.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabevel.yysavedate.Offtime.OffTimeEnum;
import com.brabevel.yysavedate.R;

/**
 * Main screen: a row of filter labels over the MainFragment of the chosen filter.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Indexed by OffTimeEnum ordinal, so it needs one entry per enum value, in declaration order.
     * An enum value without a name here throws ArrayIndexOutOfBoundsException in onCreate.
     */
    private static final String[] NAMES = {"全部", "未过期", "已过期", "7天内", "3天内", "1天内"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        LinearLayout tabs = findViewById(R.id.id_tabs);
        for (OffTimeEnum offTimeEnum : OffTimeEnum.values()) {
            TextView tab = new TextView(this);
            tab.setText(NAMES[offTimeEnum.ordinal()]);
            tab.setPadding(24, 24, 24, 24);
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showFragment(offTimeEnum);
                }
            });
            tabs.addView(tab);
        }
        findViewById(R.id.bt_add).setOnClickListener(this);
        findViewById(R.id.bt_float_setting).setOnClickListener(this);
        findViewById(R.id.bt_float_list).setOnClickListener(this);
        showFragment(OffTimeEnum.ALL);
    }

    private void showFragment(OffTimeEnum offTimeEnum) {
        // No addToBackStack, so back leaves the activity rather than stepping through earlier
        // filters. Each click builds a fresh fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.id_container, new MainFragment(this, offTimeEnum)).commit();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_add:
                startActivity(new Intent(this, AddActivity.class));
                break;
            case R.id.bt_float_setting:
                startActivity(new Intent(this, RemindFloatSettingActivity.class));
                break;
            case R.id.bt_float_list:
                startActivity(new Intent(this, CloseFloatListActivity.class));
                break;
        }
    }
}
