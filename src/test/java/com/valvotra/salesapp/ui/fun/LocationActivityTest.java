/*
 * Tests the place picker that the new-merchant form opens from its address field. One test checks
 * the nearby list, on opening and after the device moves. The other checks search results and a
 * place named by hand at the current position. Each test logs in as a salesperson through
 * MerchantFlow and drives the screens with Backend's helpers. The picked place comes back to the
 * form as a result intent.
 */
package com.valvotra.salesapp.ui.fun;

import static com.valvotra.salesapp.ui.merchant.MerchantFlow.click;
import static com.valvotra.salesapp.ui.merchant.MerchantFlow.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.valvotra.salesapp.Backend;
import com.valvotra.salesapp.R;
import com.valvotra.salesapp.ui.terminal.TerminalScreens;
import com.valvotra.salesapp.ui.manager.ManagerActivity;
import com.valvotra.salesapp.ui.merchant.MerchantFlow;
import com.valvotra.salesapp.ui.merchant.modify.ModifyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/**
 * Job 13: pick the merchant's place, here by a typed name at the current position (picking a
 * place found by POI search is part of job 11's test).
 */
@RunWith(RobolectricTestRunner.class)
public class LocationActivityTest {
    /**
     * Gives each test a fresh backend, which supplies the place lists that the assertions compare.
     */
    @Rule
    public Backend backend = new Backend();

    /** The new merchant's form, from the home of a salesperson at MerchantFlow's place, its address tapped. */
    private static ModifyActivity addressTapped() {
        // MerchantFlow.home logs in as "sale"; the add icon then starts the new-merchant form.
        ManagerActivity home = MerchantFlow.home("sale").get();
        click(home, R.id.manager_iv_add);
        ModifyActivity form = Backend.next(home, ModifyActivity.class);
        // Tapping the address field starts LocationActivity. The form is returned so that callers
        // can read it from the form's started intents.
        click(form, R.id.modify_address_map_des);
        return form;
    }

    @Test
    public void nearbyPlacesFillOnOpenAndAfterMoveToCentre() {
        // Backend.next fails the test unless the form started LocationActivity.
        LocationActivity place = Backend.next(addressTapped(), LocationActivity.class);
        RecyclerView places = place.findViewById(R.id.location_list);
        // The list must match these names in exactly this order, not just contain them.
        Backend.waitFor(() -> rows(places, R.id.area_tv_name).equals(
                Arrays.asList("文二路书店", "翠苑咖啡馆", "学院路便利店", "黄龙体育中心")));

        // The device moves on; the map's location dot follows it, and "move to centre" lists the places there.
        Backend.locate(30.258, 120.165);
        // Gives the app three seconds of looper time to receive the simulated position before
        // "move to centre" is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        click(place, R.id.location_moveToCenter);
        // After the move, only the two places near the new point are listed.
        Backend.waitFor(() -> rows(places, R.id.area_tv_name).equals(Arrays.asList("湖滨银泰", "武林广场咖啡馆")));
    }

    @Test
    public void typedNameTakesTheAddressAndPositionWhereIAm() {
        ModifyActivity form = addressTapped();
        LocationActivity place = Backend.next(form, LocationActivity.class);

        // A search that finds places lists them; one that finds none empties the list.
        EditText search = place.findViewById(R.id.location_et_search);
        RecyclerView places = place.findViewById(R.id.location_list);
        // Setting the text alone starts the search; no button is tapped.
        search.setText("咖啡");
        Backend.waitFor(() -> rows(places, R.id.area_tv_name).equals(Arrays.asList("翠苑咖啡馆", "武林广场咖啡馆")));
        search.setText("火锅");
        // A search with no hits must clear the earlier rows, not leave them in place.
        Backend.waitFor(() -> rows(places, R.id.area_tv_name).isEmpty());

        // The add button opens a dialog with a single name field, which TerminalScreens.editText
        // finds in the dialog's view tree.
        click(place, R.id.location_item_btn_add);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText name = TerminalScreens.editText(dialog.getWindow().getDecorView());
        name.setText("街角花店");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.waitFor(place::isFinishing);

        Intent picked = shadowOf(place).getResultIntent();
        // Checks the exact result code, then the six string extras in this order. The extra keyed
        // "country" carries "西湖区".
        assertEquals(272, shadowOf(place).getResultCode());
        assertEquals(Arrays.asList("街角花店", "西湖区翠苑街道", "浙江省", "杭州市", "西湖区", "翠苑街道"),
                Arrays.asList(picked.getStringExtra("name"), picked.getStringExtra("address"),
                        picked.getStringExtra("province"), picked.getStringExtra("city"),
                        picked.getStringExtra("country"), picked.getStringExtra("town")));
        // The position must be MerchantFlow's, within 1e-9, because a hand-typed place takes the
        // device's current position.
        assertEquals(MerchantFlow.LATITUDE, picked.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(MerchantFlow.LONGITUDE, picked.getDoubleExtra("lng", 0), 1e-9);
        // Delivers the picker's result to the form as Android would. The form then shows the
        // picked name and address.
        Backend.returnResult(form, place);
        assertEquals("街角花店", ((TextView) form.findViewById(R.id.modify_et_name)).getText().toString());
        assertEquals("西湖区翠苑街道", ((TextView) form.findViewById(R.id.modify_address_map_des)).getText().toString());
    }
}
