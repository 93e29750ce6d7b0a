package com.chad.library;

/**
 * Holds the int IDs of Android string resources, one per entry, for lookup through
 * Resources.getString or Context.getString. Each ID follows the 0xPPTTEEEE layout: package byte
 * 0x7f, type byte 0x10 (the same for every field here), then a 16-bit entry index. For example,
 * brvah_loading=0x7f1000e9 is entry 0xe9, which is 233. IDs must stay distinct within this type,
 * or two names would resolve to the same string. Because every field is a static final int
 * constant, Java copies its value into each class that reads it. A changed value therefore reaches
 * a caller only after that caller is rebuilt.
 */
public final class R$string {
        /**
         * Content description for the action bar "home" affordance.
         */
        public static final int abc_action_bar_home_description=0x7f100001;
        /**
         * Content description for the action bar "up" affordance.
         */
        public static final int abc_action_bar_up_description=0x7f100002;
        /**
         * Content description for the action menu overflow button.
         */
        public static final int abc_action_menu_overflow_description=0x7f100003;
        /**
         * Label for Done button in contextual action mode
         */
        public static final int abc_action_mode_done=0x7f100004;
        /**
         * Label of the activity chooser view "see all" entry.
         */
        public static final int abc_activity_chooser_view_see_all=0x7f100005;
        /**
         * Title of the activity chooser view for choosing an application.
         */
        public static final int abc_activitychooserview_choose_application=0x7f100006;
        /**
         * Content description for the off state of a toggle button. Labels the button with
         * the word "OFF", in all capital letters.
         */
        public static final int abc_capital_off=0x7f100007;
        /**
         * Content description for the on state of a toggle button. Labels the button with
         * the word "ON", in all capital letters.
         */
        public static final int abc_capital_on=0x7f100008;
        /**
         * Abbreviated alt key
         */
        public static final int abc_menu_alt_shortcut_label=0x7f100009;
        /**
         * Abbreviated control key
         */
        public static final int abc_menu_ctrl_shortcut_label=0x7f10000a;
        /**
         * Abbreviated delete key
         */
        public static final int abc_menu_delete_shortcut_label=0x7f10000b;
        /**
         * Abbreviated enter key
         */
        public static final int abc_menu_enter_shortcut_label=0x7f10000c;
        /**
         * Abbreviated function key
         */
        public static final int abc_menu_function_shortcut_label=0x7f10000d;
        /**
         * Abbreviated meta key
         */
        public static final int abc_menu_meta_shortcut_label=0x7f10000e;
        /**
         * Abbreviated shift key
         */
        public static final int abc_menu_shift_shortcut_label=0x7f10000f;
        /**
         * Character for shortcut key for labeling it as the space key
         */
        public static final int abc_menu_space_shortcut_label=0x7f100010;
        /**
         * Abbreviated symbol key
         */
        public static final int abc_menu_sym_shortcut_label=0x7f100011;
        /**
         * Prepend shortcut label
         */
        public static final int abc_prepend_shortcut_label=0x7f100012;
        /**
         * Hint text to display in the search text field.
         */
        public static final int abc_search_hint=0x7f100013;
        /**
         * Content description for the button inside of a search view
         * that will clear the search text when activated.
         */
        public static final int abc_searchview_description_clear=0x7f100014;
        /**
         * Content description for the search view query.
         */
        public static final int abc_searchview_description_query=0x7f100015;
        /**
         * Content description for the search view search button.
         */
        public static final int abc_searchview_description_search=0x7f100016;
        /**
         * Content description for an image that will submit the current search query when touched.
         */
        public static final int abc_searchview_description_submit=0x7f100017;
        /**
         * Content description for an image that will launch voice search.
         */
        public static final int abc_searchview_description_voice=0x7f100018;
        /**
         * Content description for the Share button that expands a list of sharing providers
         */
        public static final int abc_shareactionprovider_share_with=0x7f100019;
        /**
         * Share action label naming the application to share with.
         */
        public static final int abc_shareactionprovider_share_with_application=0x7f10001a;
        /**
         * Content description for action bar "collapse" button
         */
        public static final int abc_toolbar_collapse_description=0x7f10001b;
        /**
         * brvah load complete text.
         */
        public static final int brvah_load_complete=0x7f1000e6;
        /**
         * brvah load end text.
         */
        public static final int brvah_load_end=0x7f1000e7;
        /**
         * brvah load failed text.
         */
        public static final int brvah_load_failed=0x7f1000e8;
        /**
         * brvah loading text.
         */
        public static final int brvah_loading=0x7f1000e9;
        /**
         * The entry indexes are not contiguous: they jump from 0x1b to 0xe6 and then to 0x6fd. A
         * field's position in this class says nothing about its ID, so each value has to be read
         * as written.
         */
        public static final int search_menu_title=0x7f1006fd;
        public static final int status_bar_notification_info_overflow=0x7f100739;
}
