/*
 * Walks the merchant form through its pickers against the test backend. The cases are a new
 * application from a salesperson's home, an edit of an existing merchant from its detail screen,
 * the submit button's enabling rules, and a server refusal. Each picker is an activity started
 * from the form, and its result is handed back with Backend.returnResult. Outcomes are checked in
 * the backend's store and on the screens that opened the form. fill covers only the text fields,
 * so the address, type and chain pickers stay each case's job.
 */
package com.valvotra.salesapp.ui.merchant.modify;

import static com.valvotra.salesapp.ui.merchant.MerchantFlow.click;
import static com.valvotra.salesapp.ui.merchant.MerchantFlow.list;
import static com.valvotra.salesapp.ui.merchant.MerchantFlow.rows;
import static com.valvotra.salesapp.ui.merchant.MerchantFlow.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import backend.Store;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.fun.LocationActivity;
import com.valvotra.salesapp.ui.manager.ManagerActivity;
import com.valvotra.salesapp.ui.merchant.MerchantFlow;
import com.valvotra.salesapp.ui.merchant.detail.MerchantDetailActivity;
import com.valvotra.salesapp.ui.merchant.modify.mainmer.MainMerListActivity;
import com.valvotra.salesapp.ui.merchant.modify.mertype.MerTypeSelectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * Jobs 11 and 12: apply for a merchant and edit one, with the form's pickers: the place found by
 * POI search (job 13), the shop type (job 14), the parent chain store (job 15).
 */
@RunWith(RobolectricTestRunner.class)
public class ModifyActivityTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void applyForMerchantAtPlaceFoundBySearch() {
        // Logged in as the sale account. The created merchant is later expected to carry that
        // user's id, 3.
        ActivityController<ManagerActivity> home = MerchantFlow.home("sale");
        ModifyActivity form = openNewForm(home);
        // A new form shows the application title; the edit case expects a different one.
        assertEquals("商户信息申请", text(form, R.id.tv_title));

        click(form, R.id.modify_address_map_des);
        LocationActivity place = Backend.next(form, LocationActivity.class);
        // Typing the query starts the place search, so the result list is awaited rather than read
        // at once.
        type(place, R.id.location_et_search, "书店");
        RecyclerView places = place.findViewById(R.id.location_list);
        Backend.waitFor(() -> rows(places, R.id.area_tv_name).equals(Arrays.asList("文二路书店")));
        tap(places, "文二路书店");
        // Returning the picked place fills both the name field and the map description, as the
        // next two asserts check.
        Backend.returnResult(form, place);
        assertEquals("文二路书店", text(form, R.id.modify_et_name));
        assertEquals("杭州市西湖区文二路90号", text(form, R.id.modify_address_map_des));

        pick(form, R.id.modify_tv_type, MerTypeSelectActivity.class, "零售便利");
        fill(form);
        click(form, R.id.modify_btn_submit);
        // The form finishing is the sign that the server accepted the submit.
        Backend.waitFor(form::isFinishing);

        // The new merchant is taken as the store's last entry, which relies on the submit
        // appending it.
        Store.Merchant created = backend.store().merchants.get(backend.store().merchants.size() - 1);
        // chain is expected to be 0 because the chain choice was never touched on this form.
        assertEquals(Arrays.asList("文二路书店", "杭州市西湖区文二路90号", "4", "零售便利", "周先生", "0"),
                Arrays.asList(created.name, created.address, created.shopTypeId, created.shopTypeName,
                        created.contact, created.chain));
        // The tolerance of 1e-9 means the coordinate must pass through from the picked place
        // unchanged.
        assertEquals(30.2803, created.latitude, 1e-9);
        assertEquals(Integer.valueOf(3), created.saleUserId);
        // Back home the list is searched again: the new shop is the second nearest.
        home.resume();
        // Only the first two rows are compared, so merchants further down the list do not matter.
        Backend.waitFor(() -> rows(list(home.get(), 0), R.id.merchant_list_item_tv_name).subList(0, 2)
                .equals(Arrays.asList("西溪面馆", "文二路书店")));
    }

    @Test
    public void editMerchantJoinsChainAndDetailShowsChange() {
        // Opened from the manager's home. The merchant found by this search text is M0002, as the
        // store lookup below shows.
        ActivityController<MerchantDetailActivity> detail = MerchantFlow.openMerchant(MerchantFlow.home("manager"), "西溪");
        // Waiting on the old contact line makes sure the detail has loaded before its edit menu is
        // used.
        Backend.waitFor(() -> "负责人：王先生".equals(text(detail.get(), R.id.merchant_list_item_tv_contact)));
        click(detail.get(), R.id.merchant_detail_tv_edit);
        // The edit icon opens a dialog of choices, and the edit entry is tapped inside the latest
        // dialog's views.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑商户");
        // Pausing the detail lets the later resume stand for coming back to it, which is when the
        // changed contact is expected.
        detail.pause();
        ModifyActivity form = Backend.next(detail.get(), ModifyActivity.class);
        assertEquals(Arrays.asList("商户信息修改", "西溪面馆", "餐饮", "王先生"), Arrays.asList(text(form, R.id.tv_title),
                text(form, R.id.modify_et_name), text(form, R.id.modify_tv_type), text(form, R.id.modify_et_contact)));

        type(form, R.id.modify_et_contact, "赵经理");
        // Answering yes to the chain question makes the parent field pickable.
        click(form, R.id.main_mer_is_yes);
        pick(form, R.id.main_mer_tv_belong, MainMerListActivity.class, "好味连锁总店");
        assertEquals("好味连锁总店", text(form, R.id.main_mer_tv_belong));
        click(form, R.id.modify_btn_submit);
        Backend.waitFor(form::isFinishing);

        Store.Merchant edited = backend.store().merchant("M0002");
        // chain becomes 1, and mainStoreId becomes 5, the id the picked parent entry has in the
        // store.
        assertEquals(Arrays.asList("西溪面馆", "赵经理", "1", 5), Arrays.asList(edited.name, edited.contact, edited.chain,
                edited.mainStoreId));
        // The address was not picked again, so the merchant keeps its region.
        assertEquals(Arrays.asList("浙江省", "杭州市", "西湖区", "北山街道"),
                Arrays.asList(edited.provinceName, edited.cityName, edited.county, edited.town));
        // The contact line is waited on after the resume, so resuming must refresh the detail.
        detail.resume();
        Backend.waitFor(() -> "负责人：赵经理".equals(text(detail.get(), R.id.merchant_list_item_tv_contact)));
    }

    @Test
    public void submitWaitsForEveryFieldTheTypeAndAChosenParent() {
        ModifyActivity form = openNewForm(MerchantFlow.home("sale"));
        click(form, R.id.modify_address_map_des);
        LocationActivity place = Backend.next(form, LocationActivity.class);
        type(place, R.id.location_et_search, "咖啡");
        RecyclerView places = place.findViewById(R.id.location_list);
        // Two places match this query, and the test picks the second one by name.
        Backend.waitFor(() -> rows(places, R.id.area_tv_name).size() == 2);
        tap(places, "翠苑咖啡馆");
        Backend.returnResult(form, place);
        fill(form);
        // Every text field is filled but no shop type is chosen, so submit stays off.
        assertFalse(form.findViewById(R.id.modify_btn_submit).isEnabled());

        pick(form, R.id.modify_tv_type, MerTypeSelectActivity.class, "餐饮");
        assertTrue(form.findViewById(R.id.modify_btn_submit).isEnabled());
        // A blank phone counts as empty: one space is enough to disable submit again.
        type(form, R.id.modify_et_contactTel, " ");
        assertFalse(form.findViewById(R.id.modify_btn_submit).isEnabled());
        type(form, R.id.modify_et_contactTel, "13812345678");

        // Belonging to a chain needs the parent; "no" clears it, and "yes" again needs a new pick.
        click(form, R.id.main_mer_is_yes);
        assertFalse(form.findViewById(R.id.modify_btn_submit).isEnabled());
        pick(form, R.id.main_mer_tv_belong, MainMerListActivity.class, "好味连锁总店");
        assertTrue(form.findViewById(R.id.modify_btn_submit).isEnabled());
        click(form, R.id.main_mer_is_no);
        // Choosing no clears the parent's label, so the earlier pick is not kept when yes is
        // chosen again.
        assertEquals("", text(form, R.id.main_mer_tv_belong));
        click(form, R.id.main_mer_is_yes);
        assertFalse(form.findViewById(R.id.modify_btn_submit).isEnabled());
    }

    @Test
    public void editRejectedByServerShowsMessageAndKeepsForm() {
        ActivityController<MerchantDetailActivity> detail = MerchantFlow.openMerchant(MerchantFlow.home("sale"), "西溪");
        Backend.waitFor(() -> "西溪面馆".equals(text(detail.get(), R.id.merchant_list_item_tv_name)));
        click(detail.get(), R.id.merchant_detail_tv_edit);
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "编辑商户");
        ModifyActivity form = Backend.next(detail.get(), ModifyActivity.class);
        // The merchant is deleted after the form has opened, so the form holds its data but the
        // server refuses the save.
        backend.store().merchant("M0002").deleted = true;

        click(form, R.id.modify_btn_submit);
        Backend.waitForToast("商户不存在");
        // After the refusal the form stays open for another try instead of finishing.
        assertFalse(form.isFinishing());
    }

    /**
     * Starts the form from the home screen's add button. Home is paused so that a later resume
     * acts as a return to it.
     */
    private static ModifyActivity openNewForm(ActivityController<ManagerActivity> home) {
        click(home.get(), R.id.manager_iv_add);
        home.pause();
        return Backend.next(home.get(), ModifyActivity.class);
    }

    /** Opens a pick list from the form, taps the item and brings the choice back. */
    private static void pick(ModifyActivity form, int field, Class<? extends Activity> picker, String item) {
        click(form, field);
        Activity list = Backend.next(form, picker);
        RecyclerView items = list.findViewById(R.id.select_recycleView);
        // Pick lists load from the backend, so the wait is for this item's row, not for any row.
        Backend.waitFor(() -> rows(items, R.id.select_item_tv_name).contains(item));
        tap(items, item);
        Backend.returnResult(form, list);
    }

    /**
     * Fills the form's text fields with valid values, leaving the address, type and chain to each
     * test.
     */
    private static void fill(ModifyActivity form) {
        type(form, R.id.modify_et_address_no, "3号");
        type(form, R.id.modify_et_openTime_start, "08:00");
        type(form, R.id.modify_et_openTime_end, "20:00");
        type(form, R.id.modify_et_average_pay, "25");
        type(form, R.id.modify_et_contact, "周先生");
        type(form, R.id.modify_et_contactTel, "13812345678");
    }

    /**
     * setText fires the text watchers, and the submit assertions rely on that to re-check whether
     * the button is enabled.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
