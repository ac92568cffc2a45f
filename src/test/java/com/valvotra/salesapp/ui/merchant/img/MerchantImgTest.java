/*
 * Robolectric tests of a merchant's photo album, run with native graphics so the bitmaps Glide
 * loads carry real pixels whose colours can be checked. Photos are seeded straight into the
 * Backend rule's store as records plus JPEG bytes, or written as image files on external storage
 * for the picker to find. The tests then log in, open the album from the home header or a
 * merchant's detail, and drive the picker, grid and dialogs as a user would. After each action
 * they wait for the grid's holders and loaded drawables, then compare the screen with the store's
 * images list and objects map.
 */
package com.valvotra.salesapp.ui.merchant.img;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Environment;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import backend.Store;

import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.fun.ShowPhotoActivity;
import com.valvotra.salesapp.ui.manager.ManagerActivity;
import com.valvotra.salesapp.ui.merchant.detail.MerchantDetailActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** Jobs 23-25: a merchant's photo album, uploading photos, deleting a photo. Real pixels, to see what Glide loaded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantImgTest {
    /**
     * The three colours lie far apart in every channel pair (at least 180), so a centre pixel
     * within 16 per channel of one can never match another after JPEG loss.
     */
    private static final int RED = Color.rgb(220, 20, 20);
    private static final int GREEN = Color.rgb(20, 200, 20);
    private static final int BLUE = Color.rgb(20, 20, 220);
    /**
     * 1,048,576 bytes: the big PNG must exceed it and every uploaded object must stay within it.
     */
    private static final int MB = 1024 * 1024;

    /**
     * A new rule per test instance; store() is the set of records and objects the app's requests
     * use in that test.
     */
    @Rule
    public Backend backend = new Backend();

    /** Job 23: the three tabs, the grid of loaded photos, the full-screen viewer and its counter. */
    @Test
    public void albumShowsTabsGridAndFullScreenViewer() {
        // The three Face photos of M0001 get ids 1, 2 and 3 in colour order, so grid cells 0 and 2
        // must show red and blue.
        addPhotos("M0001", "Face", RED, GREEN, BLUE);
        ManagerActivity home = Backend.login("mer", "abc12345");
        // The header's image count must read "3" before the album is opened, showing the seeded
        // records are counted.
        Backend.waitFor(() -> "3".equals(text(home, R.id.merchant_list_item_tv_imgCount)));
        MerchantImgActivity album = openAlbum(home);

        TabLayout tabs = album.findViewById(R.id.merchant_img_tab);
        assertEquals("门头照片", tabs.getTabAt(0).getText());
        assertEquals("环境照片", tabs.getTabAt(1).getText());
        assertEquals("设备照片", tabs.getTabAt(2).getText());
        // grid() finds the tab's fragment by its "imgType" argument, not by tab position.
        RecyclerView grid = grid(album, "Face");
        Backend.waitFor(() -> showsPhotos(grid, 3));
        assertShows(cell(grid, 0), RED);
        assertShows(cell(grid, 2), BLUE);
        // No photos are seeded for Env, so that tab's empty view must become shown with its tip.
        View envEmpty = fragment(album, "Env").getView().findViewById(R.id.merchant_img_emptyView);
        Backend.waitFor(envEmpty::isShown);
        assertEquals("暂时没有照片", ((TextView) envEmpty.findViewById(R.id.empty_tv_tips)).getText().toString());

        // Tapping cell 1 opens the viewer at pager index 1; the counter is one-based, hence "2/3",
        // and paging to index 2 gives "3/3".
        item(grid, 1).performClick();
        ShowPhotoActivity viewer = Backend.next(album, ShowPhotoActivity.class);
        assertEquals("2/3", text(viewer, R.id.photo_view_tv_num));
        ViewPager pager = viewer.findViewById(R.id.photo_view_pager);
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(2);
        assertEquals("3/3", text(viewer, R.id.photo_view_tv_num));
        // A click on the pager's first child must close the viewer.
        pager.getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }

    /** Job 24: pick two photos, one over 1 MB, which is compressed; both are uploaded, registered and listed. */
    @Test
    public void pickedPhotosAreCompressedUploadedAndListed() throws Exception {
        // Random pixels barely compress, so a 1200 by 1000 PNG of them exceeds 1 MB, which the
        // assertion below makes sure of; the 64 by 48 JPEG stays small.
        File big = writeImage("big.png", 1200, 1000);
        writeImage("small.jpg", 64, 48);
        assertTrue(big.length() > MB);
        ManagerActivity home = Backend.login("sale", "abc12345");
        RecyclerView merchants = home.findViewById(R.id.manager_rv_list);
        // Position 1 of the home list is waited for, and its merchant name is kept to check the
        // detail header and every stored image's owner.
        Backend.waitFor(() -> item(merchants, 1) != null);
        String name = ((TextView) item(merchants, 1).findViewById(R.id.merchant_list_item_tv_name)).getText().toString();
        item(merchants, 1).findViewById(R.id.merchant_list_item_ll_main).performClick();
        MerchantDetailActivity detail = Backend.next(home, MerchantDetailActivity.class);
        Backend.waitFor(() -> name.equals(text(detail, R.id.merchant_list_item_tv_name)));
        // The detail's header image opens the album for that merchant; its Face tab starts empty
        // with a tip that points to the upload icon.
        detail.findViewById(R.id.merchant_list_item_iv_img).performClick();
        MerchantImgActivity album = Backend.next(detail, MerchantImgActivity.class);
        View empty = fragment(album, "Face").getView().findViewById(R.id.merchant_img_emptyView);
        Backend.waitFor(empty::isShown);
        assertEquals("暂时没有照片，点击右上角上传照片", ((TextView) empty.findViewById(R.id.empty_tv_tips)).getText().toString());

        // startPicker checks the add icon asked for BoxingActivity for a result; the picker is
        // then built from that same intent, extras included.
        ShadowActivity.IntentForResult started = startPicker(album);
        BoxingActivity picker = Robolectric.buildActivity(BoxingActivity.class, started.intent).setup().get();
        // Two files are on storage, so two taps select both.
        tapImages(picker, 2);
        finishPick(album, started, picker);

        RecyclerView grid = grid(album, "Face");
        // Two loaded Face photos and a hidden empty view mark the upload as done; the latest
        // dialog must no longer be showing.
        Backend.waitFor(() -> showsPhotos(grid, 2));
        assertFalse(empty.isShown());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        List<String> sizes = new ArrayList<>();
        // Every stored record must belong to the chosen merchant, be of type Face and hold at most
        // 1 MB under its ossKey.
        for (Store.MerImage image : backend.store().images) {
            assertEquals(name, backend.store().merchant(image.merId).name);
            assertEquals("Face", image.imageType);
            byte[] bytes = backend.store().objects.get(image.ossKey);
            assertTrue(bytes.length <= MB);
            Bitmap stored = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            sizes.add(stored.getWidth() + "x" + stored.getHeight());
        }
        // Decoded sizes of 1200x1000 and 64x48 show the big photo got smaller in bytes without
        // being resized, and only these two images were stored.
        assertTrue(sizes.contains("1200x1000") && sizes.contains("64x48") && sizes.size() == 2);
    }

    /** Job 25: a long press shows the delete icon on every photo; a confirmed delete removes one. */
    @Test
    public void longPressThenConfirmedDeleteRemovesPhoto() {
        // Red gets id 1 and key merchantFace/M0001_1.jpg, blue id 2 and merchantFace/M0001_2.jpg.
        addPhotos("M0001", "Face", RED, BLUE);
        MerchantImgActivity album = openAlbum(Backend.login("mer", "abc12345"));
        RecyclerView grid = grid(album, "Face");
        Backend.waitFor(() -> showsPhotos(grid, 2));

        // One long press on cell 0 must put every cell in delete mode, so the icon shows on cell 1
        // too.
        item(grid, 0).performLongClick();
        Backend.waitFor(() -> deleting(grid, 0) && deleting(grid, 1));
        // Deleting cell 1 takes the blue photo: red stays at cell 0, delete mode ends and only the
        // blue key leaves the objects map.
        deleteIcon(grid, 1).performClick();
        answerDialog("确定删除该照片吗？", DialogInterface.BUTTON_POSITIVE);

        Backend.waitFor(() -> showsPhotos(grid, 1));
        assertShows(cell(grid, 0), RED);
        assertFalse(deleting(grid, 0));
        assertEquals(1, backend.store().images.size());
        assertTrue(backend.store().objects.containsKey("merchantFace/M0001_1.jpg"));
        assertFalse(backend.store().objects.containsKey("merchantFace/M0001_2.jpg"));
    }

    /** Delete mode ends on cancel and on leaving the tab; a delete the server refuses is shown. */
    @Test
    public void deleteModeEndsOnCancelOrTabChangeAndRefusedDeleteIsShown() {
        addPhotos("M0001", "Face", RED, BLUE);
        MerchantImgActivity album = openAlbum(Backend.login("mer", "abc12345"));
        RecyclerView grid = grid(album, "Face");
        Backend.waitFor(() -> showsPhotos(grid, 2));

        item(grid, 0).performLongClick();
        Backend.waitFor(() -> deleting(grid, 0));
        deleteIcon(grid, 0).performClick();
        // A negative answer must end delete mode without deleting anything.
        answerDialog("确定删除该照片吗？", DialogInterface.BUTTON_NEGATIVE);
        Backend.waitFor(() -> !deleting(grid, 0));

        ViewPager pager = album.findViewById(R.id.merchant_img_vp);
        item(grid, 0).performLongClick();
        Backend.waitFor(() -> deleting(grid, 0));
        // Moving the pager to tab index 1 must end delete mode in the Face tab; the pager is
        // turned back to 0 before going on.
        pager.setCurrentItem(1);
        Backend.waitFor(() -> !deleting(grid, 0));
        pager.setCurrentItem(0);

        // Another phone removed the blue photo in the meantime.
        synchronized (backend.store()) {
            // Index 1 is the blue record, removed under the same lock addPhotos takes; its bytes
            // stay in objects, yet the delete the app then sends is refused with a toast and one
            // record remains.
            backend.store().images.remove(1);
        }
        // The grid still shows both cells from before the removal, so cell 1 can be long-pressed
        // and its delete confirmed.
        item(grid, 1).performLongClick();
        Backend.waitFor(() -> deleting(grid, 1));
        deleteIcon(grid, 1).performClick();
        answerDialog("确定删除该照片吗？", DialogInterface.BUTTON_POSITIVE);
        Backend.waitForToast("图片不存在");
        assertEquals(1, backend.store().images.size());
    }

    /** At most six photos a type: the picker allows only what is left, the server refuses more, and a full tab opens no picker. */
    @Test
    public void sixPhotosPerTypeIsTheLimit() throws Exception {
        // One file on storage and five seeded Face photos, ids 1 to 5, leave room for exactly one
        // more.
        writeImage("one.jpg", 64, 48);
        addPhotos("M0001", "Face", RED, RED, RED, RED, RED);
        ManagerActivity home = Backend.login("mer", "abc12345");
        MerchantImgActivity album = openAlbum(home);
        RecyclerView grid = grid(album, "Face");
        Backend.waitFor(() -> showsPhotos(grid, 5));

        ShadowActivity.IntentForResult started = startPicker(album);
        BoxingActivity picker = Robolectric.buildActivity(BoxingActivity.class, started.intent).setup().get();
        tapImages(picker, 1);
        // With five of six used, the OK label counts 1 chosen of 1 allowed.
        assertEquals("确定(1/1)", okButton(picker).getText().toString());
        // Another phone added a sixth photo in the meantime.
        addPhotos("M0001", "Face", GREEN);
        // The sixth photo arrived after the pick but before OK, so the upload meets a full type:
        // the limit toast shows, the dialog closes and the store still holds six images.
        finishPick(album, started, picker);
        Backend.waitForToast("最大支持上传6张图片");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(6, backend.store().images.size());

        // Clearing Robolectric's recorded toasts keeps the earlier limit toast from answering the
        // next check.
        ShadowToast.reset();
        album.finish();
        MerchantImgActivity again = openAlbum(home);
        RecyclerView full = grid(again, "Face");
        Backend.waitFor(() -> showsPhotos(full, 6));
        // Started activities are cleared first, so a null next activity after the add tap shows
        // the full tab started no picker.
        shadowOf(again).clearNextStartedActivities();
        again.findViewById(R.id.merchant_img_iv_add).performClick();
        Backend.waitForToast("最大支持上传6张图片");
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    // ---- the screens

    /** Taps the merchant image of the MER home's header, which opens the album. */
    private static MerchantImgActivity openAlbum(ManagerActivity home) {
        // text() gives "" for a missing view, so length() cannot throw before the header loads;
        // both the image and a non-empty name are needed before the tap.
        Backend.waitFor(() -> home.findViewById(R.id.merchant_list_item_iv_img) != null
                && text(home, R.id.merchant_list_item_tv_name).length() > 0);
        home.findViewById(R.id.merchant_list_item_iv_img).performClick();
        return Backend.next(home, MerchantImgActivity.class);
    }

    /**
     * The first fragment whose "imgType" argument matches wins; with none, an AssertionError names
     * the type.
     */
    private static Fragment fragment(MerchantImgActivity album, String type) {
        for (Fragment fragment : album.getSupportFragmentManager().getFragments()) {
            if (type.equals(fragment.getArguments().getString("imgType"))) {
                return fragment;
            }
        }
        throw new AssertionError("no tab " + type);
    }

    private static RecyclerView grid(MerchantImgActivity album, String type) {
        return fragment(album, type).getView().findViewById(R.id.merchant_img_recycleView);
    }

    /** The grid shows this many photos, each loaded. */
    private static boolean showsPhotos(RecyclerView grid, int count) {
        // Each of the first count positions needs a laid-out holder with a loaded photo, and the
        // adapter must hold exactly count items, so an extra or still-loading cell gives false.
        for (int i = 0; i < count; i++) {
            if (item(grid, i) == null || photo(cell(grid, i)) == null) {
                return false;
            }
        }
        return grid.getAdapter().getItemCount() == count;
    }

    private static View item(RecyclerView grid, int position) {
        // A position not laid out has no holder, which item() passes on as null.
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    private static ImageView cell(RecyclerView grid, int position) {
        return item(grid, position).findViewById(R.id.merchant_img_item_iv_img);
    }

    private static boolean deleting(RecyclerView grid, int position) {
        // A missing holder counts as not deleting; otherwise isShown decides, which also needs
        // every ancestor visible.
        return item(grid, position) != null && item(grid, position).findViewById(R.id.merchant_img_item_iv_delete).isShown();
    }

    private static View deleteIcon(RecyclerView grid, int position) {
        return item(grid, position).findViewById(R.id.merchant_img_item_iv_delete);
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // Unlike the detail test's helper, a missing view gives "" here, not null.
        return view == null ? "" : view.getText().toString();
    }

    private static void answerDialog(String message, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The message is checked before pressing, so an unexpected dialog fails the test instead
        // of being answered.
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
    }

    // ---- the picker, driven as a user would

    /** Taps the add icon; the album's tab starts the picker for a result. */
    private static ShadowActivity.IntentForResult startPicker(MerchantImgActivity album) {
        album.findViewById(R.id.merchant_img_iv_add).performClick();
        // The shadow records the picker start instead of launching it; null here means the tap
        // started nothing.
        ShadowActivity.IntentForResult started = shadowOf(album).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(BoxingActivity.class.getName(), started.intent.getComponent().getClassName());
        return started;
    }

    private static void tapImages(BoxingActivity picker, int count) {
        // In the picker's layout root, child 0 is the image grid and child 1 the OK text.
        RecyclerView images = (RecyclerView) pickerRoot(picker).getChildAt(0);
        for (int i = 0; i < count; i++) {
            images.getChildAt(i).performClick();
            Backend.waitFor(() -> true);
        }
    }

    private static TextView okButton(BoxingActivity picker) {
        return (TextView) pickerRoot(picker).getChildAt(1);
    }

    /** Taps OK and hands the picker's result back to the album, as Android would. */
    private static void finishPick(MerchantImgActivity album, ShadowActivity.IntentForResult started, BoxingActivity picker) {
        okButton(picker).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result code and intent, read from its shadow, are delivered to the album
        // against the original request intent.
        shadowOf(album).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static ViewGroup pickerRoot(BoxingActivity picker) {
        // The first child of android.R.id.content is the root of the picker's layout.
        return (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
    }

    // ---- photos

    /** Writes an image of random pixels (PNG or JPEG by name) to the phone's storage, where the picker finds it. */
    private static File writeImage(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[width * height];
        // A fixed seed of 1 gives the same pixels, and so the same file sizes, on every run.
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // OR-ing 0xff000000 keeps each pixel fully opaque while the random value spans all 24
            // RGB bits.
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // The folder is created first so the write below cannot fail on a missing directory.
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is passed for both formats; PNG is lossless and ignores it.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
        }
        return file;
    }

    /** Puts photos of one colour each on the stand-in, as earlier uploads left them: the object and its record. */
    private void addPhotos(String merId, String type, int... colors) {
        Store store = backend.store();
        // The lock covers the whole loop, so each id is derived from a list size nothing else
        // changes meanwhile.
        synchronized (store) {
            for (int color : colors) {
                // Each photo is a 40 by 30 bitmap of one colour, stored as JPEG at quality 90.
                Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
                bitmap.eraseColor(color);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes);
                Store.MerImage image = new Store.MerImage();
                // The id is the list size plus one: on an empty store the first Face photo of
                // M0001 gets id "1" and key merchantFace/M0001_1.jpg.
                image.imageId = String.valueOf(store.images.size() + 1);
                image.merId = merId;
                image.imageType = type;
                image.ossKey = "merchant" + type + "/" + merId + "_" + image.imageId + ".jpg";
                // The url is the salesapp.server system property followed by the same key the
                // bytes are put under.
                image.url = System.getProperty("salesapp.server") + image.ossKey;
                store.objects.put(image.ossKey, bytes.toByteArray());
                store.images.add(image);
            }
        }
    }

    /** The photo Glide put in place of the placeholder (fading over from it, or at once from its cache), or null. */
    private static GlideBitmapDrawable photo(ImageView view) {
        Drawable drawable = view.getDrawable();
        // During a crossfade, layer 1 of the TransitionDrawable is the loaded photo and layer 0
        // what it fades from.
        if (drawable instanceof TransitionDrawable) {
            drawable = ((TransitionDrawable) drawable).getDrawable(1);
        }
        // Glide squares the photo for a square view with a drawable of its own around it.
        drawable = drawable == null ? null : drawable.getCurrent();
        // Any other drawable, a placeholder included, gives null, which showsPhotos reads as not
        // yet loaded.
        return drawable instanceof GlideBitmapDrawable ? (GlideBitmapDrawable) drawable : null;
    }

    /** The view shows the photo of this colour, as loaded from the stand-in. */
    private static void assertShows(ImageView view, int color) {
        Bitmap bitmap = photo(view).getBitmap();
        // The centre pixel is read, and under 16 per channel is allowed because JPEG at quality 90
        // shifts solid colours slightly; the message prints both colours as six hex digits.
        int shown = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        assertTrue(String.format("shows #%06x, expected #%06x", shown & 0xffffff, color & 0xffffff),
                Math.abs(Color.red(shown) - Color.red(color)) < 16
                        && Math.abs(Color.green(shown) - Color.green(color)) < 16
                        && Math.abs(Color.blue(shown) - Color.blue(color)) < 16);
    }
}
