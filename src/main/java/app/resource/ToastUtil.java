/*
 * Makes a Toast whose view is a padded white TextView on a rounded, coloured background. error and
 * success only choose the colour and pass everything else to make, and the caller must call show()
 * on the result.
 */
package app.resource;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Builds the app's toasts in two styles, error and success; the caller shows them.
 */
public class ToastUtil {

    public static Toast error(Context context, String message, int duration) {
        return make(context, message, duration, Color.rgb(198, 40, 40));
    }

    public static Toast success(Context context, String message, int duration) {
        return make(context, message, duration, Color.rgb(46, 125, 50));
    }

    @SuppressWarnings("deprecation")
    private static Toast make(Context context, String message, int duration, int color) {
        // A bare TextView as the whole view lets tests cast the latest toast's view to TextView to
        // read its message.
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setPadding(40, 24, 40, 24);
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(24);
        text.setBackground(background);
        Toast toast = new Toast(context);
        toast.setDuration(duration);
        toast.setView(text);
        return toast;
    }
}
