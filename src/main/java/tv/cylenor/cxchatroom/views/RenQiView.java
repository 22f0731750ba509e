/*
 * A LinearLayout that inflates renqi_layout into itself, keeps its text field, and offers setters
 * for that text and for showing or hiding the whole view.
 */
package tv.cylenor.cxchatroom.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.cylenor.cxchatroom.R;

public class RenQiView extends LinearLayout
{
    private Context mContext;
    private TextView renqi_text;

    public RenQiView(Context context)
    {
        super(context);
        init(context);
    }

    public RenQiView(Context context, AttributeSet attributeSet)
    {
        super(context, attributeSet);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RenQiView(Context context, AttributeSet attributeSet, int defStyleAttr)
    {
        super(context, attributeSet, defStyleAttr);
        init(context);
    }

    private void init(Context context)
    {
        mContext = context;
        // With attachToRoot true, inflate returns this layout, and the lookup below searches the
        // children just added.
        View view = LayoutInflater.from(context).inflate(R.layout.renqi_layout, this, true);
        renqi_text = (TextView)view.findViewById(R.id.renqi_text);
    }

    /**
     * GONE also gives up the view's layout space, unlike INVISIBLE.
     */
    public void setGone()
    {
        setVisibility(View.GONE);
    }

    /**
     * Only the text changes; visibility is left to setVisible and setGone.
     */
    public void setRenqiText(String content)
    {
        renqi_text.setText(content);
    }

    public void setVisible()
    {
        setVisibility(View.VISIBLE);
    }
}
