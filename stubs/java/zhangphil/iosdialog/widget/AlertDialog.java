// Stand-in for the iosdialog library's iOS-style AlertDialog: an android.app.Dialog with views made in
// code (title, message, and a negative and a positive button side by side). A button runs its listener
// and closes the dialog; with no button set, a single "确定" closes it.
package zhangphil.iosdialog.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AlertDialog {
    private final Context context;
    private Dialog dialog;
    private TextView title;
    private TextView msg;
    private LinearLayout buttons;
    private TextView negative;
    private TextView positive;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        int pad = dp(16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setMinimumWidth(dp(270));

        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(18);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setGravity(Gravity.CENTER);
        title.setPadding(pad, pad, pad, 0);
        title.setVisibility(View.GONE);
        root.addView(title);

        msg = new TextView(context);
        msg.setTextColor(Color.DKGRAY);
        msg.setTextSize(16);
        msg.setGravity(Gravity.CENTER);
        msg.setPadding(pad, pad, pad, 0);
        msg.setVisibility(View.GONE);
        root.addView(msg);

        buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setPadding(0, pad, 0, 0);
        root.addView(buttons);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        return this;
    }

    public AlertDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setMsg(String text) {
        msg.setText(text);
        msg.setVisibility(View.VISIBLE);
        return this;
    }

    public AlertDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public AlertDialog setPositiveButton(String text, View.OnClickListener listener) {
        positive = button(text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, View.OnClickListener listener) {
        negative = button(text, listener);
        return this;
    }

    public void show() {
        if (negative == null && positive == null) {
            positive = button("确定", null);
        }
        buttons.removeAllViews();
        if (negative != null) {
            buttons.addView(negative);
        }
        if (positive != null) {
            buttons.addView(positive);
        }
        dialog.show();
    }

    private TextView button(String text, final View.OnClickListener listener) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(0xFF037BFF);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, dp(12), 0, dp(12));
        button.setLayoutParams(new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dialog.dismiss();
            }
        });
        return button;
    }

    private int dp(int value) {
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
