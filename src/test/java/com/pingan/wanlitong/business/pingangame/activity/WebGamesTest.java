package com.pingan.wanlitong.business.pingangame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.pingan.wanlitong.R;
import com.pingan.wanlitong.business.pingangame.GameType;
import com.pingan.wanlitong.common.Config;
import com.pingan.wanlitong.helper.RequestParamsBuilder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The games that the points server signs the member on to: the "daodanbudui" keyword opens the kuailelu game at the
 * address the server hands out; "caidaxiao" signs the member on through the lottery passport with the member's secret; the "dafeiji" keyword starts the plane game with the server's session, and the
 * screen closes when the game ends.
 */
@RunWith(RobolectricTestRunner.class)
public class WebGamesTest {

    @BeforeClass
    public static void startServer() throws Exception {
        standin.Server.start();
    }

    private static Intent keyword(String keyword) {
        standin.Members.logIn();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        return RequestParamsBuilder.buildKeywordIntent(host, keyword);
    }

    @Test
    public void kuaileluOpensAtTheServersAddress() throws Exception {
        Intent intent = keyword("daodanbudui");
        assertEquals(BaseWebGameActivity.class.getName(), intent.getComponent().getClassName());
        BaseWebGameActivity page = Robolectric.buildActivity(BaseWebGameActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.webview);
        for (int i = 0; i < 100 && shadowOf(web).getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("http://gameapp.points-mall.example/kuailelu/index.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void loggedInGameSignsOnThroughThePassportToTheGame() throws Exception {
        String passport = "/pass-info/oauth2/startSSO.do";
        List<String> signOns = new ArrayList<String>();
        standin.Server.Route[] startSSO = new standin.Server.Route[1];
        startSSO[0] = standin.Server.route(passport, request -> {
            signOns.add((request.secure ? "tls " : "") + request.param("targetUrl"));
            return startSSO[0].handle(request);
        });
        Config.Environment environment = Config.ENVIRONMENT;
        Config.ENVIRONMENT = Config.Environment.PROD;
        try {
            standin.Server.start(); // the https listener anew, in this test's environment
            Intent intent = keyword("caidaxiao");
            assertEquals(BaseWebGameActivity.class.getName(), intent.getComponent().getClassName());
            Robolectric.buildActivity(BaseWebGameActivity.class, intent).setup();
            // The member's secret comes first; in production the passport is asked, over TLS, for the game's own address.
            for (int i = 0; i < 100 && signOns.isEmpty(); i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(Collections.singletonList("tls " + GameType.CAIDAXIAO.gameUrl), signOns);
        } finally {
            Config.ENVIRONMENT = environment;
            standin.Server.route(passport, startSSO[0]);
        }
    }

    @Test
    public void planeGameRunsOnTheServersSessionAndClosesWhenOver() throws Exception {
        Intent intent = keyword("dafeiji");
        assertEquals(AirPlaneActivity.class.getName(), intent.getComponent().getClassName());
        AirPlaneActivity page = Robolectric.buildActivity(AirPlaneActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && !page.isFinishing(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(page.isFinishing());
        // Only a started game sends the game-over broadcast; without a session the screen closes without one.
        assertTrue(shadowOf(page.getApplication()).getBroadcastIntents().stream()
                .anyMatch(sent -> org.cocos2dx.cpp.AirPlaneConstants.ACTION_AIRPLANE.equals(sent.getAction())));
    }
}
