/*
 * Checks two failure paths: a request with an unknown category still reaches its listener with
 * isSucess false, and getObject returns null instead of throwing on null, empty or malformed JSON.
 */
package com.mireto.mobile.gamehall;

import com.mireto.mobile.gamehall.bean.*;
import com.mireto.mobile.gamehall.network.Nt_HttpClient;
import org.junit.Test;
import java.util.concurrent.atomic.AtomicReference;
import static org.junit.Assert.*;

public class DataTest extends TestBase {

    @Test
    public void aFailedRequestReachesTheListenerAsNoSuccess() throws Exception {
        AtomicReference<BeanParent> result = new AtomicReference<>();
        // The listener may run on another thread, so the result goes through an AtomicReference
        // and the test polls for it.
        Nt_HttpClient.requestGames("unknown", "1", result::set);
        waitFor(() -> result.get() != null);
        assertFalse(result.get().isSucess());
    }

    @Test
    public void emptyOrBadJsonGivesNull() {
        for (String json : new String[]{null, "", "{bad"}) {
            assertNull(FastJsonHelper.getObject(json, GameBeans.Game.class));
        }
    }
}
