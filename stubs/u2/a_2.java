// Stand-in for Google Pay's PayButton view: holds the button view (v) and hands its clicks to the listener set on
// the PayButton. Without Google Play services, a(options) shows a plain fallback button.
package u2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.wallet.button.ButtonOptions;

public class a_2 extends FrameLayout implements View.OnClickListener {
    public View v;

    public a_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The fallback: a solid button with a word, dark or light by the theme, darker while pressed. */
    public void a(ButtonOptions options) {
        removeAllViews();
        boolean light = options.v == 2;
        float radius = options.y ? options.w : 4 * getResources().getDisplayMetrics().density;
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[] {android.R.attr.state_pressed},
                shape(light ? Color.LTGRAY : Color.DKGRAY, radius));
        background.addState(new int[0], shape(light ? Color.WHITE : Color.BLACK, radius));
        Button button = new Button(getContext());
        button.setText("Pay");
        button.setTextColor(light ? Color.BLACK : Color.WHITE);
        button.setBackground(background);
        button.setOnClickListener(this);
        v = button;
        addView(button, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private static GradientDrawable shape(int color, float radius) {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(color);
        shape.setCornerRadius(radius);
        return shape;
    }

    /** A click on the button view is a click on the PayButton. */
    @Override
    public void onClick(View view) {
        performClick();
    }
}
