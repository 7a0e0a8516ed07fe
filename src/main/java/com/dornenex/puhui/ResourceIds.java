/*
 * Holds integer constants grouped by name prefix. Each int[] lists its values in ascending order,
 * and each int constant with the same prefix is a position within that array. For every prefix,
 * the positions cover 0 to the array length minus one exactly once; e.g. the PullToRefresh
 * positions run from 0x0 to 0x12, one for each of its 19 entries. A position is tied to its array
 * only by the shared prefix, so PullToRefresh[PullToRefresh_ptrMode] reads index 4, which holds
 * 0x7f010018.
 */
package com.dornenex.puhui;

/**
 * Holds no instance state; every member is a static constant.
 */
public final class ResourceIds {

    /**
     * Within a group the names are listed alphabetically, while the values follow each array's
     * order, so a name's place in this listing says nothing about its value.
     */
    public static final class Styleable {
        /**
         * Positions 0 to 3 map onto the four-entry CircleImageView array; civ_border_width is 0
         * and so reads 0x7f01003a.
         */
        public static final int CircleImageView_civ_border_color = 0x00000001;
        public static final int CircleImageView_civ_border_overlay = 0x00000002;
        public static final int CircleImageView_civ_border_width = 0x00000000;
        public static final int CircleImageView_civ_fill_color = 0x00000003;
        /**
         * Seven positions, 0 to 6, match the seven-entry CircleTimeView array; e.g. text_color is
         * 4 and reads 0x7f010008.
         */
        public static final int CircleTimeView_circle_color = 0x00000001;
        public static final int CircleTimeView_circle_width = 0x00000000;
        public static final int CircleTimeView_max_time = 0x00000002;
        public static final int CircleTimeView_redus_color = 0x00000005;
        public static final int CircleTimeView_text_color = 0x00000004;
        public static final int CircleTimeView_text_redus = 0x00000006;
        public static final int CircleTimeView_text_size = 0x00000003;
        /**
         * ConvenientBanner and CustomTheme each have a single array entry, so 0 is their only
         * position.
         */
        public static final int ConvenientBanner_canLoop = 0x00000000;
        public static final int CustomTheme_gifViewStyle = 0x00000000;
        /**
         * GifView uses positions 0 and 1 for its two entries; paused at 1 reads 0x7f010028.
         */
        public static final int GifView_gif = 0x00000000;
        public static final int GifView_paused = 0x00000001;
        /**
         * Nineteen positions, from 0x0 to 0x12, one for each PullToRefresh entry; hex digits above
         * 9 matter here, e.g. ptrDrawableBottom is 0x12, or 18, and reads the last entry,
         * 0x7f010026.
         */
        public static final int PullToRefresh_ptrAdapterViewBackground = 0x00000010;
        public static final int PullToRefresh_ptrAnimationStyle = 0x0000000c;
        public static final int PullToRefresh_ptrDrawable = 0x00000006;
        public static final int PullToRefresh_ptrDrawableBottom = 0x00000012;
        public static final int PullToRefresh_ptrDrawableEnd = 0x00000008;
        public static final int PullToRefresh_ptrDrawableStart = 0x00000007;
        public static final int PullToRefresh_ptrDrawableTop = 0x00000011;
        public static final int PullToRefresh_ptrHeaderBackground = 0x00000001;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 0x00000003;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 0x0000000a;
        public static final int PullToRefresh_ptrHeaderTextColor = 0x00000002;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 0x0000000e;
        public static final int PullToRefresh_ptrMode = 0x00000004;
        public static final int PullToRefresh_ptrOverScroll = 0x00000009;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0x00000000;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 0x0000000f;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 0x0000000d;
        public static final int PullToRefresh_ptrShowIndicator = 0x00000005;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 0x0000000b;
        /**
         * XEditText positions 0 to 3 cover its four entries; x_separator at 0 reads 0x7f010040.
         */
        public static final int XEditText_x_customizeMarkerEnable = 0x00000001;
        public static final int XEditText_x_iOSStyleEnable = 0x00000003;
        public static final int XEditText_x_separator = 0x00000000;
        public static final int XEditText_x_showMarkerTime = 0x00000002;
        /**
         * Two positions for the two-entry circleProgressBar array; cpgbCenterText at 1 reads
         * 0x7f01003f.
         */
        public static final int circleProgressBar_cpgbArcPant = 0x00000000;
        public static final int circleProgressBar_cpgbCenterText = 0x00000001;
        /**
         * commonColumns positions run from 0 to 3; rightIcon at 1 reads 0x7f010037.
         */
        public static final int commonColumns_leftIcon = 0x00000000;
        public static final int commonColumns_middentText = 0x00000002;
        public static final int commonColumns_rightIcon = 0x00000001;
        public static final int commonColumns_rightText = 0x00000003;
        /**
         * Eight gridPasswordView positions, 0 to 7; gpvPasswordType at 7 reads the last entry,
         * 0x7f010012.
         */
        public static final int gridPasswordView_gpvGridColor = 0x00000003;
        public static final int gridPasswordView_gpvLineColor = 0x00000002;
        public static final int gridPasswordView_gpvLineWidth = 0x00000004;
        public static final int gridPasswordView_gpvPasswordLength = 0x00000005;
        public static final int gridPasswordView_gpvPasswordTransformation = 0x00000006;
        public static final int gridPasswordView_gpvPasswordType = 0x00000007;
        public static final int gridPasswordView_gpvTextColor = 0x00000000;
        public static final int gridPasswordView_gpvTextSize = 0x00000001;
        /**
         * Twelve titlebar_Style positions, 0 to 0xb, so middleContentTextColor at 0xb reads the
         * last entry, 0x7f010035.
         */
        public static final int titlebar_Style_RightMenuDrawable = 0x00000003;
        public static final int titlebar_Style_RightMenuText = 0x00000006;
        public static final int titlebar_Style_RightMenuTextColor = 0x00000007;
        public static final int titlebar_Style_RightMenuTextIsHide = 0x00000005;
        public static final int titlebar_Style_RightMenuTextSize = 0x00000008;
        public static final int titlebar_Style_leftMenuDrawable = 0x00000000;
        public static final int titlebar_Style_leftMenuLeftMargin = 0x00000001;
        public static final int titlebar_Style_middelContentRightIconIsHide = 0x00000009;
        public static final int titlebar_Style_middelContentTextSize = 0x0000000a;
        public static final int titlebar_Style_middleContentTextColor = 0x0000000b;
        public static final int titlebar_Style_rightMenuIsHide = 0x00000002;
        public static final int titlebar_Style_rightMenuRightMargin = 0x00000004;
        /**
         * alrorex positions run from 0 to 3; text at 0 reads 0x7f010000.
         */
        public static final int alrorex_image = 0x00000003;
        public static final int alrorex_middleSrc = 0x00000001;
        public static final int alrorex_rightLowerSrc = 0x00000002;
        public static final int alrorex_text = 0x00000000;
        /**
         * Each array is sorted in ascending order. Inserting, removing or reordering an entry
         * shifts the later positions, so every constant with that prefix must be renumbered along
         * with it.
         */
        public static final int[] CircleImageView = { 0x7f01003a, 0x7f01003b, 0x7f01003c, 0x7f01003d };
        public static final int[] CircleTimeView = { 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a };
        public static final int[] ConvenientBanner = { 0x7f010013 };
        public static final int[] CustomTheme = { 0x7f010029 };
        public static final int[] GifView = { 0x7f010027, 0x7f010028 };
        public static final int[] PullToRefresh = { 0x7f010014, 0x7f010015, 0x7f010016, 0x7f010017, 0x7f010018, 0x7f010019, 0x7f01001a, 0x7f01001b, 0x7f01001c, 0x7f01001d, 0x7f01001e, 0x7f01001f, 0x7f010020, 0x7f010021, 0x7f010022, 0x7f010023, 0x7f010024, 0x7f010025, 0x7f010026 };
        public static final int[] XEditText = { 0x7f010040, 0x7f010041, 0x7f010042, 0x7f010043 };
        public static final int[] circleProgressBar = { 0x7f01003e, 0x7f01003f };
        public static final int[] commonColumns = { 0x7f010036, 0x7f010037, 0x7f010038, 0x7f010039 };
        public static final int[] gridPasswordView = { 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010, 0x7f010011, 0x7f010012 };
        public static final int[] titlebar_Style = { 0x7f01002a, 0x7f01002b, 0x7f01002c, 0x7f01002d, 0x7f01002e, 0x7f01002f, 0x7f010030, 0x7f010031, 0x7f010032, 0x7f010033, 0x7f010034, 0x7f010035 };
        public static final int[] alrorex = { 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003 };
    }
}
