/*
 * Inflates a three-tab layout above a grid. Tapping tab i loads set i's image ids from
 * SmileyParser and reads the matching string array resource as that set's texts, then redraws the
 * grid. A grid tap looks up the text at the same position in the current set and passes it to the
 * listener, so each image array and its text array must share the same order, with at least as
 * many texts as images. The default set is shown at construction.
 */
package tv.cylenor.cxchatroom.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import tv.cylenor.cxchatroom.R;
import tv.cylenor.cxchatroom.utils.SmileyParser;

/**
 * Smiley grid with the default, VIP and guard sets of SmileyParser. A tap hands the smiley's text
 * to the onEmojiClick listener.
 */
public class EmojiView extends LinearLayout {

    /**
     * Image ids and texts of the set on screen; showSet always swaps both together.
     */
    private Integer[] resIds;
    private String[] texts;
    private onEmojiClick emojiClick;
    private GridView grid;
    private TextView[] tabs;

    public EmojiView(Context context) {
        super(context);
        init(context);
    }

    public EmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.cx_emoji_view, this, true);
        grid = (GridView) findViewById(R.id.face_grid);
        tabs = new TextView[]{(TextView) findViewById(R.id.tab_normal), (TextView) findViewById(R.id.tab_vip),
                (TextView) findViewById(R.id.tab_guard)};
        final Integer[][] sets = {SmileyParser.DEFAULT_SMILEY_RES_IDS, SmileyParser.VIP_SMILEY_RES_IDS,
                SmileyParser.GUARD_SMILEY_RES_IDS};
        // Resource ids of string arrays, resolved with getStringArray each time a tab is chosen.
        final int[] textSets = {SmileyParser.DEFAULT_SMILEY_TEXTS, SmileyParser.VIP_SMILEY_TEXTS,
                SmileyParser.GUARD_SMILEY_TEXTS};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSet(index, sets[index], textSets[index]);
                }
            });
        }
        // The adapter field is already set here, because field initializers run before the
        // constructor body that calls init.
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (emojiClick != null) {
                    emojiClick.onClick(texts[position]);
                }
            }
        });
        showSet(0, sets[0], textSets[0]);
    }

    /**
     * index only picks the highlighted tab; the grid's content comes from ids and textArray.
     */
    private void showSet(int index, Integer[] ids, int textArray) {
        resIds = ids;
        texts = getResources().getStringArray(textArray);
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        adapter.notifyDataSetChanged();
    }

    public void setOnEmojiClick(onEmojiClick emojiClick) {
        this.emojiClick = emojiClick;
    }

    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            // resIds is null before the first showSet, which gives an empty grid.
            return resIds == null ? 0 : resIds.length;
        }

        @Override
        public Object getItem(int position) {
            return texts[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled ImageViews, so only the image resource is replaced.
            ImageView view = (ImageView) convertView;
            if (view == null) {
                view = (ImageView) LayoutInflater.from(parent.getContext()).inflate(R.layout.cx_emoji_item, parent, false);
            }
            view.setImageResource(resIds[position]);
            return view;
        }
    };

    public interface onEmojiClick {
        void onClick(String text);
    }
}
