/*
 * Resolves the integer ids of a fixed set of Android resources at run time by looking each one up
 * by name, and caches them in public static int fields grouped into nested holder classes by
 * resource kind. One call to loadResourceIds with a Context fills the style, dimension, color,
 * drawable, view-id, layout and string holders, in that order, using the context's own package
 * name for each lookup. Readers of the holder fields then use these ids in place of compile-time R
 * constants. Until that call has run, and for any name the package does not contain, a field reads
 * 0.
 */
package com.nd.commplatform.resources;

import android.content.Context;
import android.content.res.Resources;

/**
 * Holds only static members and no instance state. The nested holder classes are public and
 * static, so any code can read a value such as ResourceLoader.ViewIds.title without an instance.
 * Because the class is final it cannot be subclassed to add or replace lookups. A new resource
 * needs a new field in the matching holder and a new line in loadResourceIds.
 */
public final class ResourceLoader {
	
	/**
	 * Makes one Resources.getIdentifier call per holder field, with no branches or loops, and
	 * writes each result straight into its field. It must run before any holder field is read, and
	 * again in each new process, because static int fields start at 0 when the class loads and
	 * their values are lost when the process ends. Calling it a second time repeats each lookup
	 * and, for the same package, writes the same ids back. A null context throws
	 * NullPointerException at the first statement, before any field is written.
	 */
	public static void loadResourceIds(Context context) {
		// One Resources object serves all the lookups. Resource ids do not change with locale,
		// orientation or other configuration qualifiers; only the values behind them do. The ids
		// cached here therefore stay valid across configuration changes and need no reload when an
		// activity is recreated.
		Resources res = context.getResources();
		// getIdentifier searches only the package named in its third argument, so the resources
		// must be registered under the package this context reports. Names that exist only under
		// some other package are not found, and their fields get 0. The final modifier only stops
		// this local variable from being reassigned inside the method.
		final String packageName = context.getPackageName();
		
		//Style		
		StyleIds.goodsItemStyle = res.getIdentifier("nd_goods_item_style", "style", packageName);
		// getIdentifier returns a nonzero id when a resource with that name and type exists, and 0
		// when it does not. It throws nothing for a missing name. If nd_option_edittext_style were
		// renamed, this line would still run and optionEdittextStyle would read 0. The problem
		// would only surface when that 0 reached an API that needs a real style.
		StyleIds.optionEdittextStyle = res.getIdentifier("nd_option_edittext_style", "style", packageName);
		// Resource names keep the nd_ prefix and snake_case, while field names drop the prefix and
		// use camelCase: nd_option_item_margin_style becomes optionItemMarginStyle. This is a
		// convention only. Nothing checks it, and several names below break it, so always trace a
		// field through its quoted string.
		StyleIds.optionItemMarginStyle = res.getIdentifier("nd_option_item_margin_style", "style", packageName);
		StyleIds.optionItemPaddingStyle = res.getIdentifier("nd_option_item_padding_style", "style", packageName);
		// The second argument must be the resource type exactly as Android names it, here style. A
		// name that exists only under another type is not found, and the field gets 0 even though
		// a resource of that name exists.
		StyleIds.optionMarginPaddingStyle = res.getIdentifier("nd_option_margin_padding_style", "style", packageName);
		StyleIds.optionMarginStyle = res.getIdentifier("nd_option_margin_style", "style", packageName);
		StyleIds.optionTextviewStyle = res.getIdentifier("nd_option_textview_style", "style", packageName);
		// nd_textview_0 maps to textview0Style: the underscore before the digit is dropped and the
		// word Style is appended, although the resource name does not contain it. To find one of
		// these six styles, search for the quoted name, not the field name.
		StyleIds.textview0Style = res.getIdentifier("nd_textview_0", "style", packageName);
		StyleIds.textview1Style = res.getIdentifier("nd_textview_1", "style", packageName);
		StyleIds.textview2Style = res.getIdentifier("nd_textview_2", "style", packageName);
		StyleIds.textview3Style = res.getIdentifier("nd_textview_3", "style", packageName);
		StyleIds.textview4Style = res.getIdentifier("nd_textview_4", "style", packageName);
		// The six numbered text styles, nd_textview_0 through nd_textview_5, are fetched one line
		// each with no loop over the digit. A seventh style would need both a new StyleIds field
		// and a new lookup line here.
		StyleIds.textview5Style = res.getIdentifier("nd_textview_5", "style", packageName);
		
		//Dimen
		DimenIds.aboutSize = res.getIdentifier("nd_about_size", "dimen", packageName);
		// A dimension id only names the entry. Turning it into a size needs a Resources getter
		// such as getDimensionPixelSize, which applies the display density in effect at that call.
		// nd_bind_phonenumber_paddingTop has a capital T inside the resource name, and names are
		// matched case-sensitively, so the declared name must use that capital too.
		DimenIds.bindPhonenumberPaddingTop = res.getIdentifier("nd_bind_phonenumber_paddingTop", "dimen", packageName);
		DimenIds.btnTextSize = res.getIdentifier("nd_btn_text_size", "dimen", packageName);
		DimenIds.dividerHeight = res.getIdentifier("nd_divider_height", "dimen", packageName);
		DimenIds.goodsDetailSize = res.getIdentifier("nd_goods_detail_size", "dimen", packageName);
		DimenIds.goodsFlagH = res.getIdentifier("nd_goods_flag_h", "dimen", packageName);
		// nd_goods_flag_h and nd_goods_flag_w are two independent dimension entries. Nothing in
		// this method links them, so editing one leaves the other unchanged, and either can be
		// absent on its own, leaving only its own field at 0.
		DimenIds.goodsFlagW = res.getIdentifier("nd_goods_flag_w", "dimen", packageName);
		DimenIds.imageSize = res.getIdentifier("nd_image_size", "dimen", packageName);
		DimenIds.itemDivider = res.getIdentifier("nd_item_divider", "dimen", packageName);
		DimenIds.itemHeight = res.getIdentifier("nd_item_height", "dimen", packageName);
		DimenIds.logoutTextSize = res.getIdentifier("nd_logout_text_size", "dimen", packageName);
		DimenIds.marginSize = res.getIdentifier("nd_margin_size", "dimen", packageName);
		DimenIds.networkErrorContentTextSize = res.getIdentifier("nd_network_error_content_text_size", "dimen", packageName);
		DimenIds.networkErrorTipTextSize = res.getIdentifier("nd_network_error_tip_text_size", "dimen", packageName);
		// nd_option_item_marginLeft again mixes a capital letter into a resource name. The field
		// optionItemMarginLeft cannot show which capitals come from the resource name and which
		// come from the camelCase rule, so copy the quoted string, not the field, when checking
		// the declared name.
		DimenIds.optionItemMarginLeft = res.getIdentifier("nd_option_item_marginLeft", "dimen", packageName);
		DimenIds.optionMarginTop = res.getIdentifier("nd_option_margin_top", "dimen", packageName);
		// The three pay text sizes are separate dimension entries, each looked up on its own. If a
		// size is declared in sp, a getter called with its id returns a value that already
		// includes the user's font scale. The id itself is the same either way.
		DimenIds.payPasswordTipTextSize = res.getIdentifier("nd_pay_password_tip_text_size", "dimen", packageName);
		DimenIds.payServiceTextSize = res.getIdentifier("nd_pay_service_text_size", "dimen", packageName);
		DimenIds.payTipTextSize = res.getIdentifier("nd_pay_tip_text_size", "dimen", packageName);
		DimenIds.platformImageSize = res.getIdentifier("nd_platform_image_size", "dimen", packageName);
		// nd_platform_image_size_large is a separate entry from nd_platform_image_size, not a
		// screen-size alternative. Qualifiers such as large belong on resource directories. An
		// alternative under a qualified directory would share the base name and so the same id; a
		// suffix in the name makes a second, independent id.
		DimenIds.platformImageSizeLarge = res.getIdentifier("nd_platform_image_size_large", "dimen", packageName);
		DimenIds.platformPaddingSize = res.getIdentifier("nd_platform_padding_size", "dimen", packageName);
		DimenIds.portraitAddTextSize = res.getIdentifier("nd_portrait_add_text_size", "dimen", packageName);
		DimenIds.recordsTimeTextSize = res.getIdentifier("nd_records_time_text_size", "dimen", packageName);
		DimenIds.recordsTitleTextSize = res.getIdentifier("nd_records_title_text_size", "dimen", packageName);
		DimenIds.registerAgreementTextSize = res.getIdentifier("nd_register_agreement_text_size", "dimen", packageName);
		// The dimension lookups end here. No lookup uses the result of another, so the blocks
		// could run in any order. The grouping mirrors the holder classes, which makes each block
		// easy to compare with its resource type.
		DimenIds.registerSendsmsTextSize = res.getIdentifier("nd_register_sendsms_text_size", "dimen", packageName);

		
		//Color
		ColorIds.accountRegisterAgreementColor = res.getIdentifier("nd_account_register_agreement_color", "color", packageName);
		// nd_background is fetched here as a color and again later as a drawable. Because the
		// types differ, these are two distinct resources with different ids, held in
		// ColorIds.background and DrawableIds.background, and either can exist without the other.
		ColorIds.background = res.getIdentifier("nd_background", "color", packageName);
		ColorIds.black = res.getIdentifier("nd_black", "color", packageName);
		ColorIds.blue = res.getIdentifier("nd_blue", "color", packageName);
		// A color id can also name a color state list declared under the color type. getIdentifier
		// returns an id in both cases. Whether it is read as a single color or as a state list
		// depends on the getter the caller uses, not on anything done here.
		ColorIds.btnFontColor = res.getIdentifier("nd_btn_font_color", "color", packageName);
		ColorIds.conformPayFontColor = res.getIdentifier("nd_conform_pay_font_color", "color", packageName);
		ColorIds.darkBlue = res.getIdentifier("nd_dark_blue", "color", packageName);
		ColorIds.darkColor = res.getIdentifier("nd_dark_color", "color", packageName);
		ColorIds.fontColor = res.getIdentifier("nd_font_color", "color", packageName);
		// hintColor comes from nd_hint, not from nd_hint_color. The field adds a word the resource
		// name lacks, so the usual prefix-dropping rule cannot rebuild the resource name from this
		// field.
		ColorIds.hintColor = res.getIdentifier("nd_hint", "color", packageName);
		ColorIds.listViewDivider = res.getIdentifier("nd_list_view_divider", "color", packageName);
		ColorIds.listViewItemBg1 = res.getIdentifier("nd_list_view_item_bg_1", "color", packageName);
		ColorIds.listViewItemBg2 = res.getIdentifier("nd_list_view_item_bg_2", "color", packageName);
		// nd_network_error_color shares its network_error prefix with a dimension, a layout and
		// two strings fetched in other blocks. The prefix groups names for readers only. Each
		// lookup is separate and yields an id of its own type.
		ColorIds.networkErrorColor = res.getIdentifier("nd_network_error_color", "color", packageName);
		ColorIds.payColor = res.getIdentifier("nd_pay_color", "color", packageName);
		ColorIds.portraitAddColor = res.getIdentifier("nd_portrait_add_color", "color", packageName);
		ColorIds.rechargePayRecordBgColor = res.getIdentifier("nd_recharge_pay_record_bg_color", "color", packageName);
		ColorIds.recordsTimeBgColor1 = res.getIdentifier("nd_records_time_bg_color_1", "color", packageName);
		// The _1 and _2 suffixes make two separate color entries, each looked up on its own. This
		// method neither pairs nor alternates them, and one can be absent while the other loads.
		ColorIds.recordsTimeBgColor2 = res.getIdentifier("nd_records_time_bg_color_2", "color", packageName);
		ColorIds.recordsTimeColor = res.getIdentifier("nd_records_time_color", "color", packageName);
		ColorIds.recordsTitleColor = res.getIdentifier("nd_records_title_color", "color", packageName);
		ColorIds.red = res.getIdentifier("nd_red", "color", packageName);
		// registGreementBg copies the spelling of nd_regist_greement_bg word for word. Renaming
		// the field stops this line and its readers from compiling. Renaming the resource alone
		// leaves the field at 0. Either change needs the other side updated to match.
		ColorIds.registGreementBg = res.getIdentifier("nd_regist_greement_bg", "color", packageName);
		ColorIds.userSettingHintColor = res.getIdentifier("nd_user_setting_hint_color", "color", packageName);
		// Within the color block, lookups follow alphabetical order of resource name and end with
		// nd_white. The order has no effect on the results; it only helps when matching these
		// lines against the declared colors.
		ColorIds.white = res.getIdentifier("nd_white", "color", packageName);

		//Drawable
		DrawableIds.platform3rdIcon = res.getIdentifier("nd_3rd_platform_icon", "drawable", packageName);
		// nd_3rd_platform_icon and nd_3rd_platform_icon_more become platform3rdIcon and
		// platform3rdIconMore. A Java identifier cannot start with a digit, so the words are
		// reordered in the field names. These two come before nd_activity_action_above_bg because
		// a name starting with a digit sorts before one starting with a letter.
		DrawableIds.platform3rdIconMore = res.getIdentifier("nd_3rd_platform_icon_more", "drawable", packageName);
		// A drawable id can point to a bitmap or to an XML drawable. getIdentifier treats both the
		// same way, so nothing here shows which kind a given field refers to.
		DrawableIds.activityActionAboveBg = res.getIdentifier("nd_activity_action_above_bg", "drawable", packageName);
		DrawableIds.agreementLogo = res.getIdentifier("nd_agreement_logo", "drawable", packageName);
		DrawableIds.appIconDefault = res.getIdentifier("nd_app_icon_default", "drawable", packageName);
		DrawableIds.background = res.getIdentifier("nd_background", "drawable", packageName);
		// nd_background_xml is its own entry, distinct from nd_background. Resource names never
		// include a file extension, so _xml is part of the name itself. Bitmap and XML drawables
		// alike are looked up without an extension.
		DrawableIds.backgroundXml = res.getIdentifier("nd_background_xml", "drawable", packageName);
		DrawableIds.banner = res.getIdentifier("nd_banner", "drawable", packageName);
		DrawableIds.bannerBg = res.getIdentifier("nd_banner_bg", "drawable", packageName);
		DrawableIds.bannerLogo = res.getIdentifier("nd_banner_logo", "drawable", packageName);
		DrawableIds.bg = res.getIdentifier("nd_bg", "drawable", packageName);
		DrawableIds.bk1 = res.getIdentifier("nd_bk1", "drawable", packageName);
		DrawableIds.bm = res.getIdentifier("nd_bm", "drawable", packageName);
		// nd_bnt_01 becomes bnt01, dropping the underscore before the digits. The bnt spelling of
		// the resource name is kept, so a search that spells the field any other way finds
		// nothing.
		DrawableIds.bnt01 = res.getIdentifier("nd_bnt_01", "drawable", packageName);
		DrawableIds.bntZhuxiao = res.getIdentifier("nd_bnt_zhuxiao", "drawable", packageName);
		DrawableIds.bottomBarBg = res.getIdentifier("nd_bottom_bar_bg", "drawable", packageName);
		DrawableIds.btnAdd = res.getIdentifier("nd_btn_add", "drawable", packageName);
		// Each pressed image has its own name, with a _press suffix, and is fetched as a separate
		// drawable. These lines only obtain ids; they do not combine normal and pressed images
		// into a state list.
		DrawableIds.btnAddPress = res.getIdentifier("nd_btn_add_press", "drawable", packageName);
		DrawableIds.btnBuy = res.getIdentifier("nd_btn_buy", "drawable", packageName);
		DrawableIds.btnBuyPress = res.getIdentifier("nd_btn_buy_press", "drawable", packageName);
		DrawableIds.btnReduce = res.getIdentifier("nd_btn_reduce", "drawable", packageName);
		DrawableIds.btnReducePress = res.getIdentifier("nd_btn_reduce_press", "drawable", packageName);
		// nd_button_278 becomes button278. The digits are part of the resource name and pass into
		// the field unchanged, minus the underscore.
		DrawableIds.button278 = res.getIdentifier("nd_button_278", "drawable", packageName);
		DrawableIds.buttonAction = res.getIdentifier("nd_button_action", "drawable", packageName);
		DrawableIds.buttonActionAdd = res.getIdentifier("nd_button_action_add", "drawable", packageName);
		DrawableIds.buttonActionBuy = res.getIdentifier("nd_button_action_buy", "drawable", packageName);
		// nd_button_action and its _add, _buy and _reduce variants are four independent entries.
		// If one is absent, only its own field reads 0, because each line is a separate lookup and
		// no outcome is shared between them.
		DrawableIds.buttonActionReduce = res.getIdentifier("nd_button_action_reduce", "drawable", packageName);
		DrawableIds.buttonLogout = res.getIdentifier("nd_button_logout", "drawable", packageName);
		DrawableIds.buttonLong = res.getIdentifier("nd_button_long", "drawable", packageName);
		DrawableIds.buttonLongPress = res.getIdentifier("nd_button_long_press", "drawable", packageName);
		DrawableIds.buttonRadio = res.getIdentifier("nd_button_radio", "drawable", packageName);
		DrawableIds.checkboxButton = res.getIdentifier("nd_checkbox_button", "drawable", packageName);
		DrawableIds.close = res.getIdentifier("nd_close", "drawable", packageName);
		DrawableIds.defaultPortrait = res.getIdentifier("nd_default_portrait", "drawable", packageName);
		DrawableIds.friendSectionBg = res.getIdentifier("nd_friend_section_bg", "drawable", packageName);
		DrawableIds.gameErrorBg = res.getIdentifier("nd_game_error_bg", "drawable", packageName);
		DrawableIds.gameFace = res.getIdentifier("nd_game_face", "drawable", packageName);
		DrawableIds.gameHead = res.getIdentifier("nd_game_head", "drawable", packageName);
		DrawableIds.goodsCountInputBg = res.getIdentifier("nd_goods_count_input_bg", "drawable", packageName);
		DrawableIds.goodsDefault = res.getIdentifier("nd_goods_default", "drawable", packageName);
		DrawableIds.goodsDetailDefault = res.getIdentifier("nd_goods_detail_default", "drawable", packageName);
		DrawableIds.goodsLimitStock = res.getIdentifier("nd_goods_limit_stock", "drawable", packageName);
		DrawableIds.goodsLimitTime = res.getIdentifier("nd_goods_limit_time", "drawable", packageName);
		DrawableIds.goodsNoStock = res.getIdentifier("nd_goods_no_stock", "drawable", packageName);
		// The four goods flag drawables (limit stock, limit time, no stock and price down) are
		// only fetched here. Choosing which one to show is up to whoever reads DrawableIds.
		DrawableIds.goodsPriceDown = res.getIdentifier("nd_goods_price_down", "drawable", packageName);
		DrawableIds.headBg = res.getIdentifier("nd_head_bg", "drawable", packageName);
		DrawableIds.horizontalLine = res.getIdentifier("nd_horizontal_line", "drawable", packageName);
		DrawableIds.icon11 = res.getIdentifier("nd_icon11", "drawable", packageName);
		DrawableIds.icon12 = res.getIdentifier("nd_icon12", "drawable", packageName);
		// Digit suffixes are copied as written, with or without an underscore: nd_icon11 becomes
		// icon11, while nd_icon_01 becomes icon01. icon11 and icon12 come before icon_01 because
		// the character 1 sorts before the underscore in character order.
		DrawableIds.icon01 = res.getIdentifier("nd_icon_01", "drawable", packageName);
		DrawableIds.icon05 = res.getIdentifier("nd_icon_05", "drawable", packageName);
		DrawableIds.icon06 = res.getIdentifier("nd_icon_06", "drawable", packageName);
		DrawableIds.icon07 = res.getIdentifier("nd_icon_07", "drawable", packageName);
		DrawableIds.icon08 = res.getIdentifier("nd_icon_08", "drawable", packageName);
		DrawableIds.iconError = res.getIdentifier("nd_icon_error", "drawable", packageName);
		DrawableIds.iconMore01 = res.getIdentifier("nd_icon_more01", "drawable", packageName);
		DrawableIds.iconMore02 = res.getIdentifier("nd_icon_more02", "drawable", packageName);
		DrawableIds.iconMore03 = res.getIdentifier("nd_icon_more03", "drawable", packageName);
		DrawableIds.iconMore04 = res.getIdentifier("nd_icon_more04", "drawable", packageName);
		DrawableIds.iconMore05 = res.getIdentifier("nd_icon_more05", "drawable", packageName);
		DrawableIds.iconMore06 = res.getIdentifier("nd_icon_more06", "drawable", packageName);
		// The seven icons nd_icon_more01 to nd_icon_more07 are listed one per line with no loop.
		// The numbering exists only in the names, so an eighth icon would need a new field and a
		// new lookup line.
		DrawableIds.iconMore07 = res.getIdentifier("nd_icon_more07", "drawable", packageName);
		DrawableIds.iconPoint = res.getIdentifier("nd_icon_point", "drawable", packageName);
		DrawableIds.iconSelected = res.getIdentifier("nd_icon_selected", "drawable", packageName);
		DrawableIds.image81 = res.getIdentifier("nd_image81", "drawable", packageName);
		DrawableIds.image82 = res.getIdentifier("nd_image82", "drawable", packageName);
		// nd_image_48_bg becomes image48Bg, losing the underscore between image and 48. nd_image81
		// and nd_image82 just above have no underscore to lose, so their fields match them
		// directly.
		DrawableIds.image48Bg = res.getIdentifier("nd_image_48_bg", "drawable", packageName);
		DrawableIds.inputBg = res.getIdentifier("nd_input_bg", "drawable", packageName);
		// inputBoxBg1 comes from nd_inputbox_bg1. The field splits inputbox into two words, so the
		// camelCase name cannot be mapped back to the resource name by rule. The quoted string is
		// the only reliable reference.
		DrawableIds.inputBoxBg1 = res.getIdentifier("nd_inputbox_bg1", "drawable", packageName);
		DrawableIds.line = res.getIdentifier("nd_line", "drawable", packageName);
		DrawableIds.listBg = res.getIdentifier("nd_list_bg", "drawable", packageName);
		DrawableIds.listSeparator = res.getIdentifier("nd_list_separator", "drawable", packageName);
		DrawableIds.messageItem1Bg = res.getIdentifier("nd_message_item_1_bg", "drawable", packageName);
		DrawableIds.messageItem2Bg = res.getIdentifier("nd_message_item_2_bg", "drawable", packageName);
		// nd_new_message_flag is fetched here as a drawable and again among the view ids with type
		// id. The name is the same but the resources differ, so DrawableIds.newMessageFlag and
		// ViewIds.newMessageFlag hold different values.
		DrawableIds.newMessageFlag = res.getIdentifier("nd_new_message_flag", "drawable", packageName);
		DrawableIds.platformLogo = res.getIdentifier("nd_platform_logo", "drawable", packageName);
		DrawableIds.portraitEditBg = res.getIdentifier("nd_portrait_edit_bg", "drawable", packageName);
		DrawableIds.progressLarge = res.getIdentifier("nd_progress_large", "drawable", packageName);
		DrawableIds.registChecked = res.getIdentifier("nd_regist_checked", "drawable", packageName);
		DrawableIds.roundBg = res.getIdentifier("nd_round_bg", "drawable", packageName);
		DrawableIds.searchEditBg = res.getIdentifier("nd_search_edit_bg", "drawable", packageName);
		DrawableIds.searchLayoutBg = res.getIdentifier("nd_search_layout_bg", "drawable", packageName);
		DrawableIds.squareCheckboxButton = res.getIdentifier("nd_square_checkbox_button", "drawable", packageName);
		// nd_switch_image is likewise fetched twice, here as a drawable and later as a view id,
		// which gives two different ids.
		DrawableIds.switchImage = res.getIdentifier("nd_switch_image", "drawable", packageName);
		DrawableIds.titleBarActionBtn = res.getIdentifier("nd_title_bar_action_btn", "drawable", packageName);
		DrawableIds.titleBarActionBtnPressed = res.getIdentifier("nd_title_bar_action_btn_pressed", "drawable", packageName);
		// The title bar action button has three drawable names: a plain one, a _pressed one and an
		// _xml one. This method does not link them; each is an independent entry that can load or
		// read 0 on its own.
		DrawableIds.titleBarActionBtnXml = res.getIdentifier("nd_title_bar_action_btn_xml", "drawable", packageName);
		DrawableIds.titleBarBg = res.getIdentifier("nd_title_bar_bg", "drawable", packageName);
		DrawableIds.titleBarReturnBtn = res.getIdentifier("nd_title_bar_return_btn", "drawable", packageName);
		DrawableIds.titleBarReturnBtnPressed = res.getIdentifier("nd_title_bar_return_btn_pressed", "drawable", packageName);
		// nd_title_bar_return_btn follows the same three-name pattern. Its pressed image uses a
		// _pressed suffix, while the add, buy and reduce buttons above use _press, so no single
		// suffix rule covers every pressed image.
		DrawableIds.titleBarReturnBtnXml = res.getIdentifier("nd_title_bar_return_btn_xml", "drawable", packageName);
		DrawableIds.userItemBg = res.getIdentifier("nd_user_item_bg", "drawable", packageName);
		DrawableIds.verticalLine = res.getIdentifier("nd_vertical_line", "drawable", packageName);
		// nd_white_bg ends the drawable block. nd_white in the color block and nd_white_bg here
		// are separate resources of different types, with unrelated ids.
		DrawableIds.whiteBg = res.getIdentifier("nd_white_bg", "drawable", packageName);

		//View
		ViewIds.billingManageLayout = res.getIdentifier("nd_91bean_manage_layout", "id", packageName);
		// View ids use type id and name the ids given to views in layout XML, for use with
		// findViewById on an inflated view. An id resource belongs to the whole package once it is
		// declared anywhere in its resources, so the lookup succeeds even before the layout
		// holding the view has been inflated.
		ViewIds.accountBindBindAccount = res.getIdentifier("nd_account_bind_bind_account", "id", packageName);
		ViewIds.accountBindBindComplete = res.getIdentifier("nd_account_bind_bind_complete", "id", packageName);
		ViewIds.accountBindBindContent = res.getIdentifier("nd_account_bind_bind_content", "id", packageName);
		// Several view ids end in _layout, such as nd_account_bind_bind_layout. They are still of
		// type id, naming a container view, and are unrelated to the layouts fetched in the layout
		// block. For example, the view id nd_account_bind_layout and the layout nd_account_bind
		// are two different names.
		ViewIds.accountBindBindLayout = res.getIdentifier("nd_account_bind_bind_layout", "id", packageName);
		ViewIds.accountBindBindMore = res.getIdentifier("nd_account_bind_bind_more", "id", packageName);
		ViewIds.accountBindBindPassword = res.getIdentifier("nd_account_bind_bind_password", "id", packageName);
		ViewIds.accountBindLayout = res.getIdentifier("nd_account_bind_layout", "id", packageName);
		// nd_account_bind_no and nd_account_bind_yes sit far apart in this alphabetical list. Each
		// is independent, and either reads 0 if that id is never declared.
		ViewIds.accountBindNo = res.getIdentifier("nd_account_bind_no", "id", packageName);
		ViewIds.accountBindRegisterAccount = res.getIdentifier("nd_account_bind_register_account", "id", packageName);
		// nd_account_bind_register_agreement is fetched here as a view id and again in the string
		// block. ViewIds.accountBindRegisterAgreement and StringIds.accountBindRegisterAgreement
		// share a name but hold different ids.
		ViewIds.accountBindRegisterAgreement = res.getIdentifier("nd_account_bind_register_agreement", "id", packageName);
		ViewIds.accountBindRegisterIsAgree = res.getIdentifier("nd_account_bind_register_is_agree", "id", packageName);
		ViewIds.accountBindRegisterLayout = res.getIdentifier("nd_account_bind_register_layout", "id", packageName);
		ViewIds.accountBindRegisterNickname = res.getIdentifier("nd_account_bind_register_nickname", "id", packageName);
		ViewIds.accountBindRegisterPassword = res.getIdentifier("nd_account_bind_register_password", "id", packageName);
		ViewIds.accountBindRegisterSendSms = res.getIdentifier("nd_account_bind_register_send_sms", "id", packageName);
		ViewIds.accountBindYes = res.getIdentifier("nd_account_bind_yes", "id", packageName);
		// nd_account_email_item_title is a view id. The layout nd_account_email_item fetched later
		// has a shorter name, and neither lookup finds the other.
		ViewIds.accountEmailItemTitle = res.getIdentifier("nd_account_email_item_title", "id", packageName);
		ViewIds.accountFindSecret = res.getIdentifier("nd_account_find_secret", "id", packageName);
		ViewIds.accountLoginAccount = res.getIdentifier("nd_account_login_account", "id", packageName);
		ViewIds.accountLoginForgetPassword = res.getIdentifier("nd_account_login_forget_password", "id", packageName);
		ViewIds.accountLoginIsAutologin = res.getIdentifier("nd_account_login_is_autologin", "id", packageName);
		ViewIds.accountLoginItemChecked = res.getIdentifier("nd_account_login_item_checked", "id", packageName);
		ViewIds.accountLoginItemDelete = res.getIdentifier("nd_account_login_item_delete", "id", packageName);
		ViewIds.accountLoginItemLayout = res.getIdentifier("nd_account_login_item_layout", "id", packageName);
		ViewIds.accountLoginItemTitle = res.getIdentifier("nd_account_login_item_title", "id", packageName);
		ViewIds.accountLoginLayout = res.getIdentifier("nd_account_login_layout", "id", packageName);
		ViewIds.accountLoginMore = res.getIdentifier("nd_account_login_more", "id", packageName);
		ViewIds.accountLoginOther = res.getIdentifier("nd_account_login_other", "id", packageName);
		ViewIds.accountLoginPassword = res.getIdentifier("nd_account_login_password", "id", packageName);
		ViewIds.accountOtherLoginCannotUnbindedGroup = res.getIdentifier("nd_account_other_login_cannot_unbinded_group", "id", packageName);
		ViewIds.accountOtherLoginGroup = res.getIdentifier("nd_account_other_login_group", "id", packageName);
		ViewIds.accountOtherLoginLayout = res.getIdentifier("nd_account_other_login_layout", "id", packageName);
		ViewIds.accountOtherLoginUnbindedGroup = res.getIdentifier("nd_account_other_login_unbinded_group", "id", packageName);
		ViewIds.accountRegisterAccount = res.getIdentifier("nd_account_register_account", "id", packageName);
		// nd_account_register_agreement is fetched under three types: as a view id here, then as a
		// layout and as a string. Each type yields its own id, so ViewIds, LayoutIds and StringIds
		// each hold a different accountRegisterAgreement value.
		ViewIds.accountRegisterAgreement = res.getIdentifier("nd_account_register_agreement", "id", packageName);
		ViewIds.accountRegisterAgreementContent = res.getIdentifier("nd_account_register_agreement_content", "id", packageName);
		ViewIds.accountRegisterAgreementLayout = res.getIdentifier("nd_account_register_agreement_layout", "id", packageName);
		ViewIds.accountRegisterIsAgree = res.getIdentifier("nd_account_register_is_agree", "id", packageName);
		ViewIds.accountRegisterLayout = res.getIdentifier("nd_account_register_layout", "id", packageName);
		ViewIds.accountRegisterNickname = res.getIdentifier("nd_account_register_nickname", "id", packageName);
		ViewIds.accountRegisterPassword = res.getIdentifier("nd_account_register_password", "id", packageName);
		ViewIds.accountRegisterSendSms = res.getIdentifier("nd_account_register_send_sms", "id", packageName);
		ViewIds.accountSecretFindLayout = res.getIdentifier("nd_account_secret_find_layout", "id", packageName);
		ViewIds.accountSecretSetLayout = res.getIdentifier("nd_account_secret_set_layout", "id", packageName);
		ViewIds.accountSinaAccount = res.getIdentifier("nd_account_sina_account", "id", packageName);
		ViewIds.accountSinaContent = res.getIdentifier("nd_account_sina_content", "id", packageName);
		ViewIds.accountSinaLayout = res.getIdentifier("nd_account_sina_layout", "id", packageName);
		ViewIds.accountSinaPassword = res.getIdentifier("nd_account_sina_password", "id", packageName);
		// nd_add_goods and nd_reduce_goods are separate view ids far apart in the list. Their
		// images are separate drawable entries fetched above, and nothing here ties a view id to
		// an image.
		ViewIds.addGoods = res.getIdentifier("nd_add_goods", "id", packageName);
		ViewIds.address = res.getIdentifier("nd_address", "id", packageName);
		ViewIds.addressLabel = res.getIdentifier("nd_address_label", "id", packageName);
		ViewIds.appname = res.getIdentifier("nd_appname", "id", packageName);
		ViewIds.appnameTxt = res.getIdentifier("nd_appname_txt", "id", packageName);
		// nd_appname and nd_appname_txt are two different view ids. StringIds.appName, fetched
		// from nd_app_name with an underscore, is a third and unrelated name, so a field with a
		// matching camelCase spelling does not mean a matching resource.
		ViewIds.appversion = res.getIdentifier("nd_appversion", "id", packageName);
		ViewIds.bannerTitle = res.getIdentifier("nd_banner_title", "id", packageName);
		ViewIds.bindThirdAccount = res.getIdentifier("nd_bind_third_account", "id", packageName);
		ViewIds.bindThirdAccountTimeout = res.getIdentifier("nd_bind_third_account_timeout", "id", packageName);
		ViewIds.bindThirdAccountTimeoutParent = res.getIdentifier("nd_bind_third_account_timeout_parent", "id", packageName);
		// borndata and borndataLabel come from nd_borndata and nd_borndata_label. Several value
		// fields have a Label twin from a name of its own, as with name, nickname, sex, address
		// and remarks further down. The two halves of each pair load independently.
		ViewIds.borndata = res.getIdentifier("nd_borndata", "id", packageName);
		ViewIds.borndataLabel = res.getIdentifier("nd_borndata_label", "id", packageName);
		ViewIds.cancelBtn = res.getIdentifier("nd_cancel_btn", "id", packageName);
		// cancleDownload matches nd_cancle_download letter for letter, while nd_cancel_btn just
		// above uses the other spelling. Each field must keep its own resource's spelling, or its
		// lookup returns 0.
		ViewIds.cancleDownload = res.getIdentifier("nd_cancle_download", "id", packageName);
		ViewIds.company = res.getIdentifier("nd_company", "id", packageName);
		ViewIds.content = res.getIdentifier("nd_content", "id", packageName);
		// nd_control_center is a view id here and a layout later, so ViewIds.controlCenter and
		// LayoutIds.controlCenter differ. Only the layout id names something that can be inflated.
		ViewIds.controlCenter = res.getIdentifier("nd_control_center", "id", packageName);
		ViewIds.countText = res.getIdentifier("nd_count_text", "id", packageName);
		ViewIds.emptyListviewNoDataTxt = res.getIdentifier("nd_empty_listview_no_data_txt", "id", packageName);
		ViewIds.emptyListviewTxt = res.getIdentifier("nd_empty_listview_txt", "id", packageName);
		ViewIds.enhanceAdviceBtn = res.getIdentifier("nd_enhance_advice_btn", "id", packageName);
		ViewIds.errorDesc = res.getIdentifier("nd_error_desc", "id", packageName);
		ViewIds.errorImage = res.getIdentifier("nd_error_image", "id", packageName);
		ViewIds.feedbackEdit = res.getIdentifier("nd_feedback_edit", "id", packageName);
		ViewIds.feedbackTypeGroup = res.getIdentifier("nd_feedback_type_group", "id", packageName);
		ViewIds.footerMoreLoading = res.getIdentifier("nd_footer_more_loading", "id", packageName);
		ViewIds.fourthId = res.getIdentifier("nd_fourth_id", "id", packageName);
		// fristId keeps the spelling of nd_frist_id. With nd_second_id, nd_third_id and
		// nd_fourth_id it forms four separate ids, scattered through the list by alphabetical
		// order rather than by their ordinal words.
		ViewIds.fristId = res.getIdentifier("nd_frist_id", "id", packageName);
		ViewIds.goodsActionBtn = res.getIdentifier("nd_goods_action_btn", "id", packageName);
		ViewIds.goodsBuyMaxTxt = res.getIdentifier("nd_goods_buy_max_txt", "id", packageName);
		ViewIds.goodsBuyTimeTxt = res.getIdentifier("nd_goods_buy_time_txt", "id", packageName);
		ViewIds.goodsContent = res.getIdentifier("nd_goods_content", "id", packageName);
		ViewIds.goodsCount = res.getIdentifier("nd_goods_count", "id", packageName);
		ViewIds.goodsCountRl = res.getIdentifier("nd_goods_count_rl", "id", packageName);
		ViewIds.goodsDescRl = res.getIdentifier("nd_goods_desc_rl", "id", packageName);
		ViewIds.goodsDescTitle = res.getIdentifier("nd_goods_desc_title", "id", packageName);
		ViewIds.goodsDescTxt = res.getIdentifier("nd_goods_desc_txt", "id", packageName);
		ViewIds.goodsDetailLeftRl = res.getIdentifier("nd_goods_detail_left_rl", "id", packageName);
		ViewIds.goodsDetailRightRl = res.getIdentifier("nd_goods_detail_right_rl", "id", packageName);
		// nd_goods_flag_image is a view id, while goodsFlagW and goodsFlagH fetched earlier are
		// dimension ids. They share a prefix but not a type, so none can stand in for another.
		ViewIds.goodsFlagImage = res.getIdentifier("nd_goods_flag_image", "id", packageName);
		ViewIds.goodsIcon = res.getIdentifier("nd_goods_icon", "id", packageName);
		ViewIds.goodsImage = res.getIdentifier("nd_goods_image", "id", packageName);
		ViewIds.goodsItemContentRl = res.getIdentifier("nd_goods_item_content_rl", "id", packageName);
		ViewIds.goodsListview = res.getIdentifier("nd_goods_listview", "id", packageName);
		ViewIds.goodsName = res.getIdentifier("nd_goods_name", "id", packageName);
		ViewIds.goodsNameTxt = res.getIdentifier("nd_goods_name_txt", "id", packageName);
		ViewIds.goodsPriceOrgTxt = res.getIdentifier("nd_goods_price_org_txt", "id", packageName);
		ViewIds.goodsPriceRl = res.getIdentifier("nd_goods_price_rl", "id", packageName);
		ViewIds.goodsPriceSaleTxt = res.getIdentifier("nd_goods_price_sale_txt", "id", packageName);
		ViewIds.goodsPriceTxt = res.getIdentifier("nd_goods_price_txt", "id", packageName);
		ViewIds.goodsUseTimeTxt = res.getIdentifier("nd_goods_use_time_txt", "id", packageName);
		ViewIds.goodsValidTimeTxt = res.getIdentifier("nd_goods_valid_time_txt", "id", packageName);
		// Names ending in _rl produce fields ending in Rl; the suffix is copied like any other
		// word. nd_head_rl, nd_promotion_rl and the rest are ordinary view ids.
		ViewIds.headRl = res.getIdentifier("nd_head_rl", "id", packageName);
		ViewIds.inviteSinafriendLayout = res.getIdentifier("nd_invite_sinafriend_layout", "id", packageName);
		ViewIds.leftBtnId = res.getIdentifier("nd_left_btn_id", "id", packageName);
		ViewIds.listviewFooterTxt = res.getIdentifier("nd_listview_footer_txt", "id", packageName);
		// nd_listview_template is both a view id here and a layout later, so
		// ViewIds.listviewTemplate and LayoutIds.listviewTemplate hold different values even
		// though their names match.
		ViewIds.listviewTemplate = res.getIdentifier("nd_listview_template", "id", packageName);
		ViewIds.localAlbumBtn = res.getIdentifier("nd_local_album_btn", "id", packageName);
		ViewIds.messageBack = res.getIdentifier("nd_message_back", "id", packageName);
		ViewIds.messageContent = res.getIdentifier("nd_message_content", "id", packageName);
		ViewIds.messageRefreshBtn = res.getIdentifier("nd_message_refresh_btn", "id", packageName);
		// nd_message_switcher_root_rl is a view id. The layout nd_user_message_switcher fetched
		// later is a separate name with its own id.
		ViewIds.messageSwitcherRootRl = res.getIdentifier("nd_message_switcher_root_rl", "id", packageName);
		ViewIds.messageTimeTxt = res.getIdentifier("nd_message_time_txt", "id", packageName);
		ViewIds.moneyText = res.getIdentifier("nd_money_text", "id", packageName);
		ViewIds.moreAccountAccountId = res.getIdentifier("nd_more_account_account_id", "id", packageName);
		ViewIds.moreAccountBindLayout = res.getIdentifier("nd_more_account_bind_layout", "id", packageName);
		ViewIds.moreAccountBindPhonenumber = res.getIdentifier("nd_more_account_bind_phonenumber", "id", packageName);
		ViewIds.moreAccountCannotBindLayout = res.getIdentifier("nd_more_account_cannot_bind_layout", "id", packageName);
		ViewIds.moreAccountCannotBindTitle = res.getIdentifier("nd_more_account_cannot_bind_title", "id", packageName);
		ViewIds.moreAccountIsAutologin = res.getIdentifier("nd_more_account_is_autologin", "id", packageName);
		ViewIds.moreAccountLayout = res.getIdentifier("nd_more_account_layout", "id", packageName);
		ViewIds.moreAccountOther = res.getIdentifier("nd_more_account_other", "id", packageName);
		ViewIds.moreAccountOtherBindedTitle = res.getIdentifier("nd_more_account_other_binded_title", "id", packageName);
		ViewIds.moreAccountOtherIcon = res.getIdentifier("nd_more_account_other_icon", "id", packageName);
		ViewIds.moreAccountOtherTitle = res.getIdentifier("nd_more_account_other_title", "id", packageName);
		ViewIds.moreAccountPassword = res.getIdentifier("nd_more_account_password", "id", packageName);
		ViewIds.moreAccountPasswordTitle = res.getIdentifier("nd_more_account_password_title", "id", packageName);
		ViewIds.moreAccountSecretSet = res.getIdentifier("nd_more_account_secret_set", "id", packageName);
		// moreAccountSecretSetSeperator keeps the seperator spelling of its resource name. The
		// lookup compares the whole string, so only that spelling is found.
		ViewIds.moreAccountSecretSetSeperator = res.getIdentifier("nd_more_account_secret_set_seperator", "id", packageName);
		ViewIds.moreBindCancelCancel = res.getIdentifier("nd_more_bind_cancel_cancel", "id", packageName);
		ViewIds.moreBindCancelLayout = res.getIdentifier("nd_more_bind_cancel_layout", "id", packageName);
		ViewIds.moreBindCancelPhoneNumber = res.getIdentifier("nd_more_bind_cancel_phone_number", "id", packageName);
		ViewIds.moreBindCheckLayout = res.getIdentifier("nd_more_bind_check_layout", "id", packageName);
		ViewIds.moreBindCheckNumber = res.getIdentifier("nd_more_bind_check_number", "id", packageName);
		ViewIds.moreBindNumberLayout = res.getIdentifier("nd_more_bind_number_layout", "id", packageName);
		ViewIds.moreBindNumberNumber = res.getIdentifier("nd_more_bind_number_number", "id", packageName);
		// Each consume-detail item view id (app, date, money, number, order, product) has a string
		// of the same name fetched later. That gives two ids per name, a view id in ViewIds and a
		// string id in StringIds.
		ViewIds.moreConsumeDetailItemApp = res.getIdentifier("nd_more_consume_detail_item_app", "id", packageName);
		ViewIds.moreConsumeDetailItemDate = res.getIdentifier("nd_more_consume_detail_item_date", "id", packageName);
		ViewIds.moreConsumeDetailItemMoney = res.getIdentifier("nd_more_consume_detail_item_money", "id", packageName);
		ViewIds.moreConsumeDetailItemNumber = res.getIdentifier("nd_more_consume_detail_item_number", "id", packageName);
		ViewIds.moreConsumeDetailItemOrder = res.getIdentifier("nd_more_consume_detail_item_order", "id", packageName);
		ViewIds.moreConsumeDetailItemProduct = res.getIdentifier("nd_more_consume_detail_item_product", "id", packageName);
		ViewIds.moreConsumeDetailLayout = res.getIdentifier("nd_more_consume_detail_layout", "id", packageName);
		// nd_more_consume_layout is a view id with a singular word, while the layout fetched later
		// is nd_more_consumes, plural. Neither lookup finds the other. nd_more_recharge_layout and
		// the layout nd_more_recharges differ the same way.
		ViewIds.moreConsumeLayout = res.getIdentifier("nd_more_consume_layout", "id", packageName);
		ViewIds.moreInfoAddress = res.getIdentifier("nd_more_info_address", "id", packageName);
		ViewIds.moreInfoDate = res.getIdentifier("nd_more_info_date", "id", packageName);
		ViewIds.moreInfoLayout = res.getIdentifier("nd_more_info_layout", "id", packageName);
		ViewIds.moreInfoNickname = res.getIdentifier("nd_more_info_nickname", "id", packageName);
		ViewIds.moreInfoPortrait = res.getIdentifier("nd_more_info_portrait", "id", packageName);
		ViewIds.moreInfoPortraitAdd = res.getIdentifier("nd_more_info_portrait_add", "id", packageName);
		ViewIds.moreInfoPortraitEdit = res.getIdentifier("nd_more_info_portrait_edit", "id", packageName);
		ViewIds.moreInfoPortraitLayout = res.getIdentifier("nd_more_info_portrait_layout", "id", packageName);
		ViewIds.moreInfoRealName = res.getIdentifier("nd_more_info_real_name", "id", packageName);
		ViewIds.moreInfoSex = res.getIdentifier("nd_more_info_sex", "id", packageName);
		ViewIds.moreMoreAbout = res.getIdentifier("nd_more_more_about", "id", packageName);
		// nd_more_more_about, nd_more_more_account, nd_more_more_info, nd_more_more_recharge,
		// nd_more_more_records and nd_more_more_sys_msg are each fetched both as view ids and as
		// strings. nd_more_more_feekback and nd_more_more_version are fetched only as view ids.
		ViewIds.moreMoreAccount = res.getIdentifier("nd_more_more_account", "id", packageName);
		ViewIds.moreMoreFeekback = res.getIdentifier("nd_more_more_feekback", "id", packageName);
		ViewIds.moreMoreInfo = res.getIdentifier("nd_more_more_info", "id", packageName);
		ViewIds.moreMoreItemIcon = res.getIdentifier("nd_more_more_item_icon", "id", packageName);
		ViewIds.moreMoreItemLayout = res.getIdentifier("nd_more_more_item_layout", "id", packageName);
		ViewIds.moreMoreItemSeparator = res.getIdentifier("nd_more_more_item_separator", "id", packageName);
		ViewIds.moreMoreItemTitle = res.getIdentifier("nd_more_more_item_title", "id", packageName);
		ViewIds.moreMoreLayout = res.getIdentifier("nd_more_more_layout", "id", packageName);
		ViewIds.moreMoreLayoutList = res.getIdentifier("nd_more_more_layout_list", "id", packageName);
		ViewIds.moreMoreRecharge = res.getIdentifier("nd_more_more_recharge", "id", packageName);
		ViewIds.moreMoreRecords = res.getIdentifier("nd_more_more_records", "id", packageName);
		ViewIds.moreMoreRecordsTitle = res.getIdentifier("nd_more_more_records_title", "id", packageName);
		ViewIds.moreMoreSysMsg = res.getIdentifier("nd_more_more_sys_msg", "id", packageName);
		ViewIds.moreMoreVersion = res.getIdentifier("nd_more_more_version", "id", packageName);
		ViewIds.moreNoPasswordLayout = res.getIdentifier("nd_more_no_password_layout", "id", packageName);
		ViewIds.moreNoPasswordNew = res.getIdentifier("nd_more_no_password_new", "id", packageName);
		ViewIds.moreNoPasswordOld = res.getIdentifier("nd_more_no_password_old", "id", packageName);
		ViewIds.morePasswordLayout = res.getIdentifier("nd_more_password_layout", "id", packageName);
		ViewIds.morePasswordNew = res.getIdentifier("nd_more_password_new", "id", packageName);
		ViewIds.morePasswordOld = res.getIdentifier("nd_more_password_old", "id", packageName);
		// nd_more_permission_check, _no and _yes are also fetched as strings, while their _tip
		// variants exist only as view ids. Each name and type pair gives its own id.
		ViewIds.morePermissionCheck = res.getIdentifier("nd_more_permission_check", "id", packageName);
		ViewIds.morePermissionCheckTip = res.getIdentifier("nd_more_permission_check_tip", "id", packageName);
		ViewIds.morePermissionLayout = res.getIdentifier("nd_more_permission_layout", "id", packageName);
		ViewIds.morePermissionNo = res.getIdentifier("nd_more_permission_no", "id", packageName);
		ViewIds.morePermissionNoTip = res.getIdentifier("nd_more_permission_no_tip", "id", packageName);
		ViewIds.morePermissionYes = res.getIdentifier("nd_more_permission_yes", "id", packageName);
		ViewIds.morePermissionYesTip = res.getIdentifier("nd_more_permission_yes_tip", "id", packageName);
		// The recharge-detail item view ids cover date, money and type. The string block adds
		// nd_more_recharge_detail_item_order, which has no view-id lookup here, so ViewIds has no
		// field for it.
		ViewIds.moreRechargeDetailItemDate = res.getIdentifier("nd_more_recharge_detail_item_date", "id", packageName);
		ViewIds.moreRechargeDetailItemMoney = res.getIdentifier("nd_more_recharge_detail_item_money", "id", packageName);
		ViewIds.moreRechargeDetailItemType = res.getIdentifier("nd_more_recharge_detail_item_type", "id", packageName);
		ViewIds.moreRechargeDetailLayout = res.getIdentifier("nd_more_recharge_detail_layout", "id", packageName);
		ViewIds.moreRechargeLayout = res.getIdentifier("nd_more_recharge_layout", "id", packageName);
		ViewIds.moreRecordsConsumes = res.getIdentifier("nd_more_records_consumes", "id", packageName);
		ViewIds.moreRecordsLayout = res.getIdentifier("nd_more_records_layout", "id", packageName);
		ViewIds.moreRecordsRecharges = res.getIdentifier("nd_more_records_recharges", "id", packageName);
		ViewIds.name = res.getIdentifier("nd_name", "id", packageName);
		// nameId comes from nd_name_id and keeps the _id ending as Id. As with fristId and its
		// siblings, the ending is part of the resource name, not a marker added by this method.
		ViewIds.nameId = res.getIdentifier("nd_name_id", "id", packageName);
		ViewIds.nameLabel = res.getIdentifier("nd_name_label", "id", packageName);
		ViewIds.newMessageFlag = res.getIdentifier("nd_new_message_flag", "id", packageName);
		ViewIds.nickname = res.getIdentifier("nd_nickname", "id", packageName);
		ViewIds.nicknameLabel = res.getIdentifier("nd_nickname_label", "id", packageName);
		// nd_pay_password_check_edit, _layout and _text are view ids. The layout
		// nd_pay_password_check fetched later is a different name with its own id.
		ViewIds.payPasswordCheckEdit = res.getIdentifier("nd_pay_password_check_edit", "id", packageName);
		ViewIds.payPasswordCheckLayout = res.getIdentifier("nd_pay_password_check_layout", "id", packageName);
		ViewIds.payPasswordCheckText = res.getIdentifier("nd_pay_password_check_text", "id", packageName);
		ViewIds.paySelectFriendLayout = res.getIdentifier("nd_pay_select_friend_layout", "id", packageName);
		ViewIds.paySelectFriendList = res.getIdentifier("nd_pay_select_friend_list", "id", packageName);
		ViewIds.payTemplateApp = res.getIdentifier("nd_pay_template_app", "id", packageName);
		ViewIds.payTemplateAutoBuy = res.getIdentifier("nd_pay_template_auto_buy", "id", packageName);
		ViewIds.payTemplateCount = res.getIdentifier("nd_pay_template_count", "id", packageName);
		ViewIds.payTemplateCurrentBalance = res.getIdentifier("nd_pay_template_current_balance", "id", packageName);
		// nd_pay_template_layout is a view id. The layout with the shorter name nd_pay_template is
		// fetched later, and the two are unrelated ids.
		ViewIds.payTemplateLayout = res.getIdentifier("nd_pay_template_layout", "id", packageName);
		ViewIds.payTemplateMoney = res.getIdentifier("nd_pay_template_money", "id", packageName);
		ViewIds.payTemplatePayByFriend = res.getIdentifier("nd_pay_template_pay_by_friend", "id", packageName);
		ViewIds.payTemplatePayByFriendTip = res.getIdentifier("nd_pay_template_pay_by_friend_tip", "id", packageName);
		ViewIds.payTemplateProduct = res.getIdentifier("nd_pay_template_product", "id", packageName);
		ViewIds.payTemplateRecharges = res.getIdentifier("nd_pay_template_recharges", "id", packageName);
		ViewIds.payTemplateService = res.getIdentifier("nd_pay_template_service", "id", packageName);
		ViewIds.photoShare = res.getIdentifier("nd_photo_share", "id", packageName);
		ViewIds.problemFeedbackBtn = res.getIdentifier("nd_problem_feedback_btn", "id", packageName);
		// nd_progressBarHorizontal uses camelCase inside the resource name itself, unlike the
		// snake_case names around it. The field matches it, and the lookup needs the capital B and
		// H exactly.
		ViewIds.progressBarHorizontal = res.getIdentifier("nd_progressBarHorizontal", "id", packageName);
		ViewIds.progressTip = res.getIdentifier("nd_progress_tip", "id", packageName);
		ViewIds.promotion = res.getIdentifier("nd_promotion", "id", packageName);
		ViewIds.promotionRl = res.getIdentifier("nd_promotion_rl", "id", packageName);
		ViewIds.pzBtn = res.getIdentifier("nd_pz_btn", "id", packageName);
		ViewIds.rechargeCountRl = res.getIdentifier("nd_recharge_count_rl", "id", packageName);
		ViewIds.rechargeCountTxt = res.getIdentifier("nd_recharge_count_txt", "id", packageName);
		ViewIds.rechargeDescTxt = res.getIdentifier("nd_recharge_desc_txt", "id", packageName);
		ViewIds.rechargeTimeTxt = res.getIdentifier("nd_recharge_time_txt", "id", packageName);
		// recordsItemId comes from nd_records_item_id. The layout nd_more_records_item has a
		// different name, so the two are not linked.
		ViewIds.recordsItemId = res.getIdentifier("nd_records_item_id", "id", packageName);
		ViewIds.reduceGoods = res.getIdentifier("nd_reduce_goods", "id", packageName);
		ViewIds.remarks = res.getIdentifier("nd_remarks", "id", packageName);
		ViewIds.remarksLabel = res.getIdentifier("nd_remarks_label", "id", packageName);
		ViewIds.remarksLayout = res.getIdentifier("nd_remarks_layout", "id", packageName);
		// returnBtn comes from nd_return. The field adds Btn because a field named plainly after
		// the resource would be return, a Java keyword that cannot be an identifier.
		ViewIds.returnBtn = res.getIdentifier("nd_return", "id", packageName);
		ViewIds.rightBtnId = res.getIdentifier("nd_right_btn_id", "id", packageName);
		ViewIds.sdkcompany = res.getIdentifier("nd_sdkcompany", "id", packageName);
		ViewIds.sdkname = res.getIdentifier("nd_sdkname", "id", packageName);
		// nd_sdkname is fetched here as a view id and later as a string, so ViewIds.sdkname and
		// StringIds.sdkname hold different ids. nd_sdkcompany and nd_sdkversion have no string
		// lookup of the same name.
		ViewIds.sdkversion = res.getIdentifier("nd_sdkversion", "id", packageName);
		ViewIds.secondId = res.getIdentifier("nd_second_id", "id", packageName);
		ViewIds.servicephoneTxt = res.getIdentifier("nd_servicephone_txt", "id", packageName);
		ViewIds.sex = res.getIdentifier("nd_sex", "id", packageName);
		ViewIds.sexLabel = res.getIdentifier("nd_sex_label", "id", packageName);
		ViewIds.shareAccountSwitch = res.getIdentifier("nd_share_account_switch", "id", packageName);
		ViewIds.shareAccountTxt = res.getIdentifier("nd_share_account_txt", "id", packageName);
		ViewIds.sinaImageId = res.getIdentifier("nd_sina_image_id", "id", packageName);
		ViewIds.sinaSperatorLineId = res.getIdentifier("nd_sina_sperator_line_id", "id", packageName);
		// nd_softwareName_txt has a capital N inside the resource name, and softwareNameTxt
		// follows it. nd_softwaredownloadpercent_txt just below is all lowercase, so no one rule
		// maps both fields back to their names.
		ViewIds.softwareNameTxt = res.getIdentifier("nd_softwareName_txt", "id", packageName);
		ViewIds.softwaredownloadpercentTxt = res.getIdentifier("nd_softwaredownloadpercent_txt", "id", packageName);
		ViewIds.switchImage = res.getIdentifier("nd_switch_image", "id", packageName);
		// nd_switch_image and nd_swtich_image differ by two transposed letters and are two
		// distinct names, each with its own field. A view declared under one name is not found by
		// the other's lookup.
		ViewIds.swtichImage = res.getIdentifier("nd_swtich_image", "id", packageName);
		ViewIds.sysmessageActionRl = res.getIdentifier("nd_sysmessage_action_rl", "id", packageName);
		ViewIds.sysmessageHeadImage = res.getIdentifier("nd_sysmessage_head_image", "id", packageName);
		ViewIds.sysmessageHeadLayout = res.getIdentifier("nd_sysmessage_head_layout", "id", packageName);
		ViewIds.sysmessageHeadRl = res.getIdentifier("nd_sysmessage_head_rl", "id", packageName);
		ViewIds.sysmessageHeadSwitch = res.getIdentifier("nd_sysmessage_head_switch", "id", packageName);
		ViewIds.sysmessageHeadSwitchImage = res.getIdentifier("nd_sysmessage_head_switch_image", "id", packageName);
		ViewIds.sysmessageUserNickname = res.getIdentifier("nd_sysmessage_user_nickname", "id", packageName);
		ViewIds.sysmessgeContent = res.getIdentifier("nd_sysmessge_content", "id", packageName);
		ViewIds.sysmessgeContentRl = res.getIdentifier("nd_sysmessge_content_rl", "id", packageName);
		// The sysmessge spelling in these three names differs from the sysmessage spelling just
		// above. Each field copies its own resource name, so both groups must be kept as written.
		ViewIds.sysmessgeTime = res.getIdentifier("nd_sysmessge_time", "id", packageName);
		ViewIds.telNumberEdit = res.getIdentifier("nd_tel_number_edit", "id", packageName);
		ViewIds.thirdId = res.getIdentifier("nd_third_id", "id", packageName);
		ViewIds.time = res.getIdentifier("nd_time", "id", packageName);
		ViewIds.timeText = res.getIdentifier("nd_time_text", "id", packageName);
		ViewIds.title = res.getIdentifier("nd_title", "id", packageName);
		ViewIds.titleBarButtonLeft = res.getIdentifier("nd_title_bar_button_left", "id", packageName);
		ViewIds.titleBarButtonRight = res.getIdentifier("nd_title_bar_button_right", "id", packageName);
		ViewIds.titleBarLayout = res.getIdentifier("nd_title_bar_layout", "id", packageName);
		// nd_title_bar_progressbar and nd_title_progress_bar_id are two unrelated view ids despite
		// similar wording, so titleBarProgressbar and titleProgressBarId hold different values.
		ViewIds.titleBarProgressbar = res.getIdentifier("nd_title_bar_progressbar", "id", packageName);
		ViewIds.titleBarTitle = res.getIdentifier("nd_title_bar_title", "id", packageName);
		ViewIds.titleProgressBarId = res.getIdentifier("nd_title_progress_bar_id", "id", packageName);
		ViewIds.titleTxtId = res.getIdentifier("nd_title_txt_id", "id", packageName);
		ViewIds.titlepanel = res.getIdentifier("nd_titlepanel", "id", packageName);
		ViewIds.toBuy = res.getIdentifier("nd_to_buy", "id", packageName);
		ViewIds.topbar = res.getIdentifier("nd_topbar", "id", packageName);
		ViewIds.typeText = res.getIdentifier("nd_type_text", "id", packageName);
		ViewIds.unbindThirdAccount = res.getIdentifier("nd_unbind_third_account", "id", packageName);
		ViewIds.unbindThirdAccountParent = res.getIdentifier("nd_unbind_third_account_parent", "id", packageName);
		ViewIds.unbindTipTxt = res.getIdentifier("nd_unbind_tip_txt", "id", packageName);
		ViewIds.userActionBtn = res.getIdentifier("nd_user_action_btn", "id", packageName);
		ViewIds.userContent = res.getIdentifier("nd_user_content", "id", packageName);
		ViewIds.userContentRl = res.getIdentifier("nd_user_content_rl", "id", packageName);
		ViewIds.userImage = res.getIdentifier("nd_user_image", "id", packageName);
		ViewIds.userItemContentRl = res.getIdentifier("nd_user_item_content_rl", "id", packageName);
		ViewIds.userMessageTitleBarRl = res.getIdentifier("nd_user_message_title_bar_rl", "id", packageName);
		ViewIds.userNameRl = res.getIdentifier("nd_user_name_rl", "id", packageName);
		ViewIds.userNameTxt = res.getIdentifier("nd_user_name_txt", "id", packageName);
		// nd_version_update is a view id here and a layout later, held in ViewIds.versionUpdate
		// and LayoutIds.versionUpdate with different values.
		ViewIds.versionUpdate = res.getIdentifier("nd_version_update", "id", packageName);
		ViewIds.webLoadProgress = res.getIdentifier("nd_web_load_progress", "id", packageName);
		// The view lookups end with nd_write_message. ViewIds declares its fields in a different
		// order from these lookups. That has no effect on the results, because each assignment
		// names its target field.
		ViewIds.writeMessage = res.getIdentifier("nd_write_message", "id", packageName);

		//Layout
		LayoutIds.accountBind = res.getIdentifier("nd_account_bind", "layout", packageName);
		// Layout ids name whole XML layouts, the kind of id that LayoutInflater.inflate and
		// setContentView take. A view id fetched above names no layout, so the two holders are not
		// interchangeable even where names match.
		LayoutIds.accountBindBind = res.getIdentifier("nd_account_bind_bind", "layout", packageName);
		LayoutIds.accountBindRegister = res.getIdentifier("nd_account_bind_register", "layout", packageName);
		LayoutIds.accountEmailItem = res.getIdentifier("nd_account_email_item", "layout", packageName);
		LayoutIds.accountLogin = res.getIdentifier("nd_account_login", "layout", packageName);
		LayoutIds.accountLoginItem = res.getIdentifier("nd_account_login_item", "layout", packageName);
		LayoutIds.accountLoginOtherItem = res.getIdentifier("nd_account_login_other_item", "layout", packageName);
		LayoutIds.accountOauthBind = res.getIdentifier("nd_account_oauth_bind", "layout", packageName);
		LayoutIds.accountOtherLogin = res.getIdentifier("nd_account_other_login", "layout", packageName);
		LayoutIds.accountRegister = res.getIdentifier("nd_account_register", "layout", packageName);
		LayoutIds.accountRegisterAgreement = res.getIdentifier("nd_account_register_agreement", "layout", packageName);
		LayoutIds.accountSecretFind = res.getIdentifier("nd_account_secret_find", "layout", packageName);
		LayoutIds.accountSecretSet = res.getIdentifier("nd_account_secret_set", "layout", packageName);
		LayoutIds.accountSina = res.getIdentifier("nd_account_sina", "layout", packageName);
		LayoutIds.appFeedback = res.getIdentifier("nd_app_feedback", "layout", packageName);
		LayoutIds.bannerLayout = res.getIdentifier("nd_banner_layout", "layout", packageName);
		// nd_blank_listview and nd_empty_listview are two separate layouts. The view ids
		// nd_empty_listview_txt and nd_empty_listview_no_data_txt fetched above are views, not
		// these layouts.
		LayoutIds.blankListview = res.getIdentifier("nd_blank_listview", "layout", packageName);
		LayoutIds.controlCenter = res.getIdentifier("nd_control_center", "layout", packageName);
		LayoutIds.emptyListview = res.getIdentifier("nd_empty_listview", "layout", packageName);
		LayoutIds.frame = res.getIdentifier("nd_frame", "layout", packageName);
		LayoutIds.goodsDetail = res.getIdentifier("nd_goods_detail", "layout", packageName);
		LayoutIds.goodsList = res.getIdentifier("nd_goods_list", "layout", packageName);
		LayoutIds.goodsListItem = res.getIdentifier("nd_goods_list_item", "layout", packageName);
		LayoutIds.listviewFooter = res.getIdentifier("nd_listview_footer", "layout", packageName);
		LayoutIds.listviewFooterExt = res.getIdentifier("nd_listview_footer_ext", "layout", packageName);
		LayoutIds.listviewTemplate = res.getIdentifier("nd_listview_template", "layout", packageName);
		// nd_listview_template_no_divider is a second layout beside nd_listview_template, and each
		// has its own id. Of the two, only the shorter name is also fetched as a view id.
		LayoutIds.listviewTemplateNoDivider = res.getIdentifier("nd_listview_template_no_divider", "layout", packageName);
		LayoutIds.moreAbout = res.getIdentifier("nd_more_about", "layout", packageName);
		// The layout nd_more_account, the view id nd_more_account_layout and the nd_more_account_
		// strings are different names. LayoutIds.moreAccount and ViewIds.moreAccountLayout are
		// therefore not two forms of one value.
		LayoutIds.moreAccount = res.getIdentifier("nd_more_account", "layout", packageName);
		LayoutIds.moreBeanRecharge = res.getIdentifier("nd_more_bean_recharge", "layout", packageName);
		LayoutIds.moreBindCancel = res.getIdentifier("nd_more_bind_cancel", "layout", packageName);
		LayoutIds.moreBindCheck = res.getIdentifier("nd_more_bind_check", "layout", packageName);
		LayoutIds.moreBindNumber = res.getIdentifier("nd_more_bind_number", "layout", packageName);
		LayoutIds.moreConsumeDetail = res.getIdentifier("nd_more_consume_detail", "layout", packageName);
		LayoutIds.moreConsumes = res.getIdentifier("nd_more_consumes", "layout", packageName);
		LayoutIds.moreInfo = res.getIdentifier("nd_more_info", "layout", packageName);
		LayoutIds.moreInfoEditHeadDialog = res.getIdentifier("nd_more_info_edit_head_dialog", "layout", packageName);
		LayoutIds.moreMore = res.getIdentifier("nd_more_more", "layout", packageName);
		LayoutIds.moreMoreItem = res.getIdentifier("nd_more_more_item", "layout", packageName);
		LayoutIds.moreNoPassword = res.getIdentifier("nd_more_no_password", "layout", packageName);
		LayoutIds.morePassword = res.getIdentifier("nd_more_password", "layout", packageName);
		LayoutIds.morePermission = res.getIdentifier("nd_more_permission", "layout", packageName);
		LayoutIds.moreRechargeDetail = res.getIdentifier("nd_more_recharge_detail", "layout", packageName);
		LayoutIds.moreRecharges = res.getIdentifier("nd_more_recharges", "layout", packageName);
		LayoutIds.moreRecords = res.getIdentifier("nd_more_records", "layout", packageName);
		LayoutIds.moreRecordsItem = res.getIdentifier("nd_more_records_item", "layout", packageName);
		// The layout nd_network_error shares its prefix with the network error strings, dimensions
		// and color fetched in other blocks. Each holds an id of its own type, and a layout id
		// cannot be used to read text or a color.
		LayoutIds.networkError = res.getIdentifier("nd_network_error", "layout", packageName);
		LayoutIds.payPass = res.getIdentifier("nd_pay_pass", "layout", packageName);
		LayoutIds.payPasswordCheck = res.getIdentifier("nd_pay_password_check", "layout", packageName);
		LayoutIds.payProductsItem = res.getIdentifier("nd_pay_products_item", "layout", packageName);
		LayoutIds.paySelectFriend = res.getIdentifier("nd_pay_select_friend", "layout", packageName);
		LayoutIds.payTemplate = res.getIdentifier("nd_pay_template", "layout", packageName);
		LayoutIds.personInfoDetail = res.getIdentifier("nd_person_info_detail", "layout", packageName);
		// personinfo and personInfoDetail differ in capitalisation because their resource names
		// do: nd_personinfo is one word, while nd_person_info_detail splits it in two.
		LayoutIds.personinfo = res.getIdentifier("nd_personinfo", "layout", packageName);
		LayoutIds.progressbar = res.getIdentifier("nd_progressbar", "layout", packageName);
		LayoutIds.rechargeRecord = res.getIdentifier("nd_recharge_record", "layout", packageName);
		LayoutIds.shareBindAccountItem = res.getIdentifier("nd_share_bind_account_item", "layout", packageName);
		LayoutIds.shareSina = res.getIdentifier("nd_share_sina", "layout", packageName);
		LayoutIds.shareUnbindAccountItem = res.getIdentifier("nd_share_unbind_account_item", "layout", packageName);
		LayoutIds.sysmessageDetailAction = res.getIdentifier("nd_sysmessage_detail_action", "layout", packageName);
		LayoutIds.sysmessageDetailNoAction = res.getIdentifier("nd_sysmessage_detail_no_action", "layout", packageName);
		LayoutIds.sysmessageHeadReg = res.getIdentifier("nd_sysmessage_head_reg", "layout", packageName);
		LayoutIds.thirdplatformItem = res.getIdentifier("nd_thirdplatform_item", "layout", packageName);
		LayoutIds.titleBar = res.getIdentifier("nd_title_bar", "layout", packageName);
		LayoutIds.userItem = res.getIdentifier("nd_user_item", "layout", packageName);
		// nd_user_item_divider is a layout, not a drawable. The separator drawables such as
		// nd_list_separator and nd_line were fetched in the drawable block.
		LayoutIds.userItemDivider = res.getIdentifier("nd_user_item_divider", "layout", packageName);
		LayoutIds.userMessage = res.getIdentifier("nd_user_message", "layout", packageName);
		LayoutIds.userMessageSwitcher = res.getIdentifier("nd_user_message_switcher", "layout", packageName);
		// The layout lookups end with nd_version_update, a name also fetched as a view id. The
		// layout id is the one that can be inflated.
		LayoutIds.versionUpdate = res.getIdentifier("nd_version_update", "layout", packageName);

		//String
		StringIds.platformAccountCheck = res.getIdentifier("nd_91acount_check", "string", packageName);
		// nd_91acount_check, assigned just above, and nd_91dou_recharge begin with digits, so
		// their fields are named platformAccountCheck and beanRecharge instead of following the
		// prefix-dropping rule. Search by the quoted name to trace either one.
		StringIds.beanRecharge = res.getIdentifier("nd_91dou_recharge", "string", packageName);
		// String ids identify text entries, not the text itself. getString called with the id
		// returns the text for the current locale, so a language change needs no new lookup here.
		StringIds.accountBindAccount = res.getIdentifier("nd_account_bind_account", "string", packageName);
		StringIds.accountBindBindAlreadyBind = res.getIdentifier("nd_account_bind_bind_already_bind", "string", packageName);
		StringIds.accountBindBindButtonLeft = res.getIdentifier("nd_account_bind_bind_button_left", "string", packageName);
		StringIds.accountBindBindButtonRight = res.getIdentifier("nd_account_bind_bind_button_right", "string", packageName);
		StringIds.accountBindBindComplete = res.getIdentifier("nd_account_bind_bind_complete", "string", packageName);
		StringIds.accountBindBindContent = res.getIdentifier("nd_account_bind_bind_content", "string", packageName);
		// Names ending in _format or _fmt are fetched like any other string. Only the id is
		// stored; any placeholders in the text matter only to the code that formats it.
		StringIds.accountBindBindContentFormat = res.getIdentifier("nd_account_bind_bind_content_format", "string", packageName);
		StringIds.accountBindBindHintAccount = res.getIdentifier("nd_account_bind_bind_hint_account", "string", packageName);
		StringIds.accountBindBindHintPassword = res.getIdentifier("nd_account_bind_bind_hint_password", "string", packageName);
		StringIds.accountBindBindSkip = res.getIdentifier("nd_account_bind_bind_skip", "string", packageName);
		StringIds.accountBindBindTipAccount = res.getIdentifier("nd_account_bind_bind_tip_account", "string", packageName);
		StringIds.accountBindBindTipPassword = res.getIdentifier("nd_account_bind_bind_tip_password", "string", packageName);
		StringIds.accountBindBindTitle = res.getIdentifier("nd_account_bind_bind_title", "string", packageName);
		StringIds.accountBindButtonLeft = res.getIdentifier("nd_account_bind_button_left", "string", packageName);
		StringIds.accountBindButtonRight = res.getIdentifier("nd_account_bind_button_right", "string", packageName);
		StringIds.accountBindRegister = res.getIdentifier("nd_account_bind_register", "string", packageName);
		StringIds.accountBindRegisterAgreement = res.getIdentifier("nd_account_bind_register_agreement", "string", packageName);
		StringIds.accountBindRegisterAlreadyBind = res.getIdentifier("nd_account_bind_register_already_bind", "string", packageName);
		StringIds.accountBindRegisterButtonLeft = res.getIdentifier("nd_account_bind_register_button_left", "string", packageName);
		StringIds.accountBindRegisterButtonRight = res.getIdentifier("nd_account_bind_register_button_right", "string", packageName);
		StringIds.accountBindRegisterHintAccount = res.getIdentifier("nd_account_bind_register_hint_account", "string", packageName);
		StringIds.accountBindRegisterHintPassword = res.getIdentifier("nd_account_bind_register_hint_password", "string", packageName);
		StringIds.accountBindRegisterTipAccount = res.getIdentifier("nd_account_bind_register_tip_account", "string", packageName);
		StringIds.accountBindRegisterTipPassword = res.getIdentifier("nd_account_bind_register_tip_password", "string", packageName);
		StringIds.accountBindRegisterTitle = res.getIdentifier("nd_account_bind_register_title", "string", packageName);
		StringIds.accountBindTitle = res.getIdentifier("nd_account_bind_title", "string", packageName);
		// Many screens have a pair of strings ending _button_left and _button_right, each fetched
		// separately. Here it is nd_account_login_button_left and nd_account_login_button_right;
		// if one is absent, only its own field reads 0.
		StringIds.accountLoginButtonLeft = res.getIdentifier("nd_account_login_button_left", "string", packageName);
		StringIds.accountLoginButtonRight = res.getIdentifier("nd_account_login_button_right", "string", packageName);
		StringIds.accountLoginCancel = res.getIdentifier("nd_account_login_cancel", "string", packageName);
		StringIds.accountLoginHintAccount = res.getIdentifier("nd_account_login_hint_account", "string", packageName);
		StringIds.accountLoginHintPassword = res.getIdentifier("nd_account_login_hint_password", "string", packageName);
		StringIds.accountLoginTipAccount = res.getIdentifier("nd_account_login_tip_account", "string", packageName);
		StringIds.accountLoginTipAutoLogin = res.getIdentifier("nd_account_login_tip_auto_login", "string", packageName);
		StringIds.accountLoginTipFindSecret = res.getIdentifier("nd_account_login_tip_find_secret", "string", packageName);
		StringIds.accountLoginTipForgetPassword = res.getIdentifier("nd_account_login_tip_forget_password", "string", packageName);
		StringIds.accountLoginTipOtherLogin = res.getIdentifier("nd_account_login_tip_other_login", "string", packageName);
		StringIds.accountLoginTipOtherPlatform = res.getIdentifier("nd_account_login_tip_other_platform", "string", packageName);
		StringIds.accountLoginTipPassword = res.getIdentifier("nd_account_login_tip_password", "string", packageName);
		StringIds.accountLoginTitle = res.getIdentifier("nd_account_login_title", "string", packageName);
		StringIds.accountOtherLoginButtonLeft = res.getIdentifier("nd_account_other_login_button_left", "string", packageName);
		StringIds.accountOtherLoginButtonRight = res.getIdentifier("nd_account_other_login_button_right", "string", packageName);
		StringIds.accountOtherLoginOtherFormat = res.getIdentifier("nd_account_other_login_other_format", "string", packageName);
		StringIds.accountOtherLoginSina = res.getIdentifier("nd_account_other_login_sina", "string", packageName);
		StringIds.accountOtherLoginTitle = res.getIdentifier("nd_account_other_login_title", "string", packageName);
		StringIds.accountRegisterAgreement = res.getIdentifier("nd_account_register_agreement", "string", packageName);
		StringIds.accountRegisterAgreementButtonLeft = res.getIdentifier("nd_account_register_agreement_button_left", "string", packageName);
		StringIds.accountRegisterAgreementButtonRight = res.getIdentifier("nd_account_register_agreement_button_right", "string", packageName);
		StringIds.accountRegisterAgreementTitle = res.getIdentifier("nd_account_register_agreement_title", "string", packageName);
		StringIds.accountRegisterButtonLeft = res.getIdentifier("nd_account_register_button_left", "string", packageName);
		StringIds.accountRegisterButtonRight = res.getIdentifier("nd_account_register_button_right", "string", packageName);
		StringIds.accountRegisterHintAccount = res.getIdentifier("nd_account_register_hint_account", "string", packageName);
		StringIds.accountRegisterHintNickname = res.getIdentifier("nd_account_register_hint_nickname", "string", packageName);
		StringIds.accountRegisterHintPassword = res.getIdentifier("nd_account_register_hint_password", "string", packageName);
		StringIds.accountRegisterInitialRegister = res.getIdentifier("nd_account_register_initial_register", "string", packageName);
		StringIds.accountRegisterTipAccount = res.getIdentifier("nd_account_register_tip_account", "string", packageName);
		StringIds.accountRegisterTipNickname = res.getIdentifier("nd_account_register_tip_nickname", "string", packageName);
		StringIds.accountRegisterTipPassword = res.getIdentifier("nd_account_register_tip_password", "string", packageName);
		StringIds.accountRegisterTitle = res.getIdentifier("nd_account_register_title", "string", packageName);
		StringIds.accountSinaButtonLeft = res.getIdentifier("nd_account_sina_button_left", "string", packageName);
		StringIds.accountSinaButtonRight = res.getIdentifier("nd_account_sina_button_right", "string", packageName);
		StringIds.accountSinaHintAccount = res.getIdentifier("nd_account_sina_hint_account", "string", packageName);
		StringIds.accountSinaHintPassword = res.getIdentifier("nd_account_sina_hint_password", "string", packageName);
		StringIds.accountSinaTipAccount = res.getIdentifier("nd_account_sina_tip_account", "string", packageName);
		StringIds.accountSinaTipPassword = res.getIdentifier("nd_account_sina_tip_password", "string", packageName);
		StringIds.accountSinaTitle = res.getIdentifier("nd_account_sina_title", "string", packageName);
		StringIds.accountSinaTitleFormat = res.getIdentifier("nd_account_sina_title_format", "string", packageName);
		StringIds.activityActionBtnTxt1 = res.getIdentifier("nd_activity_action_btn_txt_1", "string", packageName);
		StringIds.activityActionBtnTxt2 = res.getIdentifier("nd_activity_action_btn_txt_2", "string", packageName);
		StringIds.activityDispose = res.getIdentifier("nd_activity_dispose", "string", packageName);
		StringIds.addFriendDefaultRequest1 = res.getIdentifier("nd_add_friend_default_request_1", "string", packageName);
		StringIds.addFriendDefaultRequest2 = res.getIdentifier("nd_add_friend_default_request_2", "string", packageName);
		StringIds.addFriendDefaultRequest3 = res.getIdentifier("nd_add_friend_default_request_3", "string", packageName);
		StringIds.addFriendDefaultRequest4 = res.getIdentifier("nd_add_friend_default_request_4", "string", packageName);
		StringIds.addFriendDefaultRequest5 = res.getIdentifier("nd_add_friend_default_request_5", "string", packageName);
		// The six default requests, nd_add_friend_default_request_1 to _6, are separate strings,
		// each looked up on its own. Nothing here picks among them or counts them.
		StringIds.addFriendDefaultRequest6 = res.getIdentifier("nd_add_friend_default_request_6", "string", packageName);
		StringIds.addSuccess = res.getIdentifier("nd_add_success", "string", packageName);
		StringIds.addfriendHint = res.getIdentifier("nd_addfriend_hint", "string", packageName);
		StringIds.age = res.getIdentifier("nd_age", "string", packageName);
		StringIds.ageUnit = res.getIdentifier("nd_age_unit", "string", packageName);
		StringIds.agreeFriendRequest = res.getIdentifier("nd_agree_friend_request", "string", packageName);
		StringIds.appDownloadConfirm = res.getIdentifier("nd_app_download_confirm", "string", packageName);
		StringIds.appDownloadProgress1 = res.getIdentifier("nd_app_download_progress_1", "string", packageName);
		StringIds.appDownloadProgress2 = res.getIdentifier("nd_app_download_progress_2", "string", packageName);
		// nd_app_download_progress_1 to _3 are three strings, and nd_app_download_too_big_tip has
		// a _1 twin. The digits come from the resource names and are kept in the fields without
		// the underscore.
		StringIds.appDownloadProgress3 = res.getIdentifier("nd_app_download_progress_3", "string", packageName);
		StringIds.appDownloadTitleTip = res.getIdentifier("nd_app_download_title_tip", "string", packageName);
		StringIds.appDownloadTooBigTip = res.getIdentifier("nd_app_download_too_big_tip", "string", packageName);
		StringIds.appDownloadTooBigTip1 = res.getIdentifier("nd_app_download_too_big_tip_1", "string", packageName);
		StringIds.appFeedbackInputHide = res.getIdentifier("nd_app_feedback_input_hide", "string", packageName);
		StringIds.appFeedbackInputTip = res.getIdentifier("nd_app_feedback_input_tip", "string", packageName);
		StringIds.appFeedbackServiceApp = res.getIdentifier("nd_app_feedback_service_app", "string", packageName);
		StringIds.appFeedbackServiceApp1 = res.getIdentifier("nd_app_feedback_service_app_1", "string", packageName);
		StringIds.appFeedbackServicePhone = res.getIdentifier("nd_app_feedback_service_phone", "string", packageName);
		StringIds.appFeedbackSubType1 = res.getIdentifier("nd_app_feedback_sub_type_1", "string", packageName);
		StringIds.appFeedbackSubType2 = res.getIdentifier("nd_app_feedback_sub_type_2", "string", packageName);
		StringIds.appFeedbackSuccessTip = res.getIdentifier("nd_app_feedback_success_tip", "string", packageName);
		// nd_app_feedback_title is a string; the layout nd_app_feedback fetched above is another
		// name of another type. The two ids are unrelated.
		StringIds.appFeedbackTitle = res.getIdentifier("nd_app_feedback_title", "string", packageName);
		StringIds.appName = res.getIdentifier("nd_app_name", "string", packageName);
		StringIds.bannerTitleFormat = res.getIdentifier("nd_banner_title_format", "string", packageName);
		StringIds.bindAccountTimeoutTip = res.getIdentifier("nd_bind_account_timeout_tip", "string", packageName);
		StringIds.bindThirdAccountTip = res.getIdentifier("nd_bind_third_account_tip", "string", packageName);
		// balanceNotEnough and its two Desc variants read names spelled blance, while the fields
		// spell the word in full. A search for balance among the string names does not find these
		// entries.
		StringIds.balanceNotEnough = res.getIdentifier("nd_blance_not_enough", "string", packageName);
		StringIds.balanceNotEnoughDesc = res.getIdentifier("nd_blance_not_enough_desc", "string", packageName);
		StringIds.balanceNotEnoughDesc1 = res.getIdentifier("nd_blance_not_enough_desc_1", "string", packageName);
		StringIds.call = res.getIdentifier("nd_call", "string", packageName);
		StringIds.callPhone = res.getIdentifier("nd_call_phone", "string", packageName);
		StringIds.cancel = res.getIdentifier("nd_cancel", "string", packageName);
		StringIds.cancelFriendRequest = res.getIdentifier("nd_cancel_friend_request", "string", packageName);
		StringIds.cancelSharePhoto = res.getIdentifier("nd_cancel_share_photo", "string", packageName);
		StringIds.checkRemark = res.getIdentifier("nd_check_remark", "string", packageName);
		// nd_company is also a view id, fetched above, so StringIds.company and ViewIds.company
		// hold different ids.
		StringIds.company = res.getIdentifier("nd_company", "string", packageName);
		StringIds.complete = res.getIdentifier("nd_complete", "string", packageName);
		StringIds.confimPay = res.getIdentifier("nd_confim_pay", "string", packageName);
		StringIds.customerService = res.getIdentifier("nd_customer_service", "string", packageName);
		StringIds.date = res.getIdentifier("nd_date", "string", packageName);
		StringIds.defaultMyEmotion = res.getIdentifier("nd_default_my_emotion", "string", packageName);
		StringIds.delete = res.getIdentifier("nd_delete", "string", packageName);
		StringIds.deleteFriend = res.getIdentifier("nd_delete_friend", "string", packageName);
		StringIds.deleteFriendTips = res.getIdentifier("nd_delete_friend_tips", "string", packageName);
		StringIds.downappFailure = res.getIdentifier("nd_downapp_failure", "string", packageName);
		StringIds.downappFinishInstant = res.getIdentifier("nd_downapp_finish_instant", "string", packageName);
		StringIds.downappInstallConfirmTitle = res.getIdentifier("nd_downapp_install_confirm_title", "string", packageName);
		StringIds.editRemark = res.getIdentifier("nd_edit_remark", "string", packageName);
		StringIds.editRemarkHint = res.getIdentifier("nd_edit_remark_hint", "string", packageName);
		StringIds.errorCode10000 = res.getIdentifier("nd_error_code_10000", "string", packageName);
		// The numbers in nd_error_code_10000 and nd_error_code_5000 are part of the resource names
		// and pass into errorCode10000 and errorCode5000 unchanged. This method does not relate
		// them to any other value.
		StringIds.errorCode5000 = res.getIdentifier("nd_error_code_5000", "string", packageName);
		StringIds.errorNewpswEmpty = res.getIdentifier("nd_error_newpsw_empty", "string", packageName);
		StringIds.errorNewpswInvalid = res.getIdentifier("nd_error_newpsw_invalid", "string", packageName);
		StringIds.errorNoPasswordCode5000 = res.getIdentifier("nd_error_no_password_code_5000", "string", packageName);
		StringIds.errorNoPasswordNewpswInvalid = res.getIdentifier("nd_error_no_password_newpsw_invalid", "string", packageName);
		StringIds.errorNoPasswordNoEqual = res.getIdentifier("nd_error_no_password_no_equal", "string", packageName);
		StringIds.errorOldpswEmpty = res.getIdentifier("nd_error_oldpsw_empty", "string", packageName);
		StringIds.errorOldpswInvalid = res.getIdentifier("nd_error_oldpsw_invalid", "string", packageName);
		StringIds.errorSendMessageContentInvalid = res.getIdentifier("nd_error_send_message_content_invalid", "string", packageName);
		StringIds.feedbackTelTip = res.getIdentifier("nd_feedback_tel_tip", "string", packageName);
		StringIds.friendResources = res.getIdentifier("nd_friend_resources", "string", packageName);
		StringIds.friendResourcesExt = res.getIdentifier("nd_friend_resources_ext", "string", packageName);
		StringIds.goodsBuyCountInvalid = res.getIdentifier("nd_goods_buy_count_invalid", "string", packageName);
		StringIds.goodsBuyNow = res.getIdentifier("nd_goods_buy_now", "string", packageName);
		StringIds.goodsCountLimitFmt = res.getIdentifier("nd_goods_count_limit_fmt", "string", packageName);
		StringIds.goodsCountLimitMinFmt = res.getIdentifier("nd_goods_count_limit_min_fmt", "string", packageName);
		StringIds.goodsDescBuyLimitFmt = res.getIdentifier("nd_goods_desc_buy_limit_fmt", "string", packageName);
		StringIds.goodsDescPanelTitle = res.getIdentifier("nd_goods_desc_panel_title", "string", packageName);
		StringIds.goodsDescPanelTitle1 = res.getIdentifier("nd_goods_desc_panel_title1", "string", packageName);
		StringIds.goodsDescPanelTitle2 = res.getIdentifier("nd_goods_desc_panel_title2", "string", packageName);
		StringIds.goodsDescPanelTitle3 = res.getIdentifier("nd_goods_desc_panel_title3", "string", packageName);
		StringIds.goodsDescPanelTitle4 = res.getIdentifier("nd_goods_desc_panel_title4", "string", packageName);
		StringIds.goodsDescPanelTitle5 = res.getIdentifier("nd_goods_desc_panel_title5", "string", packageName);
		StringIds.goodsDescUseLimitFmt = res.getIdentifier("nd_goods_desc_use_limit_fmt", "string", packageName);
		StringIds.goodsDescUseNoLimit = res.getIdentifier("nd_goods_desc_use_no_limit", "string", packageName);
		StringIds.goodsDescValidLimitFmt = res.getIdentifier("nd_goods_desc_valid_limit_fmt", "string", packageName);
		// nd_goods_list_title is a string. The layout nd_goods_list and the view id
		// nd_goods_listview are other names with ids of other types.
		StringIds.goodsListTitle = res.getIdentifier("nd_goods_list_title", "string", packageName);
		StringIds.goodsNoRecord = res.getIdentifier("nd_goods_no_record", "string", packageName);
		StringIds.goodsPriceFmt = res.getIdentifier("nd_goods_price_fmt", "string", packageName);
		StringIds.goodsPriceInvalid = res.getIdentifier("nd_goods_price_invalid", "string", packageName);
		StringIds.goodsPriceOrg = res.getIdentifier("nd_goods_price_org", "string", packageName);
		StringIds.goodsPriceSale = res.getIdentifier("nd_goods_price_sale", "string", packageName);
		StringIds.instant = res.getIdentifier("nd_instant", "string", packageName);
		// invitePlatformDesc comes from nd_invite91_desc. The digits in the resource name become a
		// word in the field, so the field name cannot be turned back into the resource name by
		// rule.
		StringIds.invitePlatformDesc = res.getIdentifier("nd_invite91_desc", "string", packageName);
		StringIds.inviteThirdplatformFriend = res.getIdentifier("nd_invite_thirdplatform_friend", "string", packageName);
		StringIds.listItemLoading = res.getIdentifier("nd_list_item_loading", "string", packageName);
		StringIds.listViewMoreRecord = res.getIdentifier("nd_list_view_more_record", "string", packageName);
		StringIds.localAlbum = res.getIdentifier("nd_local_album", "string", packageName);
		StringIds.messageRefresh = res.getIdentifier("nd_message_refresh", "string", packageName);
		StringIds.month = res.getIdentifier("nd_month", "string", packageName);
		StringIds.moreAccountAccountFormat = res.getIdentifier("nd_more_account_account_format", "string", packageName);
		StringIds.moreAccountAutologin = res.getIdentifier("nd_more_account_autologin", "string", packageName);
		StringIds.moreAccountBindPhonenumber = res.getIdentifier("nd_more_account_bind_phonenumber", "string", packageName);
		StringIds.moreAccountButtonLeft = res.getIdentifier("nd_more_account_button_left", "string", packageName);
		StringIds.moreAccountButtonRight = res.getIdentifier("nd_more_account_button_right", "string", packageName);
		StringIds.moreAccountCannotBind = res.getIdentifier("nd_more_account_cannot_bind", "string", packageName);
		StringIds.moreAccountHasBind = res.getIdentifier("nd_more_account_has_bind", "string", packageName);
		StringIds.moreAccountNoSetPassword = res.getIdentifier("nd_more_account_no_set_password", "string", packageName);
		StringIds.moreAccountNotBind = res.getIdentifier("nd_more_account_not_bind", "string", packageName);
		StringIds.moreAccountOtherLogin = res.getIdentifier("nd_more_account_other_login", "string", packageName);
		StringIds.moreAccountOtherLoginAccountFormat = res.getIdentifier("nd_more_account_other_login_account_format", "string", packageName);
		// The field ending AccountFormat2 and the one before it come from separate names ending
		// _format and _format_2. Both are fetched, and neither lookup depends on the other.
		StringIds.moreAccountOtherLoginAccountFormat2 = res.getIdentifier("nd_more_account_other_login_account_format_2", "string", packageName);
		StringIds.moreAccountOtherLoginFormat = res.getIdentifier("nd_more_account_other_login_format", "string", packageName);
		StringIds.moreAccountPassword = res.getIdentifier("nd_more_account_password", "string", packageName);
		StringIds.moreAccountSecretSet = res.getIdentifier("nd_more_account_secret_set", "string", packageName);
		StringIds.moreAccountSetOtherLogin = res.getIdentifier("nd_more_account_set_other_login", "string", packageName);
		StringIds.moreAccountSetOtherLoginBinded = res.getIdentifier("nd_more_account_set_other_login_binded", "string", packageName);
		StringIds.moreAccountSetOtherLoginSina = res.getIdentifier("nd_more_account_set_other_login_sina", "string", packageName);
		StringIds.moreAccountSetOtherLoginSuccess = res.getIdentifier("nd_more_account_set_other_login_success", "string", packageName);
		StringIds.moreAccountTitle = res.getIdentifier("nd_more_account_title", "string", packageName);
		StringIds.moreBindCancelButtonLeft = res.getIdentifier("nd_more_bind_cancel_button_left", "string", packageName);
		StringIds.moreBindCancelButtonRight = res.getIdentifier("nd_more_bind_cancel_button_right", "string", packageName);
		StringIds.moreBindCancelCancel = res.getIdentifier("nd_more_bind_cancel_cancel", "string", packageName);
		StringIds.moreBindCancelNumberFormat = res.getIdentifier("nd_more_bind_cancel_number_format", "string", packageName);
		StringIds.moreBindCancelNumberFormat2 = res.getIdentifier("nd_more_bind_cancel_number_format_2", "string", packageName);
		StringIds.moreBindCancelTitle = res.getIdentifier("nd_more_bind_cancel_title", "string", packageName);
		StringIds.moreBindCheckButtonLeft = res.getIdentifier("nd_more_bind_check_button_left", "string", packageName);
		StringIds.moreBindCheckButtonRight = res.getIdentifier("nd_more_bind_check_button_right", "string", packageName);
		StringIds.moreBindCheckTipNumber = res.getIdentifier("nd_more_bind_check_tip_number", "string", packageName);
		StringIds.moreBindCheckTipSendSms = res.getIdentifier("nd_more_bind_check_tip_send_sms", "string", packageName);
		StringIds.moreBindCheckTitle = res.getIdentifier("nd_more_bind_check_title", "string", packageName);
		StringIds.moreBindNumberBindFailure = res.getIdentifier("nd_more_bind_number_bind_failure", "string", packageName);
		StringIds.moreBindNumberButtonLeft = res.getIdentifier("nd_more_bind_number_button_left", "string", packageName);
		StringIds.moreBindNumberButtonRight = res.getIdentifier("nd_more_bind_number_button_right", "string", packageName);
		StringIds.moreBindNumberNumberError = res.getIdentifier("nd_more_bind_number_number_error", "string", packageName);
		StringIds.moreBindNumberNumberNull = res.getIdentifier("nd_more_bind_number_number_null", "string", packageName);
		StringIds.moreBindNumberSendsmsContent = res.getIdentifier("nd_more_bind_number_sendsms_content", "string", packageName);
		StringIds.moreBindNumberSmssendFailure = res.getIdentifier("nd_more_bind_number_smssend_failure", "string", packageName);
		StringIds.moreBindNumberSmssending = res.getIdentifier("nd_more_bind_number_smssending", "string", packageName);
		StringIds.moreBindNumberTipNumber = res.getIdentifier("nd_more_bind_number_tip_number", "string", packageName);
		StringIds.moreBindNumberTipSendSms = res.getIdentifier("nd_more_bind_number_tip_send_sms", "string", packageName);
		StringIds.moreBindNumberTitle = res.getIdentifier("nd_more_bind_number_title", "string", packageName);
		StringIds.moreBindOtherPlatformFail = res.getIdentifier("nd_more_bind_other_platform_fail", "string", packageName);
		StringIds.moreConsumeDetailButtonLeft = res.getIdentifier("nd_more_consume_detail_button_left", "string", packageName);
		StringIds.moreConsumeDetailButtonRight = res.getIdentifier("nd_more_consume_detail_button_right", "string", packageName);
		StringIds.moreConsumeDetailItemApp = res.getIdentifier("nd_more_consume_detail_item_app", "string", packageName);
		StringIds.moreConsumeDetailItemDate = res.getIdentifier("nd_more_consume_detail_item_date", "string", packageName);
		StringIds.moreConsumeDetailItemMoney = res.getIdentifier("nd_more_consume_detail_item_money", "string", packageName);
		StringIds.moreConsumeDetailItemNumber = res.getIdentifier("nd_more_consume_detail_item_number", "string", packageName);
		StringIds.moreConsumeDetailItemOrder = res.getIdentifier("nd_more_consume_detail_item_order", "string", packageName);
		StringIds.moreConsumeDetailItemProduct = res.getIdentifier("nd_more_consume_detail_item_product", "string", packageName);
		StringIds.moreConsumeDetailTitle = res.getIdentifier("nd_more_consume_detail_title", "string", packageName);
		StringIds.moreConsumesButtonLeft = res.getIdentifier("nd_more_consumes_button_left", "string", packageName);
		StringIds.moreConsumesButtonRight = res.getIdentifier("nd_more_consumes_button_right", "string", packageName);
		StringIds.moreConsumesItemNumber = res.getIdentifier("nd_more_consumes_item_number", "string", packageName);
		StringIds.moreConsumesItemTitle = res.getIdentifier("nd_more_consumes_item_title", "string", packageName);
		StringIds.moreConsumesMore = res.getIdentifier("nd_more_consumes_more", "string", packageName);
		StringIds.moreConsumesNoConsumeTip = res.getIdentifier("nd_more_consumes_no_consume_tip", "string", packageName);
		StringIds.moreConsumesTitle = res.getIdentifier("nd_more_consumes_title", "string", packageName);
		StringIds.moreInfoAddPortrait = res.getIdentifier("nd_more_info_add_portrait", "string", packageName);
		StringIds.moreInfoButtonLeft = res.getIdentifier("nd_more_info_button_left", "string", packageName);
		StringIds.moreInfoButtonRight = res.getIdentifier("nd_more_info_button_right", "string", packageName);
		StringIds.moreInfoEditPortrait = res.getIdentifier("nd_more_info_edit_portrait", "string", packageName);
		StringIds.moreInfoErrorCode12000 = res.getIdentifier("nd_more_info_error_code_12000", "string", packageName);
		// nd_more_info_error_code_12000 is fetched before nd_more_info_error_code_8000. Names sort
		// character by character, and 1 comes before 8, so 12000 precedes 8000 even though it is
		// the larger number.
		StringIds.moreInfoErrorCode8000 = res.getIdentifier("nd_more_info_error_code_8000", "string", packageName);
		StringIds.moreInfoErrorNicknameEmpty = res.getIdentifier("nd_more_info_error_nickname_empty", "string", packageName);
		StringIds.moreInfoErrorRealnameEmpty = res.getIdentifier("nd_more_info_error_realname_empty", "string", packageName);
		StringIds.moreInfoErrorRealnameInvalid = res.getIdentifier("nd_more_info_error_realname_invalid", "string", packageName);
		StringIds.moreInfoHintAddress = res.getIdentifier("nd_more_info_hint_address", "string", packageName);
		StringIds.moreInfoHintDate = res.getIdentifier("nd_more_info_hint_date", "string", packageName);
		StringIds.moreInfoHintNickname = res.getIdentifier("nd_more_info_hint_nickname", "string", packageName);
		StringIds.moreInfoHintRealName = res.getIdentifier("nd_more_info_hint_real_name", "string", packageName);
		StringIds.moreInfoHintSex = res.getIdentifier("nd_more_info_hint_sex", "string", packageName);
		StringIds.moreInfoPhotoAdd = res.getIdentifier("nd_more_info_photo_add", "string", packageName);
		StringIds.moreInfoPortraitAdd = res.getIdentifier("nd_more_info_portrait_add", "string", packageName);
		StringIds.moreInfoPortraitCancel = res.getIdentifier("nd_more_info_portrait_cancel", "string", packageName);
		StringIds.moreInfoPortraitCapture = res.getIdentifier("nd_more_info_portrait_capture", "string", packageName);
		StringIds.moreInfoPortraitEdit = res.getIdentifier("nd_more_info_portrait_edit", "string", packageName);
		StringIds.moreInfoPortraitGallery = res.getIdentifier("nd_more_info_portrait_gallery", "string", packageName);
		StringIds.moreInfoSexFemale = res.getIdentifier("nd_more_info_sex_female", "string", packageName);
		StringIds.moreInfoSexMale = res.getIdentifier("nd_more_info_sex_male", "string", packageName);
		// nd_more_info_sex_secret is a separate entry from nd_secret fetched later, so
		// StringIds.moreInfoSexSecret and StringIds.secret hold different ids.
		StringIds.moreInfoSexSecret = res.getIdentifier("nd_more_info_sex_secret", "string", packageName);
		StringIds.moreInfoTipAddress = res.getIdentifier("nd_more_info_tip_address", "string", packageName);
		StringIds.moreInfoTipDate = res.getIdentifier("nd_more_info_tip_date", "string", packageName);
		StringIds.moreInfoTipNickname = res.getIdentifier("nd_more_info_tip_nickname", "string", packageName);
		StringIds.moreInfoTipRealName = res.getIdentifier("nd_more_info_tip_real_name", "string", packageName);
		StringIds.moreInfoTipSex = res.getIdentifier("nd_more_info_tip_sex", "string", packageName);
		StringIds.moreInfoTitle = res.getIdentifier("nd_more_info_title", "string", packageName);
		StringIds.moreMoreAbout = res.getIdentifier("nd_more_more_about", "string", packageName);
		StringIds.moreMoreAccount = res.getIdentifier("nd_more_more_account", "string", packageName);
		StringIds.moreMoreInfo = res.getIdentifier("nd_more_more_info", "string", packageName);
		StringIds.moreMoreLogout = res.getIdentifier("nd_more_more_logout", "string", packageName);
		StringIds.moreMorePermission = res.getIdentifier("nd_more_more_permission", "string", packageName);
		StringIds.moreMoreRecharge = res.getIdentifier("nd_more_more_recharge", "string", packageName);
		StringIds.moreMoreRecords = res.getIdentifier("nd_more_more_records", "string", packageName);
		StringIds.moreMoreRecordsConsume = res.getIdentifier("nd_more_more_records_consume", "string", packageName);
		StringIds.moreMoreRecordsRecharge = res.getIdentifier("nd_more_more_records_recharge", "string", packageName);
		StringIds.moreMoreSysMsg = res.getIdentifier("nd_more_more_sys_msg", "string", packageName);
		StringIds.moreMoreTitle = res.getIdentifier("nd_more_more_title", "string", packageName);
		StringIds.moreNoPasswordPassword = res.getIdentifier("nd_more_no_password_password", "string", packageName);
		StringIds.moreNoPasswordPasswordAgain = res.getIdentifier("nd_more_no_password_password_again", "string", packageName);
		StringIds.moreNoPasswordPasswordContent = res.getIdentifier("nd_more_no_password_password_content", "string", packageName);
		StringIds.moreNoPasswordTitle = res.getIdentifier("nd_more_no_password_title", "string", packageName);
		StringIds.morePasswordButtonLeft = res.getIdentifier("nd_more_password_button_left", "string", packageName);
		StringIds.morePasswordButtonRight = res.getIdentifier("nd_more_password_button_right", "string", packageName);
		StringIds.morePasswordHintNew = res.getIdentifier("nd_more_password_hint_new", "string", packageName);
		StringIds.morePasswordHintOld = res.getIdentifier("nd_more_password_hint_old", "string", packageName);
		StringIds.morePasswordTipNew = res.getIdentifier("nd_more_password_tip_new", "string", packageName);
		StringIds.morePasswordTipOld = res.getIdentifier("nd_more_password_tip_old", "string", packageName);
		StringIds.morePasswordTitle = res.getIdentifier("nd_more_password_title", "string", packageName);
		StringIds.morePermissionButtonLeft = res.getIdentifier("nd_more_permission_button_left", "string", packageName);
		StringIds.morePermissionButtonRight = res.getIdentifier("nd_more_permission_button_right", "string", packageName);
		StringIds.morePermissionCheck = res.getIdentifier("nd_more_permission_check", "string", packageName);
		StringIds.morePermissionNo = res.getIdentifier("nd_more_permission_no", "string", packageName);
		StringIds.morePermissionTitle = res.getIdentifier("nd_more_permission_title", "string", packageName);
		StringIds.morePermissionYes = res.getIdentifier("nd_more_permission_yes", "string", packageName);
		StringIds.moreRechargeDetailButtonLeft = res.getIdentifier("nd_more_recharge_detail_button_left", "string", packageName);
		StringIds.moreRechargeDetailButtonRight = res.getIdentifier("nd_more_recharge_detail_button_right", "string", packageName);
		StringIds.moreRechargeDetailItemDate = res.getIdentifier("nd_more_recharge_detail_item_date", "string", packageName);
		StringIds.moreRechargeDetailItemMoney = res.getIdentifier("nd_more_recharge_detail_item_money", "string", packageName);
		StringIds.moreRechargeDetailItemOrder = res.getIdentifier("nd_more_recharge_detail_item_order", "string", packageName);
		StringIds.moreRechargeDetailItemType = res.getIdentifier("nd_more_recharge_detail_item_type", "string", packageName);
		StringIds.moreRechargeDetailTitle = res.getIdentifier("nd_more_recharge_detail_title", "string", packageName);
		StringIds.moreRechargesButtonLeft = res.getIdentifier("nd_more_recharges_button_left", "string", packageName);
		StringIds.moreRechargesButtonRight = res.getIdentifier("nd_more_recharges_button_right", "string", packageName);
		StringIds.moreRechargesItemNumber = res.getIdentifier("nd_more_recharges_item_number", "string", packageName);
		StringIds.moreRechargesItemTitle = res.getIdentifier("nd_more_recharges_item_title", "string", packageName);
		StringIds.moreRechargesItemUnit = res.getIdentifier("nd_more_recharges_item_unit", "string", packageName);
		StringIds.moreRechargesMonthCancel = res.getIdentifier("nd_more_recharges_month_cancel", "string", packageName);
		StringIds.moreRechargesMonthComplete = res.getIdentifier("nd_more_recharges_month_complete", "string", packageName);
		// The longest name here, nd_more_recharges_month_records_view_by_format, follows the same
		// rule as the short ones: each underscore-separated word becomes one capitalised part of
		// moreRechargesMonthRecordsViewByFormat.
		StringIds.moreRechargesMonthRecordsViewByFormat = res.getIdentifier("nd_more_recharges_month_records_view_by_format", "string", packageName);
		StringIds.moreRechargesMore = res.getIdentifier("nd_more_recharges_more", "string", packageName);
		StringIds.moreRechargesNoRechargeTip = res.getIdentifier("nd_more_recharges_no_recharge_tip", "string", packageName);
		StringIds.moreRechargesTitle = res.getIdentifier("nd_more_recharges_title", "string", packageName);
		StringIds.moreRecordsButtonLeft = res.getIdentifier("nd_more_records_button_left", "string", packageName);
		StringIds.moreRecordsButtonRight = res.getIdentifier("nd_more_records_button_right", "string", packageName);
		StringIds.moreRecordsConsumes = res.getIdentifier("nd_more_records_consumes", "string", packageName);
		StringIds.moreRecordsRecharges = res.getIdentifier("nd_more_records_recharges", "string", packageName);
		StringIds.moreRecordsTitle = res.getIdentifier("nd_more_records_title", "string", packageName);
		StringIds.myMessageSend = res.getIdentifier("nd_my_message_send", "string", packageName);
		// needBeans comes from nd_neet_91beans. The field changes the spelling and drops the
		// digits, so the name mapping follows no rule in either direction.
		StringIds.needBeans = res.getIdentifier("nd_neet_91beans", "string", packageName);
		StringIds.networkErrorContent = res.getIdentifier("nd_network_error_content", "string", packageName);
		StringIds.networkErrorTitle = res.getIdentifier("nd_network_error_title", "string", packageName);
		StringIds.newMessage = res.getIdentifier("nd_new_message", "string", packageName);
		StringIds.noConstraitTip = res.getIdentifier("nd_no_constrait_tip", "string", packageName);
		StringIds.noMessageTip = res.getIdentifier("nd_no_message_tip", "string", packageName);
		StringIds.noSysMessageTip = res.getIdentifier("nd_no_sys_message_tip", "string", packageName);
		StringIds.nullAccount = res.getIdentifier("nd_null_account", "string", packageName);
		StringIds.nullMsg = res.getIdentifier("nd_null_msg", "string", packageName);
		StringIds.nullPassword = res.getIdentifier("nd_null_password", "string", packageName);
		StringIds.passwDesc = res.getIdentifier("nd_passw_desc", "string", packageName);
		StringIds.passwordCheck = res.getIdentifier("nd_password_check", "string", packageName);
		StringIds.passwordNull = res.getIdentifier("nd_password_null", "string", packageName);
		StringIds.payAfterRecharged = res.getIdentifier("nd_pay_after_recharged", "string", packageName);
		StringIds.payButtonBack = res.getIdentifier("nd_pay_button_back", "string", packageName);
		StringIds.payButtonBeanRecharge = res.getIdentifier("nd_pay_button_bean_recharge", "string", packageName);
		StringIds.payButtonBuy = res.getIdentifier("nd_pay_button_buy", "string", packageName);
		StringIds.payButtonNext = res.getIdentifier("nd_pay_button_next", "string", packageName);
		StringIds.payButtonSend = res.getIdentifier("nd_pay_button_send", "string", packageName);
		StringIds.payButtonViewConsumes = res.getIdentifier("nd_pay_button_view_consumes", "string", packageName);
		StringIds.payCannotPayByFriend = res.getIdentifier("nd_pay_cannot_pay_by_friend", "string", packageName);
		StringIds.payFailureTips = res.getIdentifier("nd_pay_failure_tips", "string", packageName);
		StringIds.payFriendEmpty = res.getIdentifier("nd_pay_friend_empty", "string", packageName);
		StringIds.payHintPayForAnother = res.getIdentifier("nd_pay_hint_pay_for_another", "string", packageName);
		StringIds.payHintPayForAnotherFail = res.getIdentifier("nd_pay_hint_pay_for_another_fail", "string", packageName);
		StringIds.payHintPayForAnotherSuccess = res.getIdentifier("nd_pay_hint_pay_for_another_success", "string", packageName);
		StringIds.payLabelApp = res.getIdentifier("nd_pay_label_app", "string", packageName);
		StringIds.payLabelAutoBuy = res.getIdentifier("nd_pay_label_auto_buy", "string", packageName);
		StringIds.payLabelBuySuccess = res.getIdentifier("nd_pay_label_buy_success", "string", packageName);
		StringIds.payLabelCheckPayNoPassword = res.getIdentifier("nd_pay_label_check_pay_no_password", "string", packageName);
		StringIds.payLabelCheckPayPassword = res.getIdentifier("nd_pay_label_check_pay_password", "string", packageName);
		StringIds.payLabelCount = res.getIdentifier("nd_pay_label_count", "string", packageName);
		StringIds.payLabelCurrentBalance = res.getIdentifier("nd_pay_label_current_balance", "string", packageName);
		StringIds.payLabelMoney = res.getIdentifier("nd_pay_label_money", "string", packageName);
		StringIds.payLabelPayByFriend = res.getIdentifier("nd_pay_label_pay_by_friend", "string", packageName);
		StringIds.payLabelPayContent = res.getIdentifier("nd_pay_label_pay_content", "string", packageName);
		StringIds.payLabelPayTitle = res.getIdentifier("nd_pay_label_pay_title", "string", packageName);
		StringIds.payLabelProduct = res.getIdentifier("nd_pay_label_product", "string", packageName);
		StringIds.payLabelServiceFormat = res.getIdentifier("nd_pay_label_service_format", "string", packageName);
		StringIds.payLabelServiceFormat2 = res.getIdentifier("nd_pay_label_service_format_2", "string", packageName);
		StringIds.payLabelViewConsumes = res.getIdentifier("nd_pay_label_view_consumes", "string", packageName);
		StringIds.payPasswordNull = res.getIdentifier("nd_pay_password_null", "string", packageName);
		StringIds.payPayByFriend = res.getIdentifier("nd_pay_pay_by_friend", "string", packageName);
		StringIds.payProductCount = res.getIdentifier("nd_pay_product_count", "string", packageName);
		StringIds.payRecharge = res.getIdentifier("nd_pay_recharge", "string", packageName);
		StringIds.payReguidTips = res.getIdentifier("nd_pay_reguid_tips", "string", packageName);
		StringIds.paySuccess = res.getIdentifier("nd_pay_success", "string", packageName);
		StringIds.payTitleBalanceNotEnough = res.getIdentifier("nd_pay_title_balance_not_enough", "string", packageName);
		StringIds.payTitleBuy = res.getIdentifier("nd_pay_title_buy", "string", packageName);
		StringIds.payTitleBuySuccess = res.getIdentifier("nd_pay_title_buy_success", "string", packageName);
		StringIds.payTitlePayForAnother = res.getIdentifier("nd_pay_title_pay_for_another", "string", packageName);
		StringIds.payValueCurrentBalanceFormat = res.getIdentifier("nd_pay_value_current_balance_format", "string", packageName);
		StringIds.payValueMoneyFormat = res.getIdentifier("nd_pay_value_money_format", "string", packageName);
		StringIds.personInfo = res.getIdentifier("nd_person_info", "string", packageName);
		StringIds.productName = res.getIdentifier("nd_product_name", "string", packageName);
		StringIds.productsList = res.getIdentifier("nd_products_list", "string", packageName);
		StringIds.pz = res.getIdentifier("nd_pz", "string", packageName);
		StringIds.rankShareBtnTxt = res.getIdentifier("nd_rank_share_btn_txt", "string", packageName);
		StringIds.receiverNull = res.getIdentifier("nd_receiver_null", "string", packageName);
		StringIds.refuse = res.getIdentifier("nd_refuse", "string", packageName);
		StringIds.refuseFriendRequest = res.getIdentifier("nd_refuse_friend_request", "string", packageName);
		StringIds.remarks = res.getIdentifier("nd_remarks", "string", packageName);
		// returnStr comes from nd_return_str. The Str ending in the resource name also keeps the
		// field clear of the return keyword.
		StringIds.returnStr = res.getIdentifier("nd_return_str", "string", packageName);
		// The sdk_error strings, from nd_sdk_error_account_has_exist to
		// nd_sdk_error_verify_account_fail, are one lookup each. The method keeps no table linking
		// them to error values; it stores only their ids.
		StringIds.sdkErrorAccountHasExist = res.getIdentifier("nd_sdk_error_account_has_exist", "string", packageName);
		StringIds.sdkErrorAccountInvalid = res.getIdentifier("nd_sdk_error_account_invalid", "string", packageName);
		StringIds.sdkErrorAccountNotExist = res.getIdentifier("nd_sdk_error_account_not_exist", "string", packageName);
		StringIds.sdkErrorAccountPasswordError = res.getIdentifier("nd_sdk_error_account_password_error", "string", packageName);
		StringIds.sdkErrorAchiveUnexist = res.getIdentifier("nd_sdk_error_achive_unexist", "string", packageName);
		StringIds.sdkErrorActivityTypeInvalid = res.getIdentifier("nd_sdk_error_activity_type_invalid", "string", packageName);
		StringIds.sdkErrorAlreadyBeYourFriend = res.getIdentifier("nd_sdk_error_already_be_your_friend", "string", packageName);
		StringIds.sdkErrorAppIdInvalid = res.getIdentifier("nd_sdk_error_app_id_invalid", "string", packageName);
		StringIds.sdkErrorAppKeyInvalid = res.getIdentifier("nd_sdk_error_app_key_invalid", "string", packageName);
		StringIds.sdkErrorAppNotExist = res.getIdentifier("nd_sdk_error_app_not_exist", "string", packageName);
		StringIds.sdkErrorAppUnpassChecked = res.getIdentifier("nd_sdk_error_app_unpass_checked", "string", packageName);
		StringIds.sdkErrorArriveMaxFriendNum = res.getIdentifier("nd_sdk_error_arrive_max_friend_num", "string", packageName);
		StringIds.sdkErrorBalanceNotEnough = res.getIdentifier("nd_sdk_error_balance_not_enough", "string", packageName);
		StringIds.sdkErrorBindedPlatformAccount = res.getIdentifier("nd_sdk_error_binded_91account", "string", packageName);
		// sdkErrorBindedPlatformAccount and sdkErrorBindedOtherPlatformAccount come from names
		// containing 91account. The fields replace the digit-led part with a word, as with the
		// other names that hold digits.
		StringIds.sdkErrorBindedOtherPlatformAccount = res.getIdentifier("nd_sdk_error_binded_other_91account", "string", packageName);
		StringIds.sdkErrorBindedThirdplatform = res.getIdentifier("nd_sdk_error_binded_thirdplatform", "string", packageName);
		StringIds.sdkErrorCanNotSendMsgToSelf = res.getIdentifier("nd_sdk_error_can_not_send_msg_to_self", "string", packageName);
		StringIds.sdkErrorCancel = res.getIdentifier("nd_sdk_error_cancel", "string", packageName);
		StringIds.sdkErrorCancelPay = res.getIdentifier("nd_sdk_error_cancel_pay", "string", packageName);
		StringIds.sdkErrorClientAppIdInvalid = res.getIdentifier("nd_sdk_error_client_app_id_invalid", "string", packageName);
		StringIds.sdkErrorClientTag = res.getIdentifier("nd_sdk_error_client_tag", "string", packageName);
		StringIds.sdkErrorContentLengthInvalid = res.getIdentifier("nd_sdk_error_content_length_invalid", "string", packageName);
		StringIds.sdkErrorCustomTagArgNotEnough = res.getIdentifier("nd_sdk_error_custom_tag_arg_not_enough", "string", packageName);
		StringIds.sdkErrorCustomTagArgNotInvalid = res.getIdentifier("nd_sdk_error_custom_tag_arg_not_invalid", "string", packageName);
		StringIds.sdkErrorEmotionContentInvalid = res.getIdentifier("nd_sdk_error_emotion_content_invalid", "string", packageName);
		StringIds.sdkErrorEmotionLengthTooLong = res.getIdentifier("nd_sdk_error_emotion_length_too_long", "string", packageName);
		StringIds.sdkErrorFeeTypeInvalid = res.getIdentifier("nd_sdk_error_fee_type_invalid", "string", packageName);
		StringIds.sdkErrorFeedbackIdInvalid = res.getIdentifier("nd_sdk_error_feedback_id_invalid", "string", packageName);
		StringIds.sdkErrorFriendNotExist = res.getIdentifier("nd_sdk_error_friend_not_exist", "string", packageName);
		StringIds.sdkErrorHasNotLogin = res.getIdentifier("nd_sdk_error_has_not_login", "string", packageName);
		StringIds.sdkErrorHasSetPhoneNum = res.getIdentifier("nd_sdk_error_has_set_phone_num", "string", packageName);
		StringIds.sdkErrorIconNotChanged = res.getIdentifier("nd_sdk_error_icon_not_changed", "string", packageName);
		StringIds.sdkErrorIconUnexist = res.getIdentifier("nd_sdk_error_icon_unexist", "string", packageName);
		StringIds.sdkErrorIgnoreUpload = res.getIdentifier("nd_sdk_error_ignore_upload", "string", packageName);
		StringIds.sdkErrorImageDataInvalid = res.getIdentifier("nd_sdk_error_image_data_invalid", "string", packageName);
		StringIds.sdkErrorImageSizeTooLarge = res.getIdentifier("nd_sdk_error_image_size_too_large", "string", packageName);
		StringIds.sdkErrorInvalidCommandTag = res.getIdentifier("nd_sdk_error_invalid_command_tag", "string", packageName);
		StringIds.sdkErrorInvalidContentTag = res.getIdentifier("nd_sdk_error_invalid_content_tag", "string", packageName);
		StringIds.sdkErrorLeadbroadListUnexist = res.getIdentifier("nd_sdk_error_leadbroad_list_unexist", "string", packageName);
		StringIds.sdkErrorLeadbroadUnexist = res.getIdentifier("nd_sdk_error_leadbroad_unexist", "string", packageName);
		StringIds.sdkErrorLoginFail = res.getIdentifier("nd_sdk_error_login_fail", "string", packageName);
		StringIds.sdkErrorMissThirdLoginInfo = res.getIdentifier("nd_sdk_error_miss_third_login_info", "string", packageName);
		StringIds.sdkErrorModeParamInvalid = res.getIdentifier("nd_sdk_error_mode_param_invalid", "string", packageName);
		StringIds.sdkErrorModeidInvalid = res.getIdentifier("nd_sdk_error_modeid_invalid", "string", packageName);
		StringIds.sdkErrorMsgNotExist = res.getIdentifier("nd_sdk_error_msg_not_exist", "string", packageName);
		StringIds.sdkErrorNetworkError = res.getIdentifier("nd_sdk_error_network_error", "string", packageName);
		// nd_sdk_error_network_error and nd_sdk_error_network_fail are two different strings. Both
		// are looked up, and an absent one leaves only its own field at 0.
		StringIds.sdkErrorNetworkFail = res.getIdentifier("nd_sdk_error_network_fail", "string", packageName);
		StringIds.sdkErrorNewPasswordInvalid = res.getIdentifier("nd_sdk_error_new_password_invalid", "string", packageName);
		StringIds.sdkErrorNicknameInvalid = res.getIdentifier("nd_sdk_error_nickname_invalid", "string", packageName);
		StringIds.sdkErrorNoCustomAppIcon = res.getIdentifier("nd_sdk_error_no_custom_app_icon", "string", packageName);
		StringIds.sdkErrorNoCustomPhoto = res.getIdentifier("nd_sdk_error_no_custom_photo", "string", packageName);
		StringIds.sdkErrorNoPhoneNum = res.getIdentifier("nd_sdk_error_no_phone_num", "string", packageName);
		StringIds.sdkErrorNoSim = res.getIdentifier("nd_sdk_error_no_sim", "string", packageName);
		StringIds.sdkErrorNonfriend = res.getIdentifier("nd_sdk_error_nonfriend", "string", packageName);
		StringIds.sdkErrorNonfriendThirdaccount = res.getIdentifier("nd_sdk_error_nonfriend_thirdaccount", "string", packageName);
		StringIds.sdkErrorNotAllowedToBeAdded = res.getIdentifier("nd_sdk_error_not_allowed_to_be_added", "string", packageName);
		StringIds.sdkErrorNotAllowedToSendMsg = res.getIdentifier("nd_sdk_error_not_allowed_to_send_msg", "string", packageName);
		StringIds.sdkErrorNotFound = res.getIdentifier("nd_sdk_error_not_found", "string", packageName);
		StringIds.sdkErrorNoteLengthInvalid = res.getIdentifier("nd_sdk_error_note_length_invalid", "string", packageName);
		StringIds.sdkErrorOldPasswordError = res.getIdentifier("nd_sdk_error_old_password_error", "string", packageName);
		StringIds.sdkErrorOldPasswordInvalid = res.getIdentifier("nd_sdk_error_old_password_invalid", "string", packageName);
		StringIds.sdkErrorOrderSerialDuplicate = res.getIdentifier("nd_sdk_error_order_serial_duplicate", "string", packageName);
		StringIds.sdkErrorPackageInvalid = res.getIdentifier("nd_sdk_error_package_invalid", "string", packageName);
		StringIds.sdkErrorPageRequiredNotValid = res.getIdentifier("nd_sdk_error_page_required_not_valid", "string", packageName);
		StringIds.sdkErrorParam = res.getIdentifier("nd_sdk_error_param", "string", packageName);
		StringIds.sdkErrorParamInvalid = res.getIdentifier("nd_sdk_error_param_invalid", "string", packageName);
		StringIds.sdkErrorPasswordInvalid = res.getIdentifier("nd_sdk_error_password_invalid", "string", packageName);
		StringIds.sdkErrorPayAccountNotActived = res.getIdentifier("nd_sdk_error_pay_account_not_actived", "string", packageName);
		StringIds.sdkErrorPayFailure = res.getIdentifier("nd_sdk_error_pay_failure", "string", packageName);
		StringIds.sdkErrorPayPasswordError = res.getIdentifier("nd_sdk_error_pay_password_error", "string", packageName);
		StringIds.sdkErrorPayPasswordNotSet = res.getIdentifier("nd_sdk_error_pay_password_not_set", "string", packageName);
		StringIds.sdkErrorPayPasswordNotVerify = res.getIdentifier("nd_sdk_error_pay_password_not_verify", "string", packageName);
		StringIds.sdkErrorPermissionNotEnough = res.getIdentifier("nd_sdk_error_permission_not_enough", "string", packageName);
		StringIds.sdkErrorPhotoNotChanged = res.getIdentifier("nd_sdk_error_photo_not_changed", "string", packageName);
		StringIds.sdkErrorProductCateInvalid = res.getIdentifier("nd_sdk_error_product_cate_invalid", "string", packageName);
		StringIds.sdkErrorRechargeCardNumberError = res.getIdentifier("nd_sdk_error_recharge_card_number_error", "string", packageName);
		StringIds.sdkErrorRechargeCardPasswordError = res.getIdentifier("nd_sdk_error_recharge_card_password_error", "string", packageName);
		StringIds.sdkErrorRechargeCardTypeNotSupport = res.getIdentifier("nd_sdk_error_recharge_card_type_not_support", "string", packageName);
		StringIds.sdkErrorRechargeMoneyInvalid = res.getIdentifier("nd_sdk_error_recharge_money_invalid", "string", packageName);
		StringIds.sdkErrorRegistFail = res.getIdentifier("nd_sdk_error_regist_fail", "string", packageName);
		StringIds.sdkErrorRepeatShareContent = res.getIdentifier("nd_sdk_error_repeat_share_content", "string", packageName);
		StringIds.sdkErrorServerReturnError = res.getIdentifier("nd_sdk_error_server_return_error", "string", packageName);
		StringIds.sdkErrorSessionidInvalid = res.getIdentifier("nd_sdk_error_sessionid_invalid", "string", packageName);
		StringIds.sdkErrorSmsRechargeAccountInvalid = res.getIdentifier("nd_sdk_error_sms_recharge_account_invalid", "string", packageName);
		StringIds.sdkErrorSubstitueUncurrentUser = res.getIdentifier("nd_sdk_error_substitue_uncurrent_user", "string", packageName);
		// sdkErrorThirdBindPlatformAccException comes from
		// nd_sdk_error_third_bind_91acc_exception, another name whose digits become a word in the
		// field.
		StringIds.sdkErrorThirdBindPlatformAccException = res.getIdentifier("nd_sdk_error_third_bind_91acc_exception", "string", packageName);
		StringIds.sdkErrorTooMuchAccountLogined = res.getIdentifier("nd_sdk_error_too_much_account_logined", "string", packageName);
		StringIds.sdkErrorTooMuchAccountRegisted = res.getIdentifier("nd_sdk_error_too_much_account_registed", "string", packageName);
		StringIds.sdkErrorTrueNameInvalid = res.getIdentifier("nd_sdk_error_true_name_invalid", "string", packageName);
		StringIds.sdkErrorUnabledCheckThirdaccPassword = res.getIdentifier("nd_sdk_error_unabled_check_thirdacc_password", "string", packageName);
		StringIds.sdkErrorUnbindThirdaccount = res.getIdentifier("nd_sdk_error_unbind_thirdaccount", "string", packageName);
		StringIds.sdkErrorUnexistOrder = res.getIdentifier("nd_sdk_error_unexist_order", "string", packageName);
		StringIds.sdkErrorUnknown = res.getIdentifier("nd_sdk_error_unknown", "string", packageName);
		StringIds.sdkErrorUnplayFriend = res.getIdentifier("nd_sdk_error_unplay_friend", "string", packageName);
		StringIds.sdkErrorUserNotExist = res.getIdentifier("nd_sdk_error_user_not_exist", "string", packageName);
		StringIds.sdkErrorVerifyAccountFail = res.getIdentifier("nd_sdk_error_verify_account_fail", "string", packageName);
		StringIds.sdkname = res.getIdentifier("nd_sdkname", "string", packageName);
		StringIds.searchInputTips = res.getIdentifier("nd_search_input_tips", "string", packageName);
		StringIds.searchfriendItem2Str = res.getIdentifier("nd_searchfriend_item2_str", "string", packageName);
		StringIds.searchfriendItem3Str = res.getIdentifier("nd_searchfriend_item3_str", "string", packageName);
		StringIds.secret = res.getIdentifier("nd_secret", "string", packageName);
		StringIds.send = res.getIdentifier("nd_send", "string", packageName);
		StringIds.sendMessageSendhintStr = res.getIdentifier("nd_send_message_sendhint_str", "string", packageName);
		StringIds.sendSmsFailure = res.getIdentifier("nd_send_sms_failure", "string", packageName);
		StringIds.sendSmsSuccess = res.getIdentifier("nd_send_sms_success", "string", packageName);
		StringIds.sendSuccess = res.getIdentifier("nd_send_success", "string", packageName);
		StringIds.sendmsge = res.getIdentifier("nd_sendmsge", "string", packageName);
		StringIds.sendmsgeTisp = res.getIdentifier("nd_sendmsge_tisp", "string", packageName);
		// setBeansPassw comes from nd_set_91beans_passw, dropping the digits. The passw ending is
		// kept as written in both names.
		StringIds.setBeansPassw = res.getIdentifier("nd_set_91beans_passw", "string", packageName);
		StringIds.shareFailure = res.getIdentifier("nd_share_failure", "string", packageName);
		StringIds.shareItemName = res.getIdentifier("nd_share_item_name", "string", packageName);
		StringIds.shareSina = res.getIdentifier("nd_share_sina", "string", packageName);
		StringIds.shareSuccess = res.getIdentifier("nd_share_success", "string", packageName);
		StringIds.shareTo = res.getIdentifier("nd_share_to", "string", packageName);
		StringIds.shopping = res.getIdentifier("nd_shopping", "string", packageName);
		StringIds.showConsumRecords = res.getIdentifier("nd_show_consum_records", "string", packageName);
		StringIds.sina = res.getIdentifier("nd_sina", "string", packageName);
		StringIds.sinaAccount = res.getIdentifier("nd_sina_account", "string", packageName);
		StringIds.sinaPassword = res.getIdentifier("nd_sina_password", "string", packageName);
		StringIds.submit = res.getIdentifier("nd_submit", "string", packageName);
		StringIds.submitSuccess = res.getIdentifier("nd_submit_success", "string", packageName);
		StringIds.successShopping = res.getIdentifier("nd_success_shopping", "string", packageName);
		StringIds.sysMessageDetailTitle = res.getIdentifier("nd_sys_message_detail_title", "string", packageName);
		StringIds.sysMessageTitle = res.getIdentifier("nd_sys_message_title", "string", packageName);
		StringIds.tips = res.getIdentifier("nd_tips", "string", packageName);
		StringIds.topbarRet = res.getIdentifier("nd_topbar_ret", "string", packageName);
		StringIds.unbindAccountTip = res.getIdentifier("nd_unbind_account_tip", "string", packageName);
		StringIds.unmountedSdcard = res.getIdentifier("nd_unmounted_sdcard", "string", packageName);
		StringIds.useOtherAccount = res.getIdentifier("nd_use_other_account", "string", packageName);
		StringIds.version = res.getIdentifier("nd_version", "string", packageName);
		StringIds.versionDownloadProgress = res.getIdentifier("nd_version_download_progress", "string", packageName);
		StringIds.versionDownloadProgress2 = res.getIdentifier("nd_version_download_progress_2", "string", packageName);
		StringIds.versionForceHelper = res.getIdentifier("nd_version_force_91helper", "string", packageName);
		// Names containing 91helper become fields ending in Helper, without the digits. The force
		// and intro strings each come in a helper form and a normal form, and each form has a _2
		// twin, for eight separate lookups.
		StringIds.versionForceHelper2 = res.getIdentifier("nd_version_force_91helper_2", "string", packageName);
		StringIds.versionForceNormal = res.getIdentifier("nd_version_force_normal", "string", packageName);
		StringIds.versionForceNormal2 = res.getIdentifier("nd_version_force_normal_2", "string", packageName);
		StringIds.versionIntroHelper = res.getIdentifier("nd_version_intro_91helper", "string", packageName);
		StringIds.versionIntroHelper2 = res.getIdentifier("nd_version_intro_91helper_2", "string", packageName);
		StringIds.versionIntroNormal = res.getIdentifier("nd_version_intro_normal", "string", packageName);
		StringIds.versionIntroNormal2 = res.getIdentifier("nd_version_intro_normal_2", "string", packageName);
		// The three nd_version_update_ strings are text entries. The view id and layout named
		// nd_version_update are fetched in their own blocks and hold other values.
		StringIds.versionUpdateDownloadPercent = res.getIdentifier("nd_version_update_download_percent", "string", packageName);
		StringIds.versionUpdateLoaded = res.getIdentifier("nd_version_update_loaded", "string", packageName);
		StringIds.versionUpdateLoading = res.getIdentifier("nd_version_update_loading", "string", packageName);
		StringIds.viewResources = res.getIdentifier("nd_view_resources", "string", packageName);
		StringIds.waitCheck = res.getIdentifier("nd_wait_check", "string", packageName);
		StringIds.year = res.getIdentifier("nd_year", "string", packageName);
		// nd_yes is the last lookup. The method then returns without checking any result, so a
		// caller learns that a name was absent only by finding 0 in the matching field.
		StringIds.yes = res.getIdentifier("nd_yes", "string", packageName);
		
	}
	
	/**
	 * Layout resource ids written by loadResourceIds. The fields are public static and not final,
	 * so they are not compile-time constants. They cannot be case labels in a switch or annotation
	 * values, and any code can assign them. Each reads 0 before loading and whenever its layout is
	 * absent.
	 */
	public static final class LayoutIds {
		public static int accountBind;
		public static int accountBindBind;
		public static int accountBindRegister;
		public static int accountEmailItem;
		public static int accountLogin;
		public static int accountLoginItem;
		public static int accountLoginOtherItem;
		public static int accountOauthBind;
		public static int accountOtherLogin;
		public static int accountRegister;
		public static int accountRegisterAgreement;
		public static int accountSecretFind;
		public static int accountSecretSet;
		public static int accountSina;
		public static int appFeedback;
		public static int bannerLayout;
		public static int blankListview;
		/**
		 * Layout id for nd_control_center; ViewIds.controlCenter holds the view id of the same
		 * name, a different value.
		 */
		public static int controlCenter;
		public static int emptyListview;
		public static int frame;
		public static int goodsDetail;
		public static int goodsList;
		public static int goodsListItem;
		public static int listviewFooter;
		public static int listviewFooterExt;
		/**
		 * Layout counterpart of ViewIds.listviewTemplate: same name, different resource type,
		 * different value.
		 */
		public static int listviewTemplate;
		public static int listviewTemplateNoDivider;
		public static int moreAbout;
		public static int moreAccount;
		public static int moreBeanRecharge;
		public static int moreBindCancel;
		public static int moreBindCheck;
		public static int moreBindNumber;
		public static int moreConsumeDetail;
		public static int moreConsumes;
		public static int moreInfo;
		public static int moreInfoEditHeadDialog;
		public static int moreMore;
		public static int moreMoreItem;
		public static int moreNoPassword;
		public static int morePassword;
		public static int morePermission;
		public static int moreRechargeDetail;
		public static int moreRecharges;
		public static int moreRecords;
		public static int moreRecordsItem;
		public static int networkError;
		public static int payPass;
		public static int payPasswordCheck;
		public static int payProductsItem;
		public static int paySelectFriend;
		public static int payTemplate;
		public static int personInfoDetail;
		public static int personinfo;
		public static int progressbar;
		public static int rechargeRecord;
		public static int shareBindAccountItem;
		public static int shareSina;
		public static int shareUnbindAccountItem;
		public static int sysmessageDetailAction;
		public static int sysmessageDetailNoAction;
		public static int sysmessageHeadReg;
		public static int thirdplatformItem;
		public static int titleBar;
		public static int userItem;
		public static int userItemDivider;
		public static int userMessage;
		public static int userMessageSwitcher;
		/**
		 * Layout id for nd_version_update, distinct from ViewIds.versionUpdate.
		 */
		public static int versionUpdate;
	}
	
	/**
	 * String resource ids filled by loadResourceIds. Reading the text needs a getString call on a
	 * Context or Resources. An id left at 0 makes those getters throw Resources.NotFoundException
	 * rather than return empty text, so an absent string fails at its first read.
	 */
	public static final class StringIds {
		/**
		 * Holds the id of nd_91acount_check; the field name shares only its last word with the
		 * resource name.
		 */
		public static int platformAccountCheck;
		/**
		 * Holds the id of nd_91dou_recharge; only recharge is shared with the resource name.
		 */
		public static int beanRecharge;
		public static int accountBindAccount;
		public static int accountBindBindAlreadyBind;
		public static int accountBindBindButtonLeft;
		public static int accountBindBindButtonRight;
		public static int accountBindBindComplete;
		public static int accountBindBindContent;
		public static int accountBindBindContentFormat;
		public static int accountBindBindHintAccount;
		public static int accountBindBindHintPassword;
		public static int accountBindBindSkip;
		public static int accountBindBindTipAccount;
		public static int accountBindBindTipPassword;
		public static int accountBindBindTitle;
		public static int accountBindButtonLeft;
		public static int accountBindButtonRight;
		public static int accountBindRegister;
		public static int accountBindRegisterAgreement;
		public static int accountBindRegisterAlreadyBind;
		public static int accountBindRegisterButtonLeft;
		public static int accountBindRegisterButtonRight;
		public static int accountBindRegisterHintAccount;
		public static int accountBindRegisterHintPassword;
		public static int accountBindRegisterTipAccount;
		public static int accountBindRegisterTipPassword;
		public static int accountBindRegisterTitle;
		public static int accountBindTitle;
		public static int accountLoginButtonLeft;
		public static int accountLoginButtonRight;
		public static int accountLoginCancel;
		public static int accountLoginHintAccount;
		public static int accountLoginHintPassword;
		public static int accountLoginTipAccount;
		public static int accountLoginTipAutoLogin;
		public static int accountLoginTipFindSecret;
		public static int accountLoginTipForgetPassword;
		public static int accountLoginTipOtherLogin;
		public static int accountLoginTipOtherPlatform;
		public static int accountLoginTipPassword;
		public static int accountLoginTitle;
		public static int accountOtherLoginButtonLeft;
		public static int accountOtherLoginButtonRight;
		public static int accountOtherLoginOtherFormat;
		public static int accountOtherLoginSina;
		public static int accountOtherLoginTitle;
		/**
		 * One of three accountRegisterAgreement fields, alongside those in ViewIds and LayoutIds;
		 * this one is the string id.
		 */
		public static int accountRegisterAgreement;
		public static int accountRegisterAgreementButtonLeft;
		public static int accountRegisterAgreementButtonRight;
		public static int accountRegisterAgreementTitle;
		public static int accountRegisterButtonLeft;
		public static int accountRegisterButtonRight;
		public static int accountRegisterHintAccount;
		public static int accountRegisterHintNickname;
		public static int accountRegisterHintPassword;
		public static int accountRegisterInitialRegister;
		public static int accountRegisterTipAccount;
		public static int accountRegisterTipNickname;
		public static int accountRegisterTipPassword;
		public static int accountRegisterTitle;
		public static int accountSinaButtonLeft;
		public static int accountSinaButtonRight;
		public static int accountSinaHintAccount;
		public static int accountSinaHintPassword;
		public static int accountSinaTipAccount;
		public static int accountSinaTipPassword;
		public static int accountSinaTitle;
		public static int accountSinaTitleFormat;
		public static int activityActionBtnTxt1;
		public static int activityActionBtnTxt2;
		public static int activityDispose;
		public static int addFriendDefaultRequest1;
		public static int addFriendDefaultRequest2;
		public static int addFriendDefaultRequest3;
		public static int addFriendDefaultRequest4;
		public static int addFriendDefaultRequest5;
		public static int addFriendDefaultRequest6;
		public static int addSuccess;
		public static int addfriendHint;
		public static int age;
		public static int ageUnit;
		public static int agreeFriendRequest;
		public static int appDownloadConfirm;
		public static int appDownloadProgress1;
		public static int appDownloadProgress2;
		public static int appDownloadProgress3;
		public static int appDownloadTitleTip;
		public static int appDownloadTooBigTip;
		public static int appDownloadTooBigTip1;
		public static int appFeedbackInputHide;
		public static int appFeedbackInputTip;
		public static int appFeedbackServiceApp;
		public static int appFeedbackServiceApp1;
		public static int appFeedbackServicePhone;
		public static int appFeedbackSubType1;
		public static int appFeedbackSubType2;
		public static int appFeedbackSuccessTip;
		public static int appFeedbackTitle;
		public static int appName;
		public static int bannerTitleFormat;
		public static int bindAccountTimeoutTip;
		public static int bindThirdAccountTip;
		/**
		 * Holds the id of nd_blance_not_enough; the two Desc fields below come from names with the
		 * same blance spelling.
		 */
		public static int balanceNotEnough;
		public static int balanceNotEnoughDesc;
		public static int balanceNotEnoughDesc1;
		public static int call;
		public static int callPhone;
		public static int cancel;
		public static int cancelFriendRequest;
		public static int cancelSharePhoto;
		public static int checkRemark;
		/**
		 * String id for nd_company; ViewIds.company is the view id of the same name.
		 */
		public static int company;
		public static int complete;
		public static int confimPay;
		public static int customerService;
		public static int date;
		public static int defaultMyEmotion;
		public static int delete;
		public static int deleteFriend;
		public static int deleteFriendTips;
		public static int downappFailure;
		public static int downappFinishInstant;
		public static int downappInstallConfirmTitle;
		public static int editRemark;
		public static int editRemarkHint;
		/**
		 * The digits are copied from the resource name nd_error_code_10000 and have no numeric
		 * meaning in this class.
		 */
		public static int errorCode10000;
		public static int errorCode5000;
		public static int errorNewpswEmpty;
		public static int errorNewpswInvalid;
		public static int errorNoPasswordCode5000;
		public static int errorNoPasswordNewpswInvalid;
		public static int errorNoPasswordNoEqual;
		public static int errorOldpswEmpty;
		public static int errorOldpswInvalid;
		public static int errorSendMessageContentInvalid;
		public static int feedbackTelTip;
		public static int friendResources;
		public static int friendResourcesExt;
		public static int goodsBuyCountInvalid;
		public static int goodsBuyNow;
		public static int goodsCountLimitFmt;
		public static int goodsCountLimitMinFmt;
		public static int goodsDescBuyLimitFmt;
		public static int goodsDescPanelTitle;
		public static int goodsDescPanelTitle1;
		public static int goodsDescPanelTitle2;
		public static int goodsDescPanelTitle3;
		public static int goodsDescPanelTitle4;
		public static int goodsDescPanelTitle5;
		public static int goodsDescUseLimitFmt;
		public static int goodsDescUseNoLimit;
		public static int goodsDescValidLimitFmt;
		public static int goodsListTitle;
		public static int goodsNoRecord;
		public static int goodsPriceFmt;
		public static int goodsPriceInvalid;
		public static int goodsPriceOrg;
		public static int goodsPriceSale;
		public static int instant;
		/**
		 * Holds the id of nd_invite91_desc.
		 */
		public static int invitePlatformDesc;
		public static int inviteThirdplatformFriend;
		public static int listItemLoading;
		public static int listViewMoreRecord;
		public static int localAlbum;
		public static int messageRefresh;
		public static int month;
		public static int moreAccountAccountFormat;
		public static int moreAccountAutologin;
		public static int moreAccountBindPhonenumber;
		public static int moreAccountButtonLeft;
		public static int moreAccountButtonRight;
		public static int moreAccountCannotBind;
		public static int moreAccountHasBind;
		public static int moreAccountNoSetPassword;
		public static int moreAccountNotBind;
		public static int moreAccountOtherLogin;
		public static int moreAccountOtherLoginAccountFormat;
		public static int moreAccountOtherLoginAccountFormat2;
		public static int moreAccountOtherLoginFormat;
		public static int moreAccountPassword;
		public static int moreAccountSecretSet;
		public static int moreAccountSetOtherLogin;
		public static int moreAccountSetOtherLoginBinded;
		public static int moreAccountSetOtherLoginSina;
		public static int moreAccountSetOtherLoginSuccess;
		public static int moreAccountTitle;
		public static int moreBindCancelButtonLeft;
		public static int moreBindCancelButtonRight;
		public static int moreBindCancelCancel;
		public static int moreBindCancelNumberFormat;
		public static int moreBindCancelNumberFormat2;
		public static int moreBindCancelTitle;
		public static int moreBindCheckButtonLeft;
		public static int moreBindCheckButtonRight;
		public static int moreBindCheckTipNumber;
		public static int moreBindCheckTipSendSms;
		public static int moreBindCheckTitle;
		public static int moreBindNumberBindFailure;
		public static int moreBindNumberButtonLeft;
		public static int moreBindNumberButtonRight;
		public static int moreBindNumberNumberError;
		public static int moreBindNumberNumberNull;
		public static int moreBindNumberSendsmsContent;
		public static int moreBindNumberSmssendFailure;
		public static int moreBindNumberSmssending;
		public static int moreBindNumberTipNumber;
		public static int moreBindNumberTipSendSms;
		public static int moreBindNumberTitle;
		public static int moreBindOtherPlatformFail;
		public static int moreConsumeDetailButtonLeft;
		public static int moreConsumeDetailButtonRight;
		public static int moreConsumeDetailItemApp;
		public static int moreConsumeDetailItemDate;
		public static int moreConsumeDetailItemMoney;
		public static int moreConsumeDetailItemNumber;
		public static int moreConsumeDetailItemOrder;
		public static int moreConsumeDetailItemProduct;
		public static int moreConsumeDetailTitle;
		public static int moreConsumesButtonLeft;
		public static int moreConsumesButtonRight;
		public static int moreConsumesItemNumber;
		public static int moreConsumesItemTitle;
		public static int moreConsumesMore;
		public static int moreConsumesNoConsumeTip;
		public static int moreConsumesTitle;
		public static int moreInfoAddPortrait;
		public static int moreInfoButtonLeft;
		public static int moreInfoButtonRight;
		public static int moreInfoEditPortrait;
		public static int moreInfoErrorCode12000;
		public static int moreInfoErrorCode8000;
		public static int moreInfoErrorNicknameEmpty;
		public static int moreInfoErrorRealnameEmpty;
		public static int moreInfoErrorRealnameInvalid;
		public static int moreInfoHintAddress;
		public static int moreInfoHintDate;
		public static int moreInfoHintNickname;
		public static int moreInfoHintRealName;
		public static int moreInfoHintSex;
		public static int moreInfoPhotoAdd;
		public static int moreInfoPortraitAdd;
		public static int moreInfoPortraitCancel;
		public static int moreInfoPortraitCapture;
		public static int moreInfoPortraitEdit;
		public static int moreInfoPortraitGallery;
		public static int moreInfoSexFemale;
		public static int moreInfoSexMale;
		public static int moreInfoSexSecret;
		public static int moreInfoTipAddress;
		public static int moreInfoTipDate;
		public static int moreInfoTipNickname;
		public static int moreInfoTipRealName;
		public static int moreInfoTipSex;
		public static int moreInfoTitle;
		public static int moreMoreAbout;
		public static int moreMoreAccount;
		public static int moreMoreInfo;
		public static int moreMoreLogout;
		public static int moreMorePermission;
		public static int moreMoreRecharge;
		public static int moreMoreRecords;
		public static int moreMoreRecordsConsume;
		public static int moreMoreRecordsRecharge;
		public static int moreMoreSysMsg;
		public static int moreMoreTitle;
		public static int moreNoPasswordPassword;
		public static int moreNoPasswordPasswordAgain;
		public static int moreNoPasswordPasswordContent;
		public static int moreNoPasswordTitle;
		public static int morePasswordButtonLeft;
		public static int morePasswordButtonRight;
		public static int morePasswordHintNew;
		public static int morePasswordHintOld;
		public static int morePasswordTipNew;
		public static int morePasswordTipOld;
		public static int morePasswordTitle;
		public static int morePermissionButtonLeft;
		public static int morePermissionButtonRight;
		public static int morePermissionCheck;
		public static int morePermissionNo;
		public static int morePermissionTitle;
		public static int morePermissionYes;
		public static int moreRechargeDetailButtonLeft;
		public static int moreRechargeDetailButtonRight;
		public static int moreRechargeDetailItemDate;
		public static int moreRechargeDetailItemMoney;
		public static int moreRechargeDetailItemOrder;
		public static int moreRechargeDetailItemType;
		public static int moreRechargeDetailTitle;
		public static int moreRechargesButtonLeft;
		public static int moreRechargesButtonRight;
		public static int moreRechargesItemNumber;
		public static int moreRechargesItemTitle;
		public static int moreRechargesItemUnit;
		public static int moreRechargesMonthCancel;
		public static int moreRechargesMonthComplete;
		public static int moreRechargesMonthRecordsViewByFormat;
		public static int moreRechargesMore;
		public static int moreRechargesNoRechargeTip;
		public static int moreRechargesTitle;
		public static int moreRecordsButtonLeft;
		public static int moreRecordsButtonRight;
		public static int moreRecordsConsumes;
		public static int moreRecordsRecharges;
		public static int moreRecordsTitle;
		public static int myMessageSend;
		/**
		 * Holds the id of nd_neet_91beans.
		 */
		public static int needBeans;
		public static int networkErrorContent;
		public static int networkErrorTitle;
		public static int newMessage;
		public static int noConstraitTip;
		public static int noMessageTip;
		public static int noSysMessageTip;
		public static int nullAccount;
		public static int nullMsg;
		public static int nullPassword;
		public static int passwDesc;
		public static int passwordCheck;
		public static int passwordNull;
		public static int payAfterRecharged;
		public static int payButtonBack;
		public static int payButtonBeanRecharge;
		public static int payButtonBuy;
		public static int payButtonNext;
		public static int payButtonSend;
		public static int payButtonViewConsumes;
		public static int payCannotPayByFriend;
		public static int payFailureTips;
		public static int payFriendEmpty;
		public static int payHintPayForAnother;
		public static int payHintPayForAnotherFail;
		public static int payHintPayForAnotherSuccess;
		public static int payLabelApp;
		public static int payLabelAutoBuy;
		public static int payLabelBuySuccess;
		public static int payLabelCheckPayNoPassword;
		public static int payLabelCheckPayPassword;
		public static int payLabelCount;
		public static int payLabelCurrentBalance;
		public static int payLabelMoney;
		public static int payLabelPayByFriend;
		public static int payLabelPayContent;
		public static int payLabelPayTitle;
		public static int payLabelProduct;
		public static int payLabelServiceFormat;
		public static int payLabelServiceFormat2;
		public static int payLabelViewConsumes;
		public static int payPasswordNull;
		public static int payPayByFriend;
		public static int payProductCount;
		public static int payRecharge;
		public static int payReguidTips;
		public static int paySuccess;
		public static int payTitleBalanceNotEnough;
		public static int payTitleBuy;
		public static int payTitleBuySuccess;
		public static int payTitlePayForAnother;
		public static int payValueCurrentBalanceFormat;
		public static int payValueMoneyFormat;
		public static int personInfo;
		public static int productName;
		public static int productsList;
		public static int pz;
		public static int rankShareBtnTxt;
		public static int receiverNull;
		public static int refuse;
		public static int refuseFriendRequest;
		public static int remarks;
		/**
		 * Holds the id of nd_return_str; a bare return could not be a Java field name.
		 */
		public static int returnStr;
		public static int sdkErrorAccountHasExist;
		public static int sdkErrorAccountInvalid;
		public static int sdkErrorAccountNotExist;
		public static int sdkErrorAccountPasswordError;
		public static int sdkErrorAchiveUnexist;
		public static int sdkErrorActivityTypeInvalid;
		public static int sdkErrorAlreadyBeYourFriend;
		public static int sdkErrorAppIdInvalid;
		public static int sdkErrorAppKeyInvalid;
		public static int sdkErrorAppNotExist;
		public static int sdkErrorAppUnpassChecked;
		public static int sdkErrorArriveMaxFriendNum;
		public static int sdkErrorBalanceNotEnough;
		/**
		 * Holds the id of nd_sdk_error_binded_91account; the next field holds
		 * nd_sdk_error_binded_other_91account.
		 */
		public static int sdkErrorBindedPlatformAccount;
		public static int sdkErrorBindedOtherPlatformAccount;
		public static int sdkErrorBindedThirdplatform;
		public static int sdkErrorCanNotSendMsgToSelf;
		public static int sdkErrorCancel;
		public static int sdkErrorCancelPay;
		public static int sdkErrorClientAppIdInvalid;
		public static int sdkErrorClientTag;
		public static int sdkErrorContentLengthInvalid;
		public static int sdkErrorCustomTagArgNotEnough;
		public static int sdkErrorCustomTagArgNotInvalid;
		public static int sdkErrorEmotionContentInvalid;
		public static int sdkErrorEmotionLengthTooLong;
		public static int sdkErrorFeeTypeInvalid;
		public static int sdkErrorFeedbackIdInvalid;
		public static int sdkErrorFriendNotExist;
		public static int sdkErrorHasNotLogin;
		public static int sdkErrorHasSetPhoneNum;
		public static int sdkErrorIconNotChanged;
		public static int sdkErrorIconUnexist;
		public static int sdkErrorIgnoreUpload;
		public static int sdkErrorImageDataInvalid;
		public static int sdkErrorImageSizeTooLarge;
		public static int sdkErrorInvalidCommandTag;
		public static int sdkErrorInvalidContentTag;
		public static int sdkErrorLeadbroadListUnexist;
		public static int sdkErrorLeadbroadUnexist;
		public static int sdkErrorLoginFail;
		public static int sdkErrorMissThirdLoginInfo;
		public static int sdkErrorModeParamInvalid;
		public static int sdkErrorModeidInvalid;
		public static int sdkErrorMsgNotExist;
		public static int sdkErrorNetworkError;
		public static int sdkErrorNetworkFail;
		public static int sdkErrorNewPasswordInvalid;
		public static int sdkErrorNicknameInvalid;
		public static int sdkErrorNoCustomAppIcon;
		public static int sdkErrorNoCustomPhoto;
		public static int sdkErrorNoPhoneNum;
		public static int sdkErrorNoSim;
		public static int sdkErrorNonfriend;
		public static int sdkErrorNonfriendThirdaccount;
		public static int sdkErrorNotAllowedToBeAdded;
		public static int sdkErrorNotAllowedToSendMsg;
		public static int sdkErrorNotFound;
		public static int sdkErrorNoteLengthInvalid;
		public static int sdkErrorOldPasswordError;
		public static int sdkErrorOldPasswordInvalid;
		public static int sdkErrorOrderSerialDuplicate;
		public static int sdkErrorPackageInvalid;
		public static int sdkErrorPageRequiredNotValid;
		public static int sdkErrorParam;
		public static int sdkErrorParamInvalid;
		public static int sdkErrorPasswordInvalid;
		public static int sdkErrorPayAccountNotActived;
		public static int sdkErrorPayFailure;
		public static int sdkErrorPayPasswordError;
		public static int sdkErrorPayPasswordNotSet;
		public static int sdkErrorPayPasswordNotVerify;
		public static int sdkErrorPermissionNotEnough;
		public static int sdkErrorPhotoNotChanged;
		public static int sdkErrorProductCateInvalid;
		public static int sdkErrorRechargeCardNumberError;
		public static int sdkErrorRechargeCardPasswordError;
		public static int sdkErrorRechargeCardTypeNotSupport;
		public static int sdkErrorRechargeMoneyInvalid;
		public static int sdkErrorRegistFail;
		public static int sdkErrorRepeatShareContent;
		public static int sdkErrorServerReturnError;
		public static int sdkErrorSessionidInvalid;
		public static int sdkErrorSmsRechargeAccountInvalid;
		public static int sdkErrorSubstitueUncurrentUser;
		/**
		 * Holds the id of nd_sdk_error_third_bind_91acc_exception.
		 */
		public static int sdkErrorThirdBindPlatformAccException;
		public static int sdkErrorTooMuchAccountLogined;
		public static int sdkErrorTooMuchAccountRegisted;
		public static int sdkErrorTrueNameInvalid;
		public static int sdkErrorUnabledCheckThirdaccPassword;
		public static int sdkErrorUnbindThirdaccount;
		public static int sdkErrorUnexistOrder;
		public static int sdkErrorUnknown;
		public static int sdkErrorUnplayFriend;
		public static int sdkErrorUserNotExist;
		public static int sdkErrorVerifyAccountFail;
		/**
		 * String id for nd_sdkname; ViewIds.sdkname holds the view id of the same name.
		 */
		public static int sdkname;
		public static int searchInputTips;
		public static int searchfriendItem2Str;
		public static int searchfriendItem3Str;
		/**
		 * Holds nd_secret, which is separate from moreInfoSexSecret.
		 */
		public static int secret;
		public static int send;
		public static int sendMessageSendhintStr;
		public static int sendSmsFailure;
		public static int sendSmsSuccess;
		public static int sendSuccess;
		public static int sendmsge;
		public static int sendmsgeTisp;
		/**
		 * Holds the id of nd_set_91beans_passw.
		 */
		public static int setBeansPassw;
		public static int shareFailure;
		public static int shareItemName;
		public static int shareSina;
		public static int shareSuccess;
		public static int shareTo;
		public static int shopping;
		public static int showConsumRecords;
		public static int sina;
		public static int sinaAccount;
		public static int sinaPassword;
		public static int submit;
		public static int submitSuccess;
		public static int successShopping;
		public static int sysMessageDetailTitle;
		public static int sysMessageTitle;
		public static int tips;
		public static int topbarRet;
		public static int unbindAccountTip;
		public static int unmountedSdcard;
		public static int useOtherAccount;
		public static int version;
		public static int versionDownloadProgress;
		public static int versionDownloadProgress2;
		/**
		 * Holds the id of nd_version_force_91helper; each Helper field in this group comes from a
		 * 91helper name.
		 */
		public static int versionForceHelper;
		public static int versionForceHelper2;
		public static int versionForceNormal;
		public static int versionForceNormal2;
		public static int versionIntroHelper;
		public static int versionIntroHelper2;
		public static int versionIntroNormal;
		public static int versionIntroNormal2;
		public static int versionUpdateDownloadPercent;
		public static int versionUpdateLoaded;
		public static int versionUpdateLoading;
		public static int viewResources;
		public static int waitCheck;
		public static int year;
		public static int yes;
	}
	
	/**
	 * Style resource ids, usable with APIs that take a style id, such as a TextView text
	 * appearance setter. Like the other holders, each field reads 0 until loadResourceIds runs,
	 * and stays 0 when its style is absent.
	 */
	public static final class StyleIds {
		public static int goodsItemStyle;
		public static int optionEdittextStyle;
		public static int optionItemMarginStyle;
		public static int optionItemPaddingStyle;
		public static int optionMarginPaddingStyle;
		public static int optionMarginStyle;
		public static int optionTextviewStyle;
		/**
		 * Holds nd_textview_0; the six textview fields end in Style although their resource names
		 * do not.
		 */
		public static int textview0Style;
		public static int textview1Style;
		public static int textview2Style;
		public static int textview3Style;
		public static int textview4Style;
		public static int textview5Style;
	}
	
	/**
	 * Dimension resource ids. Storing the id rather than a pixel size leaves density scaling to
	 * the getter called with it, so one field serves every screen density.
	 */
	public static final class DimenIds {
		public static int aboutSize;
		public static int bindPhonenumberPaddingTop;
		public static int btnTextSize;
		public static int dividerHeight;
		public static int goodsDetailSize;
		/**
		 * Holds nd_goods_flag_h; goodsFlagW below holds the matching _w entry, and the two load
		 * independently.
		 */
		public static int goodsFlagH;
		public static int goodsFlagW;
		public static int imageSize;
		public static int itemDivider;
		public static int itemHeight;
		public static int logoutTextSize;
		public static int marginSize;
		public static int networkErrorContentTextSize;
		public static int networkErrorTipTextSize;
		public static int optionItemMarginLeft;
		public static int optionMarginTop;
		public static int payPasswordTipTextSize;
		public static int payServiceTextSize;
		public static int payTipTextSize;
		public static int platformImageSize;
		public static int platformImageSizeLarge;
		public static int platformPaddingSize;
		public static int portraitAddTextSize;
		public static int recordsTimeTextSize;
		public static int recordsTitleTextSize;
		public static int registerAgreementTextSize;
		public static int registerSendsmsTextSize;
	}
	
	/**
	 * Color resource ids, not color values. An id is a plain int and is never converted to ARGB
	 * here, so it must go through a color getter before it can be used as a color. Used directly,
	 * its bits would be read as some unrelated color.
	 */
	public static final class ColorIds {
		public static int accountRegisterAgreementColor;
		/**
		 * Color id for nd_background; DrawableIds.background holds the drawable of the same name.
		 */
		public static int background;
		public static int black;
		public static int blue;
		public static int btnFontColor;
		public static int conformPayFontColor;
		public static int darkBlue;
		public static int darkColor;
		public static int fontColor;
		/**
		 * Holds nd_hint, the one color field whose name adds a word its resource name lacks.
		 */
		public static int hintColor;
		public static int listViewDivider;
		public static int listViewItemBg1;
		public static int listViewItemBg2;
		public static int networkErrorColor;
		public static int payColor;
		public static int portraitAddColor;
		public static int rechargePayRecordBgColor;
		public static int recordsTimeBgColor1;
		public static int recordsTimeBgColor2;
		public static int recordsTimeColor;
		public static int recordsTitleColor;
		public static int red;
		public static int registGreementBg;
		public static int userSettingHintColor;
		public static int white;
	}
	
	
	public static final class PlaceholderIds {		
	}
	
	/**
	 * Drawable resource ids, resolved through a drawable getter or passed to setters that take a
	 * drawable resource id. The fields are declared in the same order as the lookups, so icon11
	 * and icon12 come before icon01 here just as in loadResourceIds.
	 */
	public static final class DrawableIds {
		public static int platform3rdIcon;		
		public static int platform3rdIconMore;		
		public static int activityActionAboveBg;
		public static int agreementLogo;
		public static int appIconDefault;
		/**
		 * Drawable id for nd_background, distinct from ColorIds.background.
		 */
		public static int background;
		public static int backgroundXml;
		public static int banner;
		public static int bannerBg;
		public static int bannerLogo;
		public static int bg;
		public static int bk1;
		public static int bm;
		/**
		 * Holds nd_bnt_01; the next field holds nd_bnt_zhuxiao.
		 */
		public static int bnt01;
		public static int bntZhuxiao;
		public static int bottomBarBg;
		public static int btnAdd;
		public static int btnAddPress;
		public static int btnBuy;
		public static int btnBuyPress;
		public static int btnReduce;
		public static int btnReducePress;
		public static int button278;
		public static int buttonAction;
		public static int buttonActionAdd;
		public static int buttonActionBuy;
		public static int buttonActionReduce;
		public static int buttonLogout;
		public static int buttonLong;
		public static int buttonLongPress;
		public static int buttonRadio;
		public static int checkboxButton;
		public static int close;
		public static int defaultPortrait;
		public static int friendSectionBg;
		public static int gameErrorBg;
		public static int gameFace;
		public static int gameHead;
		public static int goodsCountInputBg;
		public static int goodsDefault;
		public static int goodsDetailDefault;
		public static int goodsLimitStock;
		public static int goodsLimitTime;
		public static int goodsNoStock;
		public static int goodsPriceDown;
		public static int headBg;
		public static int horizontalLine;
		public static int icon11;
		public static int icon12;
		public static int icon01;
		public static int icon05;
		public static int icon06;
		public static int icon07;
		public static int icon08;
		public static int iconError;
		public static int iconMore01;
		public static int iconMore02;
		public static int iconMore03;
		public static int iconMore04;
		public static int iconMore05;
		public static int iconMore06;
		public static int iconMore07;
		public static int iconPoint;
		public static int iconSelected;
		public static int image81;
		public static int image82;
		public static int image48Bg;
		public static int inputBg;
		public static int inputBoxBg1;
		public static int line;
		public static int listBg;
		public static int listSeparator;
		public static int messageItem1Bg;
		public static int messageItem2Bg;
		/**
		 * Drawable id for nd_new_message_flag; ViewIds.newMessageFlag is the view id of the same
		 * name.
		 */
		public static int newMessageFlag;
		public static int platformLogo;
		public static int portraitEditBg;
		public static int progressLarge;
		public static int registChecked;
		public static int roundBg;
		public static int searchEditBg;
		public static int searchLayoutBg;
		public static int squareCheckboxButton;
		/**
		 * Drawable id for nd_switch_image; ViewIds has both switchImage and swtichImage, from two
		 * different names.
		 */
		public static int switchImage;
		public static int titleBarActionBtn;
		public static int titleBarActionBtnPressed;
		public static int titleBarActionBtnXml;
		public static int titleBarBg;
		public static int titleBarReturnBtn;
		public static int titleBarReturnBtnPressed;
		public static int titleBarReturnBtnXml;
		public static int userItemBg;
		public static int verticalLine;
		public static int whiteBg;
	}
	
	/**
	 * View resource ids for findViewById and similar calls. The fields are declared in an order
	 * unrelated to the alphabetical lookups in loadResourceIds. To confirm a field is loaded,
	 * search for its name in that method rather than comparing positions.
	 */
	public static final class ViewIds {
		/**
		 * Holds nd_sina_sperator_line_id. The field keeps the resource's sperator spelling, which
		 * differs from the seperator spelling in moreAccountSecretSetSeperator.
		 */
		public static int sinaSperatorLineId;
		public static int moreConsumeDetailItemOrder;
		public static int payTemplatePayByFriendTip;
		public static int morePermissionNoTip;
		public static int accountOtherLoginGroup;
		public static int accountRegisterAccount;
		public static int moreRechargeDetailItemDate;
		public static int sysmessageHeadSwitch;
		public static int morePermissionYesTip;
		public static int cancleDownload;
		public static int moreBindCheckLayout;
		public static int accountRegisterNickname;
		public static int moreAccountCannotBindTitle;
		public static int goodsPriceRl;
		public static int titleTxtId;
		public static int nicknameLabel;
		public static int accountLoginIsAutologin;
		public static int accountBindLayout;
		public static int moreMoreRecordsTitle;
		public static int accountRegisterPassword;
		public static int leftBtnId;
		public static int moreInfoLayout;
		public static int errorImage;
		public static int sysmessgeContentRl;
		public static int morePermissionYes;
		public static int accountSecretFindLayout;
		public static int bindThirdAccountTimeoutParent;
		public static int rechargeCountTxt;
		public static int accountBindBindContent;
		public static int remarksLayout;
		public static int moreMoreItemSeparator;
		public static int goodsPriceTxt;
		public static int moreRechargeDetailLayout;
		public static int accountFindSecret;
		public static int sinaImageId;
		public static int fristId;
		public static int moreInfoDate;
		public static int sdkversion;
		public static int goodsDetailRightRl;
		public static int address;
		public static int time;
		public static int accountBindBindComplete;
		public static int sysmessageHeadSwitchImage;
		public static int moreMoreSysMsg;
		public static int accountBindRegisterIsAgree;
		public static int moreConsumeDetailLayout;
		public static int borndataLabel;
		public static int reduceGoods;
		public static int accountRegisterAgreementLayout;
		public static int moreAccountOtherBindedTitle;
		public static int goodsPriceOrgTxt;
		public static int userActionBtn;
		public static int accountLoginMore;
		public static int moreMoreAccount;
		public static int moreInfoRealName;
		public static int headRl;
		public static int payPasswordCheckLayout;
		public static int writeMessage;
		public static int moreAccountPassword;
		public static int morePasswordNew;
		public static int morePasswordOld;
		public static int feedbackTypeGroup;
		public static int nameLabel;
		public static int promotionRl;
		public static int moreBindNumberLayout;
		public static int moreRecordsConsumes;
		public static int moreBindCheckNumber;
		public static int moreConsumeDetailItemApp;
		public static int pzBtn;
		public static int goodsName;
		public static int progressBarHorizontal;
		public static int accountLoginItemChecked;
		public static int accountLoginItemDelete;
		public static int recordsItemId;
		public static int moreInfoSex;
		public static int moreMoreItemLayout;
		public static int goodsActionBtn;
		public static int unbindThirdAccountParent;
		public static int toBuy;
		public static int moreMoreRecharge;
		public static int messageRefreshBtn;
		public static int moreBindCancelLayout;
		public static int feedbackEdit;
		public static int moreNoPasswordOld;
		public static int userMessageTitleBarRl;
		public static int shareAccountTxt;
		public static int accountOtherLoginUnbindedGroup;
		public static int accountLoginLayout;
		public static int moreNoPasswordNew;
		public static int bannerTitle;
		public static int payTemplateMoney;
		public static int goodsContent;
		public static int promotion;
		public static int title;
		public static int accountEmailItemTitle;
		public static int sysmessgeContent;
		public static int moreAccountCannotBindLayout;
		public static int company;
		public static int cancelBtn;
		public static int accountSinaPassword;
		public static int enhanceAdviceBtn;
		public static int thirdId;
		public static int goodsCountRl;
		public static int accountRegisterAgreement;
		public static int borndata;
		public static int moreMoreItemTitle;
		public static int footerMoreLoading;
		public static int rightBtnId;
		public static int moneyText;
		public static int goodsItemContentRl;
		public static int moreMoreLayout;
		public static int moreMoreLayoutList;
		public static int moreInfoPortraitAdd;
		public static int goodsDescRl;
		public static int moreAccountSecretSetSeperator;
		public static int addressLabel;
		public static int accountLoginItemTitle;
		public static int unbindThirdAccount;
		public static int moreNoPasswordLayout;
		public static int moreBindNumberNumber;
		public static int typeText;
		public static int goodsPriceSaleTxt;
		public static int moreConsumeDetailItemDate;
		public static int payPasswordCheckText;
		/**
		 * Holds nd_swtich_image; switchImage further down holds nd_switch_image, which is a
		 * different id.
		 */
		public static int swtichImage;
		public static int goodsListview;
		public static int moreRechargeLayout;
		public static int sdkname;
		public static int moreMoreInfo;
		public static int accountBindBindMore;
		public static int sysmessgeTime;
		public static int goodsBuyTimeTxt;
		public static int titleBarButtonRight;
		public static int accountLoginForgetPassword;
		public static int listviewTemplate;
		public static int accountBindBindPassword;
		public static int payTemplateService;
		public static int accountLoginPassword;
		public static int accountSinaLayout;
		public static int messageBack;
		public static int accountBindRegisterAccount;
		public static int titleBarProgressbar;
		public static int titleBarTitle;
		public static int accountLoginAccount;
		public static int moreMoreFeekback;
		public static int payTemplateAutoBuy;
		public static int moreInfoPortrait;
		public static int appname;
		public static int rechargeTimeTxt;
		public static int accountOtherLoginLayout;
		public static int rechargeCountRl;
		public static int listviewFooterTxt;
		public static int moreMoreRecords;
		public static int appnameTxt;
		public static int telNumberEdit;
		public static int moreInfoNickname;
		public static int accountRegisterIsAgree;
		public static int goodsImage;
		public static int topbar;
		public static int sysmessageHeadImage;
		public static int accountBindRegisterSendSms;
		public static int accountBindRegisterLayout;
		public static int moreAccountBindLayout;
		public static int secondId;
		public static int moreRechargeDetailItemType;
		public static int moreMoreItemIcon;
		public static int moreMoreAbout;
		public static int accountSinaAccount;
		public static int moreAccountAccountId;
		public static int emptyListviewNoDataTxt;
		public static int moreRechargeDetailItemMoney;
		public static int messageSwitcherRootRl;
		public static int goodsDetailLeftRl;
		public static int moreAccountLayout;
		public static int payTemplateRecharges;
		public static int nameId;
		public static int morePermissionLayout;
		public static int accountBindNo;
		public static int sexLabel;
		public static int timeText;
		public static int moreRecordsLayout;
		public static int moreAccountIsAutologin;
		public static int moreAccountBindPhonenumber;
		public static int inviteSinafriendLayout;
		public static int accountBindRegisterNickname;
		public static int sysmessageHeadRl;
		public static int progressTip;
		public static int controlCenter;
		public static int moreConsumeDetailItemProduct;
		public static int sex;
		public static int payTemplateProduct;
		public static int moreAccountSecretSet;
		public static int titlepanel;
		public static int errorDesc;
		public static int accountBindRegisterPassword;
		public static int moreInfoPortraitEdit;
		public static int sysmessageActionRl;
		public static int appversion;
		public static int moreAccountOtherTitle;
		public static int bindThirdAccount;
		public static int accountRegisterLayout;
		/**
		 * Holds nd_return; Btn is added because return alone is a Java keyword.
		 */
		public static int returnBtn;
		public static int moreAccountOther;
		public static int photoShare;
		public static int localAlbumBtn;
		public static int accountOtherLoginCannotUnbindedGroup;
		public static int titleBarLayout;
		public static int goodsNameTxt;
		public static int messageContent;
		public static int softwareNameTxt;
		public static int moreRecordsRecharges;
		public static int morePermissionNo;
		public static int userNameRl;
		public static int bindThirdAccountTimeout;
		public static int moreConsumeDetailItemNumber;
		public static int morePermissionCheck;
		public static int softwaredownloadpercentTxt;
		public static int userItemContentRl;
		public static int accountSinaContent;
		public static int moreAccountPasswordTitle;
		public static int payTemplateLayout;
		public static int goodsValidTimeTxt;
		public static int moreInfoPortraitLayout;
		public static int accountLoginOther;
		public static int remarks;
		public static int goodsDescTxt;
		public static int userContentRl;
		public static int titleBarButtonLeft;
		public static int paySelectFriendList;
		public static int moreConsumeDetailItemMoney;
		public static int moreBindCancelPhoneNumber;
		public static int unbindTipTxt;
		public static int moreAccountOtherIcon;
		public static int servicephoneTxt;
		public static int addGoods;
		public static int accountRegisterAgreementContent;
		public static int problemFeedbackBtn;
		public static int paySelectFriendLayout;
		public static int accountSecretSetLayout;
		public static int nickname;
		public static int remarksLabel;
		/**
		 * Holds nd_91bean_manage_layout, the first view lookup. The field name shares only the
		 * word layout with the resource name, so search by the quoted name.
		 */
		public static int billingManageLayout;
		public static int sysmessageUserNickname;
		public static int versionUpdate;
		public static int payTemplateCount;
		public static int payTemplateCurrentBalance;
		public static int rechargeDescTxt;
		public static int moreMoreVersion;
		public static int fourthId;
		public static int shareAccountSwitch;
		/**
		 * View id for nd_new_message_flag, different from DrawableIds.newMessageFlag.
		 */
		public static int newMessageFlag;
		public static int morePermissionCheckTip;
		public static int moreInfoAddress;
		public static int userContent;
		public static int webLoadProgress;
		public static int userImage;
		public static int messageTimeTxt;
		public static int name;
		public static int emptyListviewTxt;
		public static int userNameTxt;
		public static int payTemplatePayByFriend;
		public static int payPasswordCheckEdit;
		public static int content;
		public static int accountBindBindAccount;
		public static int goodsCount;
		public static int switchImage;
		public static int goodsUseTimeTxt;
		public static int accountBindBindLayout;
		public static int payTemplateApp;
		public static int sdkcompany;
		public static int accountRegisterSendSms;
		public static int goodsDescTitle;
		public static int sysmessageHeadLayout;
		public static int goodsIcon;
		public static int accountBindRegisterAgreement;
		public static int countText;
		public static int goodsFlagImage;
		public static int moreConsumeLayout;
		public static int accountLoginItemLayout;
		public static int morePasswordLayout;
		public static int goodsBuyMaxTxt;
		public static int titleProgressBarId;
		public static int moreBindCancelCancel;
		public static int accountBindYes;
	}


}
