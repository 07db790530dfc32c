package com.cyverix.dwbi;

import static org.junit.Assert.assertTrue;

import com.cyverix.dwbi.Activity.NewLoginActivity;

import org.junit.Test;

public class AccountTest extends AppTestCase {

    @Test
    public void launcherShowsLoginAfterSplash() {
        NewLoginActivity login = launch();
        assertTrue(login.findViewById(R.id.emailIdLogin_et).isShown());
    }
}
