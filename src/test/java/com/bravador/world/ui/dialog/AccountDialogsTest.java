/*
 * Drives the login dialog and then the account deletion dialog against the stub server that the
 * support base class provides. It checks what the dialogs show and the server and cache state they
 * leave behind. The account is registered through the real API service first. A wrong password
 * must fail with a toast, and the right one must close the dialog and cache the user name.
 * Confirming deletion must clear the cache and make the server refuse the same credentials.
 */
package com.bravador.world.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.bravador.world.net.CacheUtils;
import com.bravador.world.net.HttpUtils;
import com.bravador.world.net.StubServerTestSupport;
import com.bravador.world.net.common.CommonApiService;
import com.bravador.world.net.common.dto.LoginDto;
import com.lorvoria.jiejing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicBoolean;

/** The 我的 tab's login dialog and its account deletion dialog. */
@RunWith(RobolectricTestRunner.class)
public class AccountDialogsTest extends StubServerTestSupport {

    /**
     * Dialog callbacks arrive on the main looper, so each round runs its pending tasks and then
     * sleeps 20 ms; it gives up after 500 rounds, about 10 seconds, and returns early once the
     * flag is set or the latest toast shows the given text. Given "", it in effect waits only for
     * the flag, since the earlier error toast stays the latest one.
     */
    private static void waitUntil(AtomicBoolean flag, String toast) throws InterruptedException {
        for (int i = 0; i < 500 && !flag.get() && !toast.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void logsInThenDeletesTheAccount() throws Exception {
        CommonApiService service = HttpUtils.getInstance().getService(CommonApiService.class);
        // The account must exist on the server before the dialog can log in with it.
        assertTrue(service.register(new LoginDto("13900000002", "secret2", null)).success());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        AtomicBoolean loggedIn = new AtomicBoolean();
        LoginDialog login = new LoginDialog(activity);
        login.setOnLoginListener(() -> loggedIn.set(true));
        login.show();
        ((EditText) login.findViewById(R.id.etPhone)).setText("13900000002");
        ((EditText) login.findViewById(R.id.etPassword)).setText("wrong");
        login.findViewById(R.id.tvLogin).performClick();
        // A wrong password leaves the listener unfired, so this wait ends on the error toast.
        waitUntil(loggedIn, "用户名或密码错误");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(loggedIn.get());
        ((EditText) login.findViewById(R.id.etPassword)).setText("secret2");
        login.findViewById(R.id.tvLogin).performClick();
        waitUntil(loggedIn, "");
        assertTrue(loggedIn.get());
        // A successful login closes the dialog and caches the phone number as the user name.
        assertFalse(login.isShowing());
        assertEquals("13900000002", CacheUtils.getUserPassword().getUserName());

        AtomicBoolean loggedOut = new AtomicBoolean();
        LogoutDialog logout = new LogoutDialog(activity);
        logout.setOnLogoutListener(() -> loggedOut.set(true));
        logout.show();
        // Confirming deletion logs out locally and removes the account on the server, which the
        // failed login with the same credentials at the end proves.
        logout.findViewById(R.id.tvConfirm).performClick();
        waitUntil(loggedOut, "");
        assertTrue(loggedOut.get());
        assertFalse(CacheUtils.isLogin());
        assertEquals("", CacheUtils.getUserPassword().getUserName());
        assertFalse(service.login(new LoginDto("13900000002", "secret2", null)).success());
    }
}
