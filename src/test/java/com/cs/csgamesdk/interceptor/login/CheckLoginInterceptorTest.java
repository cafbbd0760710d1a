/*
 * Builds a two-step interceptor chain, CheckLoginInterceptor then a counter, and checks that the
 * login check passes a call on only when it should. The call must be refused within 0.5 s of the
 * last pass, while a login or register screen is on DialogStack, and once logged in.
 * CSGameSDK.isLogined and DialogStack are static state, so the test restores both.
 */
package com.cs.csgamesdk.interceptor.login;

import static org.junit.Assert.assertEquals;

import com.cs.csgamesdk.interceptor.Interceptor;
import com.cs.csgamesdk.interceptor.NewChain;
import com.cs.csgamesdk.sdk.CSGameSDK;
import com.cs.csgamesdk.util.DialogStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CheckLoginInterceptorTest {
    private int passed;

    /** Runs the login check, then counts whether it handed on to the next step. */
    private int check() throws InterruptedException {
        ArrayList<Interceptor<String>> list = new ArrayList<>();
        list.add(new CheckLoginInterceptor());
        // Reached only if CheckLoginInterceptor proceeds, so each check adds at most 1.
        list.add(chain -> passed++);
        int before = passed;
        new NewChain<>(0, "", list).proceed("");
        return passed - before;
    }

    @Test
    public void refusesWhileALoginScreenShowsOnRepeatedTapAndWhenLoggedIn() throws Exception {
        CSGameSDK.isLogined = false;
        // Waits out the 0.5 s window that a pass from an earlier test could have started.
        Thread.sleep(600);
        assertEquals(1, check());
        assertEquals("a second call within 0.5 s", 0, check());
        Thread.sleep(600);
        for (String screen : new String[]{"Register2Dialog", "MobileLogin2Dialog", "NewLoginDialog"}) {
            DialogStack.getInstance().push(screen);
            assertEquals(screen, 0, check());
            DialogStack.getInstance().pop(screen);
        }
        // A certification screen does not count as a login screen, so the call passes.
        DialogStack.getInstance().push("CertificationDialog");
        assertEquals(1, check());
        DialogStack.getInstance().pop("CertificationDialog");
        Thread.sleep(600);
        CSGameSDK.isLogined = true;
        assertEquals(0, check());
        CSGameSDK.isLogined = false;
    }
}
