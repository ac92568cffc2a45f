/*
 * Adds, edits and deletes salespeople through the form screen, starting each time from the staff
 * list that SalesListTest opens. Each test checks two things: the Backend store after the server
 * call, and the reloaded list rows after returning. The form opens read-only for an existing
 * person; its menu, reached through SalesListTest.chooseFromMenu, switches it to editing or asks
 * to delete. The list only reloads on resume, which backTo triggers by hand.
 */
package com.valvotra.salesapp.ui.sales.modify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import androidx.test.platform.app.InstrumentationRegistry;

import backend.Store;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.sales.list.SalesListActivity;
import com.valvotra.salesapp.ui.sales.list.SalesListTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Jobs 27 to 29: add, edit and delete a salesperson from the manager's staff list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp")
public class SalesModifyTest {
    @Rule
    public Backend backend = new Backend();

    /**
     * Setting the text fires the form's watchers, which is what enables or disables submit.
     */
    private static void type(SalesModifyActivity modify, String name, String phone) {
        ((EditText) modify.findViewById(R.id.sales_modify_et_name)).setText(name);
        ((EditText) modify.findViewById(R.id.sales_modify_et_phone)).setText(phone);
    }

    /** Closes the form and returns to the list, which reloads, and waits for the rows. */
    private static List<String> backTo(SalesListActivity list, SalesModifyActivity modify, List<String> expected) {
        // The list reloads only on resume, so after finishing the form the test pauses and resumes
        // the list itself.
        modify.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(list);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        // Waits for exactly the expected rows, then returns a fresh read of them.
        Backend.waitFor(() -> expected.equals(SalesListTest.rows(list)));
        return SalesListTest.rows(list);
    }

    /** Opens the list row with this name and picks the form's menu item. */
    private static SalesModifyActivity openAndChoose(SalesListActivity list, String name, String item) {
        SalesListTest.clickRow(list.findViewById(R.id.sales_list_recycleView), R.id.sales_list_item_tv_name, name);
        SalesModifyActivity modify = Backend.next(list, SalesModifyActivity.class);
        // An existing salesperson's form opens read-only; editing needs the menu item.
        assertFalse(modify.findViewById(R.id.sales_modify_et_name).isEnabled());
        modify.findViewById(R.id.sales_modify_tv_edit).performClick();
        SalesListTest.chooseFromMenu(item);
        return modify;
    }

    @Test
    public void addedSalespersonIsListed() {
        SalesListActivity list = SalesListTest.openStaffList();
        list.findViewById(R.id.sales_list_iv_add).performClick();
        SalesModifyActivity modify = Backend.next(list, SalesModifyActivity.class);
        type(modify, "赵敏", "13700001111");
        modify.findViewById(R.id.sales_modify_btn_submit).performClick();
        Backend.waitForToast("添加成功");
        // After a successful add the form turns read-only, here seen on the phone field.
        assertFalse(modify.findViewById(R.id.sales_modify_et_phone).isEnabled());

        // The new account is looked up by phone: the phone is stored as the login username, and
        // userName holds the display name.
        Store.User added = backend.store().userByName("13700001111");
        assertEquals("SALE", added.role);
        // A new salesperson is placed under manager 2, the account logged in by openStaffList.
        assertEquals(Integer.valueOf(2), added.managerId);
        // The new name sorts after the existing Z name, so it has no letter of its own.
        backTo(list, modify, List.of("C 陈静", "K Kevin", "L 李娜", "刘洋", "S sale", "W 王芳", "Z 张伟", "赵敏", "# 8号临时工"));
    }

    @Test
    public void editedSalespersonShowsInList() {
        SalesListActivity list = SalesListTest.openStaffList();
        SalesModifyActivity modify = openAndChoose(list, "李娜", "编辑账号");
        // Editing prefills the stored phone of user 24.
        assertEquals("13800000024", ((EditText) modify.findViewById(R.id.sales_modify_et_phone)).getText().toString());
        type(modify, "黄娜", "13700002222");
        modify.findViewById(R.id.sales_modify_btn_submit).performClick();
        // Saving turns the form back to read-only, and the edit button reappearing marks that.
        Backend.waitFor(() -> modify.findViewById(R.id.sales_modify_tv_edit).getVisibility() == View.VISIBLE);

        Store.User edited = backend.store().user(24);
        assertEquals("黄娜", edited.userName);
        assertEquals("13700002222", edited.username);
        // The rename opens an H group. The other L name now heads group L, so it shows the letter.
        backTo(list, modify, List.of("C 陈静", "H 黄娜", "K Kevin", "L 刘洋", "S sale", "W 王芳", "Z 张伟", "# 8号临时工"));
    }

    @Test
    public void deletedSalespersonIsGoneAndItsMerchantsPassToTheManager() {
        SalesListActivity list = SalesListTest.openStaffList();
        SalesModifyActivity modify = openAndChoose(list, "sale", "删除账号");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(modify::isFinishing);

        assertNull(backend.store().user(3));
        // Merchant M0001, formerly served by deleted user 3, now belongs to manager 2.
        assertEquals(Integer.valueOf(2), backend.store().merchant("M0001").saleUserId);
        backTo(list, modify, List.of("C 陈静", "K Kevin", "L 李娜", "刘洋", "W 王芳", "Z 张伟", "# 8号临时工"));
    }

    @Test
    public void addNeedsNameAndValidUnusedPhone() {
        SalesListActivity list = SalesListTest.openStaffList();
        list.findViewById(R.id.sales_list_iv_add).performClick();
        SalesModifyActivity modify = Backend.next(list, SalesModifyActivity.class);
        View submit = modify.findViewById(R.id.sales_modify_btn_submit);
        int users = backend.store().users.size();

        // A name of only spaces counts as empty, so submit stays disabled.
        type(modify, "  ", "13700001111");
        assertFalse(submit.isEnabled());
        // A ten-digit phone passes the enabling check but fails the format check on submit.
        type(modify, "赵敏", "1370000111");
        submit.performClick();
        Backend.waitForToast("输入手机号码格式有误");
        // 张伟's phone.
        type(modify, "赵敏", "13800000021");
        submit.performClick();
        Backend.waitForToast("该手机号已被注册");
        assertTrue(modify.findViewById(R.id.sales_modify_et_name).isEnabled());
        assertEquals(View.VISIBLE, submit.getVisibility());
        assertEquals(users, backend.store().users.size());
    }
}
