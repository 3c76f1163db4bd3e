/*
 * Robolectric tests of DataRequestUtil's GET, POST, PUT, multipart upload and download against a
 * Backend seeded in setUp, plus the FinalDb list cache and the read marks. Each test calls the
 * shared DataRequestUtil instance and waits with Backend.waitFor until the listeners have filled
 * ok, errors or progress. It then checks those lists. onOk also checks that every success callback
 * runs on the main looper.
 */
package com.zenbefen.android.factory;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.ReadedUtil;
import com.zenbefen.android.factory.util.Util;

import net.tsz.afinal.db.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RequestLayerTest {
    private Backend backend;
    private DataRequestUtil request;
    /**
     * The success, error and progress lists start empty for each test, because JUnit makes a new
     * instance per test.
     */
    private final List<String> ok = new ArrayList<String>();
    private final List<String> errors = new ArrayList<String>();
    private final List<Integer> progress = new ArrayList<Integer>();

    @Before
    public void setUp() throws Exception {
        // The seed holds two users (only user 1 has token t1), one message, and big.txt with 50000
        // 'x' characters. The text is built by replacing the NULs of a 50000-char array.
        backend = new Backend("{\"users\":[{\"id\":\"1\",\"token\":\"t1\"},{\"id\":\"2\"}],"
                + "\"messages\":[{\"id\":\"m1\",\"title\":\"欢迎\"}],"
                + "\"files\":{\"big.txt\":\"" + new String(new char[50000]).replace('\0', 'x') + "\"}}");
        request = DataRequestUtil.getInstance(BaseApplication.getInstance());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private DataRequestUtil.SuccessResponseListener onOk() {
        return new DataRequestUtil.SuccessResponseListener() {
            @Override
            public void successResponse(String response) {
                // Success callbacks must be posted back to the main thread, because list screens
                // touch views from them.
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                ok.add(response);
            }
        };
    }

    private DataRequestUtil.ErrorResponseListener onError() {
        return new DataRequestUtil.ErrorResponseListener() {
            @Override
            public void errorResponse(String errorMsg) {
                errors.add(errorMsg);
            }
        };
    }

    @Test
    public void getReachesTheServerAndBadUrlsFail() throws Exception {
        request.request("http://api.zenbefen.example/member/system_message?offset=0&count=5", onOk(), onError());
        Backend.waitFor(() -> ok.size() == 1);
        assertTrue(ok.get(0).contains("欢迎"));

        // The empty URL fails at once: the error is checked without waiting.
        request.request("", onOk(), onError());
        assertEquals("网络请求失败", errors.get(0));

        System.setProperty("http.proxyPort", "1");
        // This request must reach the error listener, which leaves ok at one.
        request.request("http://down.zenbefen.example/member/system_message", onOk(), onError());
        Backend.waitFor(() -> errors.size() == 2);
        assertEquals(1, ok.size());
    }

    @Test
    public void postAndPutFailAfterTheTimeoutTheCallerGives() throws Exception {
        // A server that accepts connections and never answers.
        ServerSocket silent = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        // Port 0 let the system pick a free port, and the backlog of 50 queues connections that
        // are never accepted.
        String url = "http://127.0.0.1:" + silent.getLocalPort() + "/bbs/pushMessage";
        long start = System.currentTimeMillis();
        // Both calls pass 300 as the timeout. Failing well within five seconds shows they end by
        // that timeout rather than by a default.
        request.post(url, 300, onOk(), onError(), new HashMap<String, Object>());
        request.put(url, 300, onOk(), onError(), new HashMap<String, Object>());
        Backend.waitFor(() -> errors.size() == 2);
        assertTrue(System.currentTimeMillis() - start < 5000);
        silent.close();
    }

    @Test
    public void eachRequestOnAConnectionIsAnsweredFromItsOwnQuery() throws Exception {
        // offset=1 skips the only message, giving "[]". The second query has no offset and must
        // get the message, so it is not answered with the earlier reply.
        request.request("http://api.zenbefen.example/member/system_message?offset=1", onOk(), onError());
        Backend.waitFor(() -> ok.size() == 1);
        request.request("http://api.zenbefen.example/member/system_message", onOk(), onError());
        Backend.waitFor(() -> ok.size() == 2);
        assertEquals("[]", ok.get(0));
        assertTrue(ok.get(1), ok.get(1).contains("欢迎"));
    }

    @Test
    public void multipartPostArrivesWholeWithProgress() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        // 300000 zero bytes, large enough to give several progress updates.
        out.write(new byte[300000]);
        out.close();
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Token t1 belongs to user 1. user_id 2 and period 3 come back as to_uid and
        // audio_duration.
        params.put("access_token", "t1");
        params.put("user_id", "2");
        params.put("period", 3);
        params.put("audiofile", file);
        request.postWithProgress("http://api.zenbefen.example/bbs/pushMessage", onOk(), onError(),
                new DataRequestUtil.ProgressResponseListener() {
                    @Override
                    public void progressResponse(int p) {
                        progress.add(p);
                    }
                }, params);
        Backend.waitFor(() -> ok.size() == 1);
        String reply = ok.get(0);
        assertTrue(reply, reply.contains("\"to_uid\":\"2\"") && reply.contains("\"audio_duration\":\"3\""));
        // Fetching the returned audio URL must yield all 300000 bytes, so the file part arrived
        // whole.
        assertEquals(300000, new URL(JSON.parseObject(reply).getString("audio")).openStream().readAllBytes().length);
        // The last progress value reported is 100.
        assertEquals(100, (int) progress.get(progress.size() - 1));
    }

    @Test
    public void downloadWritesTheFileWithProgress() throws Exception {
        final File[] done = new File[1];
        File dir = new File(BaseApplication.getInstance().getCacheDir(), "dl");
        // The target folder and file name are given separately, and the file must end up at
        // dl/big.txt under the cache folder.
        request.downLoad("http://api.zenbefen.example/files/big.txt", dir.getPath(), "big.txt",
                new DataRequestUtil.FileResponseListener() {
                    @Override
                    public void successResponse(File file) {
                        done[0] = file;
                    }
                }, onError(), new DataRequestUtil.ProgressResponseListener() {
                    @Override
                    public void progressResponse(int p) {
                        progress.add(p);
                    }
                });
        Backend.waitFor(() -> done[0] != null);
        // 50000 is the length of big.txt in the seed.
        assertEquals(50000, new File(dir, "big.txt").length());
        assertEquals(100, (int) progress.get(progress.size() - 1));
    }

    @Test
    public void cachedReplyAndReadMarksSurviveANewDatabaseObject() {
        FinalDb fdb = Util.getFinalDb();
        // The same URL is saved twice. Only one row may remain, holding the later data "[2]".
        Util.save(fdb, DBListBean.class, "[1]", "http://a/list?offset=0");
        Util.save(fdb, DBListBean.class, "[2]", "http://a/list?offset=0");
        // The id contains an apostrophe, and it must still be stored and matched.
        ReadedUtil.saveReaded(fdb, "usermessage", "m'1");

        // A second FinalDb object reads the same database, so everything below must already be
        // persisted.
        FinalDb again = Util.getFinalDb();
        DBListBean bean = (DBListBean) Util.find(again, DBListBean.class, "http://a/list?offset=0");
        assertNotNull(bean);
        assertEquals("[2]", bean.getData());
        assertEquals(1, again.findAll(DBListBean.class).size());
        assertNull(Util.find(again, DBListBean.class, "http://a/other"));
        assertTrue(ReadedUtil.isReaded(again, "usermessage", "m'1"));
        // Read marks are kept per type, so the same id under another type is unread.
        assertFalse(ReadedUtil.isReaded(again, "other", "m'1"));
        ReadedUtil.deleteReaded(again, "usermessage", "m'1");
        assertFalse(ReadedUtil.isReaded(again, "usermessage", "m'1"));
    }
}
