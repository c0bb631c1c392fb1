/*
 * Holds 609 public static int fields, each mapping a name to a distinct number, so other code can
 * read a value as ViewIds.name. The class has no methods and holds only this shared static state.
 * Values rise strictly from the first field, 2131361842, to the last, 2131363073. The declaration
 * order follows a character-code sort of the names, with one field out of that name order. None of
 * the fields is final, so each value is ordinary static state, assigned when the class initializes
 * and readable or writable from anywhere.
 */
package app.resources;

/**
 * Declaring the class abstract means it is never created with new, so nothing holds a ViewIds
 * instance. Every use goes through the static fields by class name. No constructor is declared, so
 * the compiler supplies the implicit one, and a subclass could still extend the class. It would
 * inherit the same static fields rather than get copies, so a write through any name changes the
 * one value that every reader sees.
 */
public abstract class ViewIds {
    /**
     * Each field is public static but not final. It is therefore not a Java constant expression:
     * it cannot serve as a case label in a switch, and the compiler does not inline it into other
     * classes. Code that needs to branch on these values must use if/else comparisons. Any
     * assignment to a field, from any class, replaces the value every later reader sees for the
     * life of that class in its class loader.
     */
    public static int accountArrowUp = 2131361842;
    /**
     * Values are not contiguous across the table. accountArrowUp is 2131361842 and action_map is
     * 2131361858, a gap of 16, and action_map to action_share is a gap of 6. One field's value
     * therefore cannot be derived from another by a fixed offset. Each needed value must be read
     * from its own field.
     */
    public static int action_map = 2131361858;
    public static int action_share = 2131361864;
    public static int action_share_article = 2131361865;
    public static int activityOffer = 2131361868;
    public static int activityTransparentView = 2131361869;
    public static int adContainer = 2131361871;
    public static int addOfferToList = 2131361873;
    public static int addOfferToListText = 2131361874;
    public static int addToListIcon = 2131361875;
    public static int addedOfferToList = 2131361876;
    public static int addedOfferToListText = 2131361877;
    public static int addedToListIcon = 2131361878;
    public static int adultCover1 = 2131361881;
    public static int adultCover2 = 2131361882;
    public static int adultRegulations = 2131361883;
    public static int adultTitle = 2131361884;
    public static int allContentGroup = 2131361888;
    public static int appBarLayout = 2131361897;
    public static int appbar = 2131361898;
    public static int appbarLayout = 2131361899;
    /**
     * Within short stretches the values can run consecutively and then jump. For example,
     * appbarLayout is 2131361899, arrow 2131361901 and articleImage 2131361902. Seeing one value
     * missing between two fields tells nothing about the rest of the table. Only the rule that
     * values keep rising from top to bottom holds throughout.
     */
    public static int arrow = 2131361901;
    public static int articleImage = 2131361902;
    public static int articleTitle = 2131361903;
    public static int articlesRecycler = 2131361904;
    public static int badgeBg = 2131361913;
    public static int badgeLbl = 2131361914;
    public static int barrier_ad = 2131361921;
    public static int barrier_leaflets = 2131361922;
    public static int bottomBarView = 2131361931;
    public static int bottomBarrier = 2131361932;
    public static int bottomConstraintLayout = 2131361933;
    public static int bottomSheet = 2131361934;
    /**
     * From btnAccept here to btnsSave there are 54 fields, and their values run without a gap from
     * 2131361945 to 2131361998, also 54 numbers. Inside this block, position and value move
     * together, one per line. Inserting a field in the middle would leave no free number between
     * its neighbours while keeping the rise, so the rising order would have to give way there.
     */
    public static int btnAccept = 2131361945;
    public static int btnAddLiked = 2131361946;
    public static int btnAddToShoppingList = 2131361947;
    public static int btnAddedToShoppingList = 2131361948;
    public static int btnCancel = 2131361949;
    public static int btnChange = 2131361950;
    public static int btnChangeStatus = 2131361951;
    public static int btnCheckPapers = 2131361952;
    public static int btnClear = 2131361953;
    public static int btnClearSearch = 2131361954;
    public static int btnClearUnchecked = 2131361955;
    public static int btnClose = 2131361956;
    public static int btnCloseSearch = 2131361957;
    public static int btnCloseTutorial300ShoppingList = 2131361958;
    public static int btnCloseTutorial301 = 2131361959;
    public static int btnCloseTutorial302 = 2131361960;
    public static int btnCloseTutorial303 = 2131361961;
    public static int btnCloseTutorial304 = 2131361962;
    public static int btnCloseTutorial305 = 2131361963;
    public static int btnCloseWithSearch = 2131361964;
    public static int btnCloseWithoutSearch = 2131361965;
    public static int btnContactUs = 2131361966;
    public static int btnDeleteAccount = 2131361967;
    public static int btnEdit = 2131361968;
    public static int btnFacebook = 2131361969;
    public static int btnGoogle = 2131361970;
    public static int btnLogIn = 2131361971;
    public static int btnMoreLeaflets = 2131361972;
    public static int btnNavigate = 2131361973;
    public static int btnNotification = 2131361974;
    public static int btnOk = 2131361975;
    public static int btnOpenContractorOffers = 2131361976;
    public static int btnPlayStore = 2131361977;
    public static int btnRegistration = 2131361978;
    public static int btnRememberPassword = 2131361979;
    public static int btnRemove = 2131361980;
    public static int btnSave = 2131361981;
    public static int btnSearchSearch = 2131361982;
    public static int btnSent = 2131361983;
    public static int btnShareList = 2131361984;
    public static int btnShoppingList = 2131361985;
    public static int btnSubscribeContractor = 2131361986;
    public static int btnSubscribedContractor = 2131361987;
    /**
     * The btnType fields show that the order is by characters, not by numeric suffix. btnType1 is
     * 2131361988 and btnType10 is 2131361989, and only then comes btnType2 at 2131361990, because
     * the character after "btnType1" in "btnType10" sorts before the end of "btnType2". The
     * suffixes 6 to 8 have no fields, yet the seven values still run consecutively to btnType9 at
     * 2131361994. A suffix cannot be turned into a value by arithmetic.
     */
    public static int btnType1 = 2131361988;
    public static int btnType10 = 2131361989;
    public static int btnType2 = 2131361990;
    public static int btnType3 = 2131361991;
    public static int btnType4 = 2131361992;
    public static int btnType5 = 2131361993;
    public static int btnType9 = 2131361994;
    public static int btnUnlock = 2131361995;
    public static int btnUpdateApp = 2131361996;
    /**
     * btnsClear and btnsSave come after btnUpdateApp although they share its "btn" start.
     * Uppercase letters have lower character codes than lowercase ones, so "btnU" sorts before
     * "btns". The same rule places btnAccept through btnUpdateApp, all with an uppercase fourth
     * character, ahead of these two.
     */
    public static int btnsClear = 2131361997;
    public static int btnsSave = 2131361998;
    /**
     * After btnsSave at 2131361998, cbAge jumps to 2131362008, a gap of 10. Gaps like this leave
     * room where a new field could take a value and keep the strict rise. Any new value must still
     * differ from every existing one. Distinct values are what let a comparison against one field
     * tell it apart from all the others.
     */
    public static int cbAge = 2131362008;
    public static int cbAsAdult = 2131362009;
    public static int cbCheckAll = 2131362010;
    public static int cbPrivateData = 2131362011;
    public static int centerBarrier = 2131362013;
    public static int checkbox = 2131362021;
    public static int checkedOverlay = 2131362024;
    public static int clBottomBar = 2131362027;
    public static int clProductItem = 2131362028;
    public static int clTagItem = 2131362029;
    public static int clTagResults = 2131362030;
    public static int clVideo = 2131362031;
    public static int clearView = 2131362032;
    public static int clickAddProgressBarView = 2131362034;
    public static int closeBtn = 2131362038;
    public static int container = 2131362058;
    public static int containerArticlesResult = 2131362059;
    public static int containerBlogFragment = 2131362060;
    public static int containerContractorsFragment = 2131362061;
    public static int containerContractorsResult = 2131362062;
    public static int containerLeafletsResult = 2131362063;
    public static int containerOffersInLeafletsResult = 2131362064;
    public static int containerOffersResult = 2131362065;
    public static int containerSearch = 2131362066;
    public static int contentAddItem = 2131362068;
    public static int contractorLayout = 2131362073;
    public static int contractorListMap = 2131362074;
    public static int contractorName = 2131362075;
    public static int contractorsRecycler = 2131362076;
    public static int custom_toast_container = 2131362087;
    public static int dingLogoBtn = 2131362104;
    public static int divider = 2131362112;
    public static int drawableImageView = 2131362121;
    public static int emptyImage = 2131362134;
    public static int emptyLeafletsGroup = 2131362135;
    public static int emptyTextLbl = 2131362136;
    public static int emptyView = 2131362137;
    public static int emptyViewContractorsNoFav = 2131362138;
    public static int emptyViewContractorsNoFavAdditionalText = 2131362139;
    public static int emptyViewContractorsNoFavBigTextView = 2131362140;
    public static int emptyViewContractorsNoFavSmallTextView = 2131362141;
    public static int emptyViewLeaflets = 2131362142;
    public static int emptyViewLeaflets2 = 2131362143;
    public static int emptyViewLeafletsNoFav = 2131362144;
    public static int emptyViewLeafletsNoFavAdditionalText = 2131362145;
    public static int emptyViewLeafletsNoFavBigTextView = 2131362146;
    public static int emptyViewLeafletsNoFavButton = 2131362147;
    public static int emptyViewProductsNoFav = 2131362148;
    public static int emptyViewProductsNoFavAdditionalText = 2131362149;
    public static int emptyViewProductsNoFavBigTextView = 2131362150;
    public static int emptyViewProductsNoFavButton = 2131362151;
    public static int emptyViewText = 2131362152;
    public static int error = 2131362158;
    public static int etContactText = 2131362160;
    public static int etEmailUser = 2131362161;
    public static int etNewPassword = 2131362162;
    public static int etOldPassword = 2131362163;
    public static int etPasswordUser = 2131362164;
    public static int etProductCount = 2131362165;
    public static int etProductName = 2131362166;
    public static int etProductPrice = 2131362167;
    public static int etRepeatNewPassword = 2131362168;
    public static int etRepeatPasswordUser = 2131362169;
    public static int etSearchText = 2131362170;
    public static int expandButtonFavourite = 2131362221;
    public static int expandButtonOther = 2131362222;
    public static int expireDate = 2131362225;
    public static int favouriteProductsSection = 2131362228;
    public static int filterName = 2131362233;
    public static int filtersFrameLayout = 2131362234;
    public static int filtersRecycler = 2131362235;
    public static int flEdit = 2131362245;
    public static int flFilters = 2131362246;
    public static int flLeaflets = 2131362247;
    public static int flList = 2131362248;
    public static int flOfferBtn = 2131362249;
    public static int flSearch = 2131362250;
    public static int flSharePage = 2131362251;
    public static int flStoreLogo = 2131362252;
    public static int flStores = 2131362253;
    /**
     * fl_account follows flStores even though both begin with "fl". The underscore sorts after
     * every uppercase letter and before every lowercase letter. So the four fl_ fields, 2131362254
     * to 2131362257, come after the flS names and before fragmentAppbarLayout. iv_accept after
     * ivSearchIcon and ll_account_close after llTitle follow the same rule further down.
     */
    public static int fl_account = 2131362254;
    public static int fl_icon = 2131362255;
    public static int fl_location = 2131362256;
    public static int fl_top = 2131362257;
    public static int fragmentAppbarLayout = 2131362264;
    public static int fragmentBlog = 2131362265;
    public static int fragmentContractors = 2131362266;
    public static int fragmentOffers = 2131362267;
    public static int fragmentShoppingList = 2131362268;
    public static int getMyLocation = 2131362273;
    public static int goToLinkIcon = 2131362277;
    public static int goToLinkOffer = 2131362278;
    public static int goToLinkOfferText = 2131362279;
    public static int gradient = 2131362281;
    /**
     * Five fields run consecutively from 2131362287 to 2131362291. guideline_vertical_center comes
     * after guideline_vertical_4 only because the letter c sorts after the digit 4. The numbered
     * suffixes happen to match the value order here, 1 to 4 giving 2287 to 2290. That holds
     * because single digits sort in numeric order, and it would stop holding if a two-digit suffix
     * were added, as the btnType fields show.
     */
    public static int guideline_vertical_1 = 2131362287;
    public static int guideline_vertical_2 = 2131362288;
    public static int guideline_vertical_3 = 2131362289;
    public static int guideline_vertical_4 = 2131362290;
    public static int guideline_vertical_center = 2131362291;
    public static int hsvConctractor = 2131362300;
    public static int hsvConctractorLeaflets = 2131362301;
    public static int hsvConctractorProducts = 2131362302;
    public static int icon_list = 2131362307;
    public static int icon_notification = 2131362308;
    public static int imageContainer = 2131362314;
    public static int imageLogo = 2131362315;
    public static int imageLogoContainer = 2131362316;
    public static int imageLogoContainerLeaflets = 2131362317;
    public static int imageLogoContainerProducts = 2131362318;
    public static int imageLogoLeaflets = 2131362319;
    public static int imageLogoProducts = 2131362320;
    public static int imgEu = 2131362324;
    public static int initialLoader = 2131362329;
    public static int insert_parent = 2131362331;
    public static int isTopOfferLayout = 2131362334;
    public static int itemLayout = 2131362337;
    public static int ivArrow = 2131362339;
    public static int ivButtonDown = 2131362340;
    public static int ivButtonUp = 2131362341;
    public static int ivCalendarNotificationCloseButton = 2131362342;
    public static int ivClock = 2131362343;
    public static int ivClose = 2131362344;
    public static int ivCloseMore = 2131362345;
    public static int ivContractorLogoLeaflets = 2131362346;
    public static int ivContractorLogoProducts = 2131362347;
    public static int ivCoverImage = 2131362348;
    public static int ivEmptyView = 2131362349;
    public static int ivIsOpen = 2131362350;
    public static int ivLocation = 2131362351;
    public static int ivMap = 2131362352;
    public static int ivScrollableFiltersCloseButton = 2131362353;
    public static int ivSearchFilterCloseButton = 2131362354;
    public static int ivSearchIcon = 2131362355;
    public static int iv_accept = 2131362356;
    public static int iv_ding_logo = 2131362357;
    public static int iv_geoNotificationCloseButton = 2131362358;
    public static int iv_location = 2131362359;
    public static int layoutDeleteAccount = 2131362365;
    public static int layoutDeleteAccountSuccess = 2131362366;
    public static int layoutPassword = 2131362367;
    public static int leaflet_pixel_ad_frame = 2131362368;
    public static int leafletsFiltersFrameLayout = 2131362369;
    public static int leafletsList = 2131362370;
    public static int leafletsRecycler = 2131362371;
    public static int leaflets_fragment_container = 2131362372;
    public static int likedProductsList = 2131362377;
    /**
     * linearLayoutMain is 2131362381 and linearLayout_tabs is 2131362382. The uppercase M sorts
     * before the underscore, so the name without the underscore comes first. Two names sharing a
     * long common start do not by themselves decide which value is lower; the first differing
     * character does.
     */
    public static int linearLayoutMain = 2131362381;
    public static int linearLayout_tabs = 2131362382;
    public static int listPager = 2131362384;
    public static int llButtons = 2131362387;
    public static int llDeleteAccountInfo1 = 2131362388;
    public static int llDeleteAccountInfo2 = 2131362389;
    public static int llEmptyView = 2131362390;
    public static int llListLocation = 2131362391;
    public static int llNoAutoSearchView = 2131362392;
    public static int llPrice = 2131362393;
    public static int llProductInfo = 2131362394;
    public static int llProductInfoLeaflets = 2131362395;
    public static int llProductInfoProducts = 2131362396;
    public static int llScrollableFiltersSelectedView = 2131362397;
    public static int llSearchFilterSelectedView = 2131362398;
    public static int llTagImage = 2131362399;
    public static int llTextInfo = 2131362400;
    public static int llTitle = 2131362401;
    public static int ll_account_close = 2131362402;
    public static int ll_account_open = 2131362403;
    public static int ll_add = 2131362404;
    public static int ll_bottom = 2131362405;
    public static int ll_calendar = 2131362406;
    public static int ll_contact_to_us = 2131362407;
    public static int ll_info = 2131362408;
    public static int ll_liked_products = 2131362409;
    public static int ll_link = 2131362410;
    public static int ll_no_account = 2131362411;
    public static int ll_privacy = 2131362412;
    public static int ll_rate_us = 2131362413;
    public static int ll_register_account = 2131362414;
    public static int ll_remove = 2131362415;
    public static int ll_starts = 2131362416;
    public static int ll_tap = 2131362417;
    public static int loader = 2131362418;
    public static int loadingSpinner = 2131362419;
    public static int locationRequestContractors = 2131362421;
    public static int locationRequestContractorsBoldText = 2131362422;
    public static int locationRequestContractorsButton = 2131362423;
    public static int locationRequestContractorsText = 2131362424;
    public static int loginView = 2131362425;
    public static int longClickIconView = 2131362426;
    public static int longClickProgressBar = 2131362427;
    public static int main_content = 2131362430;
    public static int mapView = 2131362431;
    /**
     * nestedScrollOffer is 2131362508 and the field before it, mapView, is 2131362431. That is a
     * gap of 77, one of the wider ones in the table. Such a gap is just unused numbers between two
     * declarations. Nothing in this class reserves them or reads them.
     */
    public static int nestedScrollOffer = 2131362508;
    public static int nestedScrollView = 2131362509;
    public static int newMessageGroupLeaflets = 2131362514;
    public static int newMessageGroupProducts = 2131362515;
    public static int newMessageMarkerLeaflets = 2131362516;
    public static int newMessageMarkerProducts = 2131362517;
    public static int newMessageOverlayLeaflets = 2131362518;
    public static int newMessageOverlayProducts = 2131362519;
    public static int nextPageBtn = 2131362520;
    public static int notificationBadge = 2131362526;
    public static int notificationBadgeBackground = 2131362527;
    public static int notificationSectionLeaflets = 2131362528;
    public static int notificationSectionProducts = 2131362529;
    public static int notificationTitle = 2131362530;
    public static int offerContent = 2131362536;
    public static int offerFiltersFrameLayout = 2131362537;
    public static int offerFrameLayout = 2131362538;
    public static int offerImage = 2131362539;
    public static int offerItemLayout = 2131362540;
    public static int offerName = 2131362541;
    public static int offerPeriod = 2131362542;
    public static int offerPriceSmallBase = 2131362543;
    public static int offerPriceSmallPromo = 2131362544;
    public static int offerPriceWholeBase = 2131362545;
    public static int offerPriceWholePromo = 2131362546;
    public static int offerPromo = 2131362547;
    /**
     * telvoBexRecycler stands among the offer fields and breaks the name order, yet its value
     * 2131362548 sits exactly between offerPromo at 2131362547 and offersGroup at 2131362549. The
     * rising value order is the rule the table keeps here, not the alphabetical one. Sorting the
     * declarations by name would move this line, though its value would stay the same.
     */
    public static int telvoBexRecycler = 2131362548;
    public static int offersGroup = 2131362549;
    public static int offersRecycler = 2131362550;
    public static int offers_fragment_container = 2131362551;
    public static int openLeafletBtn = 2131362558;
    public static int optionsBtnTutorial304 = 2131362574;
    public static int otherProductsSection = 2131362575;
    public static int pageImageView = 2131362581;
    public static int pagePreview1 = 2131362582;
    public static int pagePreview2 = 2131362583;
    public static int pagePreviewContainer = 2131362584;
    public static int pageVideoView = 2131362585;
    public static int pagesPreviewList = 2131362586;
    public static int pagesTitle = 2131362587;
    public static int pagesView = 2131362588;
    public static int paperImage = 2131362590;
    public static int paper_page_view = 2131362591;
    public static int popupAppBar = 2131362617;
    public static int priceToolsGroup = 2131362624;
    public static int productTextBarrier = 2131362626;
    public static int progress = 2131362627;
    public static int progressBarNotificationList = 2131362629;
    public static int progressBarView = 2131362630;
    public static int progressCoverImage = 2131362631;
    public static int progressStatus = 2131362632;
    public static int recommendedContainer = 2131362638;
    public static int recommendedLeafletsTitle = 2131362639;
    public static int rectangle_ad = 2131362640;
    public static int recyclerCalendar = 2131362642;
    public static int recyclerSearchResult = 2131362643;
    public static int refreshLoader = 2131362645;
    public static int regViewLine = 2131362646;
    public static int rgContactTopic = 2131362649;
    public static int rlArticles = 2131362654;
    public static int rlCalendarNotification = 2131362655;
    public static int rlContractorSubscribe = 2131362656;
    public static int rlContractors = 2131362657;
    public static int rlLeafletViewer = 2131362658;
    public static int rlLeaflets = 2131362659;
    public static int rlLocation = 2131362660;
    public static int rlMainBlogLeafletsViewer = 2131362661;
    public static int rlOffers = 2131362662;
    public static int rlOffersInLeaflets = 2131362663;
    public static int rlSearch = 2131362664;
    /**
     * The six rlTutorial fields run from 2131362665 to 2131362670 with no gap.
     * rlTutorial300ShoppingList comes first because its fourth digit, 0, sorts before the 1 in
     * rlTutorial301. The btnCloseTutorial fields earlier, 2131361958 to 2131361963, share the same
     * six suffixes in the same order, but their values sit in a different range. No fixed distance
     * links a btnCloseTutorial value to the matching rlTutorial value.
     */
    public static int rlTutorial300ShoppingList = 2131362665;
    public static int rlTutorial301 = 2131362666;
    public static int rlTutorial302 = 2131362667;
    public static int rlTutorial303 = 2131362668;
    public static int rlTutorial304 = 2131362669;
    public static int rlTutorial305 = 2131362670;
    public static int rl_geoNotification = 2131362671;
    public static int rl_location = 2131362672;
    public static int rl_no_location = 2131362673;
    public static int rootContainer = 2131362674;
    public static int rvLeafletsList = 2131362680;
    public static int rvProductsListFavourite = 2131362681;
    public static int rvProductsListOther = 2131362682;
    public static int rvScrollableFilters = 2131362683;
    public static int scrollView = 2131362693;
    public static int scrollViewArticle = 2131362694;
    public static int scrollableFiltersFrameLayout = 2131362696;
    public static int searchAutocompleteView = 2131362697;
    public static int searchFilterFavourites = 2131362698;
    public static int searchFilterStores = 2131362699;
    public static int searchFilterStoresTitle = 2131362700;
    public static int searchFilters = 2131362701;
    public static int searchResultFragment = 2131362702;
    public static int searchViewParentCard = 2131362703;
    public static int search_bar = 2131362705;
    public static int search_fragment = 2131362709;
    public static int selectedScrollableFilterName = 2131362720;
    public static int selectedSearchFilterName = 2131362721;
    public static int selectedView = 2131362722;
    public static int shoppingList = 2131362726;
    public static int shoppingListBadge = 2131362727;
    public static int shoppingListBadgeBackground = 2131362728;
    public static int shoppingListItemTutorial = 2131362729;
    public static int showMoreArticles = 2131362733;
    public static int showMoreContractors = 2131362734;
    public static int showMoreLeaflets = 2131362735;
    public static int showMoreOffers = 2131362736;
    public static int showMoreOffersInLeaflets = 2131362737;
    public static int snackbarView = 2131362744;
    public static int splash = 2131362757;
    /**
     * stars_1 to stars_5 take the consecutive values 2131362768 to 2131362772. Inside this run,
     * stars_1 plus 4 does equal stars_5. That arithmetic depends on the run staying unbroken, and
     * nothing in the class enforces it, so reading each field by name stays correct even if the
     * run changes.
     */
    public static int stars_1 = 2131362768;
    public static int stars_2 = 2131362769;
    public static int stars_3 = 2131362770;
    public static int stars_4 = 2131362771;
    public static int stars_5 = 2131362772;
    public static int storeCount = 2131362781;
    public static int storeFilters = 2131362782;
    public static int storeImage = 2131362783;
    public static int storeItemLayout = 2131362784;
    public static int storeLogo = 2131362785;
    public static int storeName = 2131362786;
    public static int storeSwitch = 2131362787;
    public static int storeSwitchLabel = 2131362788;
    public static int storeText = 2131362789;
    public static int storeTitle = 2131362790;
    public static int storesRecycler = 2131362791;
    public static int storesView = 2131362792;
    public static int swipeDrawable = 2131362798;
    public static int swipeRefreshLayout = 2131362799;
    public static int switchTutorial = 2131362800;
    public static int switchTutorial305 = 2131362801;
    public static int tabLayout = 2131362803;
    /**
     * tabLeaflets is 2131362804 and tabLeafletsView is 2131362805, but tabProducts jumps to
     * 2131362807, leaving 2131362806 unused. Matched Leaflets and Products fields therefore do not
     * sit a fixed distance apart. The same holds for pairs such as newMessageGroupLeaflets and
     * newMessageGroupProducts, which happen to be adjacent at 2131362514 and 2131362515.
     */
    public static int tabLeaflets = 2131362804;
    public static int tabLeafletsView = 2131362805;
    public static int tabProducts = 2131362807;
    public static int tabProductsView = 2131362808;
    public static int tabs = 2131362809;
    public static int tabsInclude = 2131362810;
    public static int tagName = 2131362811;
    public static int tagOfferItemLayout = 2131362812;
    public static int tagSwitch = 2131362813;
    public static int tagsEmptyTextLabel = 2131362829;
    public static int text = 2131362831;
    public static int textView = 2131362838;
    public static int textView2 = 2131362839;
    public static int textView3 = 2131362840;
    public static int title = 2131362852;
    public static int title2 = 2131362853;
    public static int titleAddItem = 2131362854;
    public static int titleNotification = 2131362856;
    public static int titleSimilarOffers = 2131362857;
    public static int titlesGroup = 2131362859;
    public static int toolbar = 2131362861;
    public static int toolbarButtons = 2131362862;
    public static int toolbarListBtn = 2131362863;
    public static int toolbarMenuBtn = 2131362864;
    public static int toolbarNotificationBtn = 2131362865;
    public static int toolbarPopUp = 2131362866;
    public static int toolbarSearchBtn = 2131362867;
    public static int topBar = 2131362869;
    public static int top_contractor_barrier = 2131362871;
    public static int transparentView = 2131362883;
    public static int tutorial_animation = 2131362885;
    public static int tvAdditionalInformation = 2131362886;
    public static int tvAdditionalInformationContent = 2131362887;
    public static int tvAddress = 2131362888;
    public static int tvAdministrationData = 2131362889;
    public static int tvAdministrationDataContent = 2131362890;
    public static int tvAllPages = 2131362891;
    public static int tvArticlesCount = 2131362892;
    public static int tvArticlesTitle = 2131362893;
    public static int tvAuthor = 2131362894;
    public static int tvCalendarNotificationText = 2131362895;
    public static int tvCityPostCode = 2131362896;
    public static int tvConfirmEmail = 2131362897;
    public static int tvConfirmYourEmail = 2131362898;
    public static int tvContent = 2131362899;
    public static int tvContentFirst = 2131362900;
    public static int tvContractor = 2131362901;
    public static int tvContractorLeaflets = 2131362902;
    public static int tvContractorName = 2131362903;
    public static int tvContractorOffersLabel = 2131362904;
    public static int tvContractorProducts = 2131362905;
    public static int tvContractorsCount = 2131362906;
    public static int tvContractorsTitle = 2131362907;
    public static int tvCopyright = 2131362908;
    public static int tvCount = 2131362909;
    public static int tvCountProduct = 2131362910;
    public static int tvCountTagProducts = 2131362911;
    public static int tvCountTagProductsRibbon = 2131362912;
    public static int tvCountTitle = 2131362913;
    public static int tvCurrentPage = 2131362914;
    public static int tvDateLeaflets = 2131362915;
    public static int tvDateProducts = 2131362916;
    public static int tvDeleteAccountInfo = 2131362917;
    public static int tvDeleteAccountSuccessInfo = 2131362918;
    public static int tvDeleteAccountWhatIf = 2131362919;
    public static int tvDeleteAll = 2131362920;
    public static int tvDistance = 2131362921;
    public static int tvExpireDate = 2131362922;
    public static int tvExpireDateFirst = 2131362923;
    /**
     * The weekday fields follow name order, not calendar order. Friday at 2131362924 comes before
     * Monday at 2131362940, and Wednesday is last at 2131363003. Each day's Hours and Title fields
     * are adjacent, Hours first, because H sorts before T. Code that walks the days by value would
     * visit them in that alphabetical order.
     */
    public static int tvFridayHours = 2131362924;
    public static int tvFridayTitle = 2131362925;
    public static int tvInformationProviding = 2131362926;
    public static int tvInformationProvidingContent = 2131362927;
    public static int tvInputError = 2131362928;
    public static int tvLackNotifications = 2131362929;
    public static int tvLead = 2131362930;
    public static int tvLeafletArchived = 2131362931;
    public static int tvLeafletDate = 2131362932;
    public static int tvLeaflets = 2131362933;
    public static int tvLeafletsCount = 2131362934;
    public static int tvLeafletsTitle = 2131362935;
    public static int tvLegalBasis = 2131362936;
    public static int tvLegalBasisContent = 2131362937;
    public static int tvLocation = 2131362938;
    public static int tvMessage = 2131362939;
    public static int tvMondayHours = 2131362940;
    public static int tvMondayTitle = 2131362941;
    public static int tvMultiply = 2131362942;
    public static int tvNoAutoSearchResult = 2131362943;
    public static int tvNoSearchPhrase = 2131362944;
    public static int tvNoSearchResult = 2131362945;
    public static int tvOffersCount = 2131362946;
    public static int tvOffersInLeafletsCount = 2131362947;
    public static int tvOffersInLeafletsTitle = 2131362948;
    public static int tvOffersTitle = 2131362949;
    public static int tvPrice = 2131362950;
    public static int tvPriceProducts = 2131362951;
    public static int tvPriceTitle = 2131362952;
    public static int tvProductCount = 2131362953;
    public static int tvProductName = 2131362954;
    public static int tvProductNameTag = 2131362955;
    public static int tvProductPrice = 2131362956;
    public static int tvPublicationDate = 2131362957;
    public static int tvPurposeData = 2131362958;
    public static int tvPurposeDataContent = 2131362959;
    public static int tvRecipientsData = 2131362960;
    public static int tvRecipientsDataContent = 2131362961;
    public static int tvRemoveProduct = 2131362962;
    public static int tvRightControl = 2131362963;
    public static int tvRightControlContent = 2131362964;
    public static int tvRightWiyhdraw = 2131362965;
    public static int tvRightWiyhdrawContent = 2131362966;
    public static int tvSaturdayHours = 2131362967;
    public static int tvSaturdayTitle = 2131362968;
    public static int tvSearchTitle = 2131362969;
    public static int tvSendInfo = 2131362970;
    public static int tvShare = 2131362971;
    public static int tvShopTextView = 2131362972;
    public static int tvShops = 2131362973;
    public static int tvShowContractors = 2131362974;
    public static int tvShowMore = 2131362975;
    public static int tvShowMoreWithDrawable = 2131362976;
    public static int tvStoreName = 2131362977;
    public static int tvSubscribeContractor = 2131362978;
    public static int tvSubtitle = 2131362979;
    public static int tvSummaryCount = 2131362980;
    public static int tvSummaryPrice = 2131362981;
    /**
     * tvTabCountLeaflets and tvTabCountProducts, 2131362982 and 2131362983, are adjacent. So are
     * tv_tabTitleLeaflets and tv_tabTitleProducts further down, because Leaflets sorts before
     * Products. The two pairs sit in separate ranges, since the underscore names follow every tvX
     * name.
     */
    public static int tvTabCountLeaflets = 2131362982;
    public static int tvTabCountProducts = 2131362983;
    public static int tvTagName = 2131362984;
    public static int tvThursdayHours = 2131362985;
    public static int tvThursdayTitle = 2131362986;
    public static int tvTimeExpireLeaflets = 2131362987;
    public static int tvTimeExpireProducts = 2131362988;
    public static int tvTitle = 2131362989;
    public static int tvTitleFirst = 2131362990;
    public static int tvTitleHeader = 2131362991;
    public static int tvTitleLeaflets = 2131362992;
    public static int tvTitleName = 2131362993;
    public static int tvTitleProducts = 2131362994;
    public static int tvTitleSummaryTitle1 = 2131362995;
    public static int tvTitleSummaryTitle2 = 2131362996;
    public static int tvTitleTagProducts = 2131362997;
    public static int tvTitleTagProductsRibbon = 2131362998;
    public static int tvToEndConfirm = 2131362999;
    public static int tvTuesdayHours = 2131363000;
    public static int tvTuesdayTitle = 2131363001;
    public static int tvUnlock = 2131363002;
    public static int tvWednesdayHours = 2131363003;
    public static int tvWednesdayTitle = 2131363004;
    public static int tvYourData = 2131363005;
    public static int tvYourDataContent = 2131363006;
    public static int tvYourRights = 2131363007;
    public static int tvYourRightsContent = 2131363008;
    /**
     * tv_account_close takes 2131363009, right after tvYourRightsContent at 2131363008. That is
     * the point where the underscore names begin, after every tv name with an uppercase fourth
     * character. The tv_ run continues unbroken to tv_tutorial_leaflet_2_content at 2131363035.
     */
    public static int tv_account_close = 2131363009;
    public static int tv_account_open = 2131363010;
    public static int tv_calendar = 2131363011;
    public static int tv_change_password = 2131363012;
    public static int tv_city = 2131363013;
    public static int tv_contact_to_us = 2131363014;
    public static int tv_delete_account = 2131363015;
    public static int tv_geoNotificationText = 2131363016;
    public static int tv_geoNotificationText2 = 2131363017;
    public static int tv_like_products = 2131363018;
    public static int tv_location = 2131363019;
    public static int tv_log_in = 2131363020;
    public static int tv_log_out = 2131363021;
    public static int tv_no_location = 2131363022;
    public static int tv_private_politic = 2131363023;
    public static int tv_rate = 2131363024;
    public static int tv_rate_app = 2131363025;
    public static int tv_rate_us = 2131363026;
    public static int tv_send_title = 2131363027;
    public static int tv_sign_in = 2131363028;
    public static int tv_tabTitleLeaflets = 2131363029;
    public static int tv_tabTitleProducts = 2131363030;
    public static int tv_title_1 = 2131363031;
    public static int tv_title_2 = 2131363032;
    public static int tv_title_3 = 2131363033;
    public static int tv_tutorial_leaflet_1_content = 2131363034;
    public static int tv_tutorial_leaflet_2_content = 2131363035;
    /**
     * updateAppLayout at 2131363041 follows tv_tutorial_leaflet_2_content at 2131363035, a gap of
     * 6. From here the remaining fields keep the same two rules: each value is higher than the one
     * above, and the names stay in character-code order.
     */
    public static int updateAppLayout = 2131363041;
    public static int videoView = 2131363045;
    public static int view = 2131363048;
    public static int view2 = 2131363049;
    public static int view3 = 2131363050;
    public static int viewCensored = 2131363051;
    public static int viewDeleteAccountDescription = 2131363052;
    public static int viewGoToLink = 2131363053;
    public static int viewLeafletArchived = 2131363054;
    public static int viewSignUpCheckboxes = 2131363055;
    public static int viewSignUpData = 2131363056;
    public static int viewWithSearch = 2131363057;
    public static int viewWithoutSearch = 2131363058;
    public static int view_account_settings = 2131363059;
    public static int view_change_password = 2131363060;
    public static int view_line = 2131363061;
    /**
     * webView at 2131363071 comes before webview_insert at 2131363073 because uppercase V sorts
     * before lowercase v, with 2131363072 unused between them. webview_insert holds the highest
     * value in the table. The span from 2131361842 to 2131363073 covers 1232 numbers, of which the
     * 609 fields use fewer than half.
     */
    public static int webView = 2131363071;
    public static int webview_insert = 2131363073;
}
