package tv.cylenor.cxchatroom;

/**
 * Holds the int identifiers for views and other id resources, one public static final field per id
 * name. The class has only static members, so code reads the fields directly and never needs an
 * instance. Every value falls in one block: the lowest, action_bar_activity_content, is 2131492864
 * (0x7F0C0000), and the highest, action_settings, is 2131493479 (0x7F0C0267). That is 615 above
 * the lowest, so all ids differ only in the low bits. A value added by hand outside this block
 * would not match any id the resource table hands out.
 */
public final class R$id {
    /**
     * Fields given a literal in their declaration are constant variables in the Java sense. Code
     * that reads them has the number copied in when it is compiled, and they can be used as switch
     * case labels. The catch is that changing one of these values here does not reach classes
     * already compiled against the old number. Those classes keep the old value until they are
     * rebuilt.
     */
    public static final int action0 = 2131493332;
    public static final int action_bar = 2131492968;
    /**
     * This is the lowest value in the class (0x7F0C0000). Every other id here is this number plus
     * an offset of at most 615.
     */
    public static final int action_bar_activity_content = 2131492864;
    public static final int action_bar_container = 2131492967;
    public static final int action_bar_root = 2131492963;
    public static final int action_bar_spinner = 2131492865;
    public static final int action_bar_subtitle = 2131492940;
    public static final int action_bar_title = 2131492939;
    public static final int action_context_bar = 2131492969;
    public static final int action_divider = 2131493336;
    public static final int action_menu_divider = 2131492866;
    public static final int action_menu_presenter = 2131492867;
    public static final int action_mode_bar = 2131492965;
    public static final int action_mode_bar_stub = 2131492964;
    public static final int action_mode_close_button = 2131492941;
    /**
     * This is the highest value in the class, 2131493479, which is 615 above
     * action_bar_activity_content.
     */
    public static final int action_settings = 2131493479;
    public static final int activity_chooser_view_content = 2131492942;
    public static final int alertTitle = 2131492952;
    public static final int always = 2131492913;
    public static final int alwaysScroll = 2131492879;
    /**
     * From here on, many fields are declared without a value and are only assigned in the static
     * block below. They are still final, but they are not constant expressions. They cannot serve
     * as switch case labels, so callers comparing against them need if/else chains. Their values
     * are read from this class at run time rather than copied into the caller. A field moved from
     * this group to an inline literal, or back, changes which of these two rules applies to every
     * place that uses it.
     */
    public static final int anchor_head;
    public static final int anchor_name;
    public static final int audice_layout_id;
    public static final int audice_list;
    public static final int audiencenum;
    public static final int avatar;
    public static final int beginning = 2131492911;
    public static final int bottom = 2131492898;
    public static final int bottom_box = 2131493367;
    public static final int bottom_msg_content;
    public static final int bottom_msg_holder;
    public static final int bottom_msg_nickname;
    public static final int bottom_runway_holder;
    public static final int bottom_view = 2131493212;
    public static final int broadcast_btn;
    public static final int broadcast_holder;
    public static final int broadcast_num;
    public static final int broadcast_view;
    public static final int btn_cancel;
    public static final int buffering_indicator = 2131493065;
    public static final int buffering_msg = 2131493066;
    public static final int buffering_progress = 2131493067;
    public static final int but;
    public static final int buttonPanel = 2131492958;
    public static final int cancel;
    public static final int cancel_action = 2131493333;
    public static final int cb_value;
    public static final int center = 2131492899;
    public static final int center_horizontal = 2131492900;
    public static final int center_vertical = 2131492901;
    public static final int chat_btn;
    public static final int chat_content;
    public static final int chat_edit;
    public static final int chat_input_view;
    public static final int chat_iv_attention;
    public static final int chat_iv_back;
    public static final int chat_room_title;
    public static final int chat_select_to_view;
    public static final int chat_to_nick_textview;
    public static final int chatroomroot;
    public static final int chattolist_text;
    public static final int check_img;
    public static final int check_private_img;
    public static final int check_private_text;
    public static final int check_runway;
    public static final int check_text;
    public static final int checkbox = 2131492960;
    public static final int chronometer = 2131493339;
    public static final int clip_horizontal = 2131492902;
    public static final int clip_vertical = 2131492903;
    public static final int close;
    public static final int close_pop;
    public static final int collapseActionView = 2131492914;
    public static final int connecting_pic;
    public static final int container;
    public static final int content;
    public static final int contentPanel = 2131492953;
    public static final int cost;
    public static final int cur_coin;
    public static final int custom = 2131492957;
    public static final int customPanel = 2131492956;
    public static final int cx_chatroom_bar;
    public static final int decor_content_parent = 2131492966;
    public static final int default_activity_button = 2131492945;
    public static final int dialog = 2131492929;
    public static final int disableHome = 2131492884;
    public static final int disabled = 2131492880;
    public static final int dropdown = 2131492930;
    public static final int dummy_view;
    public static final int ed_fps = 2131493082;
    public static final int ed_repeat = 2131493083;
    public static final int edit_query = 2131492970;
    public static final int end = 2131492904;
    public static final int end_padder = 2131493342;
    public static final int expand_activities_button = 2131492943;
    public static final int expanded_menu = 2131492959;
    public static final int face_btn;
    public static final int face_item_imageview;
    public static final int face_view;
    public static final int fans_chang;
    public static final int fans_layout_id = 2131493198;
    public static final int fans_list;
    public static final int fans_yue;
    public static final int fans_zhou;
    public static final int fileListView = 2131493030;
    public static final int fill = 2131492893;
    public static final int fill_horizontal = 2131492905;
    public static final int fill_vertical = 2131492906;
    public static final int foot;
    public static final int fps = 2131493080;
    public static final int free_gift_arc;
    public static final int free_gift_btn;
    public static final int free_gift_count;
    public static final int free_view;
    public static final int gift_btn;
    public static final int gift_coin;
    public static final int gift_img;
    public static final int gift_num;
    public static final int gift_runway_view;
    public static final int gift_view_holder;
    public static final int gl_tv;
    public static final int guizu_welcome_car_img;
    public static final int guizu_welcome_nick_text;
    public static final int gz_tv;
    public static final int head;
    public static final int head_shouhu;
    public static final int holder = 2131493079;
    public static final int home = 2131492871;
    public static final int homeAsUp = 2131492885;
    public static final int horizontalListView;
    public static final int ic_add;
    public static final int ic_broadcast;
    public static final int ic_del;
    public static final int ic_free = 2131493134;
    public static final int icon = 2131492947;
    public static final int identity;
    public static final int ifRoom = 2131492915;
    public static final int image = 2131492944;
    public static final int img_box;
    public static final int indicator;
    public static final int indicator_holder;
    public static final int info = 2131493341;
    public static final int input_menu;
    public static final int input_root;
    public static final int item_touch_helper_previous_elevation = 2131492872;
    public static final int label_activity;
    public static final int label_send = 2131493132;
    public static final int landscape_top_title;
    public static final int landscape_video_holder;
    public static final int layout_2;
    public static final int layout_3;
    public static final int left = 2131492907;
    public static final int left_gift;
    public static final int left_image;
    public static final int left_lv;
    public static final int left_tv;
    public static final int leve;
    public static final int leve_icon;
    public static final int leve_icon_layout;
    public static final int level;
    public static final int line;
    public static final int line1 = 2131493337;
    public static final int line3 = 2131493275;
    public static final int line_1;
    public static final int line_2;
    public static final int listMode = 2131492882;
    public static final int list_item = 2131492946;
    public static final int media_actions = 2131493335;
    public static final int mediacontroller_file_name = 2131493331;
    public static final int mediacontroller_play_pause = 2131493327;
    public static final int mediacontroller_seekbar = 2131493330;
    public static final int mediacontroller_time_current = 2131493328;
    public static final int mediacontroller_time_total = 2131493329;
    public static final int middle = 2131492912;
    public static final int morefav = 2131493392;
    public static final int mtext;
    public static final int mtext_tab_back;
    public static final int multiply = 2131492934;
    public static final int name;
    public static final int never = 2131492916;
    public static final int nickname;
    public static final int none = 2131492886;
    public static final int normal = 2131492881;
    public static final int noshow_pic;
    public static final int nulbag = 2131493107;
    public static final int num;
    public static final int num_box;
    public static final int num_edit;
    public static final int ok;
    public static final int open_shouhu;
    public static final int parentPanel = 2131492949;
    public static final int player_holder;
    public static final int pop_layout;
    public static final int position;
    public static final int pri_chat_btn;
    public static final int pri_chat_view;
    public static final int priceinfo;
    public static final int pro;
    public static final int progressBar = 2131493197;
    public static final int progress_circular = 2131492873;
    public static final int progress_horizontal = 2131492874;
    public static final int pub_chat_view;
    public static final int radio = 2131492962;
    public static final int rec_view;
    public static final int red_dot_img = 2131493158;
    public static final int red_dot_img1;
    public static final int red_dot_img2;
    public static final int renqi_text;
    public static final int renqi_view;
    public static final int right = 2131492908;
    public static final int right_gift;
    public static final int right_image;
    public static final int right_lv;
    public static final int right_tv;
    public static final int root_view;
    public static final int runway_gift_count;
    public static final int runway_gift_name;
    public static final int runway_gift_pic;
    public static final int runway_msg_append;
    public static final int runway_msg_nickname;
    public static final int runway_msg_time;
    public static final int runway_msg_to_nickname;
    public static final int runway_replace;
    public static final int screen = 2131492935;
    public static final int scrollView = 2131492954;
    public static final int search_badge = 2131492972;
    public static final int search_bar = 2131492971;
    public static final int search_button = 2131492973;
    public static final int search_close_btn = 2131492978;
    public static final int search_edit_frame = 2131492974;
    public static final int search_go_btn = 2131492980;
    public static final int search_mag_icon = 2131492975;
    public static final int search_plate = 2131492976;
    public static final int search_src_text = 2131492977;
    public static final int search_voice_btn = 2131492981;
    public static final int select_dialog_listview = 2131492982;
    public static final int select_to_layout;
    public static final int send_btn;
    public static final int send_flower_btn;
    public static final int send_label = 2131493358;
    public static final int shortcut = 2131492961;
    public static final int shouhu_1_layout;
    public static final int shouhu_1_name;
    public static final int shouhu_2_layout;
    public static final int shouhu_2_name;
    public static final int shouhu_3_layout;
    public static final int shouhu_3_name;
    public static final int shouhu_4_layout;
    public static final int shouhu_4_name;
    public static final int shouhu_cover_1_image;
    public static final int shouhu_cover_2_image;
    public static final int shouhu_cover_3_image;
    public static final int shouhu_cover_4_image;
    public static final int shouhu_list_layout;
    public static final int shouhulist = 2131493127;
    public static final int showCustom = 2131492887;
    public static final int showHome = 2131492888;
    public static final int showTitle = 2131492889;
    public static final int show_description;
    public static final int space_left = 2131493372;
    public static final int split_action_bar = 2131492876;
    public static final int sprite = 2131493081;
    public static final int src_atop = 2131492936;
    public static final int src_in = 2131492937;
    public static final int src_over = 2131492938;
    public static final int star_holder;
    public static final int star_name;
    public static final int start = 2131492909;
    public static final int status;
    public static final int status_bar_latest_event_content = 2131493334;
    public static final int submit_area = 2131492979;
    public static final int sure;
    public static final int swf_holder;
    public static final int tab1;
    public static final int tab2;
    public static final int tab3;
    public static final int tab4;
    public static final int tabMode = 2131492883;
    public static final int tab_box;
    public static final int tab_content_frame;
    public static final int tab_guard;
    public static final int tab_holder = 2131493217;
    public static final int tab_normal;
    public static final int tab_text;
    public static final int tab_text1;
    public static final int tab_text2;
    public static final int tab_text3;
    public static final int tab_text4;
    public static final int tab_vip;
    public static final int tabindicator;
    public static final int text = 2131493308;
    public static final int text2 = 2131493340;
    public static final int textSpacerNoButtons = 2131492955;
    public static final int time = 2131493338;
    public static final int tips_tv;
    public static final int title = 2131492948;
    public static final int title_template = 2131492951;
    public static final int top = 2131492910;
    public static final int topPanel = 2131492950;
    public static final int top_bar_fullscr;
    public static final int top_marquee_view;
    public static final int top_runway;
    public static final int triangle = 2131492932;
    public static final int underline = 2131492933;
    public static final int up = 2131492877;
    public static final int upper = 2131493120;
    public static final int useLogo = 2131492890;
    public static final int userName;
    public static final int user_head;
    public static final int user_leve;
    public static final int user_leve_pro;
    public static final int user_lianghao;
    public static final int user_lianghao_layout;
    public static final int user_op_goba_jy;
    public static final int user_op_jinyan;
    public static final int user_op_sj;
    public static final int user_op_tichu;
    public static final int user_send_gift;
    public static final int user_send_pri;
    public static final int user_send_pub;
    public static final int value;
    public static final int video_holder;
    public static final int video_view = 2131493064;
    public static final int viewpager;
    public static final int withText = 2131492917;
    public static final int wrap_content = 2131492931;
    public static final int yk = 2131493106;
    public static final int ytext;
    public static final int ytext_tab_back;
    public static final int zj_gift_list;

    /**
     * A public no-argument constructor exists, but no instance state is ever used. Creating an
     * instance gives nothing beyond what the static fields already provide.
     */
    public R$id() {
    }

    static {
        // This block runs once, when the class is first initialized, before any outside read of
        // these fields can see them. Java requires each blank static final declared above to be
        // assigned exactly once on every path through this block. Removing a line here, or
        // assigning a field twice, stops the class from compiling. A field declared with a literal
        // must not be assigned again here either. The order of the assignments does not matter,
        // because no assignment reads another field.
        anchor_head = 2131493387;
        // Both anchor_head and anchor_name get values from the same block as the inline constants.
        // Mixing the two styles does not change the number a view is looked up by, only whether
        // readers copy it at compile time or read it at run time.
        anchor_name = 2131493369;
        audice_layout_id = 2131493188;
        audice_list = 2131493191;
        audiencenum = 2131493100;
        avatar = 2131493032;
        bottom_msg_content = 2131493113;
        bottom_msg_holder = 2131493017;
        bottom_msg_nickname = 2131493112;
        bottom_runway_holder = 2131493155;
        broadcast_btn = 2131493206;
        broadcast_holder = 2131493013;
        broadcast_num = 2131493135;
        broadcast_view = 2131493020;
        btn_cancel = 2131493136;
        but = 2131493118;
        cancel = 2131492990;
        cb_value = 2131493257;
        chat_btn = 2131493205;
        chat_content = 2131493130;
        chat_edit = 2131493139;
        chat_input_view = 2131493019;
        chat_iv_attention = 2131493196;
        chat_iv_back = 2131493193;
        chat_room_title = 2131493194;
        chat_select_to_view = 2131493149;
        chat_to_nick_textview = 2131493150;
        chatroomroot = 2131492992;
        chattolist_text = 2131493174;
        check_img = 2131493147;
        check_private_img = 2131493152;
        check_private_text = 2131493153;
        check_runway = 2131493146;
        check_text = 2131493148;
        close = 2131493256;
        close_pop = 2131493119;
        connecting_pic = 2131492997;
        container = 2131493259;
        content = 2131493186;
        cost = 2131493304;
        cur_coin = 2131493143;
        cx_chatroom_bar = 2131493192;
        dummy_view = 2131493018;
        // face_btn, face_item_imageview and face_view share a prefix but hold unrelated numbers
        // (2131493138, 2131493223, 2131493140). Nothing here ties ids with similar names to
        // neighbouring values, so code must not compute one id from another by adding offsets.
        face_btn = 2131493138;
        face_item_imageview = 2131493223;
        face_view = 2131493140;
        fans_chang = 2131493199;
        fans_list = 2131493202;
        fans_yue = 2131493201;
        fans_zhou = 2131493200;
        foot = 2131493098;
        free_gift_arc = 2131493208;
        free_gift_btn = 2131493210;
        free_gift_count = 2131493209;
        free_view = 2131493133;
        gift_btn = 2131493204;
        gift_coin = 2131493144;
        gift_img = 2131493142;
        gift_num = 2131493368;
        gift_runway_view = 2131493021;
        gift_view_holder = 2131493022;
        gl_tv = 2131493190;
        guizu_welcome_car_img = 2131493263;
        guizu_welcome_nick_text = 2131493262;
        gz_tv = 2131493189;
        head = 2131493070;
        head_shouhu = 2131493373;
        horizontalListView = 2131493129;
        ic_add = 2131493215;
        ic_broadcast = 2131493111;
        ic_del = 2131493213;
        identity = 2131493163;
        img_box = 2131493302;
        indicator = 2131493222;
        indicator_holder = 2131493221;
        input_menu = 2131493203;
        input_root = 2131493131;
        label_activity = 2131493303;
        landscape_top_title = 2131493156;
        landscape_video_holder = 2131493154;
        layout_2 = 2131493167;
        layout_3 = 2131493172;
        left_gift = 2131493473;
        left_image = 2131493474;
        left_lv = 2131493122;
        left_tv = 2131493475;
        leve = 2131493102;
        leve_icon = 2131493211;
        leve_icon_layout = 2131493101;
        level = 2131493224;
        line = 2131493126;
        line_1 = 2131493099;
        line_2 = 2131493171;
        mtext = 2131493388;
        mtext_tab_back = 2131493389;
        name = 2131493103;
        nickname = 2131493029;
        noshow_pic = 2131492996;
        num = 2131493007;
        num_box = 2131493366;
        num_edit = 2131493214;
        ok = 2131493216;
        open_shouhu = 2131493128;
        player_holder = 2131492994;
        pop_layout = 2131493114;
        position = 2131492993;
        pri_chat_btn = 2131493151;
        pri_chat_view = 2131493248;
        priceinfo = 2131493393;
        pro = 2131493124;
        pub_chat_view = 2131493249;
        rec_view = 2131493141;
        red_dot_img1 = 2131493001;
        red_dot_img2 = 2131493004;
        renqi_text = 2131493354;
        renqi_view = 2131493014;
        right_gift = 2131493476;
        right_image = 2131493477;
        right_lv = 2131493123;
        right_tv = 2131493478;
        root_view = 2131493355;
        runway_gift_count = 2131493360;
        runway_gift_name = 2131493361;
        runway_gift_pic = 2131493362;
        runway_msg_append = 2131493364;
        runway_msg_nickname = 2131493357;
        runway_msg_time = 2131493356;
        runway_msg_to_nickname = 2131493359;
        runway_replace = 2131493363;
        select_to_layout = 2131493365;
        send_btn = 2131493137;
        send_flower_btn = 2131493207;
        // The shouhu layout, cover image and name ids for each of the four slots run in steps of
        // one, for example 2131493375, 2131493376 and 2131493377 for slot 1. Slot 2 starts at
        // 2131493378. This spacing holds only for the values written here, so any loop that steps
        // through slots should read the named fields instead of adding 3 per slot.
        shouhu_1_layout = 2131493375;
        shouhu_1_name = 2131493377;
        shouhu_2_layout = 2131493378;
        shouhu_2_name = 2131493380;
        shouhu_3_layout = 2131493381;
        shouhu_3_name = 2131493383;
        shouhu_4_layout = 2131493384;
        shouhu_4_name = 2131493386;
        shouhu_cover_1_image = 2131493376;
        shouhu_cover_2_image = 2131493379;
        shouhu_cover_3_image = 2131493382;
        shouhu_cover_4_image = 2131493385;
        shouhu_list_layout = 2131493374;
        show_description = 2131493125;
        star_holder = 2131493011;
        star_name = 2131493121;
        status = 2131493145;
        sure = 2131493187;
        swf_holder = 2131493012;
        // Each tab and its text id are adjacent: tab1 is 2131492999 and tab_text1 is 2131493000,
        // through tab4 at 2131493008 and tab_text4 at 2131493009. Between them sit red_dot_img1,
        // red_dot_img2 and num, so the step from one tab to the next is 3, not 2.
        tab1 = 2131492999;
        tab2 = 2131493002;
        tab3 = 2131493005;
        tab4 = 2131493008;
        tab_box = 2131492998;
        tab_content_frame = 2131493261;
        tab_guard = 2131493220;
        tab_normal = 2131493218;
        tab_text = 2131493157;
        tab_text1 = 2131493000;
        tab_text2 = 2131493003;
        tab_text3 = 2131493006;
        tab_text4 = 2131493009;
        tab_vip = 2131493219;
        tabindicator = 2131493260;
        tips_tv = 2131493255;
        top_bar_fullscr = 2131493195;
        top_marquee_view = 2131493016;
        top_runway = 2131493015;
        userName = 2131493161;
        user_head = 2131493159;
        user_leve = 2131493160;
        user_leve_pro = 2131493162;
        user_lianghao = 2131493105;
        user_lianghao_layout = 2131493104;
        user_op_goba_jy = 2131493173;
        user_op_jinyan = 2131493168;
        user_op_sj = 2131493170;
        user_op_tichu = 2131493169;
        user_send_gift = 2131493164;
        user_send_pri = 2131493166;
        user_send_pub = 2131493165;
        value = 2131493225;
        video_holder = 2131492995;
        viewpager = 2131493010;
        ytext = 2131493390;
        ytext_tab_back = 2131493391;
        zj_gift_list = 2131493258;
    }
}
