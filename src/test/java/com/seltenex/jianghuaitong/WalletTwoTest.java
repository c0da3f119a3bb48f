/*
 * Walks the app's wallet flows under Robolectric against an in-process backend store, signing in
 * test users, clicking through activities and popups, and checking both what the screens show and
 * the rows the store records. The tests share the static WalletActions.paid switch. While it is
 * false, payments come back unfinished; a test sets it true to let a retry succeed, and the @After
 * method puts it back. Helpers wait for the latest showing popup, tap digits on the pay-password
 * pad, and read pay-code owners and wallet balances from the store. Multi-screen flows are driven
 * by taking each started intent with getNextStartedActivity, opening its target by hand, and
 * feeding results back with receiveResult.
 */
package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seltenex.jianghuaitong.activity.HomeTabActivity;
import com.seltenex.jianghuaitong.activity.found.WebviewAct;
import com.seltenex.jianghuaitong.activity.me.ApplyQrCodeCollectionAct;
import com.seltenex.jianghuaitong.activity.me.BFWalletPayQrCodeAct;
import com.seltenex.jianghuaitong.activity.me.CarriagePayOneAct;
import com.seltenex.jianghuaitong.activity.me.CarriagePayTwoAct;
import com.seltenex.jianghuaitong.activity.me.GatherMoneyAct;
import com.seltenex.jianghuaitong.activity.me.PayMoneyAct;
import com.seltenex.jianghuaitong.activity.me.PayMoneySuccessAct;
import com.seltenex.jianghuaitong.adapter.ApplyQrCodeCollectionGridAdapter;
import com.seltenex.jianghuaitong.bean.ApplyQrCodeCollectionGridItemBean;
import com.seltenex.jianghuaitong.view.MJavascriptInterface;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.HashSet;

import standin.backend.BackendStore;
import standin.backend.WalletActions;

/** The wallet II: pay and ride codes, collecting money, paying a scanned code, merchant application, paying a store order from its page. */
public class WalletTwoTest extends AppTestBase {

    /**
     * Runs after every test so that a test which set paid to true cannot make the first payment of
     * a later test succeed.
     */
    @After
    public void unpaid() {
        WalletActions.paid = false;
    }

    /** Opens the home screen and waits for its tabs. */
    private static HomeTabActivity home(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        HomeTabActivity home = open(HomeTabActivity.class, intent);
        // Returns only once the fragment manager holds at least one fragment, so callers can click
        // tab views straight away.
        waitFor("the tabs", () -> !home.getSupportFragmentManager().getFragments().isEmpty());
        return home;
    }

    private String payCodeOwner(String code) {
        // Finds the pay_codes row whose qr_code equals the decoded text and returns its
        // User_IM_Number, which tells which user a shown code belongs to.
        return BackendStore.text(backend.store().find("pay_codes", "qr_code", code), "User_IM_Number");
    }

    private String wallet(String im) {
        // The balance comes back as text such as "150.00", so the assertions compare exact
        // two-decimal strings.
        return BackendStore.text(backend.store().find("wallets", "User_IM_Number", im), "balance");
    }

    private static PopupWindow waitForPopup() {
        // A one-element array lets the polling lambda store the popup it found, because a lambda
        // cannot assign a local variable.
        PopupWindow[] popup = new PopupWindow[1];
        // Takes the most recent popup the application shadow recorded and also requires it to be
        // showing, so a popup that was already dismissed is not returned.
        waitFor("a popup", () -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing());
        return popup[0];
    }

    /** Types six digits on the pay-password pad once it shows. */
    private static void typeOnPad(String code) {
        // The pad is looked up again through waitForPopup on every call, so typing the password
        // and then the SMS code works as long as the pad is the latest popup each time.
        GridView keys = (GridView) waitForPopup().getContentView().findViewById(R.id.bf_pop_keyboard);
        for (char c : code.toCharArray()) {
            // Maps a digit to its grid cell: '1' to '9' go to positions 0 to 8 and '0' goes to 10.
            // For example, "135790" taps 0, 2, 4, 6, 8, 10, and position 9 is never tapped.
            int position = c == '0' ? 10 : c - '1';
            // Builds the cell from the adapter and passes the position as both position and id,
            // which fires the grid's item click listener.
            keys.performItemClick(keys.getAdapter().getView(position, null, keys), position, position);
        }
    }

    @Test
    public void myPayCodeAndRideCodeReadBackToMe() throws Exception {
        // The sign-in intent is kept so the home screen can be opened later as the same user.
        Intent home = signIn("13800000001", "123456");

        BFWalletPayQrCodeAct pay = open(BFWalletPayQrCodeAct.class, new Intent("com.seltenex.jianghuaitong.bf_wallet_pay_qr"));
        String payCode = readCode((ImageView) pay.findViewById(R.id.wallet_pay_qrcode));
        // 800001 is the IM number of the user signed in with 13800000001, the same one whose
        // wallet is checked in the next test.
        assertEquals("800001", payCodeOwner(payCode));

        HomeTabActivity tabs = home(home);
        tabs.findViewById(R.id.tv_riding).performClick();
        waitFor("the ride tab", () -> tabs.findViewById(R.id.sv_content) != null);
        // The ride code's ImageView is reached through the root view of the tab content, so the
        // lookup searches the whole window.
        String rideCode = readCode((ImageView) tabs.findViewById(R.id.sv_content).getRootView()
                .findViewById(R.id.wallet_pay_qrcode));
        assertEquals("800001", payCodeOwner(rideCode));
        // The two codes belong to the same owner but must have different values.
        assertNotEquals(payCode, rideCode);
    }

    @Test
    public void aColleaguePaysMeByScanningMyCollectionCode() throws Exception {
        signIn("13800000002", "abc123");
        GatherMoneyAct gather = open(GatherMoneyAct.class, new Intent("com.seltenex.jianghuaitong.activity.me.gather_money"));
        String collectionCode = readCode((ImageView) gather.findViewById(R.id.act_qr_code));
        // The collection code is plain JSON holding a QRCodePay type and the payee's user id. The
        // test hands it back unchanged as the scanner result.
        assertEquals("{\"type\":\"QRCodePay\",\"userId\":\"a0000000-0000-4000-8000-000000000002\"}", collectionCode);

        HomeTabActivity home = home(signIn("13800000001", "123456"));
        home.findViewById(R.id.rl_mine).performClick();
        // This title-bar button starts the scanner. The scanner is not run; its intent is answered
        // with the code in the "result" extra.
        home.findViewById(R.id.tv_titlebar_right_center).performClick();
        Intent scan = shadowOf(home).getNextStartedActivity();
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", collectionCode));
        Intent toPay = waitForNextActivity(home);
        PayMoneyAct pay = open(PayMoneyAct.class, toPay);
        assertTrue(((TextView) pay.findViewById(R.id.act_to_username)).getText().toString().contains("李娜"));

        ((EditText) pay.findViewById(R.id.et_pay_amount)).setText("20.50");
        // Records how many dialogs have been shown so far and passes that count to waitForAlert
        // together with the expected message.
        int dialogs = ShadowDialog.getShownDialogs().size();
        pay.findViewById(R.id.btn_confirm).performClick();
        waitForPopup().getContentView().findViewById(R.id.btn_pay_immediately).performClick();
        typeOnPad("135790");
        // With paid false, the password round ends in the "payment not completed" alert and the
        // payer still has 150.00.
        waitForAlert(dialogs, "支付未完成");
        assertEquals("150.00", wallet("800001"));

        // On the retry the payment succeeds: 150.00 - 20.50 = 129.50 for the payer, and 20.50 goes
        // to the payee.
        WalletActions.paid = true;
        pay.findViewById(R.id.btn_confirm).performClick();
        waitForPopup().getContentView().findViewById(R.id.btn_pay_immediately).performClick();
        typeOnPad("135790");
        Intent success = waitForNextActivity(pay);
        assertEquals(PayMoneySuccessAct.class.getName(), resolve(pay, success));
        assertEquals("20.50", success.getStringExtra("amount"));
        assertEquals("129.50", wallet("800001"));
        assertEquals("20.50", wallet("800002"));
        open(PayMoneySuccessAct.class, success);

        // by card: the bank's code is asked for, and the money reaches the payee once paid
        WalletActions.paid = false;
        // Reopens PayMoneyAct from the same toPay intent, so each pay way starts on a fresh screen
        // for the same payee.
        PayMoneyAct byCard = open(PayMoneyAct.class, toPay);
        ((EditText) byCard.findViewById(R.id.et_pay_amount)).setText("10.00");
        dialogs = ShadowDialog.getShownDialogs().size();
        payBy(byCard, 2); // 中国工商银行(1234)
        typeOnPad("135790");
        // The card path first creates a recharge order. The test waits for it to reach sms_sent,
        // reads the code the store kept, and types it on the pad as the bank's code.
        waitFor("the card order", () -> backend.store().find("recharge_orders", "state", "sms_sent") != null);
        String sms = BackendStore.text(backend.store().find("recharge_orders", "state", "sms_sent"), "sms_code");
        typeOnPad(sms);
        waitForAlert(dialogs, "支付未完成");
        // The unfinished card payment leaves the payee at 20.50.
        assertEquals("20.50", wallet("800002"));
        WalletActions.paid = true;
        // Confirming the alert brings the pad back for the code, which is typed again now that
        // paid is true.
        ShadowDialog.getLatestDialog().findViewById(R.id.ext_dlg_sure).performClick();
        typeOnPad(sms);
        assertEquals(PayMoneySuccessAct.class.getName(), resolve(byCard, waitForNextActivity(byCard)));
        // The payer's wallet stays at 129.50 because the money comes from the card; the payee gets
        // 20.50 + 10.00 = 30.50.
        assertEquals("129.50", wallet("800001"));
        assertEquals("30.50", wallet("800002"));

        // by WeChat: an order of mine is made and WeChat is called
        PayMoneyAct byWeChat = open(PayMoneyAct.class, toPay);
        ((EditText) byWeChat.findViewById(R.id.et_pay_amount)).setText("5.00");
        // Row 1 of the pay-way list is WeChat, and no password is typed on this path.
        payBy(byWeChat, 1);
        // The test stops at the toast; no answer from WeChat is simulated.
        waitFor("WeChat called", () -> "正在调用微信支付".equals(ShadowToast.getTextOfLatestToast()));
        // 5.00 is stored as total_fee "500", in hundredths, and the order belongs to the payer.
        assertEquals("800001", BackendStore.text(backend.store().find("wx_orders", "total_fee", "500"), "User_IM_Number"));
    }

    /** Confirms the payment with the pay way in that row of the confirmation's list. */
    private static void payBy(PayMoneyAct pay, int way) {
        // Opens the confirmation popup, taps the pay-way row to show the list, picks the given row
        // and pays. Typing the password is left to the caller.
        pay.findViewById(R.id.btn_confirm).performClick();
        View confirm = waitForPopup().getContentView();
        confirm.findViewById(R.id.ll_pay_way).performClick();
        ListView ways = (ListView) confirm.findViewById(R.id.lv_content);
        ways.performItemClick(ways.getAdapter().getView(way, null, ways), way, way);
        confirm.findViewById(R.id.btn_pay_immediately).performClick();
    }

    @Test
    public void iApplyToCollectMoneyWithPicturesOfMyShop() throws Exception {
        signIn("13800000002", "abc123");
        ApplyQrCodeCollectionAct form = open(ApplyQrCodeCollectionAct.class,
                new Intent("com.seltenex.jianghuaitong.activity.me.apply_qr_code_collection"));
        int dialogs = ShadowDialog.getShownDialogs().size();
        form.findViewById(R.id.btn_submit).performClick();
        // An empty form is refused first with the business-licence picture prompt, taken from the
        // string resource.
        waitForAlert(dialogs, form.getString(R.string.please_upload_business_license_picture));

        GridView slots = (GridView) form.findViewById(R.id.gv_content);
        // The four slots are filled in order. Their server paths later appear as Business_License,
        // Id_Card_Front, Id_Card_Verso and Shop_Logo.
        for (int slot = 0; slot < 4; slot++) {
            slots.getAdapter().getView(slot, null, slots).findViewById(R.id.fl_take_photo).performClick();
            ListView modes = (ListView) waitForPopup().getContentView().findViewById(R.id.lv_popup_list);
            // Row 1 of the mode list starts a picker activity, and the next lines answer its
            // intent.
            modes.performItemClick(modes.getAdapter().getView(1, null, modes), 1, 1);
            Intent pick = shadowOf(form).getNextStartedActivity();
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shop" + slot + ".png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                // Writes a 400x400 PNG under a separate name for each slot, so every slot uploads
                // its own file.
                Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
            Intent crop = shadowOf(form).getNextStartedActivity();
            assertEquals("com.android.camera.action.CROP", crop.getAction());
            // The crop intent names its output file in EXTRA_OUTPUT. The test plays the cropper by
            // copying the picture there and then returning RESULT_OK with no data.
            Files.copy(picture.toPath(), new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            shadowOf(form).receiveResult(crop, Activity.RESULT_OK, null);
            ApplyQrCodeCollectionGridItemBean chosen = ((ApplyQrCodeCollectionGridAdapter) slots.getAdapter()).getItem(slot);
            // A slot counts as done only once its item holds a server path, which means the upload
            // has finished.
            waitFor("the picture uploaded", () -> chosen.itemServerImagePath != null);
        }
        ((EditText) form.findViewById(R.id.et_username)).setText("李娜");
        ((EditText) form.findViewById(R.id.et_mobile_number)).setText("13800000002");
        ((EditText) form.findViewById(R.id.et_store_name)).setText("娜娜便利店");
        ((EditText) form.findViewById(R.id.et_address)).setText("合肥市包河区1号");
        ((EditText) form.findViewById(R.id.et_remark)).setText("日用百货");

        form.findViewById(R.id.tv_user_agreement).performClick();
        Intent agreement = shadowOf(form).getNextStartedActivity();
        assertEquals(WebviewAct.class.getName(), resolve(form, agreement));
        WebView page = (WebView) open(WebviewAct.class, agreement).findViewById(R.id.act_xiangyu_shopping_wv);
        // The agreement link opens WebviewAct, which must have loaded the rules page.
        assertEquals("http://203.0.113.10:9096/bajiamache/rule.html", shadowOf(page).getLastLoadedUrl());

        form.findViewById(R.id.btn_submit).performClick();
        // The dialog count taken before the first submit is reused here.
        waitForAlert(dialogs, "申请已提交，请等待审核");
        JsonObject application = backend.store().find("qr_pay_applications", "User_IM_Number", "800002");
        assertEquals("娜娜便利店", BackendStore.text(application, "Shop_Name"));
        assertEquals("0", BackendStore.text(application, "State"));
        // Four distinct paths show that no two slots were stored with the same upload.
        assertEquals(4, new HashSet<>(Arrays.asList(BackendStore.text(application, "Business_License"),
                BackendStore.text(application, "Id_Card_Front"), BackendStore.text(application, "Id_Card_Verso"),
                BackendStore.text(application, "Shop_Logo"))).size());
        // The wallet row also records applyState "0" for the applicant.
        assertEquals("0", BackendStore.text(backend.store().find("wallets", "User_IM_Number", "800002"), "applyState"));
    }

    @Test
    public void aCarriageOrderStartedFromItsPageIsPaidByCardAndThePageIsTold() {
        signIn("13800000001", "123456");
        WebviewAct web = open(WebviewAct.class, new Intent("android.intent.xiangyu_action_wv")
                .putExtra("EXTRA_URL", "http://shop.example/carriage/order.html"));
        WebView page = (WebView) web.findViewById(R.id.act_xiangyu_shopping_wv);
        // The page sees one bridge object under both "web" and "jump". The test calls pay on it
        // the way the page's script would.
        MJavascriptInterface bridge = (MJavascriptInterface) shadowOf(page).getJavascriptInterface("web");
        assertSame(bridge, shadowOf(page).getJavascriptInterface("jump"));
        bridge.pay("SN20190601001", "35.00");

        Intent toOne = shadowOf(web).getNextStartedActivity();
        assertEquals(CarriagePayOneAct.class.getName(), resolve(web, toOne));
        CarriagePayOneAct one = open(CarriagePayOneAct.class, toOne);
        assertEquals("¥ 35.00", ((TextView) one.findViewById(R.id.tv_amount)).getText().toString());
        // The pay button is only checked once it becomes enabled, which the test reads as the
        // balance having loaded.
        waitFor("the balance", () -> one.findViewById(R.id.btn_pay).isEnabled());
        one.findViewById(R.id.btn_pay).performClick();
        Intent toTwo = shadowOf(one).getNextStartedActivity();
        assertEquals(CarriagePayTwoAct.class.getName(), resolve(one, toTwo));

        CarriagePayTwoAct two = open(CarriagePayTwoAct.class, toTwo);
        TextView card = (TextView) two.findViewById(R.id.tv_deposit_card);
        // Waits for the default card's label to load before paying.
        waitFor("the card", () -> "中国工商银行(1234)".equals(card.getText().toString()));
        assertEquals("35.00", ((TextView) two.findViewById(R.id.tv_amount)).getText().toString());
        int dialogs = ShadowDialog.getShownDialogs().size();
        two.findViewById(R.id.btn_next).performClick();
        typeOnPad("135790");
        waitFor("the card order", () -> backend.store().find("recharge_orders", "state", "sms_sent") != null);
        String sms = BackendStore.text(backend.store().find("recharge_orders", "state", "sms_sent"), "sms_code");
        typeOnPad(sms);
        waitForAlert(dialogs, "支付未完成");
        // No shopping payment is stored while the card payment is unfinished.
        assertTrue(backend.store().table("shopping_payments").isEmpty());

        WalletActions.paid = true;
        ShadowDialog.getLatestDialog().findViewById(R.id.ext_dlg_sure).performClick();
        typeOnPad(sms);
        // The paying screen finishes once the retried payment succeeds.
        waitFor("the payment", two::isFinishing);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        JsonObject paid = backend.store().find("shopping_payments", "order_sn_id", "SN20190601001");
        assertEquals("35.00", BackendStore.text(paid, "txn_amt"));
        assertEquals("800001", BackendStore.text(paid, "User_IM_Number"));

        assertFalse(one.isFinishing());
        // Results are not passed between activities on their own here, so the test hands two's
        // result code to one; one finishes on it. One's result then goes to the web screen, which
        // calls payStatus('1') on the page.
        shadowOf(one).receiveResult(toTwo, shadowOf(two).getResultCode(), null);
        assertTrue(one.isFinishing());
        shadowOf(web).receiveResult(toOne, shadowOf(one).getResultCode(), null);
        assertEquals("javascript:payStatus('1')", shadowOf(page).getLastLoadedUrl());
    }
}
