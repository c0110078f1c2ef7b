/*
 * Maps names to layout identifiers through public static non-final int fields that other classes
 * read directly, as PhotoGalleryFragment does with layoutl0 for its root view. The first block
 * holds literal numbers, while the second takes its values from the generated R.layout class when
 * this holder is first initialized, so those stay in step with the resource build. Because no
 * field is final, none is a compile-time constant: they can't serve as switch case labels, and any
 * assignment changes the value for every reader.
 */
package app.anniversary;

import best.live_wallpapers.name_on_anniversary_cake.R;

public abstract class LayoutRes {
    /**
     * Literal block: names run a to z, then A to Z, then a0 to q0, and the values rise in that
     * same order with gaps where numbers are skipped.
     */
    public static int layouta = 2131492892;
    public static int layoutb = 2131492894;
    public static int layoutc = 2131492895;
    public static int layoutd = 2131492896;
    public static int layoute = 2131492897;
    public static int layoutf = 2131492898;
    public static int layoutg = 2131492899;
    public static int layouth = 2131492900;
    public static int layouti = 2131492901;
    public static int layoutj = 2131492902;
    public static int layoutk = 2131492903;
    public static int layoutl = 2131492904;
    public static int layoutm = 2131492905;
    public static int layoutn = 2131492907;
    public static int layouto = 2131492908;
    public static int layoutp = 2131492912;
    public static int layoutq = 2131492913;
    public static int layoutr = 2131492914;
    public static int layouts = 2131492917;
    public static int layoutt = 2131492918;
    public static int layoutu = 2131492919;
    public static int layoutv = 2131492921;
    public static int layoutw = 2131492929;
    public static int layoutx = 2131492945;
    public static int layouty = 2131492946;
    public static int layoutz = 2131492947;
    public static int layoutA = 2131492949;
    public static int layoutB = 2131492950;
    public static int layoutC = 2131492951;
    public static int layoutD = 2131492953;
    public static int layoutE = 2131492954;
    public static int layoutF = 2131492955;
    public static int layoutG = 2131492956;
    public static int layoutH = 2131492958;
    public static int layoutI = 2131492959;
    public static int layoutJ = 2131492960;
    public static int layoutK = 2131492961;
    public static int layoutL = 2131492962;
    public static int layoutM = 2131492963;
    public static int layoutN = 2131492964;
    public static int layoutO = 2131492965;
    public static int layoutP = 2131492966;
    public static int layoutQ = 2131492967;
    public static int layoutR = 2131492971;
    public static int layoutS = 2131492972;
    public static int layoutT = 2131492974;
    public static int layoutU = 2131492975;
    public static int layoutV = 2131492976;
    public static int layoutW = 2131492982;
    public static int layoutX = 2131492983;
    public static int layoutY = 2131493030;
    public static int layoutZ = 2131493031;
    public static int layouta0 = 2131493032;
    public static int layoutb0 = 2131493040;
    public static int layoutc0 = 2131493041;
    public static int layoutd0 = 2131493042;
    public static int layoute0 = 2131493043;
    public static int layoutf0 = 2131493044;
    public static int layoutg0 = 2131493045;
    public static int layouth0 = 2131493048;
    public static int layouti0 = 2131493052;
    public static int layoutj0 = 2131493053;
    public static int layoutk0 = 2131493054;
    /**
     * Inflated by PhotoGalleryFragment.onCreateView as its root; that layout must contain the view
     * with id IdRes.idi3, or findViewById returns null and setting the layout manager there fails.
     */
    public static int layoutl0 = 2131493056;
    public static int layoutm0 = 2131493057;
    public static int layoutn0 = 2131493058;
    public static int layouto0 = 2131493059;
    public static int layoutp0 = 2131493060;
    public static int layoutq0 = 2131493062;
    /**
     * From here on each value is read from R.layout at class initialization, so renaming or
     * deleting a layout file breaks compilation of this class instead of failing at runtime.
     */
    public static int nativeAdLayout = R.layout.nativedualadview;
    public static int itemLayout = R.layout.item_anniversary;
    public static int activity_contact = R.layout.activity_contact;
    public static int activityStart = R.layout.activity_start;
    public static int gallery_fragment = R.layout.gallery_fragment;
    public static int activity_add_text = R.layout.activity_add_text;
    public static int font_list_fragment = R.layout.font_list_fragment;
    public static int font_list_item = R.layout.font_list_item;
    public static int fragment_text_color = R.layout.fragment_text_color;
    public static int colorItem = R.layout.color_item;
    public static int activitySelectSticker = R.layout.activity_select_sticker;
    public static int stickerItem = R.layout.sticker_item;
    public static int frameMask = R.layout.activity_frame_mask;
    public static int maskItem = R.layout.mask_item;
    public static int activityMaskFrame = R.layout.activity_mask_frame;
    public static int loadingDialog = R.layout.loading_dialog;
    public static int greetingSelection = R.layout.activity_greeting_selection;
    public static int itemFrame = R.layout.item_frame;
    /**
     * itemImage points at item_frame_grid while itemFrame points at item_frame, so field names
     * don't track file names.
     */
    public static int itemImage = R.layout.item_frame_grid;
    public static int activityPhotoFrame = R.layout.activity_photo_frame;
    public static int fragmentSingle = R.layout.fragment_single;
    public static int dialogLoading = R.layout.dialog_loading;
    public static int albumItem = R.layout.item_album;
    public static int photoItem = R.layout.item_photo;
    public static int selectedPhotoItem = R.layout.item_selected_photo;
    public static int dualPhotoAnniversary = R.layout.activity_dual_photo_anniversary;
    public static int exitDialog = R.layout.dialog_exit;
    public static int activityNameOnCakeSelect = R.layout.activity_name_on_cake_select;
    public static int itemCake = R.layout.item_cake;
    public static int textInputDialog = R.layout.text_input_dialog;
    public static int activityGifEdit = R.layout.activity_gif_edit;
    public static int activity_gif_select = R.layout.activity_gif_select;
    /**
     * dialogProgress and dialog_progress name the same layout but are separate fields, so
     * reassigning one leaves the other pointing at the old layout.
     */
    public static int dialogProgress = R.layout.layout_ads_dialog;
    public static int dialog_progress = R.layout.layout_ads_dialog;
    /**
     * dialogExit uses the sure_to_exit layout, whereas exitDialog above uses dialog_exit; the two
     * names are not interchangeable.
     */
    public static int dialogExit = R.layout.sure_to_exit;
    public static int activityNameOnCakeLaunch = R.layout.activity_name_on_cake_launch;
}
