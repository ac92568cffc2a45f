/*
 * Drives the merchant owner's promotion-image screen against the test backend, starting from the
 * drawer and passing the disclaimer. The tests check the hint of free slots, the left and right
 * arrows, deletion through the full-screen view, and a new image that goes through the image
 * picker and the cropper before submit. Results are read back from the backend's ad plans and its
 * stored objects. Native graphics mode lets the test write a real JPEG and read back the cropped
 * image's size.
 */
package com.valvotra.salesapp.ui.merchant.post;

import static com.valvotra.salesapp.ui.terminal.TerminalScreens.tap;
import static com.valvotra.salesapp.ui.terminal.TerminalScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import backend.Store;

import com.bilibili.boxing_impl.ui.BoxingActivity;
import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.manager.ManagerActivity;
import com.valvotra.salesapp.ui.manager.mainmer.ChainScreens;
import com.valvotra.salesapp.ui.terminal.TerminalScreens;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Job 36: the merchant owner's promotion images, from the drawer's "商户产品宣传" through the
 * disclaimer: the approved ones paged with the arrows, deleting one, and a new image picked,
 * cropped to 16:9, uploaded and submitted for review.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class UpPostTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Opens the screen the way an owner does: login, the drawer item, then the disclaimer's OK,
     * which must close the disclaimer.
     */
    private static UpPostActivity open() {
        ManagerActivity home = Backend.login("mer", "abc12345");
        ChainScreens.tapDrawerItem(home, "商户产品宣传");
        PostLicenseActivity license = Backend.next(home, PostLicenseActivity.class);
        tap(license.findViewById(R.id.up_post_license_tv_btn_ok));
        assertTrue(license.isFinishing());
        return Backend.next(license, UpPostActivity.class);
    }

    /**
     * Waits for the choose label to report this many free slots, with the label text built the
     * same way here.
     */
    private static void waitForHint(UpPostActivity post, int left) {
        Backend.waitFor(() -> ("点击选择（还可以选择" + left + "张）").equals(text(post, R.id.up_post_tv_imgChose)));
    }

    private static int visibility(UpPostActivity post, int id) {
        return post.findViewById(id).getVisibility();
    }

    @Test
    public void ownerPagesApprovedAdsAndDeletesOne() {
        // A third approved plan for the same applicant, id 4, fills the owner's slots alongside
        // the two the store already holds; after the deletion two plans are left.
        Store.AdPlan third = new Store.AdPlan();
        third.planId = 3;
        third.applicantId = 4;
        third.ossKey = "ad/4_1700000000003.jpg";
        // Audit state 2 counts as approved here: the screen includes this plan, and the hint drops
        // to 0.
        third.auditState = "2";
        backend.store().adPlans.add(third);
        UpPostActivity post = open();
        waitForHint(post, 0);
        assertEquals(View.GONE, visibility(post, R.id.up_post_tv_show_none));
        // On the first ad the left arrow is hidden and only the right one is offered.
        assertEquals(View.GONE, visibility(post, R.id.up_post_iv_current_left));
        assertEquals(View.VISIBLE, visibility(post, R.id.up_post_iv_current_right));
        // All three slots are taken: no picker opens.
        tap(post.findViewById(R.id.up_post_tv_imgChose));
        Backend.waitForToast("已达到最大限制,可删除现在的资源然后在上传");
        // No activity was started, so the picker never opened.
        assertNull(shadowOf(post).getNextStartedActivity());

        tap(post.findViewById(R.id.up_post_iv_current_right));
        assertEquals(View.VISIBLE, visibility(post, R.id.up_post_iv_current_left));
        assertEquals(View.VISIBLE, visibility(post, R.id.up_post_iv_current_right));
        // The second right tap reaches the last of the three ads, where the right arrow hides.
        tap(post.findViewById(R.id.up_post_iv_current_right));
        assertEquals(View.VISIBLE, visibility(post, R.id.up_post_iv_current_left));
        assertEquals(View.GONE, visibility(post, R.id.up_post_iv_current_right));

        // The shown (third) ad is deleted from its full-screen view.
        tap(post.findViewById(R.id.up_post_iv_current));
        PostShowActivity show = Backend.next(post, PostShowActivity.class);
        // The full-screen view numbers the ad as position over total, here 3 of 3.
        assertEquals("3/3", text(show, R.id.up_post_delete_tv_num));
        tap(show.findViewById(R.id.up_post_delete_iv_delete));
        assertEquals("是否确认删除该图片？", TerminalScreens.message(TerminalScreens.dialog()));
        tap(TerminalScreens.dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        // The full-screen view's result goes back to the list screen, which then shows one free
        // slot again.
        Backend.returnResult(post, show);
        waitForHint(post, 1);
        assertEquals(2, backend.store().adPlans.size());
        assertTrue(backend.store().adPlans.stream().noneMatch(plan -> plan.planId == 3));
        // After the deletion the screen shows the first ad again, so the arrows are back to their
        // starting state.
        assertEquals(View.GONE, visibility(post, R.id.up_post_iv_current_left));
        assertEquals(View.VISIBLE, visibility(post, R.id.up_post_iv_current_right));
    }

    @Test
    public void ownerSubmitsACroppedImageForReviewWhileSlotsLast() throws Exception {
        // A 1600x1200 photo. Cropping to 16:9 keeps the width and cuts the height to 1600 × 9 / 16
        // = 900.
        photo(1600, 1200);
        UpPostActivity post = open();
        // With the store's two approved plans, one slot is free.
        waitForHint(post, 1);
        RecyclerView pending = post.findViewById(R.id.up_post_tv_rv_choseIng);
        pick(post);
        // The picked image waits in the pending list until submit.
        Backend.waitFor(() -> pending.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, visibility(post, R.id.up_post_tv_chose_none));
        // A pending image takes the last free slot, so the hint drops to 0 before submit.
        waitForHint(post, 0);

        tap(post.findViewById(R.id.up_post_tv_btn_submit));
        // Submit is complete when the store holds a third plan and the pending list has emptied.
        Backend.waitFor(() -> backend.store().adPlans.size() == 3 && pending.getAdapter().getItemCount() == 0);
        Store.AdPlan plan = backend.store().adPlans.get(2);
        // The new plan gets audit state 5, unlike the approved ones.
        assertEquals("5", plan.auditState);
        // The key is the ad folder, applicant id 4 and a number. The message argument shows the
        // actual key if the match fails.
        assertTrue(plan.ossKey, plan.ossKey.matches("ad/4_\\d+\\.jpg"));
        byte[] image = backend.store().objects.get(plan.ossKey);
        BitmapFactory.Options size = new BitmapFactory.Options();
        // Only the bounds are decoded, which gives the size without building the bitmap.
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(image, 0, image.length, size);
        assertEquals("1600x900", size.outWidth + "x" + size.outHeight);
        // The screen lists the approved ads only; the new one waits for review.
        waitForHint(post, 1);

        // With two approved and one under review, the server has no slot left for another.
        pick(post);
        // The picker opens again because the screen still counts one free slot, so the limit is
        // met only at the server.
        Backend.waitFor(() -> pending.getAdapter().getItemCount() == 1);
        tap(post.findViewById(R.id.up_post_tv_btn_submit));
        Backend.waitForToast("广告位已满（最多3个），请删除后再上传");
        // The refusal adds no plan.
        assertEquals(3, backend.store().adPlans.size());
    }

    /** A 4:3 photo on the device's storage, where the picker finds it. */
    private static void photo(int width, int height) throws Exception {
        // A solid colour is enough, since only the image's size is checked later.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(30, 120, 200));
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "shop.jpg"))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Taps "choose", picks the first image in the picker and lets the cropper crop it; the result goes back to the screen. */
    private static void pick(UpPostActivity post) {
        tap(post.findViewById(R.id.up_post_tv_imgChose));
        ShadowActivity.IntentForResult picking = shadowOf(post).getNextStartedActivityForResult();
        BoxingActivity picker = Robolectric.buildActivity(BoxingActivity.class, picking.intent).setup().get();
        // The picker's first content view holds the image grid as its first child. Its first cell
        // is tapped; photo() wrote only one image.
        ViewGroup content = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        tap(((RecyclerView) content.getChildAt(0)).getChildAt(0));
        // Picking starts the cropper for a result from the picker, in the same way the screen
        // started the picker.
        ShadowActivity.IntentForResult cropping = shadowOf(picker).getNextStartedActivityForResult();
        UCropActivity cropper = Robolectric.buildActivity(UCropActivity.class, cropping.intent).setup().get();
        // The crop result goes to the picker first. The picker then finishes and its result is
        // passed on to the screen.
        Backend.returnResult(picker, cropper);
        assertTrue(picker.isFinishing());
        Backend.returnResult(post, picker);
    }
}
