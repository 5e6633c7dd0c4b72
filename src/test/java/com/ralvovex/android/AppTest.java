package com.ralvovex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ralvovex.android.models.BaseModel;
import com.ralvovex.android.models.UpdateInfo;
import com.ralvovex.android.models.UserInfo;
import com.ralvovex.android.utils.SP;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

/**
 * Base of the app's tests: a fresh in-process server per test, reached by the app through the JVM
 * proxy settings (https through the server's CONNECT tunnel, trusting its certificate), and helpers
 * that drive the screens until the answer has arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * A new server for each test, started in startServer and stopped in stopServer.
     */
    protected ApiServer server;

    /** Before Robolectric creates the app, whose OkHttp client reads the trust store once. */
    @BeforeClass
    public static void trustServer() throws IOException {
        System.setProperty("javax.net.ssl.trustStore", ApiServer.trustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", ApiServer.STORE_PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
    }

    @Before
    public void startServer() throws IOException, ReflectiveOperationException {
        // Port 0 lets the server choose free ports. So the proxy properties can only be set after
        // start, from port() and tunnelPort().
        server = ApiServer.start(0);
        // Plain http goes to the server itself as the proxy. https goes to its separate CONNECT
        // tunnel port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tunnelPort()));
        // These statics outlive a test in the same JVM. Resetting them gives each test a blank
        // user and no update info.
        UniaipApplication.user = new UserInfo();
        UniaipApplication.mUpdateInfo = null;
        // A fresh event bus, as in a new process: earlier tests' screens must not get this test's events.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // With the static cleared, the next EventBus.getDefault() builds a new bus.
        bus.set(null, null);
    }

    /** Records the states of the app's events (BaseModel) while registered on its event bus. */
    public static class Events {
        final List<Integer> states = new ArrayList<>();

        @Subscribe
        public void onEvent(BaseModel base) {
            // Kept in arrival order with duplicates, so a test can count how often one state came,
            // as with Collections.frequency.
            states.add(base.getEbState());
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper, moving its clock on, until done holds; false after 10 s. */
    protected static boolean waitFor(BooleanSupplier done) {
        // The deadline is in wall time, because idleFor moves only the looper's own clock. Ten
        // real seconds can pass far more looper time than that.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            // Idle first, then check, so work posted by the answer's callbacks has run before done
            // is asked. The sleep gives network threads real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as not done.
                return false;
            }
        }
        return false;
    }

    protected static <T extends Activity> T start(Class<T> cls) {
        return start(cls, new Intent());
    }

    protected static <T extends Activity> T start(Class<T> cls, Intent intent) {
        // Any component already in the intent is replaced, so code reading getComponent sees what
        // a real start would give.
        intent.setClassName("com.ralvovex.android", cls.getName());
        // setup() takes the activity through create, start, resume and visible before it is
        // returned.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for the activity to start a screen of the given class and returns its intent. */
    protected static Intent waitStarted(Activity a, Class<?> cls) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            // Intents of other classes are taken off the queue and dropped, so a later
            // getNextStartedActivity no longer sees them. The result is null when none matches
            // within 10 s.
            while ((i = shadowOf(a).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    protected static boolean waitToast(String text) {
        // Only the latest toast is compared. A matching toast followed by another one is missed.
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Types into the view, which then holds the focus (Robolectric's getCurrentFocus). */
    protected static void type(Activity a, int id, String value) {
        ((TextView) a.findViewById(id)).setText(value);
        // setText does not move focus here, so code that reads getCurrentFocus needs it set.
        shadowOf(a).setCurrentFocus(a.findViewById(id));
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** A user registered and logged in straight at the server, stored as the app stores it. */
    protected UserInfo signUp(String phone, String password, String invite) {
        // sendmsg must come first: the captcha for register is read back from the server with
        // lastCode.
        post("login/sendmsg", "phone", phone, "isregister", "1");
        post("login/register", "phone", phone, "password", password, "captcha", server.lastCode(phone), "invitecode", invite);
        // The token in this login answer is the one the app will send. A later login/login for the
        // same phone makes it stale, which tests use to get 10002 answers.
        UserInfo u = new Gson().fromJson(post("login/login", "phone", phone, "password", password).get("data"), UserInfo.class);
        UniaipApplication.user = u;
        SP sp = new SP();
        sp.save("userID", u.getId());
        sp.save("token", u.getToken());
        sp.save("userPhone", phone);
        return u;
    }

    /** One form POST straight to the server, as an outside client. */
    protected JsonObject post(String path, String... form) {
        try {
            // NO_PROXY keeps this call off the proxy properties that route the app, so it goes
            // straight to the server.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/api/" + path).openConnection(java.net.Proxy.NO_PROXY);
            c.setDoOutput(true);
            StringBuilder body = new StringBuilder();
            // form is name, value pairs, so an odd count throws ArrayIndexOutOfBoundsException.
            // Only values are URL-encoded. An empty form sends an empty body.
            for (int i = 0; i < form.length; i += 2) {
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            // For an error status getInputStream throws IOException, which surfaces as
            // RuntimeException.
            return new Gson().fromJson(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8), JsonObject.class);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The stored user reloaded from the server (login/refresh), kept as the app keeps it. */
    protected UserInfo refreshUser() {
        UserInfo u = UniaipApplication.user;
        // A new object replaces the old one rather than being updated, so references taken earlier
        // keep the old data.
        UniaipApplication.user = new Gson().fromJson(post("login/refresh", "token", u.getToken(), "userid", u.getId()).get("data"), UserInfo.class);
        return UniaipApplication.user;
    }

    /** The update info (queryapp, checkstatus as the server is set), kept as AtartActivity keeps it. */
    protected void queryApp() {
        // The app counts as version 1.0.1. A newer version set with setLatestVersion makes the app
        // offer an update.
        UniaipApplication.mUpdateInfo = new Gson().fromJson(post("info/queryapp", "platform", "1", "version", "1.0.1").get("data"), UpdateInfo.class);
    }

    /** u renews a year from its balance, straight at the server. */
    protected void renewFromBalance(UserInfo u) {
        // The balance is set before the order so that savewxorder with state 1 is paid from it.
        server.setBalance(u.getPhone(), "688");
        post("info/savewxorder", "token", u.getToken(), "userid", u.getId(), "state", "1");
    }

    /** u passes the real-name check with a bank card, straight at the server. */
    protected void passRealName(UserInfo u) {
        // The code sent here is read back by lastCode for the captcha below.
        post("login/sendmsg", "phone", u.getPhone());
        post("info/realname", "token", u.getToken(), "userid", u.getId(), "cardtype", "1", "realname", "张三",
                "cardnum", "110101199001011234", "bankcard", "6222020200112233445", "phone", u.getPhone(),
                "captcha", server.lastCode(u.getPhone()), "bankname", "中国银行", "city", "北京市", "branch", "", "address", "");
    }

    /** Clicks the first visible view under root whose text is text; false if there is none. */
    protected static boolean clickText(View root, String text) {
        // Hidden subtrees are skipped whole. The search is depth first in child order, so the
        // first match in layout order wins.
        if (root.getVisibility() != View.VISIBLE) return false;
        // A match whose performClick returns false counts as no match, and siblings are searched
        // on.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root.performClick();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Presses 确定 on the showing picker (area, bank), keeping its choice; false while none shows. */
    protected static boolean pickerOk() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog is tried. Once it is dismissed, this gives false.
        return d != null && d.isShowing() && clickText(d.getWindow().getDecorView(), "确定");
    }

    /** Turns the showing picker's wheels to these texts, first wheel first, then presses 确定. */
    protected static boolean pick(String... texts) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return false;
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(d.getWindow().getDecorView(), wheels);
        for (int i = 0; i < texts.length; i++) {
            // Wheels come in tree order. Passing more texts than there are wheels throws
            // IndexOutOfBoundsException.
            NumberPicker w = wheels.get(i);
            int old = w.getValue();
            w.setValue(Arrays.asList(w.getDisplayedValues()).indexOf(texts[i]));
            // NumberPicker.setValue does not call the listener, so it is called by hand. That lets
            // a wheel that depends on this one reload before the next text is set, which is why
            // the order is first wheel first.
            NumberPicker.OnValueChangeListener l = shadowOf(w).getOnValueChangeListener();
            if (l != null) l.onValueChange(w, old, w.getValue());
        }
        return pickerOk();
    }

    private static void wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The texts of the visible TextViews under v, in layout order. */
    protected static String screenText(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        // trim drops the last newline.
        return sb.toString().trim();
    }

    private static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Pages count from 1: current item 0 of 3 prints "[page 1 of 3]".
        if (v instanceof ViewPager && ((ViewPager) v).getAdapter() != null) {
            sb.append("[page ").append(((ViewPager) v).getCurrentItem() + 1).append(" of ").append(((ViewPager) v).getAdapter().getCount()).append("]\n");
        }
        // Any TextView subclass counts, buttons and edit fields included. Empty texts add no line.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
