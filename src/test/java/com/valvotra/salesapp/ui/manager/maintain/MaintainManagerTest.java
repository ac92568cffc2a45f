/*
 * Robolectric tests of the maintenance manager's home, reached by logging in as "maintainmanager".
 * The home list's row 0 is a totals header, followed by one row per maintainer the backend links
 * to that manager. The first test checks the totals and each maintainer's figures. It then drills
 * from one maintainer into OnlineRateActivity and from a shop into MerchantDetailActivity. The
 * second test unlinks every maintainer in the store and checks the zero totals and the empty tip.
 */
package com.valvotra.salesapp.ui.manager.maintain;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import backend.Store;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.manager.ManagerActivity;
import com.valvotra.salesapp.ui.merchant.detail.MerchantDetailActivity;
import com.valvotra.salesapp.ui.online.OnlineRateActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 31: the maintenance manager's home, its totals and maintainers, drilling into one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h800dp")
public class MaintainManagerTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void homeShowsTotalsAndMaintainersAndOpensOnesShops() {
        ManagerActivity home = Backend.login("maintainmanager", "abc12345");
        RecyclerView list = list(home);
        // Three rows: the header plus the two maintainers.
        Backend.waitFor(() -> list.getAdapter().getItemCount() == 3);

        // Row 0 holds the totals over both maintainers' 7 + 2 terminals, 7 of them online.
        assertEquals("当前负责总设备数：9", text(list.getChildAt(0), R.id.maintain_header_device_no));
        // 7 online of 9 terminals is 0.7777…, shown with two decimals as 77.78%.
        assertEquals("当前设备在线率：77.78%", text(list.getChildAt(0), R.id.maintain_header_device_rate));
        View first = list.getChildAt(1);
        assertEquals("姓名：maintainer", text(first, R.id.maintain_item_name));
        assertEquals("负责设备数：7", text(first, R.id.maintain_item_device_no));
        assertEquals("联系电话：13900000006", text(first, R.id.maintain_item_phone));
        // 6 of this maintainer's 7 terminals are online: 6 / 7 = 85.71%.
        assertEquals("设备在线率：85.71%", text(first, R.id.maintain_item_device_rate));
        View second = list.getChildAt(2);
        assertEquals("姓名：周运维", text(second, R.id.maintain_item_name));
        // The other 1 online of the 7 is this maintainer's: 1 of 2 = 50.00%.
        assertEquals("设备在线率：50.00%", text(second, R.id.maintain_item_device_rate));

        // Tapping a maintainer's row opens OnlineRateActivity for that maintainer's shops.
        second.findViewById(R.id.maintain_item_main).performClick();
        OnlineRateActivity shops = Backend.next(home, OnlineRateActivity.class);
        RecyclerView shopList = shops.findViewById(R.id.online_rv_content);
        Backend.waitFor(() -> shopList.getAdapter().getItemCount() == 2);
        assertEquals("城东便利店", text(shopList.getChildAt(0), R.id.online_mer_item_tv_mer_name));
        // The total rate on that screen matches the 50.00% shown for the maintainer on the home.
        assertEquals("实时总在线率：50.00%", ((TextView) shops.findViewById(R.id.online_tv_all_rate)).getText().toString());

        // A shop of its maintainer opens with its details.
        shopList.getChildAt(0).findViewById(R.id.online_mer_item_cl_main).performClick();
        MerchantDetailActivity detail = Backend.next(shops, MerchantDetailActivity.class);
        Backend.waitFor(() -> "城东便利店".equals(
                ((TextView) detail.findViewById(R.id.merchant_list_item_tv_name)).getText().toString()));
    }

    @Test
    public void withoutMaintainersShowsZeroTotalsAndTheEmptyNote() {
        // Setting managerId to null unlinks every maintainer from the manager before login, so the
        // home finds none.
        for (Store.User user : backend.store().users) {
            if (Store.MAINTAIN_MER.equals(user.role)) {
                user.managerId = null;
            }
        }
        RecyclerView list = list(Backend.login("maintainmanager", "abc12345"));
        // The header row can exist before its text is set, so the wait also requires the device
        // count text to be filled.
        Backend.waitFor(() -> list.getChildCount() == 2
                && text(list.getChildAt(0), R.id.maintain_header_device_no).length() > 0);

        assertEquals("当前负责总设备数：0", text(list.getChildAt(0), R.id.maintain_header_device_no));
        // With no terminals, the rate reads 0.00%.
        assertEquals("当前设备在线率：0.00%", text(list.getChildAt(0), R.id.maintain_header_device_rate));
        assertEquals("当前无业务员", text(list.getChildAt(1), R.id.empty_tv_tips));
    }

    /** The maintainer list of the maintenance manager's home. */
    private static RecyclerView list(ManagerActivity home) {
        Fragment content = home.getSupportFragmentManager().findFragmentById(R.id.manager_navigation_content);
        // Checking the fragment type first makes a wrong home fail here instead of with a null
        // list.
        assertEquals(MaintainManagerFragment.class, content.getClass());
        return content.getView().findViewById(R.id.maintain_rv_list);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
