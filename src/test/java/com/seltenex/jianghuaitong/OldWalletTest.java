/*
 * Drives the wallet's account-opening flow end to end through Robolectric screens. Each step opens
 * the next screen from the Intent the previous one started. SMS codes and results are read from
 * the test backend's store. Answers are counted per action to tell when a request has been
 * handled. The helpers below wrap typing, reading labels and entering codes into the custom code
 * view. Other tests reach screens no flow opens, check that two wallet requests sent at once keep
 * their own fields, and check the pay-password and user-agreement screens.
 */
package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seltenex.jianghuaitong.activity.me.BFUserAgreementAct;
import com.seltenex.jianghuaitong.activity.me.CreateAccountAct;
import com.seltenex.jianghuaitong.activity.me.CreateAccountSuccessAct;
import com.seltenex.jianghuaitong.activity.me.MobileNumberVerificationAct;
import com.seltenex.jianghuaitong.activity.me.WalletAct;
import com.seltenex.jianghuaitong.activity.me.WalletCardAddNumAct;
import com.seltenex.jianghuaitong.activity.me.WalletCardAddTelAct;
import com.seltenex.jianghuaitong.activity.me.WalletCardAddVerificationAct;
import com.seltenex.jianghuaitong.activity.me.WalletPayPasswordAct;
import com.seltenex.jianghuaitong.activity.me.WalletPayQrCodeAct;
import com.seltenex.jianghuaitong.activity.me.WalletVerificationAct;
import com.seltenex.jianghuaitong.module.me.entity.IWalletCardInfoEntity;
import com.seltenex.jianghuaitong.module.me.entity.IWalletInfo;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.view.Code;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.backend.BackendStore;

/** The older wallet: opening an account, binding a card, its pay code; and its screens nothing opens. */
public class OldWalletTest extends AppTestBase {

    /** Opens the screen and waits until the answer to the request of the action it sends at once is delivered. */
    private <T extends Activity> T openAndAnswer(Class<T> type, Intent intent, String action) {
        // The count is taken before the screen exists because the screen sends its request while
        // it is being created. A count taken afterwards might already include that answer, and the
        // wait would then never end.
        int before = answers(action);
        T screen = open(type, intent);
        waitFor("the answer to " + type.getSimpleName(), () -> answers(action) > before);
        return screen;
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Types the digits into the screen's code boxes, as the keyboard does. */
    private static void typeCode(Activity a, int id, String digits) {
        // The click gives the code view focus first; then all the digits go in through one
        // commitText on the connection the view itself creates.
        a.findViewById(id).performClick();
        ((Code) a.findViewById(id)).onCreateInputConnection(new EditorInfo()).commitText(digits, 1);
    }

    /** The code of the newest SMS the stand-in "sent" for the purpose. */
    private String sms(String purpose) {
        // All rows for the purpose are fetched and the last one is taken, so a screen that resent
        // a code is checked against the newest; with no row for the purpose, get(-1) throws.
        List<JsonObject> sent = backend.store().findAll("wallet_sms", "purpose", purpose);
        return BackendStore.text(sent.get(sent.size() - 1), "verify_code");
    }

    @Test
    public void iOpenAWalletAccountBindACardAndShowMyPayCode() {
        signIn("13800000003", "654321");
        WalletAct wallet = open(WalletAct.class, new Intent("android.intent.xiangyu_action_wallet"));
        press(wallet, R.string.wallet_pay_code);
        // The prompt's text is read from the newest dialog's decor view because it lives in the
        // dialog's layout, not the activity's.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("您未开户，是否立即创建账户", text(prompt.getWindow().getDecorView(), R.id.tv_content));
        prompt.findViewById(R.id.tv_confirm).performClick();
        // Confirming starts the verification screen; its Intent is taken from the wallet screen's
        // shadow and opened next.
        Intent toCheck = shadowOf(wallet).getNextStartedActivity();

        // The verification screen sends smssend as it opens; once that is answered, the backend
        // holds the code that sms("open") reads.
        WalletVerificationAct check = openAndAnswer(WalletVerificationAct.class, toCheck, "smssend");
        typeCode(check, R.id.activity_wallet_cardadd_veri_code, sms("open"));
        press(check, R.string.wallet_next);
        Intent toForm = waitForNextActivity(check);
        // resolve tells which declared activity the started Intent reaches, here the account form.
        assertEquals(CreateAccountAct.class.getName(), resolve(check, toForm));

        CreateAccountAct form = open(CreateAccountAct.class, toForm);
        type(form, R.id.activity_create_account_name, "王强");
        type(form, R.id.activity_create_id_card, "340104199001011239");
        type(form, R.id.activity_create_paypassword, "246810");
        type(form, R.id.activity_create_reply_paypassword, "246810");
        press(form, R.string.wallet_next);
        // After next, the form's request has written a wallet account row under the user's IM
        // number, 800003, holding the typed name and ID number.
        Intent toOpened = waitForNextActivity(form);
        JsonObject account = backend.store().find("wallet_accounts", "User_IM_Number", "800003");
        assertEquals("王强", BackendStore.text(account, "name_user"));
        assertEquals("340104199001011239", BackendStore.text(account, "no_idcard"));

        CreateAccountSuccessAct opened = open(CreateAccountSuccessAct.class, toOpened);
        press(opened, R.string.wallet_two_bind_card);
        WalletCardAddNumAct number = open(WalletCardAddNumAct.class, shadowOf(opened).getNextStartedActivity());
        type(number, R.id.activity_card_num_name, "王强");
        type(number, R.id.activity_card_num_cardnum, "6217000000123451");
        press(number, R.string.wallet_next);
        WalletCardAddTelAct tel = open(WalletCardAddTelAct.class, waitForNextActivity(number));
        // The bank label comes from the card-number step's lookup of 6217000000123451 and is
        // already shown before the phone number is typed.
        assertEquals("中国建设银行  储蓄卡", text(tel.getWindow().getDecorView(), R.id.activity_card_tel_cardtype));
        type(tel, R.id.activity_card_tel_telnum, "13800000003");
        press(tel, R.string.wallet_next);

        // Binding reuses the verification screen, but it sends bankcardopenauth on opening, and
        // its code is the newest one with purpose bind.
        WalletVerificationAct bindCheck = openAndAnswer(WalletVerificationAct.class, shadowOf(tel).getNextStartedActivity(), "bankcardopenauth");
        typeCode(bindCheck, R.id.activity_wallet_cardadd_veri_code, sms("bind"));
        press(bindCheck, R.string.wallet_next);
        // The bind result shows only as a toast, so the wait polls Robolectric's latest toast
        // text; the card row is checked after it.
        waitFor("the card bound", () -> "绑定银行卡成功！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject card = backend.store().find("bank_cards", "card_no", "6217000000123451");
        assertEquals("800003", BackendStore.text(card, "User_IM_Number"));
        assertEquals("中国建设银行", BackendStore.text(card, "Bank_Name"));

        // A fresh sign-in and a new wallet screen follow the opened account; the pay-code button
        // now leads to a low-balance alert instead of the open-account prompt.
        signIn("13800000003", "654321");
        WalletAct again = open(WalletAct.class, new Intent("android.intent.xiangyu_action_wallet"));
        // each of the two wallet screens asks once for the bills and, half a second on, for the balance
        waitFor("the bills and the balance", () -> answers("bankcardunbind") >= 2 && answers("singleuserquery") >= 2);
        // The count of shown dialogs is taken before the press so that waitForAlert looks only at
        // a dialog shown after it.
        int dialogs = ShadowDialog.getShownDialogs().size();
        press(again, R.string.wallet_pay_code);
        waitForAlert(dialogs, "您的余额已小于3元，请充值");

        WalletPayQrCodeAct pay = open(WalletPayQrCodeAct.class, new Intent("android.intent.xiangyu_action_wallet_pay_qr"));
        // readCode decodes the QR image; the decoded value must match a pay_codes row that belongs
        // to the same user.
        String code = readCode((ImageView) pay.findViewById(R.id.wallet_pay_qrcode));
        assertEquals("800003", BackendStore.text(backend.store().find("pay_codes", "qr_code", code), "User_IM_Number"));
    }

    @Test
    public void theSmsCheckScreensLeadToTheCardNumber() {
        signIn("13800000003", "654321");
        Activity screen = openAndAnswer(MobileNumberVerificationAct.class,
                new Intent("android.intent.xiangyu_action_wallet_mobile_number_verification"), "smssend");
        // An explicit Intent by class name: resolve confirms that the manifest declares the card
        // verification screen even though no screen starts it.
        Intent cardCheck = new Intent().setClassName(screen, WalletCardAddVerificationAct.class.getName());
        assertEquals(WalletCardAddVerificationAct.class.getName(), resolve(screen, cardCheck));
        // Round 0 uses the mobile-number screen already open. Round 1 opens the card verification
        // screen and waits for its own smssend answer, so sms("open") returns the code that screen
        // caused. Both rounds must start the card-number screen.
        for (int i = 0; i < 2; i++) {
            if (i == 1) {
                screen = openAndAnswer(WalletCardAddVerificationAct.class, cardCheck, "smssend");
            }
            typeCode(screen, R.id.activity_wallet_cardadd_veri_code, sms("open"));
            press(screen, R.string.wallet_next);
            assertEquals(WalletCardAddNumAct.class.getName(), resolve(screen, waitForNextActivity(screen)));
        }
    }

    @Test
    public void requestsMadeTogetherEachSendTheirOwnFields() {
        signIn("13800000003", "654321");
        // A one-element array lets the anonymous callback store the bank name, since a local
        // variable it captures must be effectively final.
        String[] bank = new String[1];
        PersonalManager.getInstance().bankcardbin("6217000000123451", new IPersonalCallback<IWalletCardInfoEntity>() {
            @Override
            public void onResponseSuccess(IWalletCardInfoEntity info) {
                bank[0] = info.getBank_name();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
            }
        });
        // the wallet screen asks for its balance while the card lookup is on its way
        PersonalManager.getInstance().getWalletInfo(new IPersonalCallback<IWalletInfo>() {
            @Override
            public void onResponseSuccess(IWalletInfo info) {
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
            }
        });
        // Both answers are counted together because they may arrive in either order. The bank name
        // asserted next shows that the card lookup's answer came back to its own callback.
        waitFor("both answers", () -> answers("bankcardbin") + answers("singleuserquery") >= 2); // not the login screen's version check
        assertEquals("中国建设银行", bank[0]);
    }

    @Test
    public void thePayPasswordScreenTakesSixDigitsToTheCardNumber() {
        signIn("13800000003", "654321");
        WalletPayPasswordAct password = open(WalletPayPasswordAct.class, new Intent("android.intent.xiangyu_action_wallet_pay_password"));
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Five digits are refused with an alert. The boxes keep them, so the single 0 typed next
        // completes 246810, and next goes on to the card-number screen.
        typeCode(password, R.id.activity_wallet_pay_password_code, "24681");
        press(password, R.string.wallet_next);
        waitForAlert(dialogs, "支付密码不正确，请重新输入");
        typeCode(password, R.id.activity_wallet_pay_password_code, "0");
        press(password, R.string.wallet_next);
        // The next Intent is read without waiting, so the card-number screen is started during the
        // press itself.
        assertEquals(WalletCardAddNumAct.class.getName(), resolve(password, shadowOf(password).getNextStartedActivity()));
    }

    @Test
    public void theWalletUserAgreementOpensFromItsAction() {
        BFUserAgreementAct agreement = open(BFUserAgreementAct.class, new Intent("com.seltenex.jianghuaitong.activity.me.bf_user_agreement"));
        // The title bar's label must equal the user_agreement string resource.
        assertEquals(agreement.getString(R.string.user_agreement), text(agreement.getWindow().getDecorView(), R.id.tv_titlebar_name));
    }
}
