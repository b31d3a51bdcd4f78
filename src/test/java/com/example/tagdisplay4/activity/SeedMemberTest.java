/*
 * Fills the form on the More tab of TabPageActivity and checks that BackendStub receives a client
 * info holding the name, contact and note. It also expects the success toast and a cleared name
 * field. A blank form is refused with a toast and adds nothing to the backend's list.
 */
package com.example.tagdisplay4.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import backendstub.BackendStub;

import com.example.tagdisplay4.host.Host;
import com.example.tagdisplay4.host.HostRunner;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The More tab's form sent to the backend, and a blank one refused. */
@RunWith(HostRunner.class)
public class SeedMemberTest {

    private static Activity openMore() {
        TabPageActivity page = Robolectric.buildActivity(TabPageActivity.class).setup().get();
        // The More tab sits at index 4 and must host SeedMember.
        page.getTabHost().getTabWidget().getChildTabViewAt(4).performClick();
        Activity more = page.getLocalActivityManager().getCurrentActivity();
        assertTrue(more instanceof SeedMember);
        return more;
    }

    /** The client info the backend received holding name, or null. */
    private static String sent(String name) {
        // Returns the first client info whose text holds the name. String.valueOf turns a missing
        // "clientinfo" key into the text "null" instead of throwing.
        for (Map<String, Object> info : BackendStub.clientInfos()) {
            if (String.valueOf(info.get("clientinfo")).contains(name)) {
                return String.valueOf(info.get("clientinfo"));
            }
        }
        return null;
    }

    @Test
    public void filledFormIsSent() {
        Activity more = openMore();
        // The nanoTime suffix tells this test's submission apart from any earlier one.
        String name = "Form sender " + System.nanoTime();
        ((EditText) more.findViewById(R.id.seed_name)).setText(name);
        ((EditText) more.findViewById(R.id.seed_contact)).setText("sender@example.org");
        ((EditText) more.findViewById(R.id.seed_note)).setText("wechat-sender");
        more.findViewById(R.id.seed_confirm).performClick();
        // Sending happens later than the click, so the test waits for the backend to hold it.
        assertTrue(Host.settle(8000, () -> sent(name) != null));
        String info = sent(name);
        assertTrue(info, info.contains("sender@example.org") && info.contains("wechat-sender"));
        // The success toast may come after the backend has the data, so it is polled as well.
        assertTrue(Host.settle(2000, () -> more.getString(R.string.prompt_seedmember_success)
                .equals(ShadowToast.getTextOfLatestToast())));
        // A successful send clears the name field.
        assertEquals("", ((EditText) more.findViewById(R.id.seed_name)).getText().toString());
    }

    @Test
    public void blankFormIsRefused() {
        Activity more = openMore();
        // The count is taken first, since other tests may have sent forms already.
        int before = BackendStub.clientInfos().size();
        more.findViewById(R.id.seed_confirm).performClick();
        // The refusal toast is shown at once, during the click.
        assertEquals(more.getString(R.string.prompt_seedmember_invalid), ShadowToast.getTextOfLatestToast());
        // The pause gives a late send time to show up before the count is compared.
        Host.settle(500);
        assertEquals(before, BackendStub.clientInfos().size());
    }
}
