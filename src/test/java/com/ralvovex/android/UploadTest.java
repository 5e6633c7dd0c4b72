/*
 * Exercises the invoice upload tab of MainActivity: filling the form, taking the place from
 * MapActivity, adding a photo through the image picker, and the refusals the form gives before
 * sending. uploadTab prepares a renewed, verified user and loads the consume types into the static
 * UniaipApplication.consumeData, which the @After method clears. Activity results and permission
 * answers are handed back by the test itself, through receiveResult and
 * onRequestPermissionsResult, so each step waits for that delivery.
 */
package com.ralvovex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ralvovex.android.activitys.MainActivity;
import com.ralvovex.android.activitys.MapActivity;
import com.ralvovex.android.activitys.ShowImageActivity;
import com.ralvovex.android.activitys.me.RecordActivity;
import com.ralvovex.android.activitys.me.SubsidyDetailsActivity;
import com.ralvovex.android.models.ConsumeTypeData;
import com.ralvovex.android.models.UserInfo;
import com.ralvovex.android.utils.EB;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/** The upload tab: the form, the place from the map, a photo from the picker, uploadvoucher. */
public class UploadTest extends AppTest {

    private static final String PHONE = "13800000001";

    @After
    public void clearConsumeData() {
        UniaipApplication.consumeData = null;
    }

    /** A renewed, verified user on the main screen's upload tab, the consume types loaded as AtartActivity loads them. */
    private MainActivity uploadTab() {
        UserInfo u = signUp(PHONE, "123456", "");
        renewFromBalance(u);
        // Verification comes before the tab is opened, since without it the upload tab starts
        // AuthenticationActivity, as MoneyTest shows.
        passRealName(u);
        refreshUser();
        queryApp();
        // The type list is fetched with userid 0 and parsed with Gson into ConsumeTypeData; the
        // type picker and the subsidy ratios read it.
        UniaipApplication.consumeData = new Gson().fromJson(post("info/getconsumetype", "userid", "0").get("data"), ConsumeTypeData.class);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_upload);
        return main;
    }

    private static View form(MainActivity main) {
        // The form lives in the upload fragment, so field lookups go through its view rather than
        // the activity.
        Fragment f = main.getSupportFragmentManager().findFragmentById(R.id.f_upload_invoice);
        return f.getView();
    }

    /**
     * This overload takes a view, so form fields are looked up inside the fragment's view.
     */
    private static String text(View form, int id) {
        return ((TextView) form.findViewById(id)).getText().toString();
    }

    /** The user allows what the activity asked for last. */
    private static void allow(Activity a) {
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        shadowOf(a.getApplication()).grantPermissions(r.requestedPermissions);
        // The result array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED. Every
        // requested permission is therefore reported as granted, matching what the shadow
        // application was just told.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[r.requestedPermissions.length]);
    }

    /** The activity's own (private) Geocoder, for Robolectric to feed. */
    private static Geocoder geocoder(Activity a) {
        try {
            // Reading the private field gives the very Geocoder instance the activity queries. A
            // missing field becomes an AssertionError, so the test fails.
            Field f = a.getClass().getDeclaredField("mGeocoder");
            f.setAccessible(true);
            return (Geocoder) f.get(a);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent photo(String path) {
        // Only the path is set on the item, and it is what the details screen later passes to the
        // viewer.
        ImageItem item = new ImageItem();
        item.path = path;
        return new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Collections.singletonList(item)));
    }

    @Test
    public void voucherWithMapPlaceAndPickedPhotoIsUploadedAndShowsInSubsidyRecords() {
        MainActivity main = uploadTab();
        View form = form(main);
        // The card number is already on the form from the verified user, before any input.
        assertEquals("6222020200112233445", text(form, R.id.tv_inv_bank_card));

        // 地点：当前位置附近的地址
        form.findViewById(R.id.tv_inv_place).performClick();
        Intent mapIntent = waitStarted(main, MapActivity.class);
        MapActivity map = start(MapActivity.class, mapIntent);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        // The last known GPS position and the single geocoder answer are set before the location
        // button is tapped, so the search finds exactly one place.
        shadowOf((LocationManager) map.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Address shop = new Address(Locale.CHINA);
        shop.setFeatureName("王府井小吃店");
        shop.setAddressLine(0, "北京市东城区王府井大街 1 号");
        shop.setLocality("北京市");
        shop.setLatitude(39.9090);
        shop.setLongitude(116.3980);
        shadowOf(geocoder(map)).setFromLocation(Collections.singletonList(shop));
        click(map, R.id.iv_map_location);
        // Tapping the location button first asks for permission, and the place list fills only
        // after allow delivers the grant.
        allow(map);
        ListView places = (ListView) map.findViewById(R.id.lv_map_data);
        assertTrue(waitFor(() -> places.getCount() == 1));
        // Picking the row finishes the map with its result, which is then passed back to main by
        // hand.
        shadowOf(places).performItemClick(0);
        assertTrue(map.isFinishing());
        shadowOf(main).receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        assertEquals("北京市东城区王府井大街 1 号", text(form, R.id.tv_inv_place));
        // The address line fills the place field, and the feature name fills the business field.
        assertEquals("王府井小吃店", text(form, R.id.et_inv_business));

        // 类型、金额、日期
        form.findViewById(R.id.tv_inv_type).performClick();
        // The type shown after confirming the picker without moving it is 餐饮.
        assertTrue(pickerOk());
        assertEquals("餐饮", text(form, R.id.tv_inv_type));
        ((TextView) form.findViewById(R.id.tv_inv_con)).setText("100");
        form.findViewById(R.id.tv_inv_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> text(form, R.id.tv_inv_date).matches("\\d{4}-\\d{2}-\\d{2}")));

        // 照片：相机和存储权限之后打开图片选择
        form.findViewById(R.id.iv_inv_add1).performClick();
        // Each allow answers the latest request, and the picker's intent is only queued once both
        // have been granted.
        allow(main);
        allow(main);
        Intent pick = waitStarted(main, ImageGridActivity.class);
        assertNotNull(pick);
        shadowOf(main).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, photo("/sdcard/DCIM/receipt.jpg"));
        // One photo of three slots: the counter reads 1/3 and the second add button appears.
        assertEquals("1/3", text(form, R.id.tv_inv_num));
        assertEquals(View.VISIBLE, form.findViewById(R.id.iv_inv_add2).getVisibility());

        form.findViewById(R.id.tv_view_button).performClick();
        assertTrue(waitToast("上传成功"));
        // A successful upload clears the form: the place is emptied and the counter drops back to
        // 0/3.
        assertEquals("", text(form, R.id.tv_inv_place));
        assertEquals("0/3", text(form, R.id.tv_inv_num));

        // 补贴记录里的新凭证
        form.findViewById(R.id.iv_title_right).performClick();
        RecordActivity records = start(RecordActivity.class, waitStarted(main, RecordActivity.class));
        RecyclerView list = (RecyclerView) records.findViewById(R.id.prv_list);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(0) != null));
        // A 100 voucher earns a 5 subsidy and 10 points, the ratios the next test checks.
        assertEquals("5", text(records, R.id.tv_rec_total));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        SubsidyDetailsActivity details = start(SubsidyDetailsActivity.class, waitStarted(records, SubsidyDetailsActivity.class));
        assertEquals("王府井小吃店", text(details, R.id.tv_sub_det_sellers));
        assertEquals("北京市东城区王府井大街 1 号", text(details, R.id.tv_sub_det_place));
        assertEquals("10", text(details, R.id.tv_sub_det_points));
        click(details, R.id.iv_det_img1);
        // The viewer receives the locally picked path in its images extra.
        assertEquals(Collections.singletonList("/sdcard/DCIM/receipt.jpg"),
                waitStarted(details, ShowImageActivity.class).getStringArrayListExtra("images"));
    }

    @Test
    public void subsidyAndPointsAreTheAmountTimesTheServerRatios() {
        View form = form(uploadTab());
        TextView amount = (TextView) form.findViewById(R.id.tv_inv_con);
        // The ratios come from the server's consume data: 100 gives a 5 subsidy (5%) and 10 points
        // (10%).
        amount.setText("100");
        assertEquals("5", text(form, R.id.tv_inv_subsidy));
        assertEquals("10", text(form, R.id.tv_inv_integral));
        // 123.45 × 0.05 = 6.1725 shows as 6.17, and 123.45 × 0.1 = 12.345 shows as 12.35, so both
        // are shown to two decimals.
        amount.setText("123.45");
        assertEquals("6.17", text(form, R.id.tv_inv_subsidy));
        assertEquals("12.35", text(form, R.id.tv_inv_integral));
        // An empty amount resets both fields to 0 rather than keeping the last values.
        amount.setText("");
        assertEquals("0", text(form, R.id.tv_inv_subsidy));
        assertEquals("0", text(form, R.id.tv_inv_integral));
    }

    /** Submits the form; the refusal must be on screen at once, before any answer could come. */
    private static void refused(View form, String toast) {
        // Resetting toasts first means the assert reads only what this click showed. Reading it
        // without waiting requires the check to run synchronously inside the click.
        ShadowToast.reset();
        form.findViewById(R.id.tv_view_button).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyPlaceTypeAmountOrPhotosAreRefusedBeforeAnyRequest() {
        MainActivity main = uploadTab();
        View form = form(main);
        // Checks run in the order place, type, amount, photos. Each refusal below is reached by
        // filling every field that comes before it.
        refused(form, "请选择消费地点");

        form.findViewById(R.id.tv_inv_place).performClick();
        // The map result is given directly, without running MapActivity, with name, address, city
        // and an empty titude extra.
        shadowOf(main).receiveResult(waitStarted(main, MapActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("name", "小店").putExtra("address", "东城区").putExtra("city", "北京市").putExtra("titude", ""));
        refused(form, "请选择消费类型");

        form.findViewById(R.id.tv_inv_type).performClick();
        assertTrue(pickerOk());
        refused(form, "请输入消费金额");
        ((TextView) form.findViewById(R.id.tv_inv_con)).setText("0");
        // An amount of 0 is refused the same way as an empty one.
        refused(form, "请输入消费金额");

        ((TextView) form.findViewById(R.id.tv_inv_con)).setText("50");
        form.findViewById(R.id.tv_inv_date).performClick();
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(waitFor(() -> text(form, R.id.tv_inv_date).length() > 0));
        refused(form, "请添加凭证照片");

        // 拒绝相机权限: 主页发 9, 不是"已允许"的 7
        Events events = new Events();
        // The finally block unregisters events from EB even when an assertion fails.
        EB.register(events);
        try {
            form.findViewById(R.id.iv_inv_add1).performClick();
            ShadowActivity.PermissionsRequest r = shadowOf(main).getLastRequestedPermission();
            // A one-element denied result answers the request the add button made.
            main.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
            assertEquals(Collections.singletonList(9), events.states);
            assertEquals(main.getString(R.string.upload_img_refuse), ShadowToast.getTextOfLatestToast());
        } finally {
            EB.unregister(events);
        }
    }
}
