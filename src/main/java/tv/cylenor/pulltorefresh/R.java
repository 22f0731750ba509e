package tv.cylenor.pulltorefresh;

public final class R {
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060010;
        public static final int activity_vertical_margin=0x7f060041;
        public static final int header_footer_left_right_padding=0x7f060053;
        public static final int header_footer_top_bottom_padding=0x7f060054;
        public static final int indicator_corner_radius=0x7f060055;
        public static final int indicator_internal_padding=0x7f060056;
        public static final int indicator_right_padding=0x7f060057;
    }
    public static final class drawable {
        public static final int bottom_circle=0x7f02004a;
        public static final int bottom_heart=0x7f02004b;
        public static final int default_ptr_flip=0x7f02009e;
        public static final int default_ptr_rotate=0x7f02009f;
        public static final int ic_launcher=0x7f020153;
        public static final int indicator_arrow=0x7f020169;
        public static final int indicator_bg_bottom=0x7f02016a;
        public static final int indicator_bg_top=0x7f02016b;
        public static final int logo=0x7f0201d9;
        public static final int ptr_rotate_bottom=0x7f0201ed;
        public static final int ptr_rotate_top=0x7f0201ee;
    }
    public static final class id {
        public static final int both=0x7f0c0039;
        public static final int center_pic=0x7f0c01e6;
        public static final int disabled=0x7f0c0010;
        public static final int fl_inner=0x7f0c01e3;
        public static final int flip=0x7f0c003f;
        public static final int gridview=0x7f0c0006;
        public static final int manualOnly=0x7f0c003a;
        public static final int more_show_later=0x7f0c01ce;
        public static final int pullDownFromTop=0x7f0c003b;
        public static final int pullFromEnd=0x7f0c003c;
        public static final int pullFromStart=0x7f0c003d;
        public static final int pullUpFromBottom=0x7f0c003e;
        public static final int pull_to_refresh_image=0x7f0c01e4;
        public static final int pull_to_refresh_progress=0x7f0c01e5;
        public static final int pull_to_refresh_sub_text=0x7f0c01e8;
        public static final int pull_to_refresh_text=0x7f0c01e7;
        public static final int rotate=0x7f0c0040;
        public static final int scrollview=0x7f0c000b;
        public static final int webview=0x7f0c000e;
    }
    public static final class layout {
        public static final int loadmore_view=0x7f030075;
        public static final int pull_to_refresh_header_horizontal=0x7f030082;
        public static final int pull_to_refresh_header_vertical=0x7f030083;
    }
    public static final class string {
        public static final int action_settings=0x7f05004a;
        public static final int app_name=0x7f05004e;
        public static final int hello_world=0x7f050067;
        /** Strings used for pull-to-refresh text states 
   */
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f050010;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f050011;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f050012;
        public static final int pull_to_refresh_pull_label=0x7f05000d;
        public static final int pull_to_refresh_refreshing_label=0x7f05000e;
        public static final int pull_to_refresh_release_label=0x7f05000f;
    }
}
