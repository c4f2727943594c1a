// Stand-in for the Moku ad SDK (not served by any registry): the task page (plain: shows the task id).
package com.fendasz.moku.planet.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class MokuTaskDetailActivity extends AppCompatActivity {
    public static final String EXTRA_TASK_ID = "taskId";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("任务 " + getIntent().getIntExtra(EXTRA_TASK_ID, 0));
        setContentView(text);
    }
}
