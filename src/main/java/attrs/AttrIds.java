/*
 * Holds a flat table of named int values as static fields of an abstract class, read by name with
 * no instance needed. It has no methods or logic; callers reach each value as AttrIds followed by
 * the field name. The values rise steadily down the list but with gaps, so a value cannot be
 * derived from a field's position or from its neighbours. None of the fields is final, so any code
 * can reassign one, and the change is shared by all code that reads that field.
 */
package attrs;

/**
 * Being abstract blocks direct construction with new, though the implicit constructor still lets a
 * subclass be made; every member is static, so no instance is ever needed.
 */
public abstract class AttrIds {
    /**
     * The first 34 fields, actionBarDivider through actionProviderClass, hold consecutive values
     * from 2130968578 to 2130968611, each one more than the field before it.
     */
    public static int actionBarDivider = 2130968578;
    public static int actionBarItemBackground = 2130968579;
    public static int actionBarPopupTheme = 2130968580;
    public static int actionBarSize = 2130968581;
    public static int actionBarSplitStyle = 2130968582;
    public static int actionBarStyle = 2130968583;
    public static int actionBarTabBarStyle = 2130968584;
    public static int actionBarTabStyle = 2130968585;
    public static int actionBarTabTextStyle = 2130968586;
    public static int actionBarTheme = 2130968587;
    public static int actionBarWidgetTheme = 2130968588;
    public static int actionButtonStyle = 2130968589;
    public static int actionDropDownStyle = 2130968590;
    public static int actionLayout = 2130968591;
    public static int actionMenuTextAppearance = 2130968592;
    public static int actionMenuTextColor = 2130968593;
    public static int actionModeBackground = 2130968594;
    public static int actionModeCloseButtonStyle = 2130968595;
    public static int actionModeCloseContentDescription = 2130968596;
    public static int actionModeCloseDrawable = 2130968597;
    public static int actionModeCopyDrawable = 2130968598;
    public static int actionModeCutDrawable = 2130968599;
    public static int actionModeFindDrawable = 2130968600;
    public static int actionModePasteDrawable = 2130968601;
    public static int actionModePopupWindowStyle = 2130968602;
    public static int actionModeSelectAllDrawable = 2130968603;
    public static int actionModeShareDrawable = 2130968604;
    public static int actionModeSplitBackground = 2130968605;
    public static int actionModeStyle = 2130968606;
    public static int actionModeTheme = 2130968607;
    public static int actionModeWebSearchDrawable = 2130968608;
    public static int actionOverflowButtonStyle = 2130968609;
    public static int actionOverflowMenuStyle = 2130968610;
    public static int actionProviderClass = 2130968611;
    /**
     * The first gap in the sequence: actionProviderClass is 2130968611 and this is 2130968613, so
     * 2130968612 has no field here, and stepping by one from a known field can land on a value
     * with no name.
     */
    public static int actionViewClass = 2130968613;
    /**
     * Gaps vary in size: from 2130968613 to 2130968616 here, then from 2130968616 to 2130968625 on
     * the next field, a jump of nine.
     */
    public static int activityChooserViewStyle = 2130968616;
    public static int alertDialogButtonGroupStyle = 2130968625;
    public static int alertDialogCenterButtons = 2130968626;
    public static int alertDialogStyle = 2130968627;
    public static int alertDialogTheme = 2130968628;
    public static int allowStacking = 2130968634;
    public static int alphabeticModifiers = 2130968636;
    public static int arrowHeadLength = 2130968649;
    public static int arrowShaftLength = 2130968650;
    public static int autoCompleteTextViewStyle = 2130968655;
    public static int autoSizeMaxTextSize = 2130968658;
    public static int autoSizeMinTextSize = 2130968659;
    public static int autoSizePresetSizes = 2130968660;
    public static int autoSizeStepGranularity = 2130968661;
    public static int autoSizeTextType = 2130968662;
    /**
     * These fields are not final, so they are not compile-time constants: a switch statement
     * cannot use them as case labels, and each read fetches the current value at run time instead
     * of a value fixed when the reading class was compiled.
     */
    public static int background = 2130968666;
    public static int backgroundSplit = 2130968673;
    public static int backgroundStacked = 2130968674;
    public static int backgroundTint = 2130968675;
    public static int backgroundTintMode = 2130968676;
    public static int barLength = 2130968694;
    public static int borderlessButtonStyle = 2130968716;
    public static int buttonBarButtonStyle = 2130968736;
    public static int buttonBarNegativeButtonStyle = 2130968737;
    public static int buttonBarNeutralButtonStyle = 2130968738;
    public static int buttonBarPositiveButtonStyle = 2130968739;
    public static int buttonBarStyle = 2130968740;
    public static int buttonCompat = 2130968741;
    public static int buttonGravity = 2130968742;
    public static int buttonIconDimen = 2130968744;
    public static int buttonPanelSideLayout = 2130968747;
    public static int buttonStyle = 2130968749;
    public static int buttonStyleSmall = 2130968750;
    public static int buttonTint = 2130968751;
    public static int buttonTintMode = 2130968752;
    public static int checkMarkCompat = 2130968782;
    public static int checkMarkTint = 2130968783;
    public static int checkMarkTintMode = 2130968784;
    public static int checkboxStyle = 2130968785;
    public static int checkedTextViewStyle = 2130968796;
    public static int closeIcon = 2130968832;
    public static int closeItemLayout = 2130968839;
    public static int collapseContentDescription = 2130968840;
    public static int collapseIcon = 2130968841;
    /**
     * color through colorButtonNormal run 2130968851 to 2130968854, but colorControlActivated
     * skips to 2130968856, so even a block of similarly named fields need not be gap-free.
     */
    public static int color = 2130968851;
    public static int colorAccent = 2130968852;
    public static int colorBackgroundFloating = 2130968853;
    public static int colorButtonNormal = 2130968854;
    public static int colorControlActivated = 2130968856;
    public static int colorControlHighlight = 2130968857;
    public static int colorControlNormal = 2130968858;
    public static int colorError = 2130968859;
    /**
     * colorError is 2130968859 and colorPrimary is 2130968884, a jump of 25, while
     * colorPrimaryDark follows at 2130968886, so closely related names are not always one apart.
     */
    public static int colorPrimary = 2130968884;
    public static int colorPrimaryDark = 2130968886;
    public static int colorSwitchThumbNormal = 2130968908;
    public static int commitIcon = 2130968927;
    public static int contentDescription = 2130968937;
    public static int contentInsetEnd = 2130968938;
    public static int contentInsetEndWithActions = 2130968939;
    public static int contentInsetLeft = 2130968940;
    public static int contentInsetRight = 2130968941;
    public static int contentInsetStart = 2130968942;
    public static int contentInsetStartWithNavigation = 2130968943;
    public static int controlBackground = 2130968953;
    public static int customNavigationLayout = 2130968985;
    public static int defaultQueryHint = 2130968995;
    public static int dialogCornerRadius = 2130969004;
    public static int dialogPreferredPadding = 2130969009;
    public static int dialogTheme = 2130969010;
    public static int displayOptions = 2130969013;
    public static int divider = 2130969014;
    public static int dividerHorizontal = 2130969019;
    public static int dividerPadding = 2130969022;
    public static int dividerVertical = 2130969024;
    /**
     * drawableBottomCompat through drawerArrowStyle form a run of ten consecutive values,
     * 2130969029 to 2130969038.
     */
    public static int drawableBottomCompat = 2130969029;
    public static int drawableEndCompat = 2130969030;
    public static int drawableLeftCompat = 2130969031;
    public static int drawableRightCompat = 2130969032;
    public static int drawableSize = 2130969033;
    public static int drawableStartCompat = 2130969034;
    public static int drawableTint = 2130969035;
    public static int drawableTintMode = 2130969036;
    public static int drawableTopCompat = 2130969037;
    public static int drawerArrowStyle = 2130969038;
    public static int dropDownListViewStyle = 2130969042;
    public static int dropdownListPreferredItemHeight = 2130969043;
    public static int editTextBackground = 2130969047;
    public static int editTextColor = 2130969048;
    public static int editTextStyle = 2130969050;
    public static int elevation = 2130969051;
    public static int emojiCompatEnabled = 2130969055;
    public static int expandActivityOverflowButtonDrawable = 2130969084;
    public static int firstBaselineToTopHeight = 2130969119;
    public static int fontFamily = 2130969157;
    public static int fontVariationSettings = 2130969168;
    public static int gapBetweenBars = 2130969175;
    public static int goIcon = 2130969177;
    public static int height = 2130969194;
    public static int hideOnContentScroll = 2130969202;
    public static int homeAsUpIndicator = 2130969210;
    public static int homeLayout = 2130969211;
    public static int icon = 2130969215;
    public static int iconTint = 2130969222;
    public static int iconTintMode = 2130969223;
    public static int iconifiedByDefault = 2130969224;
    public static int imageButtonStyle = 2130969229;
    public static int indeterminateProgressStyle = 2130969235;
    public static int initialActivityCount = 2130969242;
    public static int isLightTheme = 2130969245;
    public static int itemPadding = 2130969260;
    public static int lastBaselineToBottomHeight = 2130969291;
    public static int layout = 2130969297;
    /**
     * lineHeight at 2130969384 follows layout at 2130969297, a gap of 87 between neighbouring
     * fields.
     */
    public static int lineHeight = 2130969384;
    /**
     * listChoiceBackgroundIndicator through listPreferredItemPaddingStart form a run of fifteen
     * consecutive values, 2130969387 to 2130969401.
     */
    public static int listChoiceBackgroundIndicator = 2130969387;
    public static int listChoiceIndicatorMultipleAnimated = 2130969388;
    public static int listChoiceIndicatorSingleAnimated = 2130969389;
    public static int listDividerAlertDialog = 2130969390;
    public static int listItemLayout = 2130969391;
    public static int listLayout = 2130969392;
    public static int listMenuViewStyle = 2130969393;
    public static int listPopupWindowStyle = 2130969394;
    public static int listPreferredItemHeight = 2130969395;
    public static int listPreferredItemHeightLarge = 2130969396;
    public static int listPreferredItemHeightSmall = 2130969397;
    public static int listPreferredItemPaddingEnd = 2130969398;
    public static int listPreferredItemPaddingLeft = 2130969399;
    public static int listPreferredItemPaddingRight = 2130969400;
    public static int listPreferredItemPaddingStart = 2130969401;
    public static int logo = 2130969403;
    public static int logoDescription = 2130969405;
    public static int maxButtonHeight = 2130969463;
    public static int measureWithLargestChild = 2130969474;
    public static int menu = 2130969475;
    /**
     * The fields are neither final nor volatile, so a reassignment made on one thread is not
     * guaranteed to be visible to another thread without some other synchronization.
     */
    public static int multiChoiceItemLayout = 2130969537;
    public static int navigationContentDescription = 2130969538;
    public static int navigationIcon = 2130969539;
    public static int navigationMode = 2130969541;
    public static int numericModifiers = 2130969549;
    public static int overlapAnchor = 2130969560;
    public static int paddingBottomNoButtons = 2130969562;
    public static int paddingEnd = 2130969564;
    public static int paddingStart = 2130969567;
    public static int paddingTopNoTitle = 2130969569;
    public static int panelBackground = 2130969571;
    public static int panelMenuListTheme = 2130969572;
    public static int panelMenuListWidth = 2130969573;
    public static int popupMenuStyle = 2130969598;
    public static int popupTheme = 2130969599;
    public static int popupWindowStyle = 2130969600;
    public static int preserveIconSpacing = 2130969615;
    public static int progressBarPadding = 2130969618;
    public static int progressBarStyle = 2130969619;
    public static int queryBackground = 2130969623;
    public static int queryHint = 2130969624;
    public static int radioButtonStyle = 2130969626;
    public static int ratingBarStyle = 2130969628;
    public static int ratingBarStyleIndicator = 2130969629;
    public static int ratingBarStyleSmall = 2130969630;
    public static int searchHintIcon = 2130969659;
    public static int searchIcon = 2130969660;
    public static int searchViewStyle = 2130969662;
    public static int seekBarStyle = 2130969667;
    public static int selectableItemBackground = 2130969669;
    public static int selectableItemBackgroundBorderless = 2130969670;
    public static int showAsAction = 2130969689;
    public static int showDividers = 2130969694;
    public static int showText = 2130969701;
    public static int showTitle = 2130969702;
    public static int singleChoiceItemLayout = 2130969723;
    public static int spinBars = 2130969733;
    public static int spinnerDropDownItemStyle = 2130969734;
    public static int spinnerStyle = 2130969735;
    public static int splitTrack = 2130969740;
    public static int srcCompat = 2130969746;
    public static int state_above_anchor = 2130969757;
    public static int subMenuArrow = 2130969771;
    public static int submitBackground = 2130969776;
    public static int subtitle = 2130969777;
    public static int subtitleTextAppearance = 2130969779;
    public static int subtitleTextColor = 2130969780;
    public static int subtitleTextStyle = 2130969781;
    public static int suggestionRowLayout = 2130969785;
    public static int switchMinWidth = 2130969790;
    public static int switchPadding = 2130969791;
    public static int switchStyle = 2130969794;
    public static int switchTextAppearance = 2130969795;
    public static int textAllCaps = 2130969831;
    /**
     * textAllCaps is 2130969831 and this is 2130969854, a gap of 23; the next field then skips
     * 2130969855 and lands on 2130969856.
     */
    public static int textAppearanceLargePopupMenu = 2130969854;
    public static int textAppearanceListItem = 2130969856;
    public static int textAppearanceListItemSecondary = 2130969857;
    public static int textAppearanceListItemSmall = 2130969858;
    public static int textAppearancePopupMenuHeader = 2130969860;
    public static int textAppearanceSearchResultSubtitle = 2130969861;
    public static int textAppearanceSearchResultTitle = 2130969862;
    public static int textAppearanceSmallPopupMenu = 2130969863;
    public static int textColorAlertDialogListItem = 2130969874;
    public static int textColorSearchUrl = 2130969875;
    public static int textLocale = 2130969886;
    public static int theme = 2130969896;
    public static int thickness = 2130969897;
    public static int thumbTextPadding = 2130969908;
    public static int thumbTint = 2130969909;
    public static int thumbTintMode = 2130969910;
    public static int tickMark = 2130969916;
    public static int tickMarkTint = 2130969917;
    public static int tickMarkTintMode = 2130969918;
    public static int tint = 2130969923;
    public static int tintMode = 2130969924;
    public static int title = 2130969926;
    public static int titleMargin = 2130969930;
    public static int titleMarginBottom = 2130969931;
    public static int titleMarginEnd = 2130969932;
    public static int titleMarginStart = 2130969933;
    public static int titleMarginTop = 2130969934;
    public static int titleMargins = 2130969935;
    public static int titleTextAppearance = 2130969937;
    public static int titleTextColor = 2130969938;
    public static int titleTextStyle = 2130969940;
    public static int toolbarNavigationButtonStyle = 2130969943;
    public static int toolbarStyle = 2130969944;
    public static int tooltipForegroundColor = 2130969946;
    public static int tooltipFrameBackground = 2130969947;
    public static int tooltipText = 2130969949;
    public static int track = 2130969955;
    public static int trackTint = 2130969967;
    public static int trackTintMode = 2130969968;
    /**
     * viewInflaterClass at 2130970002 follows trackTintMode at 2130969968, a gap of 34.
     */
    public static int viewInflaterClass = 2130970002;
    public static int voiceIcon = 2130970008;
    /**
     * windowActionBar through windowNoTitle close the table with ten consecutive values,
     * 2130970017 to 2130970026.
     */
    public static int windowActionBar = 2130970017;
    public static int windowActionBarOverlay = 2130970018;
    public static int windowActionModeOverlay = 2130970019;
    public static int windowFixedHeightMajor = 2130970020;
    public static int windowFixedHeightMinor = 2130970021;
    public static int windowFixedWidthMajor = 2130970022;
    public static int windowFixedWidthMinor = 2130970023;
    public static int windowMinWidthMajor = 2130970024;
    public static int windowMinWidthMinor = 2130970025;
    /**
     * windowNoTitle, 2130970026, is the largest value in the table and lies 16513621 below
     * Integer.MAX_VALUE, 2147483647, so adding any offset larger than that to it wraps to a
     * negative int.
     */
    public static int windowNoTitle = 2130970026;
}
