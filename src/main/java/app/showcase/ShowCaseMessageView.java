/*
 * Builds a vertical two-part callout for the showcase overlay: a bold, all-caps title sits above a
 * content text. Each text view takes its style from text appearance and font resources, and its
 * vertical padding scales with screen density. The owning overlay sets the texts, the gravity and
 * a stroke color through the setters. Each draw pass records the view's on-screen position in
 * screenLocation.
 */
package app.showcase;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Spannable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import androidx.core.content.res.ResourcesCompat;

import app.resources.FontIds;
import app.resources.TextStyleIds;

/**
 * Vertical linear layout with a title and a content text.
 */
public class ShowCaseMessageView extends LinearLayout {

    /**
     * Holds this view's x and y on screen after each onDraw; it stays at zeros until the first
     * draw.
     */
    public final int[] screenLocation = new int[2];
    public final Paint strokePaint;

    public final TextView titleView;
    public final TextView contentView;

    public ShowCaseMessageView(Context context) {
        super(context);

        float density = context.getResources().getDisplayMetrics().density;

        // A LinearLayout skips onDraw unless this is turned off, and onDraw is what keeps
        // screenLocation current.
        setWillNotDraw(false);
        setOrientation(LinearLayout.VERTICAL);

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);

        // Vertical paddings in pixels for 10dp and 3dp, truncated; at density 2.75 they become 27
        // and 8.
        int padding = (int) (10 * density);
        int padding1 = (int) (3 * density);

        titleView = new TextView(context);
        // The horizontal paddings of 100 and 110 are raw pixels that do not scale with density.
        // The small 3dp padding sits under the title and above the content, keeping the two texts
        // close together.
        titleView.setPadding(100, padding,110, padding1);
        titleView.setAllCaps(true);
        TextViewCompat.setTextAppearance(titleView, TextStyleIds.TextStyle_ButtonBold_Red);
        titleView.setTypeface(ResourcesCompat.getFont(context, FontIds.montserrat_bold));

        addView(titleView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));


        contentView = new TextView(context);
        contentView.setPadding(100, padding1, 110, padding);
        TextViewCompat.setTextAppearance(contentView, TextStyleIds.TextStyle_SwitchTitle_White);
        contentView.setTypeface(ResourcesCompat.getFont(context, FontIds.montserrat_semi_bold));

        addView(contentView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    public void setPaintColor(int color) {
        strokePaint.setAlpha(255);
        strokePaint.setColor(color);
        invalidate();
    }

    /**
     * Sets the spanned styled for the main paragraph.
     */
    public void setContentSpan(Spannable spanned) {
        contentView.setText(spanned);
    }

    /**
     * Sets the text for the main paragraph.
     */
    public void setContentText(String text) {
        contentView.setText(text);
    }

    /**
     * Sets the gravity for the layout and both text views.
     *
     * @param gravity gravity
     */
    public void setTextGravity(Integer gravity) {
        // gravity must be non-null, because it is unboxed for each call and a null Integer throws
        // NullPointerException.
        setGravity(gravity);
        titleView.setGravity(gravity);
        contentView.setGravity(gravity);
    }

    /**
     * Sets the title text, or removes the title view when the text is null.
     */
    public void setTitleText(String text) {
        // A later non-null call does not undo the removal; it only sets text on the detached title
        // view.
        if (text == null) {
            removeView(titleView);
        } else {
            titleView.setText(text);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        getLocationOnScreen(screenLocation);

    }

}
