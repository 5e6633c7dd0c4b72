/*
 * Checks what AtartActivity does on launch: the four-page guide on a first run and its hand-off to
 * login, and for a stored user, a refresh that leads either to MainActivity or back to
 * LoginActivity. Each test starts the activity and follows the intent it queues, using helpers
 * inherited from AppTest.
 */
package com.ralvovex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralvovex.android.activitys.AtartActivity;
import com.ralvovex.android.activitys.LoginActivity;
import com.ralvovex.android.activitys.MainActivity;
import com.ralvovex.android.models.UserInfo;

import org.junit.Test;

/** Start (AtartActivity): guide on first run, then login; a stored user is refreshed and routed. */
public class StartTest extends AppTest {

    @Test
    public void firstRunPagesGuideToLogin_secondStartGoesStraightToLogin() {
        // Clearing the loaded data lets the wait below prove that this start reads it again.
        UniaipApplication.mLtProvince = null;
        UniaipApplication.consumeData = null;
        AtartActivity start = start(AtartActivity.class);
        ViewPager pager = (ViewPager) start.findViewById(R.id.vp_show_guide);
        assertTrue(waitFor(() -> pager.getAdapter() != null));
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(View.GONE, start.findViewById(R.id.rlay_start).getVisibility());
        // 启动时读入的地区、消费类别和更新信息
        assertTrue(waitFor(() -> UniaipApplication.consumeData != null && UniaipApplication.mUpdateInfo != null));
        assertFalse(UniaipApplication.mLtProvince.isEmpty());

        // The always-true wait has nothing to check; it is called only for what waitFor does
        // between page changes.
        for (int i = 1; i < 4; i++) {
            pager.setCurrentItem(i);
            waitFor(() -> true);
        }
        // ViewPager keeps neighbouring pages as children, so every child is scanned for the one
        // whose enter button is visible.
        View enter = null;
        for (int i = 0; i < pager.getChildCount(); i++) {
            View b = pager.getChildAt(i).findViewById(R.id.tv_guide_entered);
            if (b.getVisibility() == View.VISIBLE) enter = b;
        }
        assertNotNull("the last page shows its button", enter);
        enter.performClick();
        assertNotNull(waitStarted(start, LoginActivity.class));
        assertTrue(start.isFinishing());

        // A second start skips the guide: the pager gets no adapter and login opens directly.
        AtartActivity again = start(AtartActivity.class);
        assertNotNull(waitStarted(again, LoginActivity.class));
        assertNull(((ViewPager) again.findViewById(R.id.vp_show_guide)).getAdapter());
    }

    @Test
    public void storedUserIsRefreshedAndGoesToMainOnlyAsMember() {
        UserInfo u = signUp("13800000001", "secret1", "");
        // Signed up but not yet renewed, so the stored user is sent to login.
        assertNotNull(waitStarted(start(AtartActivity.class), LoginActivity.class));

        renewFromBalance(u);
        // Replacing the in-memory user means the status checked below can only come from the
        // refresh.
        UniaipApplication.user = new UserInfo();
        assertNotNull(waitStarted(start(AtartActivity.class), MainActivity.class));
        assertEquals("1", UniaipApplication.user.getStatus());
    }

    @Test
    public void storedTokenNoLongerAcceptedOrFailedRefreshGoesToLogin() {
        renewFromBalance(signUp("13800000002", "secret1", ""));
        // 别处登录后旧令牌失效 (10002)
        post("login/login", "phone", "13800000002", "password", "secret1");
        assertNotNull(waitStarted(start(AtartActivity.class), LoginActivity.class));

        // 刷新失败 (服务器不可达)
        server.stop();
        assertNotNull(waitStarted(start(AtartActivity.class), LoginActivity.class));
    }
}
