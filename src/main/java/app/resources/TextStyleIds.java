/*
 * Holds a flat table of named int ids, grouped by name prefix, with no methods; other code reads a
 * field by name to get its id. The fields are static but not final, so each read fetches the
 * current value at run time, and an assignment would change it for every later reader in the
 * process. No two fields share a value. The values fall into separate runs of consecutive numbers
 * with gaps between them, so an id can never be worked out from another by offset.
 */
package app.resources;

/**
 * Abstract so it cannot be instantiated directly; all use goes through the static fields.
 */
public abstract class TextStyleIds
{
  /**
   * Smallest value in the table; the next field jumps to 2132017164, so the ids are not contiguous
   * from the start.
   */
  public static int AlertDialog = 2132017152;
  /**
   * AppTheme and its seven variants take the consecutive run 2132017164 to 2132017171, in the same
   * order as their names.
   */
  public static int AppTheme = 2132017164;
  public static int AppTheme_AppBarOverlay = 2132017165;
  public static int AppTheme_AppBarOverlay_Light = 2132017166;
  public static int AppTheme_GreenAccent = 2132017167;
  public static int AppTheme_Inverse = 2132017168;
  public static int AppTheme_NoActionBar = 2132017169;
  public static int AppTheme_NoActionBar_Transparent = 2132017170;
  public static int AppTheme_PopupOverlay = 2132017171;
  /**
   * A gap follows the AppTheme run, and BaseTheme starts a new run at 2132017449.
   */
  public static int BaseTheme = 2132017449;
  /**
   * Listed before the Button_ names because 'T' has a lower character code than '_'. Yet its value
   * 2132017463 is one above Button_Text_Black, which ends the Button_ run that starts at
   * 2132017450, so text order and numeric order differ here.
   */
  public static int ButtonTextStyle = 2132017463;
  public static int Button_Outlined = 2132017450;
  public static int Button_Outlined_MapNavigate = 2132017451;
  public static int Button_Outlined_Unchecked = 2132017452;
  public static int Button_Rounded = 2132017453;
  public static int Button_Rounded_Facebook = 2132017454;
  public static int Button_Rounded_Google = 2132017455;
  public static int Button_Rounded_Grey = 2132017456;
  public static int Button_Rounded_Primary = 2132017457;
  public static int Button_Rounded_Primary_Notification = 2132017458;
  public static int Button_Rounded_Primary_Small = 2132017459;
  public static int Button_Rounded_Unchecked = 2132017460;
  public static int Button_Text = 2132017461;
  public static int Button_Text_Black = 2132017462;
  /**
   * No field holds 2132017464 to 2132017466; ContentTextStyle and DialogTheme are the only two
   * values in their run.
   */
  public static int ContentTextStyle = 2132017467;
  public static int DialogTheme = 2132017468;
  /**
   * Starts another run of five, 2132017516 to 2132017520.
   */
  public static int FullScreenDialogTheme = 2132017516;
  public static int FullyTranslucent = 2132017517;
  public static int InvisibleProgress = 2132017518;
  public static int MainSplash = 2132017519;
  public static int MainTabLayoutStyle = 2132017520;
  /**
   * OfferButton and its three variants take 2132017555 to 2132017558.
   */
  public static int OfferButton = 2132017555;
  public static int OfferButton_Green = 2132017556;
  public static int OfferButton_Green_Small = 2132017557;
  public static int OfferButton_White = 2132017558;
  /**
   * Splash, SwitchStyle and TabLayout_Theme form a run of three starting at 2132017683.
   */
  public static int Splash = 2132017683;
  public static int SwitchStyle = 2132017684;
  public static int TabLayout_Theme = 2132017685;
  /**
   * Starts the longest run: TextStyle takes 2132017811, and each following name takes one more in
   * text order, up to TextStyle_Title at 2132017907.
   */
  public static int TextStyle = 2132017811;
  public static int TextStyle_AdultContent = 2132017812;
  public static int TextStyle_AdultContent_Small = 2132017813;
  public static int TextStyle_ArticleDateAndAuthor = 2132017814;
  public static int TextStyle_ArticleLead = 2132017815;
  public static int TextStyle_ArticleTitle = 2132017816;
  public static int TextStyle_Body = 2132017817;
  public static int TextStyle_Body_Bold = 2132017818;
  public static int TextStyle_Body_Bold_AllCaps = 2132017819;
  public static int TextStyle_Body_Bold_AllCaps_16sp = 2132017820;
  public static int TextStyle_Body_Grey = 2132017821;
  public static int TextStyle_Body_Grey_Small = 2132017822;
  public static int TextStyle_Body_Notification = 2132017823;
  public static int TextStyle_Body_Notification_Title = 2132017824;
  public static int TextStyle_Body_Notification_Title_Bold = 2132017825;
  public static int TextStyle_Body_Notification_Title_Bold_Primary = 2132017826;
  public static int TextStyle_Body_Primary = 2132017827;
  public static int TextStyle_Body_Primary50 = 2132017828;
  public static int TextStyle_Body_Search = 2132017829;
  public static int TextStyle_Body_SemiBold = 2132017830;
  public static int TextStyle_Body_SemiBold_AllCaps = 2132017831;
  public static int TextStyle_Body_SemiBold_Black = 2132017832;
  public static int TextStyle_Body_White87 = 2132017833;
  public static int TextStyle_ButtonBold = 2132017834;
  public static int TextStyle_ButtonBold_Black = 2132017835;
  public static int TextStyle_ButtonBold_Black_AllCaps = 2132017836;
  public static int TextStyle_ButtonBold_Grey = 2132017837;
  public static int TextStyle_ButtonBold_Red = 2132017838;
  public static int TextStyle_ButtonBold_Red_AllCaps = 2132017839;
  public static int TextStyle_ButtonBold_White = 2132017840;
  public static int TextStyle_ButtonBold_White_AllCaps = 2132017841;
  public static int TextStyle_CalendarDate = 2132017842;
  public static int TextStyle_CalendarDate_White = 2132017843;
  public static int TextStyle_Caption = 2132017844;
  public static int TextStyle_Caption_Hint = 2132017845;
  public static int TextStyle_Caption_HintDark = 2132017846;
  public static int TextStyle_Caption_ItemList = 2132017847;
  public static int TextStyle_Caption_ItemList_Overlay = 2132017848;
  public static int TextStyle_Caption_ItemList_White = 2132017849;
  public static int TextStyle_Caption_ItemList_White_AllCaps = 2132017850;
  public static int TextStyle_Caption_White = 2132017851;
  public static int TextStyle_DialogLeaflet = 2132017852;
  public static int TextStyle_DialogLeaflet_Title = 2132017853;
  public static int TextStyle_Grey = 2132017854;
  public static int TextStyle_Grey_16sp = 2132017855;
  public static int TextStyle_Grey_AllCaps = 2132017856;
  public static int TextStyle_ItemList = 2132017857;
  public static int TextStyle_ItemList_White = 2132017858;
  public static int TextStyle_LeafletPromoted = 2132017859;
  public static int TextStyle_LeafletPromoted_Grey = 2132017860;
  public static int TextStyle_LeafletPromoted_White = 2132017861;
  public static int TextStyle_LeafletRecommended = 2132017862;
  public static int TextStyle_LeafletRecommended_Bold = 2132017863;
  public static int TextStyle_LeafletRecommended_ExtraBold = 2132017864;
  public static int TextStyle_LeafletRecommended_ExtraBold_Date = 2132017865;
  public static int TextStyle_LeafletRecommended_Regular = 2132017866;
  public static int TextStyle_LeafletRecommended_Regular_Black = 2132017867;
  public static int TextStyle_MapItem = 2132017868;
  public static int TextStyle_MapItem_Address = 2132017869;
  public static int TextStyle_MapItem_EmptyList = 2132017870;
  public static int TextStyle_MapItem_Regular = 2132017871;
  public static int TextStyle_Overlay = 2132017872;
  public static int TextStyle_Price = 2132017873;
  public static int TextStyle_Price_ColorPrimary = 2132017874;
  public static int TextStyle_Price_DetailOffer = 2132017875;
  public static int TextStyle_Price_DetailOffer_ColorPrimary = 2132017876;
  public static int TextStyle_Price_DetailOffer_White = 2132017877;
  public static int TextStyle_Price_ExtraLong = 2132017878;
  public static int TextStyle_Price_ExtraLong_ColorPrimary = 2132017879;
  public static int TextStyle_Price_ExtraLong_Small = 2132017880;
  public static int TextStyle_Price_ExtraLong_Small_ColorPrimary = 2132017881;
  public static int TextStyle_Price_ExtraLong_Small_White = 2132017882;
  public static int TextStyle_Price_ExtraLong_White = 2132017883;
  public static int TextStyle_Price_Long = 2132017884;
  public static int TextStyle_Price_Long_ColorPrimary = 2132017885;
  public static int TextStyle_Price_Long_Small = 2132017886;
  public static int TextStyle_Price_Long_Small_ColorPrimary = 2132017887;
  public static int TextStyle_Price_Long_Small_White = 2132017888;
  public static int TextStyle_Price_Long_White = 2132017889;
  public static int TextStyle_Price_Small = 2132017890;
  public static int TextStyle_Price_Small_ColorPrimary = 2132017891;
  public static int TextStyle_Price_Small_DetailOffer = 2132017892;
  public static int TextStyle_Price_Small_DetailOffer_ColorPrimary = 2132017893;
  public static int TextStyle_Price_Small_DetailOffer_White = 2132017894;
  public static int TextStyle_Price_Small_White = 2132017895;
  public static int TextStyle_Price_White = 2132017896;
  public static int TextStyle_SearchContractor = 2132017897;
  public static int TextStyle_SearchItem = 2132017898;
  public static int TextStyle_SearchItem_Primary = 2132017899;
  public static int TextStyle_SearchItem_White = 2132017900;
  public static int TextStyle_SearchTags = 2132017901;
  public static int TextStyle_SearchTags_Primary = 2132017902;
  public static int TextStyle_SearchTags_White = 2132017903;
  public static int TextStyle_SwitchTitle = 2132017904;
  public static int TextStyle_SwitchTitle_Black = 2132017905;
  public static int TextStyle_SwitchTitle_White = 2132017906;
  public static int TextStyle_Title = 2132017907;
  /**
   * Text order and value order part ways here. Title2 through Title6_SemiBold hold 2132017917 to
   * 2132017932, while the TextStyle_Title_ names listed below them hold the lower 2132017908 to
   * 2132017916. In text '2' sorts before '_', but by value the Title_ names come directly after
   * TextStyle_Title.
   */
  public static int TextStyle_Title2 = 2132017917;
  public static int TextStyle_Title2_Bold = 2132017918;
  public static int TextStyle_Title2_Gray = 2132017919;
  public static int TextStyle_Title2_Primary = 2132017920;
  public static int TextStyle_Title2_Primary_AllCaps = 2132017921;
  public static int TextStyle_Title2_SemiBold = 2132017922;
  public static int TextStyle_Title2_SemiBold_BlackGrey = 2132017923;
  public static int TextStyle_Title3 = 2132017924;
  public static int TextStyle_Title3_SemiBold = 2132017925;
  public static int TextStyle_Title3_SemiBold_White = 2132017926;
  public static int TextStyle_Title3_White = 2132017927;
  public static int TextStyle_Title4 = 2132017928;
  public static int TextStyle_Title5 = 2132017929;
  public static int TextStyle_Title5_White = 2132017930;
  public static int TextStyle_Title6 = 2132017931;
  public static int TextStyle_Title6_SemiBold = 2132017932;
  /**
   * Resumes the run right after TextStyle_Title: 2132017907 plus one gives 2132017908.
   */
  public static int TextStyle_Title_Gray = 2132017908;
  public static int TextStyle_Title_Gray_AllCaps = 2132017909;
  public static int TextStyle_Title_LightGray = 2132017910;
  public static int TextStyle_Title_Offer = 2132017911;
  public static int TextStyle_Title_Red = 2132017912;
  public static int TextStyle_Title_SemiBold = 2132017913;
  public static int TextStyle_Title_SemiBold_White = 2132017914;
  public static int TextStyle_Title_SemiBold_White_AllCaps = 2132017915;
  public static int TextStyle_Title_White = 2132017916;
  /**
   * Continues after TextStyle_Title6_SemiBold: 2132017932 plus one gives 2132017933. The run goes
   * on to TextStyle_White at 2132017940, where the TextStyle block ends.
   */
  public static int TextStyle_Toolbar = 2132017933;
  public static int TextStyle_Toolbar_AllCaps = 2132017934;
  public static int TextStyle_Toolbar_Subtitle = 2132017935;
  public static int TextStyle_Toolbar_Subtitle_AllCaps = 2132017936;
  public static int TextStyle_Toolbar_Subtitle_Grey = 2132017937;
  public static int TextStyle_Tutorial = 2132017938;
  public static int TextStyle_TypeOffer = 2132017939;
  public static int TextStyle_White = 2132017940;
  /**
   * A large gap follows the TextStyle block: 2132018545 is 605 above TextStyle_White.
   */
  public static int Widget_MyApp_ActionBar_Solid = 2132018545;
  /**
   * Lowercase names sort after every uppercase name by character code, so these come last. They
   * hold the three consecutive values 2132018558 to 2132018560, the largest in the table.
   */
  public static int markerStyleIconBig = 2132018558;
  public static int markerStyleIconNormal = 2132018559;
  public static int markerStyleIconSmall = 2132018560;
}
