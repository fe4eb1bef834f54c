// Stand-in for com.muddzdev.styleabletoast.StyleableToast: a toast with its own text and background colours.
package com.muddzdev.styleabletoast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;
import android.widget.Toast;

public class StyleableToast {

    public static class Builder {
        private final Context context;
        private String text;
        private int textColor = Color.WHITE;
        private int backgroundColor = Color.DKGRAY;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Corner radius and length are fixed here, while the library's Builder lets a caller set
         * both.
         */
        public void show() {
            float density = context.getResources().getDisplayMetrics().density;
            GradientDrawable background = new GradientDrawable();
            background.setColor(backgroundColor);
            background.setCornerRadius(20 * density);
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextColor(textColor);
            view.setBackground(background);
            view.setPadding((int) (16 * density), (int) (8 * density), (int) (16 * density), (int) (8 * density));
            Toast toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
