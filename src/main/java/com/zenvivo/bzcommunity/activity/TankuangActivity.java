/*
 * Offers either the as-soon-as-possible option or a half-hour slot from the earliest time to the
 * end of the day, and returns the choice to the caller. Every choice sets the result and finishes
 * at once. The shared "timeOrNot" flag is reset when the screen opens and is set again only by the
 * slot list.
 */
package com.zenvivo.bzcommunity.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenvivo.bzcommunity.R;
import com.zenvivo.bzcommunity.util.SpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 送达/自取时间弹框。Extras "shi", "fen" (earliest hour and minute) and "ddzqname" (the "as soon as
 * possible" text). Result: "cll" = "1" for as soon as possible, or "cll" = "HH:mm" with "cll1" = "1"
 * for a chosen time today. Cancel returns an empty intent. "timeOrNot" (read by AddOrderActivity for
 * scheduled delivery) is true only after a time was chosen.
 */
public class TankuangActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shijiantankuang_layoutcc);
        //定时送达须选定时间：选中具体时间前为false
        SpUtil.put("timeOrNot", false);

        Intent intent = getIntent();
        // "shi" and "fen" must be numeric strings; parseInt throws on null or non-numeric text.
        int shi = Integer.parseInt(intent.getStringExtra("shi"));
        int fen = Integer.parseInt(intent.getStringExtra("fen"));

        TextView textjksd = findViewById(R.id.textjksd);
        textjksd.setText(intent.getStringExtra("ddzqname"));
        textjksd.setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("cll", "1");
            setResult(RESULT_OK, data);
            finish();
        });

        //从最早时间起每半小时一档，到当天结束
        List<String> times = new ArrayList<>();
        // The first slot is the earliest minute rounded up to a multiple of 30: 10:05 gives
        // (605+29)/30*30 = 630, so "10:30", while 10:30 stays 630. The last slot is 23:30, and
        // anything later than 23:30 leaves the list empty.
        for (int m = (shi * 60 + fen + 29) / 30 * 30; m < 24 * 60; m += 30) {
            // %02d pads both parts, e.g. minute 570 becomes "09:30".
            times.add(String.format(Locale.CHINA, "%02d:%02d", m / 60, m % 60));
        }
        ListView timedata = findViewById(R.id.timedata);
        timedata.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, times));
        timedata.setOnItemClickListener((parent, view, position, id) -> {
            // The flag is saved before the result is set and the screen finishes.
            SpUtil.put("timeOrNot", true);
            Intent data = new Intent();
            data.putExtra("cll", times.get(position));
            data.putExtra("cll1", "1");
            setResult(RESULT_OK, data);
            finish();
        });

        // Cancel takes the same path as the back key.
        findViewById(R.id.quxiao).setOnClickListener(v -> onBackPressed());
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_CANCELED with an intent that carries no "cll".
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }
}
