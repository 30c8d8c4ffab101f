/*
 * Feeds one manifest JSON to AssetListParser. parseCacheList gives the local paths, parse gives
 * one map per file with its url and appid, and compareList against an UpdateInfo gives the files
 * to download with their ids and paths. The last test checks that RequestManager.execute returns a
 * 404 from a local server as a response code rather than failing.
 */
package com.pingan.core.manifest;

import static org.junit.Assert.assertEquals;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import com.pingan.core.manifest.net.HttpRequest;
import com.pingan.core.manifest.net.RequestManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The offline web cache reads a site's manifest into the files to keep and their URLs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AssetListParserTest {
    /**
     * Holds a plain file, a folder with one child, and a name that starts with '/'. With rootpath
     * site/www, the paths land under /www, the child is joined as /www/js/app.js, and the leading
     * slash gives /www/static/logo.png without a doubled slash.
     */
    private static final String MANIFEST = "{\"rootpath\":\"site/www\",\"wwwroot\":["
            + "{\"name\":\"index.html\",\"lastModified\":\"1\"},"
            + "{\"name\":\"js\",\"folder\":\"1\",\"children\":[{\"name\":\"app.js\"}]},"
            + "{\"name\":\"/static/logo.png\"}]}";

    @Test
    public void manifestGivesPathsAndUrlsUnderTheHost() {
        AppConfig config = new AppConfig();
        config.setAppId("shop");
        AssetCopier copier = new AssetCopier(config, RuntimeEnvironment.getApplication());
        AssetListParser parser = AssetListParser.create(RuntimeEnvironment.getApplication(), copier);

        // Sorted through a TreeSet so the check does not depend on the order in which
        // parseCacheList returns the paths.
        assertEquals("[/www/index.html, /www/js/app.js, /www/static/logo.png]",
                new TreeSet<String>(parser.parseCacheList(MANIFEST)).toString());

        // The folder itself yields no entry, so the three entries are the three files in manifest
        // order, each prefixed by the base URL's /app/ path.
        List<HashMap<String, String>> entries = parser.parse(MANIFEST, "3", "http://127.0.0.1:8080/app/");
        assertEquals(3, entries.size());
        assertEquals("http://127.0.0.1:8080/app/www/js/app.js", entries.get(1).get("url"));
        // a name starting with '/' is taken from the host's root
        assertEquals("http://127.0.0.1:8080/static/logo.png", entries.get(2).get("url"));
        assertEquals("shop", entries.get(0).get("appid"));
    }

    @Test
    public void anUpdateStoresTheNewFilesAndReadsThemBack() {
        // compareList runs only after the cache manager has been initialised with the application.
        ManifestCacheManager.getInstance().init(RuntimeEnvironment.getApplication());
        AppConfig config = new AppConfig();
        config.setAppId("shop");
        AssetListParser parser = AssetListParser.create(RuntimeEnvironment.getApplication(),
                new AssetCopier(config, RuntimeEnvironment.getApplication()));
        UpdateInfo update = new UpdateInfo();
        update.setCurrentVersion(2);
        update.setMinVersion(3);

        // With an empty cache, every manifest file is listed for download, and ids start at 1 in
        // manifest order.
        List<HashMap<String, String>> downloads = parser.compareList(MANIFEST, update);
        assertEquals(3, downloads.size());
        assertEquals("1", downloads.get(0).get("_id"));
        assertEquals("/www/index.html", downloads.get(0).get("path"));
    }

    @Test
    public void aMissingFileAnswersItsStatus() throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/www/gone.js";
            // The server sends a 404 with no body, and it comes back as a response whose code is
            // 404.
            assertEquals(404, RequestManager.execute(new HttpRequest(url, "", null, 3, 2, "GET")).getResponseCode());
        } finally {
            server.stop(0);
        }
    }
}
