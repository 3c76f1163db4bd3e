/*
 * Checks how MobileMandatoryAuthorityActivity can be left. The "next" button only shows the
 * Go2Util.NOT_SUPPORT toast and starts nothing, and "cancel" finishes the prompt. An event posted
 * under the name MANDATORY_BIND_SUCCESS finishes an open prompt, while other event names leave it
 * open.
 */
package com.zenbefen.android.factory;

import com.zenbefen.android.factory.comploginbase.R;
import com.zenbefen.android.factory.util.Go2Util;
import com.zenbefen.android.library.EventUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BindingPromptTest {

    @Test
    public void cancelNextAndBindSuccess() {
        MobileMandatoryAuthorityActivity prompt = Robolectric.buildActivity(MobileMandatoryAuthorityActivity.class).setup().get();
        prompt.findViewById(R.id.bind_next).performClick();
        // A null result shows that the click started no activity.
        assertNull(shadowOf(prompt).getNextStartedActivity());
        assertEquals(Go2Util.NOT_SUPPORT, ShadowToast.getTextOfLatestToast());
        assertFalse(prompt.isFinishing());
        prompt.findViewById(R.id.bind_cancel).performClick();
        assertTrue(prompt.isFinishing());

        // A second prompt is needed because the first one is already finishing.
        MobileMandatoryAuthorityActivity other = Robolectric.buildActivity(MobileMandatoryAuthorityActivity.class).setup().get();
        // This post differs from the success post only by its name, so it shows that the prompt
        // filters on the name.
        EventUtil.getInstance().post("", "OTHER", null);
        // Idling the main looper runs any event delivery queued there before the check.
        ShadowLooper.idleMainLooper();
        assertFalse(other.isFinishing());
        EventUtil.getInstance().post("", "MANDATORY_BIND_SUCCESS", null);
        ShadowLooper.idleMainLooper();
        assertTrue(other.isFinishing());
    }
}
